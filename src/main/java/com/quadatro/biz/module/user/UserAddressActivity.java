/*
 * Lists the signed-in user's saved addresses, lets the user add or delete one, and returns a
 * tapped address to the caller when the status extra is 0. initViews reads the user id from
 * preferences and the status from the intent. initData sets up the list and its listeners.
 * onResume builds a presenter and asks it for addresses, and the presenter answers through
 * showAddresses. Deletion passes through a confirmation dialog, and onAddressChanged reloads the
 * list afterwards.
 */
package com.quadatro.biz.module.user;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.UserAddressEntity;
import com.quadatro.biz.module.presenter.UserAddressPresenter;
import com.quadatro.biz.module.presenter.UserAddressiew;
import com.quadatro.biz.module.user.adapter.AddressRecyclerViewAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;

import java.util.List;

public class UserAddressActivity extends BaseActivity implements UserAddressiew {
    @BindView(R.id.address_RecyclerView)
    RecyclerView addressRecyclerView;

    // 定义presenter
    private UserAddressPresenter presenter;

    private AddressRecyclerViewAdapter addressAdapter;
    /**
     * Mirrors the data last passed to the adapter. Item taps index into it by position, and it
     * stays null until showAddresses receives non-null data.
     */
    private List<UserAddressEntity.DataBean> addressList;
    private Dialog deleteDialog;

    /**
     * Both values fall back to -1 when the preference or the extra is absent. Only a status of
     * exactly 0 turns on pick-and-return mode.
     */
    private int userId;
    private int status;


    /**
     * The code sent back through setResult when an address is picked, which is 3 here.
     */
    private final int resultCode = 0x3;

    @Override
    protected int getLayoutId() {
        return R.layout.user_address_layout;
    }


    @Override
    protected void initViews() {
        setTitleText("我的地址");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        userId = MyApplication.batteryPrefs.getInt("id", -1);
        status = getIntent().getIntExtra("status", -1);
    }

    @Override
    protected void initData() {
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                10, ContextCompat.getColor(this, R.color.windowbgColor));
        addressRecyclerView.addItemDecoration(divider);
        addressAdapter = new AddressRecyclerViewAdapter(this);
        // Outside status 0, taps do nothing. In pick mode, the address fields are added to the
        // intent that started this screen, and that intent is returned.
        addressAdapter.setItemClickListener((view, position) -> {
            if (status == 0) {
                UserAddressEntity.DataBean item = addressList.get(position);
                Intent intent = getIntent();
                intent.putExtra("province", item.getProvince());
                intent.putExtra("city", item.getCity());
                intent.putExtra("area", item.getArea());
                intent.putExtra("address", item.getAddress());
                intent.putExtra("name", item.getName());
                intent.putExtra("phone", item.getPhone());
                setResult(resultCode, intent);
                finish();
            }
        });
        // The delete listener takes its arguments as (position, view), the reverse of the item
        // listener's order.
        addressAdapter.setDeleteClickListener((position, view) -> {
            showDeleteDialog(position);
        });
    }

    @Override
    protected void onResume() {
        // Loading in onResume rather than initData lets the list reflect an address added on
        // AppendAddressActivity once the user comes back. A new presenter is created on each
        // resume.
        super.onResume();
        // 创建presenter
        presenter = new UserAddressPresenter(this, this);
        presenter.loadAddresses(userId);
    }

    @Override
    public void showAddresses(UserAddressEntity data) {
        // The adapter is attached to the RecyclerView only in the branch where getItems2() is
        // null. Later loads just swap the items and call notifyDataSetChanged.
        if (data.getData() != null) {
            addressList = data.getData();
            if (addressAdapter.getItems2() == null) {
                addressAdapter.setItems(data.getData());
                addressRecyclerView.setAdapter(addressAdapter);
            } else {
                addressAdapter.setItems(data.getData());
                addressAdapter.notifyDataSetChanged();
            }
        } else {
            // Null data clears the adapter. The raw List cast selects the List overload of
            // setItems for the null argument.
            addressAdapter.setItems((List) null);
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddressChanged() {
        Toast.makeText(this, "删除用户地址成功", Toast.LENGTH_SHORT).show();
        presenter.loadAddresses(userId);
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        // The dialog is dismissed if it is still showing, so its window is not left attached to a
        // destroyed activity.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = null;
        super.onDestroy();
    }

    @OnClick(R.id.add_address_layout)
    public void onViewClicked() {
        Intent intent = new Intent(this, AppendAddressActivity.class);
        // Passes the number of rows currently shown, so the add screen knows how many addresses
        // already exist.
        intent.putExtra("address_count", addressAdapter.getItemCount());
        startActivity(intent);
    }

    /**
     * Builds a dialog from the shared permission_dialog layout, pads the decor view by 50 pixels
     * on the left and right, and shows it. The dialog is stored in a field so onDestroy can
     * dismiss it.
     */
    private void showDeleteDialog(int position) {
        deleteDialog = new Dialog(this, R.style.MyDialogStyle);
        View deleteDialogLayout = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.addContentView(deleteDialogLayout, params);
        deleteDialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        deleteDialog.show();

        TextView title = deleteDialogLayout.findViewById(R.id.dialog_title);
        TextView content = deleteDialogLayout.findViewById(R.id.dialog_content);
        TextView cancel = deleteDialogLayout.findViewById(R.id.cancle);
        TextView confirm = deleteDialogLayout.findViewById(R.id.confirm);

        title.setText("友情提示");
        content.setText("您确定要将该地址从列表中删除吗？");
        cancel.setText("取消");
        confirm.setText("删除");

        cancel.setOnClickListener(v -> deleteDialog.dismiss());

        confirm.setOnClickListener(v -> {
            deleteDialog.dismiss();
            // position is the adapter position captured when the dialog was opened. It is sent to
            // the presenter along with userId.
            presenter.setDefaultAddress(position, userId);
        });
    }
}

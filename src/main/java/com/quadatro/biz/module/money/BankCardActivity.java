/*
 * Shows the signed-in user's bank cards in a vertical list and lets the user add a card, remove
 * one after a confirmation dialog, mark one as default, or pick one for a caller.
 * BankCardPresenter does the network work using the user id read from MyApplication.batteryPrefs,
 * which is -1 when no id is stored. The presenter answers through the BankCardView methods
 * onBankCardLoaded and showMessage. Adding a card opens AppendBankCardActivity with request code
 * 20. When that screen answers with result code 21 and refreshBankList set, the list is fetched
 * again, and the presenter is unsubscribed in onDestroy.
 */
package com.quadatro.biz.module.money;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.BankCardEntity;
import com.quadatro.biz.module.money.adapter.BankCardAdapter;
import com.quadatro.biz.module.presenter.BankCardPresenter;
import com.quadatro.biz.module.presenter.BankCardView;

public class BankCardActivity extends BaseActivity implements BankCardView {
    @BindView(R.id.bank_card_RecyclerView)
    RecyclerView bankCardRecyclerView;

    private BankCardAdapter adapter;
    private BankCardPresenter presenter;
    /**
     * Holds only the most recently built confirmation dialog, so that onDestroy can dismiss it
     * before the activity goes away.
     */
    private Dialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.bank_card_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("银行卡");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        bankCardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankCardAdapter(this);
        // The presenter gets this activity both as context and as its BankCardView callback. The
        // first fetch starts at once, and its result replaces the adapter's items in
        // onBankCardLoaded.
        presenter = new BankCardPresenter(this, this);
        presenter.fetchBankCardById(MyApplication.batteryPrefs.getInt("id", -1));
        bankCardRecyclerView.setAdapter(adapter);
        // Request code 20 is the one onActivityResult matches. The card number handed over by the
        // adapter travels under the "name" extra.
        adapter.setOnAddListener(number -> startActivityForResult(new Intent(this, AppendBankCardActivity.class).putExtra("name", number), 20));

        adapter.setOnDeleteListener(this::showDeleteDialog);

        // The user id is passed as a string here, while fetchBankCardById takes the int directly.
        adapter.setOnDefaultListener(number -> presenter.refreshBankCard(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), number));

        // Item taps act only when the launching intent carries selectBank=true. The chosen card's
        // name, number, credit flag and phone are added to that same intent, which is returned
        // with result code 21 before the screen closes. Otherwise a tap does nothing.
        adapter.setItemClickListener((view, position) -> {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("selectBank", false)) {//判断是从哪里传递过来的
                BankCardEntity.DataBean bean = (BankCardEntity.DataBean) adapter.getItems2().get(position);
                intent.putExtra("bank_name", bean.getBank_name());
                intent.putExtra("bank_no", bean.getBank_no());
                intent.putExtra("bank_type", bean.getIs_credit_card());
                intent.putExtra("bank_mobile", bean.getPhone());
                setResult(21, intent);
                finish();
            }
        });
    }

    @Override
    public void onBankCardLoaded(BankCardEntity entity) {
        // A response with no data leaves the current list untouched rather than clearing it.
        if (entity.getData() != null) {
            adapter.setItems(entity.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, "删除银行卡成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示删除银行卡弹窗
     */
    private void showDeleteDialog(String number) {
        // Each call builds a fresh dialog and overwrites the field. The layout is inflated without
        // a parent and attached with full-width, wrap-height params, and 50 px of side padding on
        // the decor view keeps it off the screen edges.
        deleteDialog = new Dialog(this, R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.addContentView(contentView, layoutParams);
        deleteDialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        deleteDialog.show();
        TextView title = contentView.findViewById(R.id.dialog_title);
        TextView content = contentView.findViewById(R.id.dialog_content);
        TextView cancel = contentView.findViewById(R.id.cancle);
        TextView confirm = contentView.findViewById(R.id.confirm);

        title.setText("友情提示");
        content.setText("您确定要将该银行卡从列表中删除吗？");
        cancel.setText("取消");
        confirm.setText("删除");
        cancel.setOnClickListener(v -> {
            deleteDialog.dismiss();
        });

        // Closes the dialog first. It then sends the user id and the card number captured when the
        // dialog was opened to the presenter.
        confirm.setOnClickListener(v -> {
            deleteDialog.dismiss();
            presenter.fetchBankCardDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), number);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three checks are needed: another request code, a cancelled result or a null intent
        // must not trigger a reload.
        if (requestCode == 20 && resultCode == 21 && data != null) {
            //刷新列表
            if (data.getBooleanExtra("refreshBankList", false)) {
                presenter.fetchBankCardById(MyApplication.batteryPrefs.getInt("id", -1));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops presenter callbacks from reaching views that are being torn
        // down. A dialog still showing is dismissed, because a dialog that outlives its activity
        // leaks its window.
        presenter.unsubscribe();
        if (deleteDialog != null) {
            if (deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
            deleteDialog = null;
        }
        super.onDestroy();
    }
}

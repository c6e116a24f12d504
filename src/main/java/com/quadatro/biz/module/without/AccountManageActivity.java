/*
 * Lists the user's bank cards and lets the user mark one as default, delete one or open the add
 * screen; in select mode it returns a tapped card to the caller. AccountManagePresenter does the
 * network work and calls back into showBankCard, and every request uses the id stored in
 * batteryPrefs and the fixed type 1. A refresh AccountEvent posted on the EventBus, such as the
 * one AddAccountActivity sends after adding an account, triggers a reload. The EventBus
 * registration made in initViews is undone in onDestroy.
 */
package com.quadatro.biz.module.without;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.AccountEvent;
import com.quadatro.biz.entity.BankCardNewEntity;
import com.quadatro.biz.module.presenter.AccountManagePresenter;
import com.quadatro.biz.module.presenter.AccountManageView;
import com.quadatro.biz.module.without.adapter.AccountManageAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManageActivity extends BaseActivity implements AccountManageView {

    @BindView(R.id.account_manage_recy)
    RecyclerView accountManageRecy;

    private AccountManagePresenter presenter;
    private AccountManageAdapter adapter;
    private List<BankCardNewEntity.DataBean> accountList=new ArrayList<>();
    /**
     * Sent as the string "1" with every load, bind and delete request.
     */
    private final int defaultType=1;
    private Dialog deleteDialog;
    private boolean selectMode;//true 选择模式
    private boolean refreshPending;


    @Override
    protected void initViews() {
        setTitleText("账户管理");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        EventBus.getDefault().register(this);

        // Set by the caller through the "isClick" extra. It defaults to false, and in that case
        // item taps do nothing.
        selectMode = getIntent().getBooleanExtra("isClick", false);

        presenter=new AccountManagePresenter(this,this);
    }

    @Override
    protected void initData() {
        accountManageRecy.setLayoutManager(new LinearLayoutManager(this));
        accountManageRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f4f4f4"))
                .size(2).build()
        );
        adapter=new AccountManageAdapter();
        accountManageRecy.setAdapter(adapter);

        // The user id comes from batteryPrefs; if no "id" is stored, the request carries "-1".
        presenter.loadBankCard(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),String.valueOf(defaultType));

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (selectMode) {
                BankCardNewEntity.DataBean dataBean=(BankCardNewEntity.DataBean) adapter1.getData().get(position);

                String bankName = dataBean.getBank_name();
                String bankCardNo = dataBean.getCard_no();
                String nameInBank = dataBean.getHolder();
                String bankId=String.valueOf(dataBean.getId());

                Intent i = getIntent();
                i.putExtra("bankId", bankId);
                i.putExtra("bankName", bankName);
                i.putExtra("bankNo", bankCardNo);
                i.putExtra("openName", nameInBank);
                // The result uses code 32 and reuses the launching Intent, which now carries the
                // card id, bank name, card number and holder; the screen then closes. Outside
                // select mode this listener does nothing.
                setResult(32, i);
                finish();
            }
        });


        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            BankCardNewEntity.DataBean dataBean=(BankCardNewEntity.DataBean) adapter1.getData().get(position);
            String bankId=String.valueOf(dataBean.getId());

            switch (view.getId()){
                case R.id.account_manage_default_item:
                    presenter.bindBankCard(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),bankId,String.valueOf(defaultType));
                    break;
                case R.id.account_manage_delete_item:
                    // Deletion is offered only while the adapter holds more than one card, so the
                    // last listed card cannot be removed from here.
                    if (adapter1.getItemCount()>1) {
                        showDeleteDialog(bankId);
                    }else {
                        Toast.makeText(this, "必须保留一张银行卡", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        });
    }

    private void showDeleteDialog(String bankId) {
        // A second tap while the dialog is showing is ignored, so dialogs do not stack.
        if (deleteDialog!=null && deleteDialog.isShowing()) {
            return;
        }
        deleteDialog = new Dialog(this,R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteDialog.addContentView(view, params);
        Window dialogWindow = deleteDialog.getWindow();
        dialogWindow.getDecorView().setPadding(50, 0, 50, 0);
        deleteDialog.show();

        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView dialogContent = view.findViewById(R.id.dialog_content);
        TextView cancleTv = view.findViewById(R.id.cancle);
        TextView confirmTv = view.findViewById(R.id.confirm);

        dialogTitle.setText("友情提示");
        dialogContent.setText("您确定要将该银行卡从列表中删除吗？");
        cancleTv.setText("取消");
        confirmTv.setText("删除");

        cancleTv.setOnClickListener(v ->{
            deleteDialog.dismiss();
        });

        confirmTv.setOnClickListener(v ->{
            deleteDialog.dismiss();
            // The dialog is dismissed first, then the presenter is asked to act on this card;
            // changeBankCard is the call this screen uses for deletion.
            presenter.changeBankCard(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),bankId,String.valueOf(defaultType));
        });

    }

    @Override
    public void showBankCard(BankCardNewEntity entity) {
        // A null data list leaves the current list on screen unchanged. Only cards with status 1
        // or 2 are kept, so for statuses 1, 3 and 2 the list shows the first and third cards.
        if (entity.getData()!=null) {
            accountList.clear();
            for (BankCardNewEntity.DataBean d:entity.getData()) {
                if (d.getStatus()==1||d.getStatus()==2) {
                    accountList.add(d);
                }
            }
            // The same accountList instance is handed to the adapter each time, after being
            // cleared and refilled above.
            adapter.setNewData(accountList);
        }

    }


    @OnClick({R.id.account_manage_add_item,})
    public void onViewClicked() {
        startActivity(new Intent(this,AddAccountActivity.class));
    }



    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event){
        // refreshPending is set and cleared within this call, so the net effect is one reload for
        // each event whose isRefresh is true; events with false do nothing.
        refreshPending = event.isRefresh();
        if (refreshPending) {
            refreshPending = false;
            presenter.loadBankCard(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),String.valueOf(defaultType));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        EventBus.getDefault().unregister(this);

        // An open delete dialog is dismissed so its window does not outlive the activity.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_manage_layout;
    }
}

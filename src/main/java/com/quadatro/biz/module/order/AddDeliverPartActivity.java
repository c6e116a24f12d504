/*
 * Lets the user choose spare parts and batteries to ship with a delivery, and passes the choice
 * back to the previous screen through EventBus. On start the presenter loads the stored part names
 * into partList, which backs the part adapter. The right toolbar button switches between view mode
 * (adapter mode 2, submit button shown) and edit mode (mode 1, add-part footer shown). In edit
 * mode parts can be added, deleted and saved to the server as one comma-joined name string.
 * Batteries arrive from the battery picker as an AddDeliverBatteryEvent. Submitting merges all
 * listed batteries with the checked parts into a PartEvent; the isPristine and isSaved flags
 * decide whether leaving first asks for confirmation.
 */
package com.quadatro.biz.module.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.AddDeliverBatteryEvent;
import com.quadatro.biz.entity.BatteryStockEntity;
import com.quadatro.biz.entity.PartEntity;
import com.quadatro.biz.entity.PartEvent;
import com.quadatro.biz.entity.SinglePartEntity;
import com.quadatro.biz.module.order.adapter.AddDeliverPartAdapter;
import com.quadatro.biz.module.presenter.AddDeliverPartPresenter;
import com.quadatro.biz.module.presenter.AddDeliverPartView;
import com.quadatro.biz.module.stock.AddDeliverBatteryActivity;
import com.quadatro.biz.module.stock.adapter.AddDeliverBatteryAdapter;
import com.socks.library.KLog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the AddDeliverPartView callbacks: showPart receives the loaded part names and
 * onPartDelivered receives the save confirmation.
 */
public class AddDeliverPartActivity extends BaseActivity implements AddDeliverPartView{

    @BindView(R.id.add_deliver_part_Recy)
    RecyclerView addDeliverPartRecy;
    @BindView(R.id.add_deliver_battery_Recy)
    RecyclerView addDeliverBatteryRecy;
    @BindView(R.id.add_deliver_part_submit_btu)
    Button addDeliverPartSubmitBtu;

    /**
     * Null until edit mode is first entered. A new footer is inflated on each entry into edit mode
     * and removed again in onPartDelivered.
     */
    private View footerView5;
    private View headerView;
    private AddDeliverPartAdapter deliverPartAdapter;//配件列表适配器
    private AddDeliverBatteryAdapter deliverBatteryAdapter;//电池列表适配器
    /**
     * Shared by the add-part dialog and the exit-confirmation dialog, so neither can open while
     * the other is showing.
     */
    private Dialog dialog;
    private AddDeliverPartPresenter presenter;

    private boolean isSaved;//保存成功后为true
    private List<SinglePartEntity> partList = new ArrayList<>();//配件列表
    private List<SinglePartEntity> submitPartList = new ArrayList<>();//发送给原界面的配件列表
    /**
     * Reused across saves, which is why it is emptied before each rebuild; otherwise names from an
     * earlier save would be repeated in the next request.
     */
    private StringBuilder partNamesBuilder = new StringBuilder();
    private boolean isPristine = true;//未添加或删除过配件时为true

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy so that onDeliverBatteryEvent can receive
        // the batteries chosen on the picker screen.
        EventBus.getDefault().register(this);
        setTitleText("添加发货配件");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        setRightButton(true, "设置",0);
        addDeliverPartSubmitBtu.setVisibility(View.VISIBLE);
        // The button's label doubles as the mode flag: the save label is set when edit mode is
        // entered, and any other label means view mode.
        setRightClickListener(v -> {
            if ("保存".equals(rightView.getText().toString())) {
                // An empty list cannot be saved, so at least one part must be listed before the
                // request is sent.
                if (deliverPartAdapter.getData().size() == 0) {
                    Toast.makeText(AddDeliverPartActivity.this, "请先添加配件", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saving is refused when the list holds 10 or more entries.
                if (deliverPartAdapter.getData().size() >= 10) {
                    Toast.makeText(AddDeliverPartActivity.this, "配件种类已达到10条上限", Toast.LENGTH_SHORT).show();
                    return;
                }
                //配件名称用“,”分隔拼接字符串
                if (partNamesBuilder != null && partNamesBuilder.length() > 0) {
                    partNamesBuilder.delete(0,partNamesBuilder.length());
                }
                // Joins the names with commas and no trailing separator; for example parts A, B
                // and C become "A,B,C".
                boolean isFirst = true;
                for (SinglePartEntity entity : deliverPartAdapter.getData()) {
                    if (isFirst) {
                        partNamesBuilder.append(entity.getPartName());
                        isFirst = false;
                    } else {
                        partNamesBuilder.append(",").append(entity.getPartName());
                    }
                }
                KLog.i(partNamesBuilder.toString());
                // The user id read from preferences falls back to -1 when none is stored.
                // onPartDelivered is the callback that leaves edit mode after a successful save.
                presenter.deliverPart(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), partNamesBuilder.toString());
            } else {//点击设置按钮，进入编辑模式并显示添加配件的脚布局
                // Mode 1 is the mode the item click listener checks before it marks an entry for
                // deletion.
                deliverPartAdapter.setMode(1);
                setRightButton(true, "保存",0);
                addDeliverPartSubmitBtu.setVisibility(View.GONE);
                footerView5 = createFooterView5();
                deliverPartAdapter.setFooterView(footerView5);
                // The footer's add row opens the part-name dialog, which appends to partList.
                footerView5.findViewById(R.id.add_deliver_part_foot).setOnClickListener(v0 -> showAddPartDialog());
                deliverPartAdapter.notifyDataSetChanged();
            }
        });
        presenter = new AddDeliverPartPresenter(this,this);
        // Asks for the stored parts of the current user id; the result arrives through showPart.
        presenter.loadPart(MyApplication.batteryPrefs.getInt("id", -1));
    }

    @Override
    protected void initData() {
        initBatteryRecycler();
        addDeliverPartRecy.setLayoutManager(new LinearLayoutManager(this));
        addDeliverPartRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f4f4f4")).size(2).build());
        deliverPartAdapter = new AddDeliverPartAdapter();
        // Starts in view mode 2, which matches the settings label set in initViews.
        deliverPartAdapter.setMode(2);
        addDeliverPartRecy.setAdapter(deliverPartAdapter);
        // In edit mode a tap first clears the delete flag on every entry and then sets it on the
        // tapped one, so at most one entry is flagged at a time.
        deliverPartAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (deliverPartAdapter.getMode() == 1) {
                SinglePartEntity partEntity = (SinglePartEntity) adapter.getData().get(position);
                for (int i = 0; i < adapter.getData().size(); i++) {
                    SinglePartEntity entity = (SinglePartEntity) adapter.getData().get(i);
                    entity.setDelete(false);
                }
                partEntity.setDelete(true);
                deliverPartAdapter.notifyDataSetChanged();
            }
        });
        deliverPartAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SinglePartEntity partEntity = (SinglePartEntity) adapter.getData().get(position);
            switch (view.getId()){
                case R.id.add_deliver_part_remove_pic_item:
                    // Counts never fall below 1. With a count of 1 the decrement is refused; with
                    // a count of 2 it becomes 1.
                    if (partEntity.getPartCount() < 2) {
                        Toast.makeText(this, "添加发货配件默认数量均为1，不可为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Count changes clear isSaved but leave isPristine untouched, so on their own
                    // they do not trigger the exit prompt.
                    isSaved = false;
                    partEntity.setPartCount(partEntity.getPartCount()-1);
                    adapter.notifyItemChanged(position);
                    break;
                case R.id.add_deliver_part_del_item:
                    isSaved = false;
                    isPristine = false;
                    // Removes the entry from partList, the list the adapter was given, and then
                    // resets the adapter to that list.
                    partList.remove(partEntity);
                    adapter.setNewData(partList);
                    break;
                case R.id.add_deliver_part_add_pic_item:
                    isSaved = false;
                    partEntity.setPartCount(partEntity.getPartCount()+1);
                    adapter.notifyItemChanged(position);
                    break;
                // The click flag mirrors the checkbox state; only flagged entries are sent on
                // submit.
                case R.id.add_deliver_part_checkBox_item:
                    if (((CheckBox)view).isChecked()) {
                        partEntity.setClick(true);
                    } else {
                        partEntity.setClick(false);
                    }
                    adapter.notifyItemChanged(position);
                    break;
            }
        });
    }

    /**
     * 初始化电池列表
     */
    private void initBatteryRecycler() {
        addDeliverBatteryRecy.setLayoutManager(new LinearLayoutManager(this));
        addDeliverBatteryRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f4f4f4")).size(2).build());
        deliverBatteryAdapter = new AddDeliverBatteryAdapter();
        // Battery rows use mode 1.
        deliverBatteryAdapter.setMode(1);
        addDeliverBatteryRecy.setAdapter(deliverBatteryAdapter);
        headerView = createHeaderView5();
        deliverBatteryAdapter.setHeaderView(headerView);
        // Opens the battery picker. Its choice comes back through onDeliverBatteryEvent rather
        // than as an activity result.
        headerView.findViewById(R.id.add_deliver_part_select_layout).setOnClickListener(view ->
            startActivity(new Intent(AddDeliverPartActivity.this, AddDeliverBatteryActivity.class))
        );
        deliverBatteryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<BatteryStockEntity.DataBean.ListBean> data = deliverBatteryAdapter.getData();
            BatteryStockEntity.DataBean.ListBean listBean = (BatteryStockEntity.DataBean.ListBean) adapter.getItem(position);
            switch(view.getId()){
                case R.id.add_deliver_battery_remove_item:
                    // Removes the battery from the adapter's own list and resets the adapter to
                    // it, so a later submit sees the shorter list.
                    data.remove(listBean);
                    deliverBatteryAdapter.setNewData(data);
                    break;
            }
        });
    }

    private View createHeaderView5() {
        // Inflated against the battery list so its layout params suit a RecyclerView, but it is
        // not attached; the adapter adds it as the header.
        return LayoutInflater.from(this).inflate(R.layout.add_deliver_part_head_layout, addDeliverBatteryRecy, false);
    }

    private View createFooterView5() {
        return LayoutInflater.from(this).inflate(R.layout.add_deliver_part_foot_layout, addDeliverPartRecy, false);
    }

    /**
     * 添加配件弹框
     */
    private void showAddPartDialog() {
        // A second tap while the dialog is showing is ignored.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(this,R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.add_deliver_part_dialog, null);
        ViewGroup.LayoutParams backgroundLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(dialogView, backgroundLayoutParams);
        // Leaves 50 pixels of padding on the left and right around the full-width content.
        dialog.getWindow().getDecorView().setPadding(50,0,50,0);
        dialog.show();

        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogContent = dialogView.findViewById(R.id.dialog_content);
        EditText dialogEdit = dialogView.findViewById(R.id.dialog_edit);
        TextView dialogCancle = dialogView.findViewById(R.id.dialog_cancle);
        TextView dialogConfirm = dialogView.findViewById(R.id.dialog_confirm);

        dialogTitle.setText("添加配件");
        dialogContent.setText("请输入要添加的配件名称，发货时将可快速勾选");
        dialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogCancle.setText("取消");
        dialogConfirm.setText("确定");

        dialogCancle.setOnClickListener(v -> dialog.dismiss());
        dialogConfirm.setOnClickListener(v -> {
            String partName = dialogEdit.getText().toString().trim();
            // Input that is empty after trimming is refused and the dialog stays open.
            if (TextUtils.isEmpty(partName)) {
                Toast.makeText(AddDeliverPartActivity.this, "请输入要添加的配件名称", Toast.LENGTH_SHORT).show();
                return;
            }
            // Duplicates are rejected by exact, case-sensitive comparison; for example a second
            // "Brake" is refused but "brake" is accepted.
            for (SinglePartEntity entity : deliverPartAdapter.getData()) {
                if (partName.equals(entity.getPartName())) {
                    Toast.makeText(AddDeliverPartActivity.this, "已存在相同的配件，请检查", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            dialog.dismiss();
            isSaved = false;
            isPristine = false;
            // A new part starts with a count of 1 and unchecked, the same as the entries built in
            // showPart.
            SinglePartEntity partEntity = new SinglePartEntity();
            partEntity.setPartName(partName);
            partEntity.setPartCount(1);
            partEntity.setClick(false);
            partList.add(partEntity);
            deliverPartAdapter.setNewData(partList);
        });
    }

    /**
     * 将配件实体用EventBus post
     */
    private void postPartEvent() {
        PartEvent partEvent = new PartEvent();
        partEvent.setRefresh(true);
        // Carries submitPartList with the refresh flag set.
        partEvent.setList(submitPartList);
        EventBus.getDefault().post(partEvent);//post给上一个界面
    }

    @OnClick({R.id.add_deliver_part_submit_btu})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.add_deliver_part_submit_btu) {
            // Cleared first so that entries from an earlier submit are not carried over.
            submitPartList.clear();
            if (!deliverBatteryAdapter.getData().isEmpty()) {//把电池加入其中
                for (int i = 0; i < deliverBatteryAdapter.getData().size(); i++) {
                    // Each battery becomes a SinglePartEntity flagged as a battery that holds only
                    // its id and code. Batteries are placed ahead of the parts.
                    BatteryStockEntity.DataBean.ListBean listBean = (BatteryStockEntity.DataBean.ListBean) deliverBatteryAdapter.getData().get(i);
                    SinglePartEntity singlePartEntity = new SinglePartEntity();
                    singlePartEntity.setAddBattery(true);
                    singlePartEntity.setBatteryId(listBean.getId());
                    singlePartEntity.setBatteryCode(listBean.getCode());
                    submitPartList.add(singlePartEntity);
                }
            }
            // Iterates partList, the same list the adapter displays.
            for (SinglePartEntity entity : partList) {
                if (entity.isClick()) {
                    KLog.i(entity.getPartName() + "," + entity.getPartCount());
                    submitPartList.add(entity);
                }
            }
            postPartEvent();
            finish();
        }
    }
    @Override
    public void showPart(PartEntity partEntity) {
        // If the response has no data or no list, the current entries are kept unchanged.
        if (partEntity.getData() == null || partEntity.getData().getList() == null) {
            return;
        }
        // Replaces the entries in place, making each name a new unchecked entry with a count of 1.
        // Repeated names in the response stay as separate entries.
        partList.clear();
        for ( String str : partEntity.getData().getList()) {
            SinglePartEntity e = new SinglePartEntity();
            e.setPartName(str);
            e.setPartCount(1);
            e.setClick(false);
            partList.add(e);
        }
        deliverPartAdapter.setNewData(partList);
    }

    @Override
    public void onPartDelivered() {
        Toast.makeText(this, "配件添加成功", Toast.LENGTH_SHORT).show();
        // Resetting both flags lets the user leave without the exit prompt.
        isSaved = true;
        isPristine = true;
        deliverPartAdapter.setMode(2);
        setRightButton(true, "设置",0);
        addDeliverPartSubmitBtu.setVisibility(View.VISIBLE);
        // Removes the footer added on entering edit mode and returns the adapter to view mode 2.
        deliverPartAdapter.removeFooterView(footerView5);
        deliverPartAdapter.notifyDataSetChanged();
    }

    private void showExitConfirmDialog() {
        // Does nothing while the add-part dialog or an earlier prompt is still showing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(this,R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        ViewGroup.LayoutParams backgroundLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(dialogView, backgroundLayoutParams);
        dialog.getWindow().getDecorView().setPadding(50,0,50,0);
        dialog.show();

        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogContent = dialogView.findViewById(R.id.dialog_content);
        TextView dialogCancle = dialogView.findViewById(R.id.cancle);
        TextView dialogConfirm = dialogView.findViewById(R.id.confirm);

        dialogTitle.setText("友情提示");
        dialogContent.setText("您修改的内容尚未保存，返回后将删除！");
        dialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogCancle.setText("取消");
        dialogConfirm.setText("继续返回");

        dialogCancle.setOnClickListener(v -> dialog.dismiss());
        dialogConfirm.setOnClickListener(v -> {
            // Choosing to continue posts a PartEvent carrying submitPartList before the screen
            // closes.
            postPartEvent();
            finish();
        });
    }

    /**
     * 接收选择的电池列表
     * @param refreshDeliverBatteryEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeliverBatteryEvent(AddDeliverBatteryEvent refreshDeliverBatteryEvent){
        List<BatteryStockEntity.DataBean.ListBean> list = refreshDeliverBatteryEvent.getList();
        // An empty selection is ignored, so the earlier battery list stays on screen.
        if(!list.isEmpty()){
            deliverBatteryAdapter.setNewData(list);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false skips the superclass handling, so the screen stays open until the prompt
        // is answered.
        if (item.getItemId() == android.R.id.home && !isPristine && !isSaved) {
            showExitConfirmDialog();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar back arrow: the prompt is shown only after an add or delete
        // that has not been saved.
        if (!isPristine && !isSaved) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_deliver_part_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter and unregisters from EventBus so that no callbacks or events
        // reach the destroyed screen.
        presenter.unsubscribe();
        EventBus.getDefault().unregister(this);
    }
}

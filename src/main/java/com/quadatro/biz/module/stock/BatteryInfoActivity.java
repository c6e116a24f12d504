/*
 * Shows one battery's details and lets the user toggle its reminder, delete it, or open its active
 * lease order. initViews reads the battery id and builds the presenter before initData uses it.
 * initData attaches the switch listener and then asks for the info, which returns through
 * onBatteryInfoLoaded. A confirmed deletion ends in onBatteryActionDone, which posts a
 * BatteryStockEvent so the stock list can reload and then closes the screen. The presenter is
 * unsubscribed in onDestroy.
 */
package com.quadatro.biz.module.stock;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.BatteryInfoEntity;
import com.quadatro.biz.entity.BatteryStockEvent;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.presenter.BatteryInfoPresenter;
import com.quadatro.biz.module.presenter.BatteryInfoView;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;

public class BatteryInfoActivity extends BaseActivity implements BatteryInfoView {
    @BindView(R.id.battery_info_code)
    TextView batteryInfoCode;
    @BindView(R.id.battery_info_brand)
    TextView batteryInfoBrand;
    @BindView(R.id.battery_info_type)
    TextView batteryInfoType;
    @BindView(R.id.battery_info_quality_time)
    TextView batteryInfoQualityTime;
    @BindView(R.id.battery_info_switch)
    SwitchButton batteryInfoSwitch;
    @BindView(R.id.battery_info_status)
    TextView batteryInfoStatus;
    @BindView(R.id.battery_info_is_quality_end)
    TextView batteryInfoIsQualityEnd;
    @BindView(R.id.battery_info_look_btu)
    Button batteryInfoLookBtu;
    /**
     * Falls back to -1 when the launching intent has no "battery_id" extra, and that -1 is then
     * passed to the presenter unchanged.
     */
    private int batteryId;//电池id
    private BatteryInfoPresenter presenter;
    /**
     * Stays null until onBatteryInfoLoaded runs; onViewClicked forwards whatever value it holds.
     */
    private String orderId;
    @Override
    protected int getLayoutId() {
        return R.layout.battery_info_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("电池信息");
        // The click listener is set for every user, but the "删除" button is set up below only when
        // is_agent is 0.
        setRightClickListener(v -> showDeleteDialog());
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        batteryId =getIntent().getIntExtra("battery_id",-1);
        //is_agent 为 0 时显示删除按钮
        if(MyApplication.batteryPrefs.getInt("is_agent",-1) ==0){
            setRightButton(true,"删除",0);
        }
        // Must exist before initData runs, because both the switch listener and the first fetch
        // call it.
        presenter = new BatteryInfoPresenter(this,this);
    }

    @Override
    protected void initData() {
        batteryInfoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each toggle sends the user id from preferences (-1 if absent), the battery id, and
            // "1" for checked or "0" for unchecked.
            String notify = isChecked?"1":"0";//开关是否打开
            presenter.updateBatteryInfo(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), //用户id
                    String.valueOf(batteryId),notify);
        });

        presenter.fetchBatteryInfo(batteryId);
    }

    //显示删除的的Dialog提示
    private void showDeleteDialog() {
        Dialog dialog = new Dialog(this,R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog,null);
        dialog.addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The 50-pixel padding on the left and right keeps the full-width dialog off the screen
        // edges.
        dialog.getWindow().getDecorView().setPadding(50,0,50,0);        //设置左右内边距

        dialog.show();
        TextView dialog_title = view.findViewById(R.id.dialog_title);
        TextView dialog_content = view.findViewById(R.id.dialog_content);
        TextView cancelBtn = view.findViewById(R.id.cancle);
        TextView confirm = view.findViewById(R.id.confirm);

        dialog_title.setText("友情提示");
        dialog_content.setText("确定删除当前电池信息吗");
        dialog_content.setGravity(Gravity.CENTER_HORIZONTAL);
        cancelBtn.setText("取消");
        confirm.setText("删除");

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then requests the deletion; a successful delete comes back
                // through onBatteryActionDone.
                dialog.dismiss();
                presenter.sendBatteryAction(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), //用户id
                        String.valueOf(batteryId));//battery_id
            }
        });
    }

    @Override
    public void onBatteryInfoLoaded(BatteryInfoEntity entity) {
        // When data is null, nothing is updated and the views keep their earlier text.
        if(entity.getData() != null){
            String code = entity.getData().getCode();
            String brand = entity.getData().getBrand();
            int  type =  entity.getData().getType();//电池类型 1-铅酸 2-锂电
            long deadline = entity.getData().getDeadline();
            int is_rent = entity.getData().getIs_rent();//是否租赁中 0-未租赁 1-租赁中
            int notify = entity.getData().getNotify();//是否提醒 0-不提醒 1-提醒
            orderId = entity.getData().getOrder_id();//租赁中的订单id
            int overdue  = entity.getData().getOverdue();
            // The deadline is passed to the formatter as its decimal string.
            batteryInfoQualityTime.setText(CommUtil.getInstance().formatTimestamp(String.valueOf(deadline)));
            batteryInfoCode.setText(code);
            batteryInfoBrand.setText(brand);
            // Values other than the listed codes leave the text unchanged; the same holds for
            // is_rent, overdue and notify below.
            if(type==1){//铅酸
                batteryInfoType.setText("铅酸");
            }else if(type==2){//锂电
                batteryInfoType.setText("锂电");
            }
            if(is_rent==1){//租赁中
                batteryInfoStatus.setText("租赁中");
            }else if(is_rent==0){//未租赁
                batteryInfoStatus.setText("未租赁");
            }

            if(overdue == 1 ){//质保到期
                batteryInfoIsQualityEnd.setText("质保到期");
            }else if(overdue==0){//质保未到期
                batteryInfoIsQualityEnd.setText("质保未到期");
            }

            // A parsed order id of 0 means there is no active lease, so the entry button is
            // hidden; any other number, such as "15", shows it.
            if(Integer.parseInt(orderId)!=0){//查看租赁中的订单信息入口
              batteryInfoLookBtu.setVisibility(View.VISIBLE);
            }else{
              batteryInfoLookBtu.setVisibility(View.GONE);
            }
            if(notify==1){//是否提醒
               batteryInfoSwitch.setChecked(true);
            }else if(notify==0) {
               batteryInfoSwitch.setChecked(false);
            }
        }
    }

    @Override
    public void onBatteryActionDone() {
        ToastUtils.showToast(this,"删除电池成功");
        // The message is not empty, which is the condition BatteryStockActivity checks before
        // reloading its selected tab.
        BatteryStockEvent event = new BatteryStockEvent();
        event.setMsg("delBatterySuccessful");
        EventBus.getDefault().post(event);
        // Closes the screen after the event is posted, so the list underneath is already reloading
        // when it reappears.
        finish();
    }


    @OnClick(R.id.battery_info_look_btu)
    public void onViewClicked() {//跳转到查看租赁中的订单入口
        // Passes the order id as a string extra under "order_id".
        Intent intent = new Intent(this,LeaseOrderInfoActivity.class);
        intent.putExtra("order_id",orderId);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's pending work so it cannot call back into a destroyed activity.
        presenter.unsubscribe();
    }
}

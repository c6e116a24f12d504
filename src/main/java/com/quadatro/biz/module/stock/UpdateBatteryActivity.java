/*
 * Swaps batteries on a lease order. Old batteries from the intent's battery_list appear in a
 * checkable list. The select button checks the ticks and opens AddDeliverBatteryActivity with the
 * count needed. New batteries arrive as an AddDeliverBatteryEvent on the main thread and fill the
 * second list. Submit joins the ticked old ids and all new ids into comma-separated strings for
 * presenter.updateBattery, and refreshView returns result 21 with a refresh flag. EventBus
 * registration spans initViews to onDestroy.
 */
package com.quadatro.biz.module.stock;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.NomalView;
import com.quadatro.biz.entity.AddDeliverBatteryEvent;
import com.quadatro.biz.entity.BatteryStockEntity;
import com.quadatro.biz.entity.LeaseOrderInfoEntity;
import com.quadatro.biz.entity.UpdateBatteryEntity;
import com.quadatro.biz.module.presenter.UpdateBatteryPresenter;
import com.quadatro.biz.module.stock.adapter.UpdateBatteryAdapter;
import com.quadatro.biz.util.ToastUtils;
import com.jude.utils.JUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateBatteryActivity extends BaseActivity implements NomalView {

    @BindView(R.id.update_battery_oldRecy)
    RecyclerView updateBatteryOldRecy;
    @BindView(R.id.update_battery_newRecy)
    RecyclerView updateBatteryNewRecy;

    /**
     * Read only once, in initViews, to build oldBatteries.
     */
    private List<LeaseOrderInfoEntity.DataBean.OrderInfoBean.ButteryListBean> batteryList;
    /**
     * Each entry's check flag is flipped by taps and read by both buttons; it is the only record
     * of which old batteries are being replaced.
     */
    private List<UpdateBatteryEntity> oldBatteries = new ArrayList<>();
    /**
     * Rebuilt from each non-empty event. The same list instance is handed to the new-battery
     * adapter.
     */
    private List<UpdateBatteryEntity> newBatteries = new ArrayList<>();
    /**
     * Passed unchanged with every update request.
     */
    private final String operateType = "2";
    /**
     * Both builders are reused across submit taps and emptied at the start of each one, so ids
     * never pile up from earlier attempts.
     */
    private StringBuilder oldIds = new StringBuilder();
    private StringBuilder newIds = new StringBuilder();
    private String orderId;
    private UpdateBatteryPresenter presenter;
    private UpdateBatteryAdapter newBatteryAdapter;

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        setTitleText("更换电池");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        orderId = getIntent().getStringExtra("order_id");
        batteryList = (List<LeaseOrderInfoEntity.DataBean.OrderInfoBean.ButteryListBean>) getIntent().getSerializableExtra("battery_list");
        // Each old battery starts unticked, keeping only its id and code.
        for (LeaseOrderInfoEntity.DataBean.OrderInfoBean.ButteryListBean bean : batteryList) {
            int id = bean.getId();
            String code = bean.getCode();
            KLog.i("id=" + id + ",code=" + code);
            UpdateBatteryEntity entity = new UpdateBatteryEntity();
            entity.setId(id);
            entity.setBatteryCode(code);
            oldBatteries.add(entity);
        }
        presenter = new UpdateBatteryPresenter(this, this);
    }

    @Override
    protected void initData() {
        updateBatteryOldRecy.setLayoutManager(new LinearLayoutManager(this));
        UpdateBatteryAdapter oldBatteryAdapter = new UpdateBatteryAdapter(oldBatteries);
        updateBatteryOldRecy.setAdapter(oldBatteryAdapter);

        // Shown instead of the old list when the order has no batteries, sized to the screen width
        // and the app bar height.
        TextView emptyView = new TextView(this);
        emptyView.setWidth(JUtils.getScreenWidth());
        emptyView.setHeight(getResources().getDimensionPixelSize(R.dimen.app_bar_height));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("无老电池，可直接选择新电池");
        oldBatteryAdapter.setEmptyView(emptyView);

        // A tap toggles that row's tick; notifyItemChanged redraws only that row.
        oldBatteryAdapter.setOnItemClickListener((adapter, view, position) -> {
            UpdateBatteryEntity batteryEntity = (UpdateBatteryEntity) adapter.getItem(position);
            if (batteryEntity != null) {
                if (batteryEntity.isCheck()) {
                    batteryEntity.setCheck(false);
                } else {
                    batteryEntity.setCheck(true);
                }
                adapter.notifyItemChanged(position);
            }
        });

        updateBatteryNewRecy.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; onDeliverBatteryEvent fills it through setNewData.
        newBatteryAdapter = new UpdateBatteryAdapter(null);
        updateBatteryNewRecy.setAdapter(newBatteryAdapter);
    }
    
    @OnClick({R.id.update_battery_select, R.id.update_battery_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Counts the ticked old batteries and passes the count as "sum". With 3 old batteries
            // and 2 ticked, sum is 2. If no old batteries exist, selection is still allowed with
            // sum 0; if some exist but none are ticked, it stops with a toast.
            case R.id.update_battery_select:
                boolean hasSelectData = false;
                int selectCount = 0;
                for(UpdateBatteryEntity entity : oldBatteries){
                    boolean isCheck = entity.isCheck();
                    if(isCheck){
                        selectCount++;
                        hasSelectData = true;
                    }
                }
                if(oldBatteries != null && !oldBatteries.isEmpty() && !hasSelectData){
                    ToastUtils.showToast(this, "请勾选要更换的老电池");
                    return;
                }
                Intent i = new Intent(this, AddDeliverBatteryActivity.class);
                i.putExtra("sum", selectCount);
                startActivity(i);
                break;
            case R.id.update_battery_btu:
                if (newIds != null && newIds.length() > 0) {
                    newIds.delete(0, newIds.length());
                }
                if (oldIds != null && oldIds.length() > 0) {
                    oldIds.delete(0, oldIds.length());
                }
                // hasSelect marks the first id, which is written without a leading comma
                boolean hasSelect = true;
                boolean hasOldIds = false;
                // Joins the ticked ids in list order. If ids 4 and 9 are ticked, oldIds becomes
                // "4,9".
                for (UpdateBatteryEntity oldEntity : oldBatteries) {
                    boolean isCheck = oldEntity.isCheck();
                    if (isCheck) {
                        hasOldIds = true;
                        int id = oldEntity.getId();
                        if (hasSelect) {
                            oldIds.append(id);
                            hasSelect = false;
                        } else {
                            oldIds.append(",").append(id);
                        }
                    }
                }
                // Resets the first-id flag so the new list also starts without a comma. Every new
                // battery is included, since these carry no tick.
                hasSelect = true;
                for (UpdateBatteryEntity newEntity : newBatteries) {
                    int id = newEntity.getId();
                    if (hasSelect) {
                        newIds.append(id);
                        hasSelect = false;
                    } else {
                        newIds.append(",").append(id);
                    }
                }

                // Repeats the select-button rule: if old batteries exist, at least one must be
                // ticked.
                if(oldBatteries != null && !oldBatteries.isEmpty() && !hasOldIds){
                    ToastUtils.showToast(this, "请勾选要更换的老电池");
                    return;
                }
                // At least one new battery is required, even when there were no old ones.
                if(newBatteries != null && newBatteries.isEmpty()){
                    ToastUtils.showToast(this, "请选择新电池");
                    return;
                }
                String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
                presenter.updateBattery(userId, orderId, operateType, newIds.toString(), oldIds.toString());
                break;
        }
    }

    @Override
    public void refreshView() {
        ToastUtils.showToast(this, "更换电池成功");
        Intent intent = getIntent();
        intent.putExtra("refreshLeaseOrderInfo", true);
        setResult(21, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeliverBatteryEvent(AddDeliverBatteryEvent event){
        List<BatteryStockEntity.DataBean.ListBean> selectList = event.getList();
        if(!selectList.isEmpty()){
            newBatteries.clear();
            for(BatteryStockEntity.DataBean.ListBean bean : selectList){
                UpdateBatteryEntity newEntity = new UpdateBatteryEntity();
                newEntity.setId(bean.getId());
                newEntity.setBatteryCode(bean.getCode());
                newBatteries.add(newEntity);
            }
            newBatteryAdapter.setNewData(newBatteries);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_battery_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        EventBus.getDefault().unregister(this);
    }
}

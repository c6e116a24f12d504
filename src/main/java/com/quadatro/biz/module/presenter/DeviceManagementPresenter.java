package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.DeviceManagementEntity;
import com.quadatro.biz.entity.InventoryManagementEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.ToastUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Drives the device management screen: loads inventory detail and its device list, and submits
 * remarks for a single device.
 */
public class DeviceManagementPresenter extends BasePresenter {
    private Context context;
    private DeviceManagementView view;

    public DeviceManagementPresenter(Context context,DeviceManagementView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * Arguments reach getInventoryRecords in the order inout_id, id, pageSize, pageNum, not in this
     * method's parameter order.
     */
    public void loadDevices(String inout_id, String pageNum, String pageSize, String id){
        Subscription rxSubscription = ApiModel.getInstance().getInventoryRecords(inout_id, id,pageSize,pageNum)
                .doOnNext(new Action1<InventoryManagementEntity>() {
                    @Override
                    public void call(InventoryManagementEntity r) {
                        // The inventory result goes to the view before the device list request is
                        // built.
                        view.showInventory(r);
                    }
                })
                .flatMap(new Func1<InventoryManagementEntity, Observable<DeviceManagementEntity>>() {
                    @Override
                    public Observable<DeviceManagementEntity> call(InventoryManagementEntity r) {
                        // The inventory result r is not used. The device list request takes only
                        // inout_id and pageNum, not pageSize.
                        return ApiModel.getInstance().getDeviceManagement(inout_id, pageNum);
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(context);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        // The cast assumes this chain yields a DeviceManagementEntity; any other
                        // type throws ClassCastException here.
                        onDevicesLoaded((DeviceManagementEntity) entity);
                    }

                    public void onDevicesLoaded(DeviceManagementEntity entity) {
                        super.onNext(entity);
                        view.showDevices(entity);
                    }
                });

        addSubscription(rxSubscription);
    }

    /**
     * Checks stop at the first failure, so an empty deviceSn is reported before an empty content.
     * inout_id is not checked.
     */
    public void submitRemark(String inout_id,String deviceSn, String content) {
        if (TextUtils.isEmpty(deviceSn)){
            ToastUtils.showToast(context,"车架号不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)){
            ToastUtils.showToast(context,"请输入备注");
            return;
        }
        Subscription rxSubscription = ApiModel.getInstance().updateBizMark(inout_id,deviceSn, content)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(context);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        onRemarkSubmitted((NomalEntity) entity);
                    }

                    public void onRemarkSubmitted(NomalEntity entity) {
                        super.onNext(entity);
                        view.onSubmitSuccess();
                    }
                });

        addSubscription(rxSubscription);
    }
}

/*
 * Drives a device-management screen. loadDevices fetches an inventory record and hands it to the
 * view, then chains a device-list request whose result also goes to the view. submitRemark sends a
 * remark for a device after checking its inputs locally. Each request shows BasePresenter's
 * progress indicator when subscribed and dismisses it after termination. Each registers its
 * Subscription through addSubscription, and HttpFunc's own onNext runs before any view callback.
 */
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
 * Holds the Context used for progress and toasts, and the view that receives every result; both
 * are fixed at construction.
 */
public class DeviceManagementPresenter extends BasePresenter {
    private Context context;
    private DeviceManagementView view;

    public DeviceManagementPresenter(Context context,DeviceManagementView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * Arguments reach getInventoryRecords in the order userId, type, bizId, productSn, not in this
     * method's parameter order.
     */
    public void loadDevices(String userId, String productSn, String bizId, String type){
        // Because flatMap follows doOnNext, showInventory runs before the device request starts.
        // If the inventory request fails, the device request is never made and only HttpFunc's
        // error handling runs, since onError is not overridden below.
        Subscription rxSubscription = ApiModel.getInstance().getInventoryRecords(userId, type,bizId,productSn)
                .doOnNext(new Action1<InventoryManagementEntity>() {
                    @Override
                    public void call(InventoryManagementEntity r) {
                        view.showInventory(r);
                    }
                })
                .flatMap(new Func1<InventoryManagementEntity, Observable<DeviceManagementEntity>>() {
                    @Override
                    public Observable<DeviceManagementEntity> call(InventoryManagementEntity r) {
                        // The inventory result r is not used. The device list request takes only
                        // userId and productSn, not bizId.
                        return ApiModel.getInstance().getDeviceManagement(userId, productSn);
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This hook is attached after flatMap, so one progress indicator covers
                        // both chained requests: it is shown once at subscription and dismissed
                        // once, whether the chain completes or fails.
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
                        // The cast matches the flatMap's declared output, so only the device-list
                        // entity reaches here, never the inventory record.
                        onDevicesLoaded((DeviceManagementEntity) entity);
                    }

                    public void onDevicesLoaded(DeviceManagementEntity entity) {
                        super.onNext(entity);
                        // The view is updated only after HttpFunc has handled the entity through
                        // super.onNext.
                        view.showDevices(entity);
                    }
                });

        // The subscription is kept by BasePresenter together with the others this presenter
        // starts.
        addSubscription(rxSubscription);
    }

    /**
     * Checks stop at the first failure, so an empty deviceSn is reported before an empty content.
     * userId is not checked.
     */
    public void submitRemark(String userId,String deviceSn, String content) {
        // TextUtils.isEmpty rejects both null and "", but a string of spaces passes and is sent.
        if (TextUtils.isEmpty(deviceSn)){
            ToastUtils.showToast(context,"车架号不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)){
            ToastUtils.showToast(context,"请输入备注");
            return;
        }
        // This point is reached only when both checks pass; the toast paths make no request and
        // show no progress.
        Subscription rxSubscription = ApiModel.getInstance().updateBizMark(userId,deviceSn, content)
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
                        // onSubmitSuccess carries nothing from the NomalEntity response.
                        view.onSubmitSuccess();
                    }
                });

        addSubscription(rxSubscription);
    }
}

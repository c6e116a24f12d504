/*
 * Loads inventory for InventoryManagementView in two ways through the same getInventory request.
 * loadInventory shows progress, hands the whole page to the view, and shows an empty state on
 * failure. loadInventoryTotal runs without progress and passes only the page info's total. Both
 * register their Subscription through addSubscription.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.InventoryManagementEntity;

import rx.Subscription;
import rx.functions.Action0;

public class InventoryManagementPresenter extends BasePresenter {

    private Context context;
    private InventoryManagementView view;

    public InventoryManagementPresenter(Context context,InventoryManagementView breakageCheckView) {
        this.context = context;
        this.view = breakageCheckView;
    }


    /**
     * All five arguments go to getInventory unchanged; none is checked.
     */
    public void loadInventory(String userId,String type,String page,String count,String bizId){
        Subscription rxSubscription = ApiModel.getInstance().getInventory(userId,type,page,count,bizId)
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
                        onInventoryLoaded((InventoryManagementEntity) entity);
                    }
                    public void onInventoryLoaded(InventoryManagementEntity entity) {
                        super.onNext(entity);
                        view.showInventory(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On any failure the view shows its empty state after HttpFunc's error
                        // handling, so a failed reload replaces whatever was shown.
                        view.showEmpty();
                    }
                });

        addSubscription(rxSubscription);
    }

    /**
     * 不用加进度条
     * 只获取库存总数
     */
    public void loadInventoryTotal(String userId,String type,String page,String count,String bizId){
        // This method sends the same arguments and request as loadInventory and differs only in
        // how the response is used. Failures are left to HttpFunc, since onError is not
        // overridden, and the view gets no empty state.
        Subscription rxSubscription = ApiModel.getInstance().getInventory(userId,type,page,count,bizId)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        onTotalLoaded((InventoryManagementEntity) entity);
                    }

                    public void onTotalLoaded(InventoryManagementEntity entity) {
                        super.onNext(entity);
                        // When the entity or its data is null nothing reaches the view; otherwise
                        // the page info's total goes to showTotalCount.
                        if (entity!=null&&entity.getData()!=null) {
                            view.showTotalCount(entity.getData().getPageInfo().getTotal());
                        }
                    }
                });
        addSubscription(rxSubscription);
    }
}

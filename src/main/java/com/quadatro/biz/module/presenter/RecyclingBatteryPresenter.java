/*
 * Loads battery recycling records for a user and posts two order actions through ApiModel,
 * reporting each outcome to a RecyclingBatteryView. Every request shows a progress dialog while
 * active and registers its Subscription with addSubscription. Only the list load reports failures
 * to the view; the two order actions leave errors to HttpFunc.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.RecyclingBatteryEntity;

import rx.Subscription;

/**
 * 电池回收
 */

public class RecyclingBatteryPresenter extends BasePresenter {

    private Context context;
    private RecyclingBatteryView view;

    /**
     * Keeps the context for progress dialogs and HttpFunc, and the view that receives every
     * result.
     */
    public RecyclingBatteryPresenter(Context context, RecyclingBatteryView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 回收电池：加载数据
     *
     * @param order_id 订单id
     * @param status   状态
     * @param page     页码
     */
    public void submitRecycling(String user_id, String order_id, String status, String page) {
        // This only loads the battery list. The arguments reach getRecyclingBatteries in this
        // method's parameter order.
        Subscription subscription = ApiModel.getInstance().getRecyclingBatteries(user_id, order_id, status,page)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<RecyclingBatteryEntity>(context) {
                    @Override
                    public void onNext(RecyclingBatteryEntity entity) {
                        super.onNext(entity);
                        // The whole entity for the requested page is passed on; page is a String
                        // here and is sent as given.
                        view.showBatteryInfo(entity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Runs after HttpFunc's own onError, so both handlers see every failure of
                        // the list load.
                        view.onLoadError();
                    }
                });
        addSubscription(subscription);
    }


    /**
     * 申请回收
     *
     * @param userId    用户Id
     * @param orderId   订单id
     */
    public void loadBatteryInfo(String userId,String orderId) {

        // Sends confirmOrder with userId and orderId. On success, the view's showMessage receives
        // orderId.
        Subscription subscription = ApiModel.getInstance().confirmOrder(userId,orderId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress()).subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        view.showMessage(orderId);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 确认回收
     *
     * @param user_id  用户id
     * @param order_id 订单id
     */
    public void confirmRecycling(String user_id, String order_id) {
        // Uses agentConfirmOrder, a different ApiModel call from the confirmOrder in
        // loadBatteryInfo. Success calls onRecyclingDone with no data, and failures reach only
        // HttpFunc.
        Subscription subscription = ApiModel.getInstance().agentConfirmOrder(user_id,order_id)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        view.onRecyclingDone();
                    }
                });
        addSubscription(subscription);
    }
}

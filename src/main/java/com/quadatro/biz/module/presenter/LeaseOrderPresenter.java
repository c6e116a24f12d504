/*
 * Loads, searches and refreshes the paged lease order list shown by a LeaseOrderView. Two methods
 * fetch the list directly. The other two first call an order action endpoint and then, via
 * flatMap, reload the list with the same status, page, count and bizId, so after a successful
 * action the view gets the reloaded list. Each chain shows progress on subscribe, hides it on
 * termination and is registered with addSubscription. Only the two direct list loads report errors
 * to the view through onRequestError.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.LeaseOrderEntity;

public class LeaseOrderPresenter extends BasePresenter {
    private LeaseOrderView view;
    private Context context;

    public LeaseOrderPresenter(Context context, LeaseOrderView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * All paging arguments are strings passed straight to the API, and the view receives the list
     * entity through showOrder.
     */
    public void loadOrder(String userId, String status, String page, String count, String bizId) {
        addSubscription(ApiModel.getInstance().getLeaseOrders(userId, status, page, count, bizId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((LeaseOrderEntity) entity);
                    }

                    public void handleResult(LeaseOrderEntity entity) {
                        super.onNext(entity);
                        view.showOrder(entity);
                    }

                    // HttpFunc's error handling runs first, then the view's onRequestError.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onRequestError();
                    }
                })
        );
    }

    /**
     * Same list shape as loadOrder, but through the search endpoint with an extra keywords filter.
     * Errors also reach onRequestError.
     */
    public void createOrder(String userId, String status, String page, String count, String bizId, String keywords) {
        addSubscription(ApiModel.getInstance().searchLeaseOrders(userId, status, page, count, bizId, keywords)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((LeaseOrderEntity) entity);
                    }

                    public void handleResult(LeaseOrderEntity entity) {
                        super.onNext(entity);
                        view.showOrder(entity);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.onRequestError();
                    }
                })
        );

    }

    /**
     * Updates the order state with type, then reloads the list. showOrderMessage(type) runs when
     * the reloaded list arrives, before showOrder. Neither runs if the update or the reload fails,
     * and errors do not reach onRequestError.
     */
    public void createOrderWithConfirm(String userId, String orderId, String type, String status, String page, String count, String bizId) {
        addSubscription(ApiModel.getInstance().updateOrderState(userId, orderId, type)
                .flatMap(entity -> ApiModel.getInstance().getLeaseOrders(userId, status, page, count, bizId))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .doOnNext(entity -> view.showOrderMessage(type))
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((LeaseOrderEntity) entity);
                    }

                    public void handleResult(LeaseOrderEntity entity) {
                        super.onNext(entity);
                        view.showOrder(entity);
                    }
                })
        );
    }

    /**
     * Confirms receipt with orderId, then reloads the list. A failure here does not call
     * onRequestError.
     */
    public void loadOrderDetail(String userId, String orderId, String status, String page, String count, String bizId) {
        addSubscription(ApiModel.getInstance().cancelExitOrder(userId, orderId)
                .flatMap(entity -> ApiModel.getInstance().getLeaseOrders(userId, status, page, count, bizId))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((LeaseOrderEntity) entity);
                    }

                    public void handleResult(LeaseOrderEntity entity) {
                        super.onNext(entity);
                        view.showOrder(entity);
                    }
                })
        );
    }


}

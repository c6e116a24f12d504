package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.LeaseOrderEntity;

/**
 * Lists lease orders and changes order states. Every path ends by handing a LeaseOrderEntity to
 * showOrder.
 */
public class LeaseOrderPresenter extends BasePresenter {
    private LeaseOrderView view;
    private Context context;

    public LeaseOrderPresenter(Context context, LeaseOrderView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Plain list load. On failure, onRequestError runs after HttpFunc's own error handling.
     */
    public void loadOrder(String type, String token, String orderNoStart, String orderNoEnd, String keyword) {
        addSubscription(ApiModel.getInstance().getLeaseOrders(type, token, orderNoStart, orderNoEnd, keyword)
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
     * Same list shape as loadOrder, but through the search endpoint with an extra timeType filter.
     * Errors also reach onRequestError.
     */
    public void createOrder(String type, String token, String orderNoStart, String orderNoEnd, String keyword, String timeType) {
        addSubscription(ApiModel.getInstance().searchLeaseOrders(type, token, orderNoStart, orderNoEnd, keyword, timeType)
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
     * Updates the order state, then reloads the list, and showOrderMessage receives the type
     * argument. Unlike the list loads, a failure here does not call onRequestError.
     */
    public void createOrderWithConfirm(String orderNo, String biz_status, String type, String token, String orderNoStart, String orderNoEnd, String keyword) {
        addSubscription(ApiModel.getInstance().updateOrderState(orderNo, biz_status, type)
                .flatMap(entity -> ApiModel.getInstance().getLeaseOrders(orderNo, token, orderNoStart, orderNoEnd, keyword))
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
     * Confirms receipt with order_status, then reloads the list. A failure here does not call
     * onRequestError.
     */
    public void loadOrderDetail(String orderId, String order_status, String token, String orderNoStart, String orderNoEnd, String keyword) {
        addSubscription(ApiModel.getInstance().cancelExitOrder(orderId, order_status)
                .flatMap(entity -> ApiModel.getInstance().getLeaseOrders(orderId, token, orderNoStart, orderNoEnd, keyword))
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

/*
 * Fetches a user's order list page and sends order status updates through ApiModel, passing each
 * result to an OrderInfoView. Both requests show a progress dialog on subscribe, dismiss it after
 * termination and register their Subscription with addSubscription. Neither overrides onError, so
 * only HttpFunc handles failures.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.OrderEntity;

import rx.Subscription;

/**
 * 订单页面的数据操作类
 */

public class OrderInfoPresenter extends BasePresenter {

    private Context context;
    private OrderInfoView view;

    public OrderInfoPresenter(Context context, OrderInfoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 加载订单
     */
    public void loadOrders(int user_id, int page) {
        // user_id and page go to the server unchanged. No paging state is kept here, so the caller
        // tracks the page number.
        Subscription subscription = ApiModel.getInstance().getOrderListByStatus(user_id, page)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress()).subscribe(new HttpFunc<OrderEntity>(context) {
                    @Override
                    public void onNext(OrderEntity entity) {
                        super.onNext(entity);
                        // Each call delivers the OrderEntity for one page to the view as received.
                        view.showOrder(entity);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 更新订单状态
     */
    public void updateOrder(int orderId, String op) {
        Subscription subscription = ApiModel.getInstance().updateStatus(orderId, op)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress()).subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity nomalEntity) {
                        super.onNext(nomalEntity);
                        // The raw NomalEntity from updateStatus is passed on unread, so the view
                        // itself reads whatever outcome it carries.
                        view.showResult(nomalEntity);
                    }
                });
        addSubscription(subscription);
    }
}

/*
 * Loads a page of orders for a user through ApiModel.getOrderList and shows them through
 * SaleOrderView. A progress indicator stays up during the request, and showLoadError is called
 * when it fails.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.OrderEntity;

public class SaleOrderFragmentPresenter extends BasePresenter {

    private Context context;
    private SaleOrderView view;

    public SaleOrderFragmentPresenter(Context context, SaleOrderView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * user_id and page go to getOrderList unchecked. On failure, super.onError runs before
     * showLoadError.
     */
    public void loadSaleOrders(int user_id, int page) {
        // The order list is not inspected here; showSaleOrders receives the OrderEntity as
        // HttpFunc delivers it to onNext.
        addSubscription(ApiModel.getInstance().getOrderList(user_id, page)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<OrderEntity>(context) {

                    @Override
                    public void onNext(OrderEntity orderEntity) {
                        super.onNext(orderEntity);
                        view.showSaleOrders(orderEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoadError();
                    }

                })
        );

    }

}

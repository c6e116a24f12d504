package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.StoreOrderEntity;

public interface StoreOrderView {
    void showStoreOrder(StoreOrderEntity ordersEntity);
    /**
     * StoreOrderPresenter.setOrderStatus passes the confirmed order id here, not a status.
     */
    void showOrderStatus(String status);

    void onOrderFinished();

    void onOrderError();
}

/*
 * Receives order history plus success notices for the confirm, pay and reject requests.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.BuyOrderEntity;

public interface SellOrderInfoView {
    void showSellOrderInfo(BuyOrderEntity buyOrderEntity);

    void onSellOrderClosed();

    void onSellOrderPaid();

    void onSellOrderSent();
}

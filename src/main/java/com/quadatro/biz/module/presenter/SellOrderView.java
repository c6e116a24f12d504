/*
 * Receives sell order pages or a load failure from SellOrderPresenter.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.SellOrderEntity;

public interface SellOrderView {
    void showSellOrders(SellOrderEntity sellOrderEntity);

    void showLoadError();
}

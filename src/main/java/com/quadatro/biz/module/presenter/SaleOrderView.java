/*
 * Receives order pages or a load failure from SaleOrderFragmentPresenter.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.OrderEntity;

public interface SaleOrderView {
    void showSaleOrders(OrderEntity orderEntity);

    void showLoadError();
}

/*
 * Callbacks that receive an order page and the response to an order status update from
 * OrderInfoPresenter.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.OrderEntity;

public interface OrderInfoView {

    void showResult(NomalEntity nomalEntity);

    void showOrder(OrderEntity orderEntity);
}

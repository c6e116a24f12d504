/*
 * Callbacks for CreateOrderPresenter: the order creation result, the product list, and the single
 * address entry with status 1.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.CreateOrderEntity;
import com.quadatro.biz.entity.ProductEntity;
import com.quadatro.biz.entity.UserAddressEntity;

public interface CreateOrderView {
    void showCreateOrderResult(CreateOrderEntity createOrderEntity);

    void showProductInfo(ProductEntity productEntity);

    void showDefaultAddress(UserAddressEntity.DataBean bean);

}

/*
 * Callbacks for CarAddStockPresenter: the product list, add and return successes, and the code
 * query's result or error, where the error carries the queried type and code.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.MyProductEntity;
import com.quadatro.biz.entity.ThreeCodeEntity;

public interface CarAddStockView {
    void showMyProducts(MyProductEntity myProductEntity);

    void showAddStockSuccess();

    void showStockReturnSuccess();

    void showThreeCode(ThreeCodeEntity threeCodeEntity);

    void showThreeCodeError(String errorMsg, String vehicleBatch, String vehicleNo);
}

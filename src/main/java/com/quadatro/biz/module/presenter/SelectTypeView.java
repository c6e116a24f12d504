/*
 * Receives the product list loaded by SelectTypePresenter; it has no failure callback.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.ProductEntity;

public interface SelectTypeView {
    void showTypes(ProductEntity productEntity);
}

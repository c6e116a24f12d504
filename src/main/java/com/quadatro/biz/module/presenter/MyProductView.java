/*
 * Callbacks that MyProductPresenter uses to hand product lists, shelf-change results and load
 * failures to the screen.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.MyProductEntity;

public interface MyProductView {

    void showProduct(MyProductEntity entity);

    void showResult(String productId, String status);

    void onLoadFailed();
}

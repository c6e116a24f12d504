/*
 * Callbacks for product details, the product description and the loading indicator toggled by
 * ProductInfoPresenter's reload flows.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.MyProductEntity;
import com.quadatro.biz.entity.ProductDescEntity;

public interface ProductInfoView {

    void showMyProduct(MyProductEntity myProductEntity);

    void showProductDesc(ProductDescEntity productDescEntity);

    void hideLoading();

    void showLoading();
}

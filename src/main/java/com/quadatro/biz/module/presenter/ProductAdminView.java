/*
 * Callbacks for a loaded product page, a completed shelf change and a failed load.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.ProductAdminEntity;

public interface ProductAdminView {

    void showProducts(ProductAdminEntity entity);

    void showMessage(String productId);

    void onLoadError();
}

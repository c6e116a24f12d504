/*
 * Callbacks for DiscountListPresenter's discount page and for a failed load.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.DiscountEntity;

public interface DiscountListView {
    void showDiscounts(DiscountEntity entity);

    void onLoadError();
}

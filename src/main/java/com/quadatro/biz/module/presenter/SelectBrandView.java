/*
 * Receives the brand list from SelectBrandPresenter; it has no failure callback.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.SelectBrandEntity;

public interface SelectBrandView {
    void showBrands(SelectBrandEntity selectBrandEntity);
}

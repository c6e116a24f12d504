/*
 * Single callback receiving the discount entity that LeaseDiscountPresenter loads.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.LeaseDiscountEntity;

public interface LeaseDiscountView {
    void showDiscount(LeaseDiscountEntity discountEntity);
}

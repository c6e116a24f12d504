/*
 * Callbacks for the list response and for the id of a record whose submission succeeded.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.CommissionWithoutEntity;

public interface CommissionWithoutView {
    void showCommissionWithout(CommissionWithoutEntity commissionWithoutEntity);

    void showCommissionWithoutResult(String id);
}

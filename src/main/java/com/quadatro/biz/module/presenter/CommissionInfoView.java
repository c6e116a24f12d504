/*
 * Single callback through which CommissionInfoPresenter delivers one commission record.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.CommissionInfoEntity;

public interface CommissionInfoView {
    void showCommissionInfo(CommissionInfoEntity commissionInfoEntity);
}

/*
 * Receives each commission detail response loaded by CommissionDetailPresenter.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.CommissionDetailEntity;

public interface CommissionDetailView {
    void showCommissionDetail(CommissionDetailEntity commissionDetailEntity);
}

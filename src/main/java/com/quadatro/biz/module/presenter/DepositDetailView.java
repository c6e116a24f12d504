/*
 * Single callback receiving each deposit detail response from DepositDetailPresenter.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.DepositDetailEntity;

public interface DepositDetailView {
    void showDepositDetail(DepositDetailEntity depositDetailEntity);
}

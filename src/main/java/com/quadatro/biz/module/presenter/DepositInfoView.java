/*
 * Single callback through which DepositInfoPresenter delivers one deposit record.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.DepositInfoEntity;

public interface DepositInfoView {
    void showDepositInfo(DepositInfoEntity depositInfoEntity);
}

/*
 * Display callbacks for AccountVerificPresenter: the verify response, each countdown second, the
 * countdown's end, and recharge results.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.AccountVerificEntity;
import com.quadatro.biz.entity.RechargeEntity;

public interface AccountVerificView {
    void showCountdown(int integer);

    void showVerifyCode(AccountVerificEntity verificEntity);

    void showRechargeResult(RechargeEntity rechargeEntity);

    void onCountdownEnd();
}

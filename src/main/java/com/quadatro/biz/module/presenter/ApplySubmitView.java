/*
 * Callbacks from ApplySubmitPresenter: the fetched card, each countdown second from 60 down to 0,
 * the end of the countdown, and the submission result.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.ApplySubmitEntity;
import com.quadatro.biz.entity.BankCardNewEntity;

public interface ApplySubmitView {
    void onBankCardFetched(BankCardNewEntity bankCardNewEntity);

    void showCountdown(int seconds);

    void onCountdownFinished();

    void onApplySubmitted(ApplySubmitEntity entity);
}

package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.BankCardEntity;

/**
 * showMessage receives the bankId string that was passed to fetchBankCardDetail.
 */
public interface BankCardView {
    void showMessage(String bankId);

    void onBankCardLoaded(BankCardEntity bankCardEntity);
}

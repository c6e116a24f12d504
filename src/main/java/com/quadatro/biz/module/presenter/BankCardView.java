package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.BankCardEntity;

/**
 * showMessage receives the userid string that was passed to fetchBankCardDetail.
 */
public interface BankCardView {
    void showMessage(String userid);

    void onBankCardLoaded(BankCardEntity bankCardEntity);
}

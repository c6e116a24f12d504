/*
 * Receives the bank card list that AccountManagePresenter loads.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.BankCardNewEntity;

public interface AccountManageView {
    void showBankCard(BankCardNewEntity cardNewEntity);
}

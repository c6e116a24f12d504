/*
 * Callbacks through which SettlementPresenter delivers addresses, wallet, bank card and order
 * outcomes to the settlement screen.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.BankCardEntity;
import com.quadatro.biz.entity.MyWalletEntity;
import com.quadatro.biz.entity.UserAddressEntity;

public interface SettlementView {
    /**
     * Receives the first address whose status is 1.
     */
    void showDefaultAddress(UserAddressEntity.DataBean defaultAddress);

    void showOrderSuccess();

    void showOrderError();

    void showOrderCreated();

    void showWallet(MyWalletEntity walletEntity);

    void showBankCard(BankCardEntity cardEntity);
}

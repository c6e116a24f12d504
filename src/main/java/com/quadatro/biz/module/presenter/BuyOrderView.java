/*
 * Callbacks from BuyOrderFragmentPresenter. onPaymentRequired comes before onSettlementReady for a
 * successful settlement, and onLoadFailed follows only a failed order fetch.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.BuyOrderEntity;
import com.quadatro.biz.entity.UserInfoEntity;

public interface BuyOrderView {
    void onOrdersLoaded(BuyOrderEntity buyOrderEntity);

    void onOrderConfirmed(BuyOrderEntity.DataBean.OrdersBean order);

    void onUserInfoLoaded(UserInfoEntity submitBean);

    void onLoadFailed();

    void onSettlementReady();

    void onPaymentRequired();
}

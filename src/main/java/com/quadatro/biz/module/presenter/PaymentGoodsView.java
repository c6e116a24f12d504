/*
 * Callbacks for loaded user information and a completed payment from PaymentGoodsPresenter.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.UserInfoEntity;

public interface PaymentGoodsView {

    void showUserInfo(UserInfoEntity entity);

    void onPaymentDone();
}

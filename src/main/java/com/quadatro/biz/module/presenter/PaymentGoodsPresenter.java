/*
 * Loads user information and submits an agent payment through ApiModel, reporting to a
 * PaymentGoodsView. Payment is a two-step chain: verifyCredential must emit before
 * agentSubmitPayment is subscribed, so a failed verification sends no payment request. Both flows
 * show a progress dialog while running and hand their Subscription to addSubscription.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.UserInfoEntity;

import rx.Subscription;

public class PaymentGoodsPresenter extends BasePresenter {

    private Context context;
    private PaymentGoodsView view;

    public PaymentGoodsPresenter(Context context, PaymentGoodsView view) {
        this.context = context;
        this.view = view;
    }

    public void loadUserInfo(int userId) {
        Subscription subscription = ApiModel.getInstance().getUserInfo(userId)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<UserInfoEntity>(context) {
                    @Override
                    public void onNext(UserInfoEntity entity) {
                        super.onNext(entity);
                        // Errors in the user-info request get no view callback beyond HttpFunc's
                        // own onError.
                        view.showUserInfo(entity);
                    }
                });
        addSubscription(subscription);
    }

    public void payGoods(String user_id, String verCode,String orderNo,String money,String agentMark) {
        // verifyCredential runs with user_id and verCode. The lambda discards its result s and
        // builds the payment request from user_id, orderNo, money and agentMark as given.
        Subscription subscription = ApiModel.getInstance().verifyCredential(user_id, verCode)
                .flatMap(s ->
                        ApiModel.getInstance().agentSubmitPayment(user_id,orderNo,money,agentMark))
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<NomalEntity>(context) {
                    @Override
                    public void onNext(NomalEntity entity) {
                        super.onNext(entity);
                        // onPaymentDone carries no data, because the payment response entity is
                        // consumed here. A failure at either step ends in HttpFunc's onError
                        // without a view call.
                        view.onPaymentDone();
                    }
                });
        addSubscription(subscription);
    }
}

/*
 * Sends a bank-account verification code, runs a 60-second resend countdown, and submits recharges
 * that carry the entered code, reporting each step to AccountVerificView. sendVerifyCode first
 * passes the raw response to showVerifyCode, then, once HttpFunc has seen it, starts the
 * countdown. The countdown ticks showCountdown from 60 down to 0 and then calls onCountdownEnd.
 * recharge and rechargeWithCode differ only in the endpoint they call, recharge or rechargeByCard;
 * both refuse to send without a code and hand the RechargeEntity to showRechargeResult.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.DefaultTransform;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.AccountVerificEntity;
import com.quadatro.biz.entity.RechargeEntity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class AccountVerificPresenter extends BasePresenter {

    private Context context;
    private AccountVerificView view;

    public AccountVerificPresenter(Context context,AccountVerificView view){
        this.context = context;
        this.view = view;
    }

    public void sendVerifyCode(String userId,String bankCode){
        // A null or empty bank code shows a toast and returns before any request or countdown.
        if (TextUtils.isEmpty(bankCode)){
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        // doOnNext runs before the subscriber's onNext, so the view gets the verify response
        // before the countdown begins.
        Subscription subscription = ApiModel.getInstance().verifyAccount(userId,bankCode)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .doOnNext(absModel -> view.showVerifyCode(absModel))
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        AccountVerificEntity verificEntity = (AccountVerificEntity) o;
                        // Each successful send creates its own separate timer subscription.
                        startCountdown();
                    }
                });
        addSubscription(subscription);
    }

    private void startCountdown(){
        // interval(0, 1s) emits 0, 1, 2, ... starting immediately; mapping to 60 - n gives 60, 59,
        // ..., so take(61) stops right after 0 is shown, about 60 seconds in, and completion
        // triggers onCountdownEnd.
        Subscription subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(aLong -> 60 - aLong.intValue())
                .take(61)
                .compose(new DefaultTransform<>())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        view.onCountdownEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the countdown on the view the same way completion does.
                        view.onCountdownEnd();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        updateCountdown(integer);
                    }

                    public void updateCountdown(Integer integer){
                        view.showCountdown(integer);
                    }

                });
        addSubscription(subscription);
    }

    public void recharge(String userId,String amount,String bankAccount,String tradeNo,String code){
        // An empty code stops here with a toast asking for the current verification code.
        if (TextUtils.isEmpty(code)){
            Toast.makeText(context, "请输入当前验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        Subscription subscription = ApiModel.getInstance().recharge(userId,amount,bankAccount,tradeNo,code)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        RechargeEntity rechargeEntity = (RechargeEntity) o;
                        view.showRechargeResult(rechargeEntity);
                    }
                });
        addSubscription(subscription);
    }

    public void rechargeWithCode(String userId,String amount,String bankAccount,String tradeNo,String code){
        if (TextUtils.isEmpty(code)){
            Toast.makeText(context, "请输入当前验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        Subscription subscription = ApiModel.getInstance().rechargeByCard(userId,amount,bankAccount,tradeNo,code)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc(context){
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        RechargeEntity rechargeEntity = (RechargeEntity) o;
                        view.showRechargeResult(rechargeEntity);
                    }
                });
        addSubscription(subscription);
    }
}

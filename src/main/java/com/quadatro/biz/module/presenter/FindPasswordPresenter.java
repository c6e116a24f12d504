/*
 * Drives a password reset in two steps. sendCode validates a phone number and requests a
 * verification code; on success it disables the code button and starts a countdown. resetPassword
 * validates the phone, the code and both password fields, then submits them. Both methods check
 * the phone in the same order: empty, shorter than 11 characters, then CheckUtil.isMobileNumber.
 * The countdown is an Rx interval whose ticks and end go to FindPasswordView, and its Subscription
 * is registered like the network ones.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.CheckUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class FindPasswordPresenter extends BasePresenter {
    private Context context;
    private FindPasswordView view;

    public FindPasswordPresenter(Context context, FindPasswordView view) {
        this.context = context;
        this.view = view;
    }

    public void sendCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (phone.length() < 11) {
            Toast.makeText(context, "手机号位数有误", Toast.LENGTH_SHORT).show();
            return;
        }

        // Because the format check comes after the length checks, a 10-character number gets the
        // length toast rather than the one in the else branch. When isMobileNumber returns false,
        // no request is made.
        if (CheckUtil.isMobileNumber(phone)) {
            Subscription rxSubscription = ApiModel.getInstance().sendVerifyCode(phone)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showProgress(context);
                        }
                    })
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissProgress();
                        }
                    })
                    .subscribe(new HttpFunc(context) {
                        @Override
                        public void onNext(Object entity) {
                            onCodeSent((NomalEntity) entity);
                        }

                        public void onCodeSent(NomalEntity entity) {
                            super.onNext(entity);
                            // The toast, the button change and the countdown all happen only when
                            // the code request succeeds; on failure the button is left as it was.
                            Toast.makeText(FindPasswordPresenter.this.context, "验证码已下发至您的手机", Toast.LENGTH_SHORT).show();
                            view.setCodeButtonEnabled(false);
                            // With 60, the view receives 61 values, from 60 down to 0.
                            startCountdown(60);
                        }
                    });

            addSubscription(rxSubscription);
        } else {
            Toast.makeText(context, "该手机号不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every check stops at its first failure, in order: phone, code, new password, repeat match,
     * then phone format. This means a badly formatted phone is reported only after all the other
     * fields pass.
     */
    public void resetPassword(String phone, String code, String newPassword, String repeatNewPassword) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (phone.length() < 11) {
            Toast.makeText(context, "手机号位数有误", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(code)){
            Toast.makeText(context,"请填写验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPassword)){
            Toast.makeText(context,"请填写新密码",Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty repeat also gets the mismatch message. Both password values are sent to
        // resetPassword.
        if (TextUtils.isEmpty(repeatNewPassword) || !newPassword.equals(repeatNewPassword)){
            Toast.makeText(context,"两次密码不一致",Toast.LENGTH_SHORT).show();
            return;
        }

        // The phone format is checked last, so it is reached only with all other fields filled and
        // matching.
        if (CheckUtil.isMobileNumber(phone)) {
            Subscription rxSubscription = ApiModel.getInstance().resetPassword(phone, code,newPassword,repeatNewPassword)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showProgress(context);
                        }
                    })
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissProgress();
                        }
                    })
                    .subscribe(new HttpFunc(context) {
                        @Override
                        public void onNext(Object entity) {
                            onPasswordResetResult((NomalEntity) entity);
                        }

                        public void onPasswordResetResult(NomalEntity entity) {
                            super.onNext(entity);
                            // onPasswordReset carries nothing from the response.
                            view.onPasswordReset();
                        }
                    });

            addSubscription(rxSubscription);
        } else {
            Toast.makeText(context, "该手机号不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Emits totalSeconds down to 0, one value per second, starting at once. interval(0, 1,
     * SECONDS) yields 0, 1, 2, …, and map turns tick n into totalSeconds − n, so for 60 the view
     * sees 60, 59, …, 0.
     */
    private void startCountdown(int totalSeconds){
        Subscription rxSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return totalSeconds - aLong.intValue();
                    }
                })
                .take(totalSeconds+1)
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onNext(Integer integer) {
                        view.showCountdown(integer);
                    }

                    @Override
                    public void onCompleted() {
                        view.onCountdownFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the countdown the same way completion does, so the view
                        // always gets onCountdownFinished when the stream stops by itself.
                        view.onCountdownFinished();
                    }
                });

        // The timer's subscription is held by BasePresenter alongside the request subscriptions.
        addSubscription(rxSubscription);
    }
}

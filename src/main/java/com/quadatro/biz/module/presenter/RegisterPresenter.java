/*
 * Drives the phone registration screen. It loads a named argument set, sends a verification code,
 * starts a 60-second resend countdown, and submits phone, password and code to ApiModel.login. The
 * public requestCode and register only delegate to private methods. These check the input and show
 * a short toast for the first failing check before any request. The countdown is its own
 * Subscription, registered like the network ones, and it drives setCodeButtonEnabled,
 * showCountdown and resetCodeButton on the RegisterView.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.ArgumentEntity;
import com.quadatro.biz.entity.LoginEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.util.CheckUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 登录注册操作类
 */

public class RegisterPresenter extends BasePresenter {
    /**
     * 验证码等待时长
     */
    private final int codeDuration = 60;

    private Context context;
    private RegisterView view;

    public RegisterPresenter(Context context, RegisterView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取基本参数
     */
    public void loadArguments(String alias) {
        // Unlike the other requests in this class, this one shows no progress dialog, and the
        // argument entity goes straight to the view.
        Subscription subscription = ApiModel.getInstance().getArgumentByAlias(alias)
                .subscribe(new HttpFunc<ArgumentEntity>(context) {
                    @Override
                    public void onNext(ArgumentEntity argumentEntity) {
                        super.onNext(argumentEntity);
                        view.showArguments(argumentEntity);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 请求验证码
     */
    public void requestCode(String phone) {
        sendVerificationCode(phone);
    }

    /**
     * 注册
     */
    public void register(String phone, String password, String verifyCode, String businessCode) {
        validateAndRegister(phone, password, verifyCode, businessCode);
    }

    /**
     * 注册验证
     */
    private void validateAndRegister(String phone, String password, String verifyCode, String businessCode) {

        // phone, password and verifyCode are trimmed before the emptiness checks, so a value made
        // only of spaces is treated as empty.
        if (TextUtils.isEmpty(phone.trim())) {
            Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckUtil.isMobileNumber(phone.trim())) {
            Toast.makeText(context, "手机号不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password.trim())) {
            Toast.makeText(context, "请设置一个不少于6位的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(verifyCode.trim())) {
            Toast.makeText(context, "请先获取验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!CheckUtil.isMobileNumber(phone.trim())) {
            Toast.makeText(context, "该手机号不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // The length check uses the untrimmed password, so "12345 " with a trailing space has
        // length 6 and passes.
        if (password.length() < 6) {
            Toast.makeText(context, "密码不能少于6位", Toast.LENGTH_SHORT).show();
            return;
        }

        // login receives the untrimmed phone, password and code, plus businessCode, which has no
        // check.
        Subscription subscription = ApiModel.getInstance().login(phone, password, verifyCode, businessCode)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(() -> dismissProgress())
                .subscribe(new HttpFunc<LoginEntity>(context) {
                    @Override
                    public void onNext(LoginEntity entity) {
                        super.onNext(entity);
                        view.showLoginResult(entity);
                    }

                });
        addSubscription(subscription);
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode(String phone) {
        // Unlike registration, the phone is not trimmed here. An input shorter than 11 characters,
        // say 10, gets the length message before CheckUtil.isMobileNumber is consulted.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.length() < 11) {
            Toast.makeText(context, "手机号位数有误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (CheckUtil.isMobileNumber(phone)) {

            Subscription subscription = ApiModel.getInstance().sendVerifyCode(phone)
                    .doOnSubscribe(() -> showProgress(context))
                    .doAfterTerminate(() -> dismissProgress())
                    .subscribe(new HttpFunc<NomalEntity>(context) {
                        @Override
                        public void onNext(NomalEntity nomalEntity) {
                            super.onNext(nomalEntity);
                            Toast.makeText(context, "验证码已下发至您的手机", Toast.LENGTH_SHORT).show();
                            // The button is disabled and the countdown started only after the
                            // server accepts the request, so a failed send leaves the button
                            // usable.
                            view.setCodeButtonEnabled(false);
                            startCountdown(codeDuration);
                        }
                    });
            addSubscription(subscription);

        } else {
            Toast.makeText(context, "该手机号不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开启倒计时
     *
     * @param time 倒计时秒数
     */
    private void startCountdown(int time) {
        // interval emits 0, 1, 2 and so on, one second apart, starting at once, and map turns each
        // tick into time minus the tick. With time 60, the view sees 60, 59 and so on down to 0.
        // take(time + 1) stops after those 61 values, and onCompleted then calls resetCodeButton.
        // Both subscribeOn and observeOn use the Android main thread, so the view callbacks run on
        // the UI thread.
        Subscription subscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> time - aLong.intValue())
                .take(time + 1).subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        view.resetCodeButton();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error also restores the button, so it is not left disabled.
                        view.resetCodeButton();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        view.showCountdown(integer);
                    }
                });
        addSubscription(subscription);
    }
}

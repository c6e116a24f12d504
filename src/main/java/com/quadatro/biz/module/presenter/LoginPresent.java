/*
 * Validates the phone and password input, then logs in through quickLogin and passes the login
 * entity to a LoginView. Progress is shown while the request runs, and the subscription is tracked
 * by BasePresenter.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.LoginEntity;
import com.quadatro.biz.util.CheckUtil;

public class LoginPresent extends BasePresenter {
    private LoginView view;
    private Context context;

    public LoginPresent(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Stops at the first failed check with a toast. phone and password are trimmed only for
     * checking, and the untrimmed values are sent. smsCode is not checked. phone and password must
     * be non-null, since trim is called on them.
     */
    public void login(String phone, String password, String smsCode) {
        if (TextUtils.isEmpty(phone.trim())) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckUtil.isMobileNumber(phone.trim())) {
            Toast.makeText(context, "手机号不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password.trim())) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        addSubscription(ApiModel.getInstance().quickLogin(phone, password, smsCode)
                .doOnSubscribe(() -> showProgress(context))
                .doAfterTerminate(this::dismissProgress)
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        handleResult((LoginEntity) entity);
                    }

                    public void handleResult(LoginEntity entity) {
                        super.onNext(entity);
                        view.showLogin(entity);
                    }
                })
        );
    }

}

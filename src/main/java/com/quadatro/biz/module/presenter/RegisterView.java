/*
 * Callbacks that RegisterPresenter uses for loaded arguments, login results and the
 * verification-code button. setCodeButtonEnabled(false) is called when a code is sent,
 * showCountdown runs each second, and resetCodeButton runs at the end.
 */
package com.quadatro.biz.module.presenter;

import com.quadatro.biz.entity.ArgumentEntity;
import com.quadatro.biz.entity.LoginEntity;

public interface RegisterView {

    /**
     * 显示获取到的基本参数
     */
    void showArguments(ArgumentEntity argumentsEntity);

    /**
     * 验证码等待 不可点击
     */
    void setCodeButtonEnabled(boolean enabled);

    /**
     * 显示倒计时时间
     */
    void showCountdown(int time);

    /**
     * 显示登录操作的结果
     */
    void showLoginResult(LoginEntity entity);

    /**
     * 倒计时结束，恢复按钮状态
     */
    void resetCodeButton();
}

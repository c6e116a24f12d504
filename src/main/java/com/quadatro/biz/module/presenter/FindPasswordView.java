/*
 * Callbacks FindPasswordPresenter uses for the code button, each countdown second, the countdown's
 * end and a completed reset.
 */
package com.quadatro.biz.module.presenter;

public interface FindPasswordView {
    void onCountdownFinished();

    void showCountdown(int seconds);

    void setCodeButtonEnabled(boolean b);

    void onPasswordReset();
}

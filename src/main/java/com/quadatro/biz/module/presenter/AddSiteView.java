/*
 * Callbacks through which AddSitePresenter drives the code button, the countdown and the
 * submission result.
 */
package com.quadatro.biz.module.presenter;

public interface AddSiteView {

    void setSendButtonEnabled(boolean enabled);

    void showCountdown(int seconds);

    void onCountdownFinished();

    void onSubmitSuccess();
}

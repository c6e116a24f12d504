/*
 * Declares one no-argument success callback, showOpenPaymentSuccess, for its implementors.
 */
package com.quadatro.biz.module.presenter;

public interface ConfirmOpenPaymentView {
    void showOpenPaymentSuccess();
}

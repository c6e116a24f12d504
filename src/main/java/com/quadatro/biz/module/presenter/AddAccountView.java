/*
 * Notified by AddAccountPresenter after a bank card is added successfully.
 */
package com.quadatro.biz.module.presenter;

public interface AddAccountView {
    void onAccountAdded();
}

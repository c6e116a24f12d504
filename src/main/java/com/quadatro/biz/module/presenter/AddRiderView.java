/*
 * Told by AddRiderPresenter that a rider was added successfully.
 */
package com.quadatro.biz.module.presenter;

public interface AddRiderView {
    void onRiderAdded();
}

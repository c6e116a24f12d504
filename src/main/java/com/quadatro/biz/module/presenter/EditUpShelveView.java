/*
 * Single callback EditUpShelvePresenter uses to report a successful update.
 */
package com.quadatro.biz.module.presenter;

public interface EditUpShelveView {
    void onUpShelveSuccess();
}

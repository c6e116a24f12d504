package com.quadatro.biz.module.rent.presenter;

/**
 * Callback that a screen implements to learn that a remark was saved.
 */
public interface AddMarkView {
    void onMarkAdded();
}

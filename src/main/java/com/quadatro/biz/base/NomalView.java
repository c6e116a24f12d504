package com.quadatro.biz.base;

/**
 * View of the presenters whose only answer is "done, show the new state".
 */
public interface NomalView {
    void refreshView();
}

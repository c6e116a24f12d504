package com.quadatro.biz.widget;

/**
 * Told by MyScrollView about every change of its scroll position.
 */
public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}

/*
 * A ScrollView that stops claiming a touch gesture once the finger has moved more than 60 px
 * sideways from where it went down, leaving that gesture to its child views. It also passes each
 * scroll position change to an optional ScrollViewListener.
 */
package com.quadatro.biz.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    /**
     * Null until setScrollViewListener is called; while it is null, scroll changes are not
     * forwarded.
     */
    private ScrollViewListener listener = null;
    private float lastX;

    public MyScrollView(Context context) {

        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN sets lastX, so dx is always measured from the touch-down point,
                // not from the previous move.
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float dx = Math.abs(x - lastX);
                if (dx > 60) {//滑动距离可调
                    // Returning false skips ScrollView's own intercept check for this event. A 70
                    // px sideways move is therefore left to the child, even when the vertical
                    // distance would otherwise make the ScrollView take over.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);

    }

    public void setScrollViewListener(ScrollViewListener listener) {

        this.listener = listener;

    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);

        // The listener receives this view with the new and old offsets, after the base ScrollView
        // handling has run.
        if (listener != null) {

            listener.onScrollChanged(this, l, t, oldl, oldt);

        }

    }

}

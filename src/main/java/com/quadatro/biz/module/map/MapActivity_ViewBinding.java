/*
 * Connects MapActivity's annotated fields and click handler to views found in a layout, and
 * disconnects them on unbind. The constructor looks up the map view, location button and flag
 * image and stores them in the target, then attaches debouncing click listeners to the location
 * button and the right toolbar text, both calling onViewClicked. unbind clears those fields and
 * listeners and can run only once.
 */
package com.quadatro.biz.module.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.quadatro.biz.R;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {

    protected T target;
    /**
     * Kept so unbind can detach the click listener set on it.
     */
    private View requestLayoutView;
    private View rightTextView;

    @UiThread
    public MapActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
        // One lookup serves both the field and the click listener, so the description names both
        // for the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.request_layout, "field 'requestLayout' and method 'onViewClicked'");
        this.target.requestLayout = Utils.castView(view, R.id.request_layout, "field 'requestLayout'", LinearLayout.class);
        requestLayoutView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.redFlag = Utils.findRequiredViewAsType(source, R.id.red_flag, "field 'redFlag'", ImageView.class);
        // The right toolbar text has no field, so only its listener is bound.
        view = Utils.findRequiredView(source, R.id.activity_right_tv, "method 'onViewClicked'");
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.bmapView = null;
        target.requestLayout = null;
        target.redFlag = null;

        // Listeners are removed so the views no longer reach the activity after unbinding.
        requestLayoutView.setOnClickListener(null);
        requestLayoutView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;

        this.target = null;
    }

}

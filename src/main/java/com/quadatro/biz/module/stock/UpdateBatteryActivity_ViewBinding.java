/*
 * Connects UpdateBatteryActivity's two RecyclerView fields and its click handler to views under
 * source, throwing with the quoted description if any id is missing. The select and submit views
 * each get a debouncing listener forwarding to onViewClicked, which drops repeat taps arriving
 * before the first is handled. unbind nulls the fields, removes both listeners and clears target.
 */
package com.quadatro.biz.module.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class UpdateBatteryActivity_ViewBinding <T extends UpdateBatteryActivity> implements Unbinder {

    protected T target;
    /**
     * Kept only so that unbind can detach their listeners.
     */
    private View selectView;
    private View submitView;

    @UiThread
    public UpdateBatteryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.updateBatteryOldRecy = Utils
                .findRequiredViewAsType(source, R.id.update_battery_oldRecy, "field 'updateBatteryOldRecy'", RecyclerView.class);
        target.updateBatteryNewRecy = Utils
                .findRequiredViewAsType(source, R.id.update_battery_newRecy, "field 'updateBatteryNewRecy'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.update_battery_select, "method 'onViewClicked'");
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.update_battery_btu, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Stops a second unbind before it reaches the already-nulled click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.updateBatteryOldRecy = null;
        target.updateBatteryNewRecy = null;

        selectView.setOnClickListener(null);
        selectView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}

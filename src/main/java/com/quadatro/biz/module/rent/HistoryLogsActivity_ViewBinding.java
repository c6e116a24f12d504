/*
 * Binds HistoryLogsActivity's list and refresh-layout fields to views in the inflated layout, and
 * nulls them on unbind. Each lookup uses findRequiredViewAsType, which throws when a view with
 * that id is missing or has another type.
 */
package com.quadatro.biz.module.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HistoryLogsActivity_ViewBinding<T extends HistoryLogsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HistoryLogsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'orderRecyclerView'", RecyclerView.class);
        target.orderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'orderRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws when bindings were already cleared, so a double unbind shows up immediately
        // instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.orderRecyclerView = null;
        target.orderRefreshLayout = null;

        // Clearing the target makes any further unbind call hit the exception above.
        this.target = null;
    }
}

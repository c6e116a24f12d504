/*
 * Binds OverdueFragment's list and refresh layout to the views with those ids in the inflated
 * layout, and clears both fields again on unbind.
 */
package com.quadatro.biz.module.rent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class OverdueFragment_ViewBinding<T extends OverdueFragment> implements Unbinder {
    protected T target;

    @UiThread
    public OverdueFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of a different type makes findRequiredViewAsType throw, with the
        // field named in the message.
        target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
        target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws here, because the first unbind set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.saleingRecyclerView = null;
        target.saleingRefreshLayout = null;

        this.target = null;
    }
}

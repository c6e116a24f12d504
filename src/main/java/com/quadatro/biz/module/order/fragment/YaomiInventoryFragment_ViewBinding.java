/*
 * Binds the fragment's list and refresh layout from the inflated view; unbind clears both fields
 * again.
 */
package com.quadatro.biz.module.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class YaomiInventoryFragment_ViewBinding<T extends YaomiInventoryFragment> implements Unbinder {

    protected T target;

    @UiThread
    public YaomiInventoryFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // Throws at bind time if either id is missing or has another view type.
        target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
        target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled after the first unbind, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.saleingRecyclerView = null;
        target.saleingRefreshLayout = null;
        this.target = null;
    }
}

/*
 * Assigns GroundingFragment's RecyclerView and TwinklingRefreshLayout fields from the inflated
 * layout and nulls them again in unbind. The constructor fails through Butter Knife's Utils if
 * either id is missing or has the wrong view type.
 */
package com.quadatro.biz.module.products.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class GroundingFragment_ViewBinding<T extends GroundingFragment> implements Unbinder {
    protected T target;

    @UiThread
    public GroundingFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
        target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is already null after the first unbind, so a second call throws instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saleingRecyclerView = null;
        target.saleingRefreshLayout = null;
    }
}

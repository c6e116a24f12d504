/*
 * Injects the two views that RevenueDayFragment marks with @BindView. The constructor finds each
 * by id in the inflated layout, checks its type and stores it on the fragment. unbind clears both
 * fields and the target. ButterKnife.bind in onCreateView creates this object, and onDestroyView
 * calls its unbind.
 */
package com.quadatro.biz.module.without.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RevenueDayFragment_ViewBinding<T extends RevenueDayFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RevenueDayFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has another type; the quoted
        // field name goes into that error message.
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
        target.revenueFragmentRecy = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'revenueFragmentRecy'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.twinklingRefreshLayout = null;
        target.revenueFragmentRecy = null;

        this.target = null;
    }
}

/*
 * ButterKnife binding for VideoEndFragment. The constructor finds the recycler view and the
 * refresh layout in the inflated view and assigns them to the fragment, failing if either is
 * missing or has the wrong type. unbind nulls both fields and drops the target.
 */
package com.quadatro.biz.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class VideoEndFragment_ViewBinding<T extends VideoEndFragment> implements Unbinder {

    protected T target;

    @UiThread
    public VideoEndFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
        target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Once target has been cleared, a second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.saleingRecyclerView = null;
        target.saleingRefreshLayout = null;
        this.target = null;
    }
}

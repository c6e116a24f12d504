/*
 * Connects the fragment's refresh layout and recycler view fields to views in the inflated layout
 * by id, and later sets both fields to null. ButterKnife.bind creates it with the fragment as
 * target.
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

public class RevenueWeekFragment_ViewBinding<T extends RevenueWeekFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RevenueWeekFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup, so a layout without this id or with a view of another type fails here
    // instead of leaving the field null.
    target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
    target.revenueFragmentRecy = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'revenueFragmentRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing the target marks the binding as used, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.twinklingRefreshLayout = null;
    target.revenueFragmentRecy = null;

    this.target = null;
  }
}

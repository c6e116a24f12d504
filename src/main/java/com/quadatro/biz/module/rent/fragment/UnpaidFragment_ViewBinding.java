/*
 * Binds UnpaidFragment's RecyclerView and refresh layout fields to views found by id in the
 * inflated layout, and clears them again on unbind.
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

public class UnpaidFragment_ViewBinding<T extends UnpaidFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UnpaidFragment_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups are required, so a missing id or a wrong view type fails at bind time with the
    // field named in the message.
    target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
    target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first unbind nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saleingRecyclerView = null;
    target.saleingRefreshLayout = null;

    this.target = null;
  }
}

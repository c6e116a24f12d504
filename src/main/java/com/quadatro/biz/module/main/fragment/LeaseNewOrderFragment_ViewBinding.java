package com.quadatro.biz.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Assigns the two bound views from the inflated layout by id. unbind nulls them and may run only
 * once.
 */
public class LeaseNewOrderFragment_ViewBinding<T extends LeaseNewOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseNewOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
    target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saleingRecyclerView = null;
    target.saleingRefreshLayout = null;

    this.target = null;
  }
}

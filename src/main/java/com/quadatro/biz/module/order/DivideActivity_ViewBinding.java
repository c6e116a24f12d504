/*
 * Assigns DivideActivity's RecyclerView and TwinklingRefreshLayout fields from the given source
 * view. unbind nulls them again, and it works once per binding.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DivideActivity_ViewBinding<T extends DivideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DivideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout lacks a view with that id, so divide_layout
    // must contain both.
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'orderRecyclerView'", RecyclerView.class);
    target.orderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'orderRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderRecyclerView = null;
    target.orderRefreshLayout = null;

    this.target = null;
  }
}

/*
 * Connects an OrderInfoRecordFragment to its inflated layout. The constructor looks up the record
 * list and the refresh layout by id and stores them in the fragment's fields. unbind later nulls
 * those fields so the fragment stops holding the views.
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

public class OrderInfoRecordFragment_ViewBinding<T extends OrderInfoRecordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderInfoRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
    target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of quietly doing nothing, because the first call
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saleingRecyclerView = null;
    target.saleingRefreshLayout = null;

    this.target = null;
  }
}

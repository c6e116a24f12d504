/*
 * Binds PayLogsActivity's list and refresh layout from the inflated source view by id, failing at
 * once when either is missing, and clears both fields in unbind. The class adds no click handling.
 */
package com.quadatro.biz.module.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PayLogsActivity_ViewBinding<T extends PayLogsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayLogsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'orderRecyclerView'", RecyclerView.class);
    target.orderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'orderRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderRecyclerView = null;
    target.orderRefreshLayout = null;

    this.target = null;
  }
}

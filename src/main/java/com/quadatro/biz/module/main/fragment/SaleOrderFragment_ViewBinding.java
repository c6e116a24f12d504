/*
 * Connects SaleOrderFragment's RecyclerView and TwinklingRefreshLayout to its fields by id. unbind
 * sets both fields back to null and then clears target, so a second call throws.
 */
package com.quadatro.biz.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SaleOrderFragment_ViewBinding<T extends SaleOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SaleOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.saleOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_order_RecyclerView, "field 'saleOrderRecyclerView'", RecyclerView.class);
    target.saleOrderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sale_order_RefreshLayout, "field 'saleOrderRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this guard catches a double call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saleOrderRecyclerView = null;
    target.saleOrderRefreshLayout = null;

    this.target = null;
  }
}

/*
 * Fills SaleOrderActivity's recycler view and refresh layout fields from the view tree and nulls
 * them on unbind. Both lookups are required and type-checked, so the layout must hold
 * buy_order_Recy as a RecyclerView and buy_order_RefreshLayout as a TwinklingRefreshLayout. unbind
 * clears the target last, and a second call throws IllegalStateException.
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

public class SaleOrderActivity_ViewBinding<T extends SaleOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SaleOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.saleOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.buy_order_Recy, "field 'saleOrderRecyclerView'", RecyclerView.class);
    target.saleOrderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.buy_order_RefreshLayout, "field 'saleOrderRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saleOrderRecyclerView = null;
    target.saleOrderRefreshLayout = null;

    this.target = null;
  }
}

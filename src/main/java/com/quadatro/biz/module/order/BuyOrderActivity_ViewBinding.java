/*
 * Binds BuyOrderActivity's order list and refresh layout fields to views found by id in source,
 * and clears them again on unbind. Both lookups are required, so a missing id or a wrong view type
 * throws in the constructor.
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

public class BuyOrderActivity_ViewBinding<T extends BuyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BuyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.buyOrderRecy = Utils.findRequiredViewAsType(source, R.id.buy_order_Recy, "field 'buyOrderRecy'", RecyclerView.class);
    target.buyOrderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.buy_order_RefreshLayout, "field 'buyOrderRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buyOrderRecy = null;
    target.buyOrderRefreshLayout = null;

    this.target = null;
  }
}

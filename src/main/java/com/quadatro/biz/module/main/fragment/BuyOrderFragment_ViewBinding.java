/*
 * Looks up the fragment's RecyclerView and TwinklingRefreshLayout by id in the given view and
 * assigns them to its fields; Utils.findRequiredViewAsType fails if a view is missing or has
 * another type. unbind clears those fields and drops the target.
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

public class BuyOrderFragment_ViewBinding<T extends BuyOrderFragment> implements Unbinder {
  protected T target;

  @UiThread public BuyOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.buyOrderRecy =
        Utils.findRequiredViewAsType(source, R.id.buy_order_Recy, "field 'buyOrderRecy'", RecyclerView.class);
    target.buyOrderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.buy_order_RefreshLayout,
        "field 'buyOrderRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buyOrderRecy = null;
    target.buyOrderRefreshLayout = null;

    this.target = null;
  }
}

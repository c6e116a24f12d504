/*
 * Binds the list and refresh-layout fields of a RentBillFilterActivity to their views by id, and
 * clears them again in unbind. No click listeners are attached.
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

public class RentBillFilterActivity_ViewBinding<T extends RentBillFilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RentBillFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
    target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saleingRecyclerView = null;
    target.saleingRefreshLayout = null;

    // Clearing target makes any repeated unbind call throw.
    this.target = null;
  }
}

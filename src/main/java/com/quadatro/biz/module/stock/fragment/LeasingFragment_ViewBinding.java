/*
 * Assigns LeasingFragment's list and refresh-layout fields from the views with matching ids in the
 * inflated layout, and undoes this in unbind. The lookup throws when either view is missing or of
 * the wrong type. After unbind clears both fields and the target, a second call throws
 * IllegalStateException; @CallSuper requires overriding unbind methods to call this one.
 */
package com.quadatro.biz.module.stock.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LeasingFragment_ViewBinding<T extends LeasingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LeasingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
    target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saleingRecyclerView = null;
    target.saleingRefreshLayout = null;

    this.target = null;
  }
}

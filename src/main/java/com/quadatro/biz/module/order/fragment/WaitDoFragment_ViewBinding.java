/*
 * Connects a WaitDoFragment to its layout by storing its list and refresh views in the fragment's
 * fields. unbind nulls them again and throws if the bindings were already cleared.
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

public class WaitDoFragment_ViewBinding<T extends WaitDoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WaitDoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required, and each descriptor string names the field it fills.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}

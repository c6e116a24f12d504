/*
 * Wires the activity's two view fields from the inflated layout and clears them again on unbind.
 * Each lookup is required, so a missing id or wrong view type fails at bind time, not later.
 */
package com.quadatro.biz.module.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RevenueDetailActivity_ViewBinding<T extends RevenueDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RevenueDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Finds the view by id and casts it to the given class, failing with the quoted field name in
    // the message if either step fails.
    target.revenueDetailRecy = Utils.findRequiredViewAsType(source, R.id.revenue_detail_Recy, "field 'revenueDetailRecy'", RecyclerView.class);
    target.revenueDetaiRefreshLayout = Utils.findRequiredViewAsType(source, R.id.revenue_detail_RefreshLayout, "field 'revenueDetaiRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.revenueDetailRecy = null;
    target.revenueDetaiRefreshLayout = null;

    this.target = null;
  }
}

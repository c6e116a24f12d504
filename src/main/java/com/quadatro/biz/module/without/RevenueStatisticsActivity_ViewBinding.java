/*
 * Finds the TabLayout and the ViewPager by id in the root view and assigns them to the activity's
 * bound fields. findRequiredViewAsType fails at construction if either view is missing or has the
 * wrong type. unbind nulls both fields and then the target, so calling it twice throws.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class RevenueStatisticsActivity_ViewBinding<T extends RevenueStatisticsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RevenueStatisticsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.revenueStatisticsTablayout = Utils.findRequiredViewAsType(source, R.id.revenue_statistics_Tablayout, "field 'revenueStatisticsTablayout'", TabLayout.class);
    target.revenueStatisticsViewpager = Utils.findRequiredViewAsType(source, R.id.revenue_statistics_viewpager, "field 'revenueStatisticsViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.revenueStatisticsTablayout = null;
    target.revenueStatisticsViewpager = null;

    this.target = null;
  }
}

/*
 * Serves one target at a time: the constructor stores it and looks up both views, and unbind()
 * forgets it, after which this binding cannot be used again.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

/**
 * Fills the tab and pager fields by id. unbind() clears them so the views are not held after unbinding.
 */
public class LeaseOrderActivity_ViewBinding<T extends LeaseOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, and the
    // message names the field.
    target.recyclingBatteryTablayout = Utils.findRequiredViewAsType(source, R.id.recycling_battery_Tablayout, "field 'recyclingBatteryTablayout'", TabLayout.class);
    target.recyclingBatteryViewpager = Utils.findRequiredViewAsType(source, R.id.recycling_battery_viewpager, "field 'recyclingBatteryViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(): target is nulled at the end, so the check fails on any
    // repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclingBatteryTablayout = null;
    target.recyclingBatteryViewpager = null;

    this.target = null;
  }
}

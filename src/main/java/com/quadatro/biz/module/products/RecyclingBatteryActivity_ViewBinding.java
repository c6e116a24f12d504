/*
 * Connects a RecyclingBatteryActivity to its layout through ButterKnife. The constructor looks up
 * the tab strip and the pager in the source view and stores them on the target's fields, and
 * unbind clears those fields again.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class RecyclingBatteryActivity_ViewBinding<T extends RecyclingBatteryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecyclingBatteryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclingBatteryTablayout = Utils.findRequiredViewAsType(source, R.id.recycling_battery_Tablayout, "field 'recyclingBatteryTablayout'", TabLayout.class);
    target.recyclingBatteryViewpager = Utils.findRequiredViewAsType(source, R.id.recycling_battery_viewpager, "field 'recyclingBatteryViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclingBatteryTablayout = null;
    target.recyclingBatteryViewpager = null;

    this.target = null;
  }
}

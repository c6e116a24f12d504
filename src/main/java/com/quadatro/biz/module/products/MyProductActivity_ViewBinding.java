/*
 * Connects MyProductActivity's tab layout and pager fields to views looked up by id under the
 * given root view. The constructor fills both fields; unbind clears them and drops the target.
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

public class MyProductActivity_ViewBinding<T extends MyProductActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyProductActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view has another type. The quoted field
    // text is used in that failure message.
    target.recyclingBatteryTablayout = Utils.findRequiredViewAsType(source, R.id.recycling_battery_Tablayout, "field 'recyclingBatteryTablayout'", TabLayout.class);
    target.recyclingBatteryViewpager = Utils.findRequiredViewAsType(source, R.id.recycling_battery_viewpager, "field 'recyclingBatteryViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbinding can happen only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclingBatteryTablayout = null;
    target.recyclingBatteryViewpager = null;

    this.target = null;
  }
}

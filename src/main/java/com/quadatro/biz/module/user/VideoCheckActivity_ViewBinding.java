/*
 * Attaches the tab layout and view pager of a VideoCheckActivity layout to its fields. No click
 * handlers are bound, so unbind only nulls both fields and clears target, and a second call
 * throws.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class VideoCheckActivity_ViewBinding<T extends VideoCheckActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoCheckActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclingBatteryTablayout = Utils.findRequiredViewAsType(source, R.id.recycling_battery_Tablayout, "field 'recyclingBatteryTablayout'", TabLayout.class);
    target.recyclingBatteryViewpager = Utils.findRequiredViewAsType(source, R.id.recycling_battery_viewpager, "field 'recyclingBatteryViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclingBatteryTablayout = null;
    target.recyclingBatteryViewpager = null;

    this.target = null;
  }
}

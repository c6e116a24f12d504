/*
 * Binds the tab strip and the pager of the overdue-purchase layout to an OverdueRepActivity's
 * fields, and nulls them on unbind. A missing or mistyped view throws IllegalStateException during
 * binding, and so does a second unbind.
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

public class OverdueRepActivity_ViewBinding<T extends OverdueRepActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OverdueRepActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclingBatteryTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'recyclingBatteryTablayout'", TabLayout.class);
    target.recyclingBatteryViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'recyclingBatteryViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind has completed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclingBatteryTablayout = null;
    target.recyclingBatteryViewpager = null;

    this.target = null;
  }
}

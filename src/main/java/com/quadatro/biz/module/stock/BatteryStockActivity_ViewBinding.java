/*
 * Binds the tab layout and view pager of a BatteryStockActivity and clears them on unbind. Each
 * lookup fails if the id is missing or the view has another type. Unbind nulls both fields and the
 * target, so a second call throws IllegalStateException.
 */
package com.quadatro.biz.module.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class BatteryStockActivity_ViewBinding<T extends BatteryStockActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BatteryStockActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both ids must be present in the source view's tree, with the stated classes.
    target.inventoryManagementTablayout = Utils.findRequiredViewAsType(source, R.id.inventory_management_tablayout, "field 'inventoryManagementTablayout'", TabLayout.class);
    target.inventoryManagementViewpager = Utils.findRequiredViewAsType(source, R.id.inventory_management_viewpager, "field 'inventoryManagementViewpager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inventoryManagementTablayout = null;
    target.inventoryManagementViewpager = null;

    this.target = null;
  }
}

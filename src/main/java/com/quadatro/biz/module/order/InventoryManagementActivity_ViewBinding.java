/*
 * Wires the activity's tab layout and view pager fields from the inflated view by id, and clears
 * them again on unbind.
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

public class InventoryManagementActivity_ViewBinding<T extends InventoryManagementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InventoryManagementActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, so a layout mismatch fails at bind time.
    target.inventoryManagementTablayout = Utils.findRequiredViewAsType(source, R.id.inventory_management_tablayout, "field 'inventoryManagementTablayout'", TabLayout.class);
    target.inventoryManagementViewpager = Utils.findRequiredViewAsType(source, R.id.inventory_management_viewpager, "field 'inventoryManagementViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inventoryManagementTablayout = null;
    target.inventoryManagementViewpager = null;

    this.target = null;
  }
}

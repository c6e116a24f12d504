/*
 * Binds SellOrderActivity's tab strip and pager fields to the views found by id in the source
 * layout. unbind sets both fields back to null and then drops the target.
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

public class SellOrderActivity_ViewBinding<T extends SellOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SellOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.sellOrderTablayout = Utils.findRequiredViewAsType(source, R.id.sell_order_tablayout, "field 'sellOrderTablayout'", TabLayout.class);
    target.sellOrderViewpager = Utils.findRequiredViewAsType(source, R.id.sell_order_viewpager, "field 'sellOrderViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once. After the first call target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sellOrderTablayout = null;
    target.sellOrderViewpager = null;

    this.target = null;
  }
}

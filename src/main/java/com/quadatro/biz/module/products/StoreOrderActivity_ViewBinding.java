/*
 * Butter Knife binding: the constructor finds the tab strip and the pager in the source view and
 * writes them into the activity's fields, and unbind clears them.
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

public class StoreOrderActivity_ViewBinding<T extends StoreOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StoreOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.storeOrderTablayout = Utils.findRequiredViewAsType(source, R.id.store_order_tablayout, "field 'storeOrderTablayout'", TabLayout.class);
    target.storeOrderViewpager = Utils.findRequiredViewAsType(source, R.id.store_order_viewpager, "field 'storeOrderViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.storeOrderTablayout = null;
    target.storeOrderViewpager = null;

    this.target = null;
  }
}

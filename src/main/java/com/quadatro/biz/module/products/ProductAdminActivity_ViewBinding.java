/*
 * Connects ProductAdminActivity's tab layout and pager fields to views looked up by id under the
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

public class ProductAdminActivity_ViewBinding<T extends ProductAdminActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProductAdminActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.productAdminTablayout = Utils.findRequiredViewAsType(source, R.id.product_admin_Tablayout, "field 'productAdminTablayout'", TabLayout.class);
    target.productAdminViewpager = Utils.findRequiredViewAsType(source, R.id.product_admin_viewpager, "field 'productAdminViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productAdminTablayout = null;
    target.productAdminViewpager = null;

    this.target = null;
  }
}

/*
 * Assigns the activity's orderRecyclerView from the view with id order_RecyclerView, throwing when
 * that view is missing or is not a RecyclerView. unbind sets the field back to null.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class LeaseDiscountActivity_ViewBinding<T extends LeaseDiscountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LeaseDiscountActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'orderRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderRecyclerView = null;

    this.target = null;
  }
}

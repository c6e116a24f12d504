/*
 * Binds ShoppingCarActivity's list, select-all checkbox and total label, and routes clicks on the
 * checkbox and on the 结算 button to onViewClicked. unbind sets those fields to null, detaches both
 * listeners and throws if it is called a second time.
 */
package com.quadatro.biz.module.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ShoppingCarActivity_ViewBinding<T extends ShoppingCarActivity> implements Unbinder {
  protected T target;

  private View allCheckboxView;

  private View settlementView;

  @UiThread
  public ShoppingCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.shoppingCarRecy = Utils.findRequiredViewAsType(source, R.id.shopping_car_Recy, "field 'shoppingCarRecy'", SwipeMenuRecyclerView.class);
    // The checkbox is both a field and a click target. It is found once as a plain View, cast to
    // CheckBox for the field, and kept in allCheckboxView so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.shopping_car_Allcheckbox, "field 'shoppingCarAllcheckbox' and method 'onViewClicked'");
    target.shoppingCarAllcheckbox = Utils.castView(view, R.id.shopping_car_Allcheckbox, "field 'shoppingCarAllcheckbox'", CheckBox.class);
    allCheckboxView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before the
    // first click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shoppingCarTotalBalance = Utils.findRequiredViewAsType(source, R.id.shopping_car_totalBalance, "field 'shoppingCarTotalBalance'", TextView.class);
    // The settlement button has no field of its own. settlementView is the only reference to it,
    // and unbind uses it to remove the listener.
    view = Utils.findRequiredView(source, R.id.shopping_car_Settlement, "method 'onViewClicked'");
    settlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shoppingCarRecy = null;
    target.shoppingCarAllcheckbox = null;
    target.shoppingCarTotalBalance = null;

    allCheckboxView.setOnClickListener(null);
    allCheckboxView = null;
    settlementView.setOnClickListener(null);
    settlementView = null;

    this.target = null;
  }
}

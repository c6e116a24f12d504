/*
 * Connects PaySuccessActivity's look-order button to its onViewClicked method and removes that
 * link again on unbind. The constructor finds the required view in the source tree and installs a
 * debouncing click listener. unbind clears the listener and both references, so a second unbind
 * call throws IllegalStateException.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  private View lookOrderView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain
    // pay_success_look_order.
    view = Utils.findRequiredView(source, R.id.pay_success_look_order, "method 'onViewClicked'");
    lookOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    lookOrderView.setOnClickListener(null);
    lookOrderView = null;

    this.target = null;
  }
}

/*
 * Connects BizFragment's annotated fields and click handler to its inflated layout. The
 * constructor looks up each required view, stores the text views and checkboxes into the fragment,
 * and hooks the three clickable views to onViewClicked. unbind reverses this by clearing the
 * fragment's fields and the listeners. It may run only once per binding.
 */
package com.quadatro.biz.module.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class BizFragment_ViewBinding<T extends BizFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here rather than in the fragment so that unbind can remove their
   * listeners.
   */
  private View payWxPayLayout;

  private View payAliPayLayout;

  private View payButton;

  @UiThread
  public BizFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the view is missing or has another type, and the quoted text
    // names the field in that error.
    target.bizDays = Utils.findRequiredViewAsType(source, R.id.biz_days, "field 'bizDays'", TextView.class);
    target.bizEndDay = Utils.findRequiredViewAsType(source, R.id.biz_end_day, "field 'bizEndDay'", TextView.class);
    target.bizDayly = Utils.findRequiredViewAsType(source, R.id.biz_dayly, "field 'bizDayly'", TextView.class);
    target.bizFeeSum = Utils.findRequiredViewAsType(source, R.id.biz_fee_sum, "field 'bizFeeSum'", TextView.class);
    target.payWxPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_wxPay_checkBox, "field 'payWxPayCheckBox'", CheckBox.class);
    target.payAliPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_aliPay_checkBox, "field 'payAliPayCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.pay_wxPay_layout, "method 'onViewClicked'");
    payWxPayLayout = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // finished with the first, which guards against duplicate taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_aliPay_layout, "method 'onViewClicked'");
    payAliPayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btu, "method 'onViewClicked'");
    payButton = view;
    // Same handler as the two method rows; onViewClicked tells the three apart by view id.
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
    // A null target means unbind has already run, so a second call throws instead of quietly
    // succeeding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.bizDays = null;
    target.bizEndDay = null;
    target.bizDayly = null;
    target.bizFeeSum = null;
    target.payWxPayCheckBox = null;
    target.payAliPayCheckBox = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // a fragment whose view is gone.
    payWxPayLayout.setOnClickListener(null);
    payWxPayLayout = null;
    payAliPayLayout.setOnClickListener(null);
    payAliPayLayout = null;
    payButton.setOnClickListener(null);
    payButton = null;

    this.target = null;
  }
}

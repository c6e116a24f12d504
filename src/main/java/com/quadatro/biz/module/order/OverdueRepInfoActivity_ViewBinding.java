/*
 * Binds two checkboxes and six text views of the overdue payment layout onto an
 * OverdueRepInfoActivity. It also wires the two pay-method rows and the pay button to the
 * activity's onViewClicked. Each click listener is a ButterKnife DebouncingOnClickListener that
 * forwards the clicked view, so a single handler tells the three apart by id. unbind nulls the
 * fields, removes the listeners and clears the target, and may be called only once.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class OverdueRepInfoActivity_ViewBinding<T extends OverdueRepInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener from this view.
   */
  private View wxPayLayoutView;

  private View aliPayLayoutView;

  /**
   * unbind clears the three listeners in the same order they were wired.
   */
  private View payButtonView;

  /**
   * target is final so the anonymous listeners can capture it, and they keep calling that activity
   * until unbind removes them.
   */
  @UiThread
  public OverdueRepInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.payWxPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_wxPay_checkBox, "field 'payWxPayCheckBox'", CheckBox.class);
    target.payAliPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_aliPay_checkBox, "field 'payAliPayCheckBox'", CheckBox.class);
    target.overdueRepInfoProductSn = Utils.findRequiredViewAsType(source, R.id.overdue_rep_info_productSn, "field 'overdueRepInfoProductSn'", TextView.class);
    target.overdueRepInfoName = Utils.findRequiredViewAsType(source, R.id.overdue_rep_info_name, "field 'overdueRepInfoName'", TextView.class);
    target.overdueRepInfoDays = Utils.findRequiredViewAsType(source, R.id.overdue_rep_info_days, "field 'overdueRepInfoDays'", TextView.class);
    target.overdueRepInfoProductName = Utils.findRequiredViewAsType(source, R.id.overdue_rep_info_product_name, "field 'overdueRepInfoProductName'", TextView.class);
    target.overdueRepInfoBalance = Utils.findRequiredViewAsType(source, R.id.overdue_rep_info_balance, "field 'overdueRepInfoBalance'", TextView.class);
    target.overdueRepInfoMobile = Utils.findRequiredViewAsType(source, R.id.overdue_rep_info_mobile, "field 'overdueRepInfoMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_wxPay_layout, "method 'onViewClicked'");
    wxPayLayoutView = view;
    // The debouncing listener lets a click through only when no other click from these listeners
    // is pending, so a fast double tap dispatches once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_aliPay_layout, "method 'onViewClicked'");
    aliPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // After debouncing, a click on this button still passes through the activity's own isFastClick
    // check.
    view = Utils.findRequiredView(source, R.id.overdue_rep_info_pay_btu, "method 'onViewClicked'");
    payButtonView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payWxPayCheckBox = null;
    target.payAliPayCheckBox = null;
    target.overdueRepInfoProductSn = null;
    target.overdueRepInfoName = null;
    target.overdueRepInfoDays = null;
    target.overdueRepInfoProductName = null;
    target.overdueRepInfoBalance = null;
    target.overdueRepInfoMobile = null;

    // Removing the listeners drops the views' references to the captured activity.
    wxPayLayoutView.setOnClickListener(null);
    wxPayLayoutView = null;
    aliPayLayoutView.setOnClickListener(null);
    aliPayLayoutView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;

    this.target = null;
  }
}

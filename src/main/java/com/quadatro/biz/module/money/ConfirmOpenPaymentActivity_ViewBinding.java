/*
 * Wires ConfirmOpenPaymentActivity to its layout. Each of the nine TextView fields is looked up by
 * id and assigned, and clicks on the confirm button are routed to onViewClicked. unbind reverses
 * every step by nulling the fields, removing the click listener and dropping the target, so it may
 * run only once.
 */
package com.quadatro.biz.module.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class ConfirmOpenPaymentActivity_ViewBinding<T extends ConfirmOpenPaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener it installed, since the activity has no field for
   * the button.
   */
  private View confirmButton;

  @UiThread
  public ConfirmOpenPaymentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.confirmOpenPaymentName = Utils.findRequiredViewAsType(source, R.id.confirm_open_payment_name, "field \'confirmOpenPaymentName\'", TextView.class);
    target.confirmOpenPaymentSex = Utils.findRequiredViewAsType(source, R.id.confirm_open_payment_sex, "field \'confirmOpenPaymentSex\'", TextView.class);
    target.confirmOpenPaymentNat = Utils.findRequiredViewAsType(source, R.id.confirm_open_payment_nat, "field \'confirmOpenPaymentNat\'", TextView.class);
    target.confirmOpenPaymentBirth = Utils.findRequiredViewAsType(source, R.id.confirm_open_payment_birth, "field \'confirmOpenPaymentBirth\'", TextView.class);
    target.confirmOpenPaymentAddr = Utils.findRequiredViewAsType(source, R.id.confirm_open_payment_addr, "field \'confirmOpenPaymentAddr\'", TextView.class);
    target.confirmOpenPaymentNum = Utils.findRequiredViewAsType(source, R.id.confirm_open_payment_num, "field \'confirmOpenPaymentNum\'", TextView.class);
    target.confirmOpenPaymentIssue = Utils.findRequiredViewAsType(source, R.id.confirm_open_payment_issue, "field \'confirmOpenPaymentIssue\'", TextView.class);
    target.confirmOpenPaymentDate = Utils.findRequiredViewAsType(source, R.id.confirm_open_payment_date, "field \'confirmOpenPaymentDate\'", TextView.class);
    target.confirmOpenPaymentIdCard = Utils.findRequiredViewAsType(source, R.id.confirm_open_payment_idCard, "field \'confirmOpenPaymentIdCard\'", TextView.class);
    // The description string names the handler method and appears in the error thrown when the
    // button id is missing from the layout.
    confirmButton = Utils.findRequiredView(source, R.id.confirm_open_payment_btu, "method \'onViewClicked\'");
    // DebouncingOnClickListener ignores further clicks until a task posted to the main thread
    // re-enables it, so a rapid double tap on confirm calls onViewClicked once.
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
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

    target.confirmOpenPaymentName = null;
    target.confirmOpenPaymentSex = null;
    target.confirmOpenPaymentNat = null;
    target.confirmOpenPaymentBirth = null;
    target.confirmOpenPaymentAddr = null;
    target.confirmOpenPaymentNum = null;
    target.confirmOpenPaymentIssue = null;
    target.confirmOpenPaymentDate = null;
    target.confirmOpenPaymentIdCard = null;

    // Removing the listener breaks the button's reference to target held by the anonymous class,
    // so the activity can be collected.
    confirmButton.setOnClickListener(null);
    confirmButton = null;

    this.target = null;
  }
}

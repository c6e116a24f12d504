/*
 * Wires OpenPhonePaymentActivity's views to its fields and sends taps on both photo slots and the
 * confirm button to onViewClicked. The constructor looks up each view by id and fails if one is
 * missing or has the wrong type. unbind then clears the fields and listeners.
 */
package com.quadatro.biz.module.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class OpenPhonePaymentActivity_ViewBinding<T extends OpenPhonePaymentActivity> implements Unbinder {
  protected T target;

  /**
   * Only views given a listener are kept, so unbind can detach them; the two EditTexts have none
   * and are not stored.
   */
  private View picLeftView;
  private View picRightView;
  private View btuView;

  @UiThread
  public OpenPhonePaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.open_phone_payment_picLeft, "field 'openPhonePaymentPicLeft' and method 'onViewClicked'");
    target.openPhonePaymentPicLeft = Utils.castView(view, R.id.open_phone_payment_picLeft, "field 'openPhonePaymentPicLeft'", ImageView.class);
    picLeftView = view;
    // The debouncing listener suppresses rapid repeat taps, which keeps a double tap from starting
    // two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_phone_payment_picRight, "field 'openPhonePaymentPicRight' and method 'onViewClicked'");
    target.openPhonePaymentPicRight = Utils.castView(view, R.id.open_phone_payment_picRight, "field 'openPhonePaymentPicRight'", ImageView.class);
    picRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings with no click handling.
    target.openPhonePaymentPicIdCard = Utils.findRequiredViewAsType(source, R.id.open_phone_payment_IdCard, "field 'openPhonePaymentPicIdCard'", EditText.class);
    target.openPhonePaymentPhone = Utils.findRequiredViewAsType(source, R.id.open_phone_payment_phone, "field 'openPhonePaymentPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.open_phone_payment_btu, "method 'onViewClicked'");
    btuView = view;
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
    // target is cleared at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openPhonePaymentPicLeft = null;
    target.openPhonePaymentPicRight = null;
    target.openPhonePaymentPicIdCard = null;
    target.openPhonePaymentPhone = null;

    // Removing the listeners drops the anonymous listeners' reference to target.
    picLeftView.setOnClickListener(null);
    picLeftView = null;
    picRightView.setOnClickListener(null);
    picRightView = null;
    btuView.setOnClickListener(null);
    btuView = null;

    this.target = null;
  }
}

/*
 * Connects the password-reset layout to FindPasswordActivity with Butter Knife. Five fields are
 * filled from required views. The send-code text and the submit button both get debouncing click
 * listeners that forward to onViewClicked. unbind nulls the fields, removes both listeners and
 * clears target, so calling it twice throws.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewFindPasswordSendCode;

  private View viewFindPasswordSubmit;

  @UiThread
  public FindPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.findPasswordMobileEditText = Utils.findRequiredViewAsType(source, R.id.find_password_mobile_editText, "field 'findPasswordMobileEditText'", EditText.class);
    target.findPasswordCheckCodeEditText = Utils.findRequiredViewAsType(source, R.id.find_password_checkCode_editText, "field 'findPasswordCheckCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.find_password_sendCode_TextView, "field 'findPasswordSendCodeTextView' and method 'onViewClicked'");
    target.findPasswordSendCodeTextView = Utils.castView(view, R.id.find_password_sendCode_TextView, "field 'findPasswordSendCodeTextView'", TextView.class);
    viewFindPasswordSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.findPasswordNewPassEditText = Utils.findRequiredViewAsType(source, R.id.find_password_newPass_editText, "field 'findPasswordNewPassEditText'", EditText.class);
    target.findPasswordConfirmPassEditText = Utils.findRequiredViewAsType(source, R.id.find_password_confirmPass_editText, "field 'findPasswordConfirmPassEditText'", EditText.class);
    // The submit button has no field on the activity, so it is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.find_password_submit_btu, "method 'onViewClicked'");
    viewFindPasswordSubmit = view;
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
    // A cleared target means unbind already ran, and a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.findPasswordMobileEditText = null;
    target.findPasswordCheckCodeEditText = null;
    target.findPasswordSendCodeTextView = null;
    target.findPasswordNewPassEditText = null;
    target.findPasswordConfirmPassEditText = null;

    viewFindPasswordSendCode.setOnClickListener(null);
    viewFindPasswordSendCode = null;
    viewFindPasswordSubmit.setOnClickListener(null);
    viewFindPasswordSubmit = null;

    this.target = null;
  }
}

/*
 * Butter Knife view binding for AccountVerificActivity. The constructor fills the activity's view
 * fields and sends clicks on the send-code and submit views to onViewClicked. unbind clears the
 * fields and listeners.
 */
package com.quadatro.biz.module.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class AccountVerificActivity_ViewBinding<T extends AccountVerificActivity> implements Unbinder {
  protected T target;

  private View accountVerificCheckCodeBtuView;

  private View accountVerificSubmitView;

  @UiThread
  public AccountVerificActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.accountVerificTitleBalance = Utils.findRequiredViewAsType(source, R.id.account_verific_titleBalance, "field 'accountVerificTitleBalance'", TextView.class);
    target.accountVerificBalance = Utils.findRequiredViewAsType(source, R.id.account_verific_balance, "field 'accountVerificBalance'", TextView.class);
    target.accountVerificMobile = Utils.findRequiredViewAsType(source, R.id.account_verific_mobile, "field 'accountVerificMobile'", TextView.class);
    target.accountVerificCheckCode = Utils.findRequiredViewAsType(source, R.id.account_verific_checkCode, "field 'accountVerificCheckCode'", EditText.class);
    // The send-code button is both a field, which the activity enables, disables and relabels, and
    // a click source.
    view = Utils.findRequiredView(source, R.id.account_verific_checkCode_btu, "field 'accountVerificCheckCodeBtu' and method 'onViewClicked'");
    target.accountVerificCheckCodeBtu = Utils.castView(view, R.id.account_verific_checkCode_btu, "field 'accountVerificCheckCodeBtu'", Button.class);
    accountVerificCheckCodeBtuView = view;
    // Debouncing drops extra clicks while one is still being handled, which limits repeated code
    // requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit view has no field and is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.account_verific_submit, "method 'onViewClicked'");
    accountVerificSubmitView = view;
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
    // Calling unbind twice throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountVerificTitleBalance = null;
    target.accountVerificBalance = null;
    target.accountVerificMobile = null;
    target.accountVerificCheckCode = null;
    target.accountVerificCheckCodeBtu = null;

    // Listeners are removed before the references are dropped, so the views no longer point at the
    // activity.
    accountVerificCheckCodeBtuView.setOnClickListener(null);
    accountVerificCheckCodeBtuView = null;
    accountVerificSubmitView.setOnClickListener(null);
    accountVerificSubmitView = null;

    this.target = null;
  }
}

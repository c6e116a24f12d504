/*
 * Butter Knife view binding for AccountRechargeActivity. The constructor finds each view by id,
 * stores it in the activity's package-private fields and sends clicks on three views to
 * onViewClicked through debouncing listeners. unbind reverses all of this and can run only once.
 */
package com.quadatro.biz.module.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

/**
 * The type parameter lets the same binding serve subclasses of the activity.
 */
public class AccountRechargeActivity_ViewBinding<T extends AccountRechargeActivity> implements Unbinder {
  protected T target;

  private View accountRechargeBtuView;

  private View accountRechargeSelectBankView;

  private View accountRechargeWithdrawalBtuView;

  @UiThread
  public AccountRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. The description string names the field in that error.
    target.accountRechargeBankType = Utils.findRequiredViewAsType(source, R.id.account_recharge_bank_type, "field 'accountRechargeBankType'", TextView.class);
    target.accountRechargeBankName = Utils.findRequiredViewAsType(source, R.id.account_recharge_bank_name, "field 'accountRechargeBankName'", TextView.class);
    target.accountRechargeEditBalance = Utils.findRequiredViewAsType(source, R.id.account_recharge_editBalance, "field 'accountRechargeEditBalance'", EditText.class);
    // The recharge button is both a bound field and a click source, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.account_recharge_btu, "field 'accountRechargeBtu' and method 'onViewClicked'");
    target.accountRechargeBtu = Utils.castView(view, R.id.account_recharge_btu, "field 'accountRechargeBtu'", Button.class);
    // The view is kept here as well so that unbind can remove its listener after the activity's
    // fields are cleared.
    accountRechargeBtuView = view;
    // The debouncing listener drops extra clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.accountRechargePrompt = Utils.findRequiredViewAsType(source, R.id.account_recharge_prompt, "field 'accountRechargePrompt'", TextView.class);
    target.accountRechargeTitleBalance = Utils.findRequiredViewAsType(source, R.id.account_recharge_titleBalance, "field 'accountRechargeTitleBalance'", TextView.class);
    target.accountRechargeWithdrawalBalance = Utils.findRequiredViewAsType(source, R.id.account_recharge_withdrawal_balance, "field 'accountRechargeWithdrawalBalance'", TextView.class);
    target.accountRechargeWithdrawalLayout = Utils.findRequiredViewAsType(source, R.id.account_recharge_withdrawal_layout, "field 'accountRechargeWithdrawalLayout'", LinearLayout.class);
    // The select-bank view only receives clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.account_recharge_select_bank, "method 'onViewClicked'");
    accountRechargeSelectBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_recharge_withdrawal_btu, "method 'onViewClicked'");
    accountRechargeWithdrawalBtuView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountRechargeBankType = null;
    target.accountRechargeBankName = null;
    target.accountRechargeEditBalance = null;
    target.accountRechargeBtu = null;
    target.accountRechargePrompt = null;
    target.accountRechargeTitleBalance = null;
    target.accountRechargeWithdrawalBalance = null;
    target.accountRechargeWithdrawalLayout = null;

    // Removing the listeners stops the views from holding a reference to the activity through the
    // anonymous classes.
    accountRechargeBtuView.setOnClickListener(null);
    accountRechargeBtuView = null;
    accountRechargeSelectBankView.setOnClickListener(null);
    accountRechargeSelectBankView = null;
    accountRechargeWithdrawalBtuView.setOnClickListener(null);
    accountRechargeWithdrawalBtuView = null;

    this.target = null;
  }
}

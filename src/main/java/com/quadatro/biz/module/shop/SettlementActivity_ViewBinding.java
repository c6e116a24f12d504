/*
 * Wires SettlementActivity's bound fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it to its field's type and assigns it. For
 * the four clickable ids it installs a debouncing listener that forwards to onViewClicked. unbind
 * reverses all of this, nulling each field, removing the four listeners and dropping the target,
 * so it can run once; a second call throws IllegalStateException.
 */
package com.quadatro.biz.module.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class SettlementActivity_ViewBinding<T extends SettlementActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so unbind can detach their listeners, including the two that have no
   * field in the activity.
   */
  private View createOrderDefaultAddressView;

  private View addAddressLayoutView;

  private View settlementBankSelectView;

  private View settlementPayView;

  @UiThread
  public SettlementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the description string names the field in that error.
    target.settlementRecy = Utils.findRequiredViewAsType(source, R.id.settlement_Recy, "field 'settlementRecy'", RecyclerView.class);
    target.createOrderAddress = Utils.findRequiredViewAsType(source, R.id.create_order_address, "field 'createOrderAddress'", TextView.class);
    target.createOrderName = Utils.findRequiredViewAsType(source, R.id.create_order_name, "field 'createOrderName'", TextView.class);
    target.createOrderMobile = Utils.findRequiredViewAsType(source, R.id.create_order_mobile, "field 'createOrderMobile'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.create_order_default_address, "field 'createOrderDefaultAddress' and method 'onViewClicked'");
    target.createOrderDefaultAddress = Utils.castView(view, R.id.create_order_default_address, "field 'createOrderDefaultAddress'", LinearLayout.class);
    createOrderDefaultAddressView = view;
    // The debouncing listener ignores clicks that follow too closely after another, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address_layout, "field 'addAddressLayout' and method 'onViewClicked'");
    target.addAddressLayout = Utils.castView(view, R.id.add_address_layout, "field 'addAddressLayout'", LinearLayout.class);
    addAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.settlementTotalBalance = Utils.findRequiredViewAsType(source, R.id.settlement_totalBalance, "field 'settlementTotalBalance'", TextView.class);
    target.settlementAccountType = Utils.findRequiredViewAsType(source, R.id.settlement_account_type, "field 'settlementAccountType'", TextView.class);
    target.settlementBankMess = Utils.findRequiredViewAsType(source, R.id.settlement_bank_mess, "field 'settlementBankMess'", TextView.class);
    target.settlementBankAvail = Utils.findRequiredViewAsType(source, R.id.settlement_bank_avail, "field 'settlementBankAvail'", TextView.class);
    target.settlementPayText = Utils.findRequiredViewAsType(source, R.id.settlement_pay_text, "field 'settlementPayText'", TextView.class);
    target.settlementBankPaylayout = Utils.findRequiredViewAsType(source, R.id.settlement_bank_payLayout, "field 'settlementBankPaylayout'", LinearLayout.class);
    target.settlementLeavMessage = Utils.findRequiredViewAsType(source, R.id.settlement_leav_message, "field 'settlementLeavMessage'", EditText.class);
    // settlement_bank_select and settlement_pay have no field in the activity and are looked up
    // only to receive clicks.
    view = Utils.findRequiredView(source, R.id.settlement_bank_select, "method 'onViewClicked'");
    settlementBankSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_pay, "method 'onViewClicked'");
    settlementPayView = view;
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
    // A null target means the bindings were already released, so a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settlementRecy = null;
    target.createOrderAddress = null;
    target.createOrderName = null;
    target.createOrderMobile = null;
    target.createOrderDefaultAddress = null;
    target.addAddressLayout = null;
    target.settlementTotalBalance = null;
    target.settlementAccountType = null;
    target.settlementBankMess = null;
    target.settlementBankAvail = null;
    target.settlementPayText = null;
    target.settlementBankPaylayout = null;
    target.settlementLeavMessage = null;

    // The anonymous listeners hold the final target reference, so removing them stops these views
    // from keeping the activity reachable.
    createOrderDefaultAddressView.setOnClickListener(null);
    createOrderDefaultAddressView = null;
    addAddressLayoutView.setOnClickListener(null);
    addAddressLayoutView = null;
    settlementBankSelectView.setOnClickListener(null);
    settlementBankSelectView = null;
    settlementPayView.setOnClickListener(null);
    settlementPayView = null;

    this.target = null;
  }
}

/*
 * Binds RechargeDetailActivity's nine TextView fields by id and sends taps on the bottom button to
 * onViewClicked, which takes no View argument. Construction fails if a view is missing or has
 * another type. unbind nulls the fields, detaches the listener and clears target, so a second call
 * throws IllegalStateException.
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

public class RechargeDetailActivity_ViewBinding<T extends RechargeDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Only the button is kept, because it is the one view with a listener that unbind must remove.
   */
  private View btuView;

  @UiThread
  public RechargeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.rechargeDetailResult = Utils.findRequiredViewAsType(source, R.id.recharge_detail_result, "field 'rechargeDetailResult'", TextView.class);
    target.rechargeDetailBankType = Utils.findRequiredViewAsType(source, R.id.recharge_detail_bank_type, "field 'rechargeDetailBankType'", TextView.class);
    target.rechargeDetailBankName = Utils.findRequiredViewAsType(source, R.id.recharge_detail_bank_name, "field 'rechargeDetailBankName'", TextView.class);
    target.rechargeDetailLastNum = Utils.findRequiredViewAsType(source, R.id.recharge_detail_last_num, "field 'rechargeDetailLastNum'", TextView.class);
    target.rechargeDetailAmount = Utils.findRequiredViewAsType(source, R.id.recharge_detail_amount, "field 'rechargeDetailAmount'", TextView.class);
    target.rechargeDetailSerial = Utils.findRequiredViewAsType(source, R.id.recharge_detail_serial, "field 'rechargeDetailSerial'", TextView.class);
    target.rechargeDetailAccount = Utils.findRequiredViewAsType(source, R.id.recharge_detail_account, "field 'rechargeDetailAccount'", TextView.class);
    target.rechargeDetailEsitime = Utils.findRequiredViewAsType(source, R.id.recharge_detail_esitime, "field 'rechargeDetailEsitime'", TextView.class);
    target.rechargeDetailTitleAmount = Utils.findRequiredViewAsType(source, R.id.recharge_detail_titleAmount, "field 'rechargeDetailTitleAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_detail_btu, "method 'onViewClicked'");
    btuView = view;
    // The debouncing listener suppresses rapid repeat taps, helping avoid starting the next screen
    // twice from a double tap.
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

    // Nulling the fields releases the view references the activity would otherwise keep after
    // unbinding.
    target.rechargeDetailResult = null;
    target.rechargeDetailBankType = null;
    target.rechargeDetailBankName = null;
    target.rechargeDetailLastNum = null;
    target.rechargeDetailAmount = null;
    target.rechargeDetailSerial = null;
    target.rechargeDetailAccount = null;
    target.rechargeDetailEsitime = null;
    target.rechargeDetailTitleAmount = null;

    btuView.setOnClickListener(null);
    btuView = null;

    this.target = null;
  }
}

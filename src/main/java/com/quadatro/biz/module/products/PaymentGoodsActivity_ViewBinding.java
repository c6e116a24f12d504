/*
 * Connects PaymentGoodsActivity's amount, mark, balance and settlement views to its fields by id
 * under the given root view, and routes clicks on the settlement view to onViewClicked. unbind
 * clears all six fields, detaches the click listener and drops the target.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class PaymentGoodsActivity_ViewBinding<T extends PaymentGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * The settlement view is kept so unbind can remove the click listener that refers to the
   * activity.
   */
  private View settlementView;

  @UiThread
  public PaymentGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.paymentGoodsEdittotalBalance = Utils.findRequiredViewAsType(source, R.id.payment_goods_EdittotalBalance, "field 'paymentGoodsEdittotalBalance'", EditText.class);
    target.paymentGoodsMark = Utils.findRequiredViewAsType(source, R.id.payment_goods_mark, "field 'paymentGoodsMark'", EditText.class);
    target.paymentGoodsDeductionBalance = Utils.findRequiredViewAsType(source, R.id.payment_goods_deductionBalance, "field 'paymentGoodsDeductionBalance'", TextView.class);
    target.paymentGoodsAvailableBalance = Utils.findRequiredViewAsType(source, R.id.payment_goods_availableBalance, "field 'paymentGoodsAvailableBalance'", TextView.class);
    target.paymentGoodsTotalBalance = Utils.findRequiredViewAsType(source, R.id.payment_goods_totalBalance, "field 'paymentGoodsTotalBalance'", TextView.class);
    // One lookup serves both the settlement field and the click binding. The quoted text names
    // both for the failure message.
    view = Utils.findRequiredView(source, R.id.payment_goods_Settlement, "field 'paymentGoodsSettlement' and method 'onViewClicked'");
    target.paymentGoodsSettlement = Utils.castView(view, R.id.payment_goods_Settlement, "field 'paymentGoodsSettlement'", LinearLayout.class);
    settlementView = view;
    // The debouncing listener drops repeat taps that arrive before the first is handled, so a fast
    // double tap calls onViewClicked only once.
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
    // A second call finds target null and throws, so unbinding can happen only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paymentGoodsEdittotalBalance = null;
    target.paymentGoodsMark = null;
    target.paymentGoodsDeductionBalance = null;
    target.paymentGoodsAvailableBalance = null;
    target.paymentGoodsTotalBalance = null;
    target.paymentGoodsSettlement = null;

    // Clearing the listener releases the listener's reference to the activity before the view
    // reference is dropped.
    settlementView.setOnClickListener(null);
    settlementView = null;

    this.target = null;
  }
}

/*
 * Binds a capital-account screen to its layout: the constructor copies five text views of the
 * target activity into its fields and gives five clickable views a listener, and unbind reverses
 * both steps. Every click listener passes the tapped view to the same target method,
 * onViewClicked, so that method has to tell the actions apart by the view's id. The binding must
 * be built once with the activity and its root view, and unbind must be called at most once,
 * because a second call throws.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class CapitalnActivity_ViewBinding<T extends CapitalnActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * These clickable views are kept only so that unbind can remove the listeners from the same view
   * objects.
   */
  private View commissionDetailView;

  private View accountManagementView;

  private View depositDetailView;

  private View depositWithoutView;

  private View commissionWithoutView;

  @UiThread
  public CapitalnActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    // findRequiredViewAsType fails with an error that names the field when the id is absent or is
    // not a TextView, so the layout must contain all five ids.
    target.capitalnWithdrawableBalance = Utils.findRequiredViewAsType(source, R.id.capitaln_withdrawable_balance, "field 'capitalnWithdrawableBalance'", TextView.class);
    target.capitalnYesterdayBalance = Utils.findRequiredViewAsType(source, R.id.capitaln_yesterday_balance, "field 'capitalnYesterdayBalance'", TextView.class);
    target.capitalnTotalBalance = Utils.findRequiredViewAsType(source, R.id.capitaln_total_balance, "field 'capitalnTotalBalance'", TextView.class);
    target.capitalnCommissionWithoutStatu = Utils.findRequiredViewAsType(source, R.id.capitaln_commission_without_statu, "field 'capitalnCommissionWithoutStatu'", TextView.class);
    target.capitalnDepositWithoutStatu = Utils.findRequiredViewAsType(source, R.id.capitaln_deposit_without_statu, "field 'capitalnDepositWithoutStatu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.capitaln_deposit_detail, "method 'onViewClicked'");
    depositDetailView = view;
    // A debouncing listener drops repeat clicks that come in before the previous click has been
    // handled, so a double tap on a row starts one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.capitaln_deposit_without, "method 'onViewClicked'");
    depositWithoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.capitaln_commission_detail, "method 'onViewClicked'");
    commissionDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.capitaln_commission_without, "method 'onViewClicked'");
    commissionWithoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.capitaln_account_management, "method 'onViewClicked'");
    accountManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.capitalnWithdrawableBalance = null;
    target.capitalnYesterdayBalance = null;
    target.capitalnTotalBalance = null;
    target.capitalnCommissionWithoutStatu = null;
    target.capitalnDepositWithoutStatu = null;

    // Each listener is removed before its field is cleared, so the view no longer holds an inner
    // listener that refers back to the activity.
    depositDetailView.setOnClickListener(null);
    depositDetailView = null;
    depositWithoutView.setOnClickListener(null);
    depositWithoutView = null;
    commissionDetailView.setOnClickListener(null);
    commissionDetailView = null;
    commissionWithoutView.setOnClickListener(null);
    commissionWithoutView = null;
    accountManagementView.setOnClickListener(null);
    accountManagementView = null;

    // Clearing target last makes any later unbind fail at the check above.
    this.target = null;
  }
}

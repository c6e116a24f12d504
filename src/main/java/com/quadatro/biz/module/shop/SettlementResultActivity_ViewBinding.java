/*
 * Binds SettlementResultActivity's six TextView fields and its two buttons to views found under a
 * root view, and clears them again in unbind. The constructor must run before the activity reads
 * any bound field. unbind may run only once, because it throws when target is already null.
 */
package com.quadatro.biz.module.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class SettlementResultActivity_ViewBinding<T extends SettlementResultActivity> implements Unbinder {
  protected T target;

  private View seeOrderView;

  private View goHomeView;

  @UiThread
  public SettlementResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout that lacks one of these ids fails here instead of
    // leaving a null field.
    target.resultStatus = Utils.findRequiredViewAsType(source, R.id.result_status, "field 'resultStatus'", TextView.class);
    target.resultTotalMoney = Utils.findRequiredViewAsType(source, R.id.result_total_money, "field 'resultTotalMoney'", TextView.class);
    target.rerultMoneyStatus = Utils.findRequiredViewAsType(source, R.id.rerult_money_status, "field 'rerultMoneyStatus'", TextView.class);
    target.rerultMoney = Utils.findRequiredViewAsType(source, R.id.rerult_money, "field 'rerultMoney'", TextView.class);
    target.rerultBlockedStatus = Utils.findRequiredViewAsType(source, R.id.rerult_blocked_status, "field 'rerultBlockedStatus'", TextView.class);
    target.rerultBlocked = Utils.findRequiredViewAsType(source, R.id.rerult_blocked, "field 'rerultBlocked'", TextView.class);
    // The button views are kept in fields only so that unbind can detach their listeners. Both
    // buttons call the same onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.rerult_seeOrder_btu, "method 'onViewClicked'");
    seeOrderView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one
    // burst of taps starts MainActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rerult_goHome_btu, "method 'onViewClicked'");
    goHomeView = view;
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
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resultStatus = null;
    target.resultTotalMoney = null;
    target.rerultMoneyStatus = null;
    target.rerultMoney = null;
    target.rerultBlockedStatus = null;
    target.rerultBlocked = null;

    seeOrderView.setOnClickListener(null);
    seeOrderView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;

    this.target = null;
  }
}

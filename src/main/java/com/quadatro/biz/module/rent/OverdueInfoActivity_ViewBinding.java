/*
 * Connects OverdueInfoActivity to its inflated layout through ButterKnife's Unbinder contract. The
 * constructor finds each required view by id in source and assigns it to the activity's field,
 * failing at once if an id is missing. It also routes clicks on six views to onViewClicked through
 * DebouncingOnClickListener. unbind undoes all of it in one pass: it clears the activity's fields,
 * removes each click listener and drops the target. A second call throws.
 */
package com.quadatro.biz.module.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class OverdueInfoActivity_ViewBinding<T extends OverdueInfoActivity> implements Unbinder {
  /**
   * Held so unbind can clear the same activity's fields; it is set to null once unbinding is done.
   */
  protected T target;

  /**
   * Each click view is kept here, including the five that have no field in the activity, so that
   * unbind can remove its listener.
   */
  private View viewOverdueInfoSetting;

  private View viewOverdueInfoPayLogs;

  private View viewOverdueInfoAddMark;

  private View viewOverdueInfoCallPhone;

  private View viewOverdueInfoAllBill;

  private View viewOverdueInfoOrderSnLayout;

  @UiThread
  public OverdueInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.overdueInfoName = Utils.findRequiredViewAsType(source, R.id.overdue_info_name, "field 'overdueInfoName'", TextView.class);
    target.overdueInfoMobile = Utils.findRequiredViewAsType(source, R.id.overdue_info_mobile, "field 'overdueInfoMobile'", TextView.class);
    target.overdueInfoDays = Utils.findRequiredViewAsType(source, R.id.overdue_info_days, "field 'overdueInfoDays'", TextView.class);
    target.overdueInfoProductName = Utils.findRequiredViewAsType(source, R.id.overdue_info_productName, "field 'overdueInfoProductName'", TextView.class);
    target.overdueInfoRent = Utils.findRequiredViewAsType(source, R.id.overdue_info_rent, "field 'overdueInfoRent'", TextView.class);
    target.overdueInfoOrderSn = Utils.findRequiredViewAsType(source, R.id.overdue_info_orderSn, "field 'overdueInfoOrderSn'", TextView.class);
    target.overdueInfoProductSn = Utils.findRequiredViewAsType(source, R.id.overdue_info_productSn, "field 'overdueInfoProductSn'", TextView.class);
    target.overdueInfoRecy = Utils.findRequiredViewAsType(source, R.id.overdue_info_recy, "field 'overdueInfoRecy'", RecyclerView.class);
    target.overdueInfoIsOpen = Utils.findRequiredViewAsType(source, R.id.overdue_info_isOpen, "field 'overdueInfoIsOpen'", TextView.class);
    // overdue_info_setting is both a field and a click target, so it is looked up once, cast to
    // TextView for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.overdue_info_setting, "field 'overdueInfoSetting' and method 'onViewClicked'");
    target.overdueInfoSetting = Utils.castView(view, R.id.overdue_info_setting, "field 'overdueInfoSetting'", TextView.class);
    viewOverdueInfoSetting = view;
    // Filters rapid repeat clicks before forwarding the view to onViewClicked, which switches on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.overdue_info_pay_logs, "method 'onViewClicked'");
    viewOverdueInfoPayLogs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.overdue_info_add_mark, "method 'onViewClicked'");
    viewOverdueInfoAddMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.overdue_info_call_phone, "method 'onViewClicked'");
    viewOverdueInfoCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.overdue_info_allBill, "method 'onViewClicked'");
    viewOverdueInfoAllBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.overdue_info_orderSn_layout, "method 'onViewClicked'");
    viewOverdueInfoOrderSnLayout = view;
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
    // Guards against a second unbind, since every reference below has already been cleared by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.overdueInfoName = null;
    target.overdueInfoMobile = null;
    target.overdueInfoDays = null;
    target.overdueInfoProductName = null;
    target.overdueInfoRent = null;
    target.overdueInfoOrderSn = null;
    target.overdueInfoProductSn = null;
    target.overdueInfoRecy = null;
    target.overdueInfoIsOpen = null;
    target.overdueInfoSetting = null;

    // Listeners are removed before the references are dropped, so the views no longer call
    // onViewClicked on the activity.
    viewOverdueInfoSetting.setOnClickListener(null);
    viewOverdueInfoSetting = null;
    viewOverdueInfoPayLogs.setOnClickListener(null);
    viewOverdueInfoPayLogs = null;
    viewOverdueInfoAddMark.setOnClickListener(null);
    viewOverdueInfoAddMark = null;
    viewOverdueInfoCallPhone.setOnClickListener(null);
    viewOverdueInfoCallPhone = null;
    viewOverdueInfoAllBill.setOnClickListener(null);
    viewOverdueInfoAllBill = null;
    viewOverdueInfoOrderSnLayout.setOnClickListener(null);
    viewOverdueInfoOrderSnLayout = null;

    this.target = null;
  }
}

/*
 * Connects CommissionWithoutListActivity to its layout: the constructor looks up each annotated
 * view by id, assigns it to the activity's field, and sends clicks on the two bulk checkboxes and
 * the next button to onViewClicked. unbind undoes the constructor in reverse, clearing fields and
 * listeners, and may run only once per binding.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CommissionWithoutListActivity_ViewBinding<T extends CommissionWithoutListActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners even after the
   * activity's fields are cleared.
   */
  private View currentAllView;

  private View totalAllView;

  private View listNextView;

  @UiThread
  public CommissionWithoutListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the layout lacks the id or
    // the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.commission_without_recy, "field 'mRecyclerView'", RecyclerView.class);
    target.withoutRefreshLayout = Utils.findRequiredViewAsType(source, R.id.commission_without_RefreshLayout, "field 'withoutRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.commission_without_currentAll, "field 'commissionWithoutCurrentAll' and method 'onViewClicked'");
    target.commissionWithoutCurrentAll = Utils.castView(view, R.id.commission_without_currentAll, "field 'commissionWithoutCurrentAll'", CheckBox.class);
    currentAllView = view;
    // A debouncing listener drops a second click delivered before the first has been handled, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commission_without_totalAll, "field 'commissionWithoutTotalAll' and method 'onViewClicked'");
    target.commissionWithoutTotalAll = Utils.castView(view, R.id.commission_without_totalAll, "field 'commissionWithoutTotalAll'", CheckBox.class);
    totalAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commissionWithoutTotalCount = Utils.findRequiredViewAsType(source, R.id.commission_without_total_count, "field 'commissionWithoutTotalCount'", TextView.class);
    target.commissionWithoutTotalBalance = Utils.findRequiredViewAsType(source, R.id.commission_without_total_balance, "field 'commissionWithoutTotalBalance'", TextView.class);
    target.commissionWithoutPage = Utils.findRequiredViewAsType(source, R.id.commission_without_page, "field 'commissionWithoutPage'", TextView.class);
    // The next button only gets a listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.commission_without_list_next, "method 'onViewClicked'");
    listNextView = view;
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
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.withoutRefreshLayout = null;
    target.commissionWithoutCurrentAll = null;
    target.commissionWithoutTotalAll = null;
    target.commissionWithoutTotalCount = null;
    target.commissionWithoutTotalBalance = null;
    target.commissionWithoutPage = null;

    // Listeners are removed so the views stop holding references that lead back to the activity.
    currentAllView.setOnClickListener(null);
    currentAllView = null;
    totalAllView.setOnClickListener(null);
    totalAllView = null;
    listNextView.setOnClickListener(null);
    listNextView = null;

    this.target = null;
  }
}

/*
 * Connects DepositWithoutListActivity's annotated fields to the views in its layout and sends
 * clicks on the page-all box, the total-all box and the next button to the activity's single
 * onViewClicked method. The constructor looks each view up by id in the source view and assigns it
 * to the target's field. It keeps the three clickable views so that unbind can remove their
 * listeners. unbind nulls every field and listener, and can run only once per binding.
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

public class DepositWithoutListActivity_ViewBinding<T extends DepositWithoutListActivity> implements Unbinder {
  /**
   * Cleared by unbind, which also marks the binding as used.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View currentAllView;

  private View totalAllView;

  private View listNextView;

  @UiThread
  public DepositWithoutListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.commission_without_recy, "field 'mRecyclerView'", RecyclerView.class);
    target.withoutRefreshLayout = Utils.findRequiredViewAsType(source, R.id.commission_without_RefreshLayout, "field 'withoutRefreshLayout'", TwinklingRefreshLayout.class);
    // The same view both fills a field and gets a click listener, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.commission_without_currentAll, "field 'commissionWithoutCurrentAll' and method 'onViewClicked'");
    target.commissionWithoutCurrentAll = Utils.castView(view, R.id.commission_without_currentAll, "field 'commissionWithoutCurrentAll'", CheckBox.class);
    currentAllView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled.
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
    // The next button has no field; it is bound only for clicks.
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
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mRecyclerView = null;
    target.withoutRefreshLayout = null;
    target.commissionWithoutCurrentAll = null;
    target.commissionWithoutTotalAll = null;
    target.commissionWithoutTotalCount = null;
    target.commissionWithoutTotalBalance = null;
    target.commissionWithoutPage = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity.
    currentAllView.setOnClickListener(null);
    currentAllView = null;
    totalAllView.setOnClickListener(null);
    totalAllView = null;
    listNextView.setOnClickListener(null);
    listNextView = null;

    this.target = null;
  }
}

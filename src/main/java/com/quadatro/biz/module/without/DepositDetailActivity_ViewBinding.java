/*
 * Binds the four @BindView fields of DepositDetailActivity to views found by id under a source
 * view, and clears them on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which reports a missing or wrongly typed view using the quoted
 * field description. unbind sets the fields and the target to null, so a second call throws
 * IllegalStateException.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DepositDetailActivity_ViewBinding<T extends DepositDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DepositDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'orderRecyclerView'", RecyclerView.class);
    target.orderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'orderRefreshLayout'", TwinklingRefreshLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.currentDay = Utils.findRequiredViewAsType(source, R.id.current_day, "field 'currentDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderRecyclerView = null;
    target.orderRefreshLayout = null;
    target.calendarView = null;
    target.currentDay = null;

    this.target = null;
  }
}

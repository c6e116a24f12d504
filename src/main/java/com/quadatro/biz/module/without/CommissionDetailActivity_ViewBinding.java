/*
 * Copies the list, refresh layout, calendar and date label of the commission list screen into the
 * activity's fields by id, and clears them again on unbind. Each lookup fails with an error naming
 * the field if the layout lacks that id or holds the wrong view type.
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

public class CommissionDetailActivity_ViewBinding<T extends CommissionDetailActivity> implements Unbinder {
  /**
   * A null target marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public CommissionDetailActivity_ViewBinding(T target, View source) {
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
    // unbind may run only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderRecyclerView = null;
    target.orderRefreshLayout = null;
    target.calendarView = null;
    target.currentDay = null;

    this.target = null;
  }
}

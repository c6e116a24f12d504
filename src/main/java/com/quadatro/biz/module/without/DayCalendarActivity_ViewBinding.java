/*
 * Connects DayCalendarActivity to its layout by looking up the calendar RecyclerView by id and
 * storing it in the activity's field. unbind clears the field and may run only once per binding.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class DayCalendarActivity_ViewBinding<T extends DayCalendarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DayCalendarActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the layout has no view with this id or it is not a RecyclerView.
    target.dayCalendarRecy = Utils.findRequiredViewAsType(source, R.id.day_calendar_recy, "field 'dayCalendarRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dayCalendarRecy = null;

    this.target = null;
  }
}

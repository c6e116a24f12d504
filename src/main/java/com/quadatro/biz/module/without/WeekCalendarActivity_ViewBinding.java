/*
 * Looks up the required RecyclerView by id in the given root view and assigns it to the activity's
 * weekCalendarRecy field. unbind clears that field and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class WeekCalendarActivity_ViewBinding<T extends WeekCalendarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WeekCalendarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.weekCalendarRecy = Utils.findRequiredViewAsType(source, R.id.week_calendar_recy, "field 'weekCalendarRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weekCalendarRecy = null;

    this.target = null;
  }
}

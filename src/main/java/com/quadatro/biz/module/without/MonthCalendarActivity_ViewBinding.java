/*
 * Looks up the required RecyclerView by id in the given root view and stores it in the activity's
 * monthCalendarRecy field. unbind clears that field and then the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class MonthCalendarActivity_ViewBinding<T extends MonthCalendarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MonthCalendarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.monthCalendarRecy = Utils.findRequiredViewAsType(source, R.id.month_calendar_recy, "field 'monthCalendarRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthCalendarRecy = null;

    this.target = null;
  }
}

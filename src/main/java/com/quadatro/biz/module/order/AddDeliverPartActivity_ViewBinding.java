/*
 * Binds the activity's two RecyclerViews and its submit button by view id, and routes submit
 * clicks through a debouncing listener to onViewClicked. unbind reverses each binding and can
 * succeed only once.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class AddDeliverPartActivity_ViewBinding<T extends AddDeliverPartActivity> implements Unbinder {
  protected T target;

  private View viewSubmitBtu;

  @UiThread
  public AddDeliverPartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.addDeliverPartRecy = Utils.findRequiredViewAsType(source, R.id.add_deliver_part_Recy, "field 'addDeliverPartRecy'", RecyclerView.class);
    target.addDeliverBatteryRecy = Utils.findRequiredViewAsType(source, R.id.add_deliver_battery_Recy, "field 'addDeliverBatteryRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_deliver_part_submit_btu, "field 'addDeliverPartSubmitBtu' and method 'onViewClicked'");
    target.addDeliverPartSubmitBtu = Utils.castView(view, R.id.add_deliver_part_submit_btu, "field 'addDeliverPartSubmitBtu'", Button.class);
    // The submit view is kept so that unbind can detach its click listener.
    viewSubmitBtu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addDeliverPartRecy = null;
    target.addDeliverBatteryRecy = null;
    target.addDeliverPartSubmitBtu = null;

    viewSubmitBtu.setOnClickListener(null);
    viewSubmitBtu = null;

    this.target = null;
  }
}

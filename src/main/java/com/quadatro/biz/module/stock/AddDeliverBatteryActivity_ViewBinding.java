/*
 * Binds four views from the source layout into an AddDeliverBatteryActivity's fields and clears
 * them again on unbind. The constructor looks each view up by id and expected type and stops with
 * an error if one is absent or of another class. Unbind may run once only, because it nulls the
 * target after clearing the fields.
 */
package com.quadatro.biz.module.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class AddDeliverBatteryActivity_ViewBinding<T extends AddDeliverBatteryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddDeliverBatteryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is the text used in the error raised when the view is missing
    // or has the wrong class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_recyclerView, "field 'bottomRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.addDeliverBatterySearch = Utils.findRequiredViewAsType(source, R.id.add_deliver_battery_search, "field 'addDeliverBatterySearch'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.bottomRecyclerView = null;
    target.refreshLayout = null;
    target.addDeliverBatterySearch = null;

    this.target = null;
  }
}

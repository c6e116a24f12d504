/*
 * Connects DeviceRepairActivity's four annotated view fields to views in its layout and routes
 * submit-button clicks to onViewClicked. The constructor does the binding and unbind reverses it,
 * so unbind must come after construction and only once.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class DeviceRepairActivity_ViewBinding<T extends DeviceRepairActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View submitButtonView;

  @UiThread
  public DeviceRepairActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.deviceRepairEdittext = Utils.findRequiredViewAsType(source, R.id.device_repair_edittext, "field 'deviceRepairEdittext'", EditText.class);
    target.deviceRepairTag = Utils.findRequiredViewAsType(source, R.id.device_repair_tag, "field 'deviceRepairTag'", TextView.class);
    target.deviceRepairRecy = Utils.findRequiredViewAsType(source, R.id.device_repair_Recy, "field 'deviceRepairRecy'", RecyclerView.class);
    // The button is found first as a plain View so the listener can be attached, then cast to
    // Button for the field.
    view = Utils.findRequiredView(source, R.id.device_repair_subBtu, "field 'deviceRepairSubBtu' and method 'onViewClicked'");
    target.deviceRepairSubBtu = Utils.castView(view, R.id.device_repair_subBtu, "field 'deviceRepairSubBtu'", Button.class);
    submitButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely, on top of the activity's
    // own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deviceRepairEdittext = null;
    target.deviceRepairTag = null;
    target.deviceRepairRecy = null;
    target.deviceRepairSubBtu = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    this.target = null;
  }
}

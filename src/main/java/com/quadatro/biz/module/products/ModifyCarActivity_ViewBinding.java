/*
 * Wires the car-modification screen to its layout with Butter Knife: the constructor looks up five
 * input views and stores them in the activity's fields, then attaches debounced click listeners to
 * three more views. All three listeners call the same onViewClicked(View), so that method must
 * tell the clicks apart by the view it receives. unbind() reverses the work: it nulls the
 * activity's fields, detaches the listeners and drops the target. It may be called only once.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class ModifyCarActivity_ViewBinding<T extends ModifyCarActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * The three clickable views are kept only so that unbind() can remove their listeners later.
   */
  private View meterClickView;

  private View gpsClickView;

  private View submitButtonView;

  @UiThread
  public ModifyCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent from the
    // layout or the view has another type, so a layout change surfaces here on the first bind.
    target.modifyCarMeterEdit = Utils.findRequiredViewAsType(source, R.id.modify_car_meter_edit, "field 'modifyCarMeterEdit'", EditText.class);
    target.modifyCarProductSnEdit = Utils.findRequiredViewAsType(source, R.id.modify_car_productSn_edit, "field 'modifyCarProductSnEdit'", EditText.class);
    target.modifyCarGpsEdit = Utils.findRequiredViewAsType(source, R.id.modify_car_gps_edit, "field 'modifyCarGpsEdit'", EditText.class);
    target.modifyCarReason = Utils.findRequiredViewAsType(source, R.id.modify_car_reason, "field 'modifyCarReason'", EditText.class);
    target.modifyCarImgRecy = Utils.findRequiredViewAsType(source, R.id.modify_car_img_Recy, "field 'modifyCarImgRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.modify_car_meter_click, "method 'onViewClicked'");
    meterClickView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_car_gps_click, "method 'onViewClicked'");
    gpsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_car_btu, "method 'onViewClicked'");
    submitButtonView = view;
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
    // A second unbind() call fails fast here instead of dereferencing the nulled click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.modifyCarMeterEdit = null;
    target.modifyCarProductSnEdit = null;
    target.modifyCarGpsEdit = null;
    target.modifyCarReason = null;
    target.modifyCarImgRecy = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the activity.
    meterClickView.setOnClickListener(null);
    meterClickView = null;
    gpsClickView.setOnClickListener(null);
    gpsClickView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    this.target = null;
  }
}

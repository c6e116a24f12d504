/*
 * Connects LogisticDeliverActivity's layout views to its fields and routes clicks on the camera
 * icon and the submit button to onViewClicked. The constructor looks up each view by id in the
 * source view and assigns it to the target. unbind clears those fields, detaches both click
 * listeners and drops the target, so calling it a second time throws IllegalStateException.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class LogisticDeliverActivity_ViewBinding<T extends LogisticDeliverActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the camera icon's click listener.
   */
  private View cameraView;

  /**
   * The submit button has no field in the activity; this reference exists only so its listener can
   * be removed in unbind.
   */
  private View submitView;

  @UiThread
  public LogisticDeliverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, using the
    // quoted description in the message.
    target.logisticDeliverCompany = Utils.findRequiredViewAsType(source, R.id.logistic_deliver_company, "field 'logisticDeliverCompany'", EditText.class);
    target.logisticDeliverName = Utils.findRequiredViewAsType(source, R.id.logistic_deliver_name, "field 'logisticDeliverName'", EditText.class);
    target.logisticDeliverMobile = Utils.findRequiredViewAsType(source, R.id.logistic_deliver_mobile, "field 'logisticDeliverMobile'", EditText.class);
    target.logisticDeliverCarNum = Utils.findRequiredViewAsType(source, R.id.logistic_deliver_carNum, "field 'logisticDeliverCarNum'", EditText.class);
    target.logisticDeliverPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.logistic_deliver_PhotosRecyclerView, "field 'logisticDeliverPhotosRecyclerView'", RecyclerView.class);
    target.storeCreateOrderMark = Utils.findRequiredViewAsType(source, R.id.store_create_order_mark, "field 'storeCreateOrderMark'", EditText.class);
    View view;
    // The camera view is looked up once and serves both as the logisticDeliverCamera field and as
    // a click source.
    view = Utils.findRequiredView(source, R.id.logistic_deliver_camera, "field 'logisticDeliverCamera' and method 'onViewClicked'");
    target.logisticDeliverCamera = Utils.castView(view, R.id.logistic_deliver_camera, "field 'logisticDeliverCamera'", ImageView.class);
    cameraView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // popups or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.logisticDeliverCheckbox = Utils.findRequiredViewAsType(source, R.id.logistic_deliver_checkbox, "field 'logisticDeliverCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.logistic_deliver_submitDelive, "method 'onViewClicked'");
    submitView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logisticDeliverCompany = null;
    target.logisticDeliverName = null;
    target.logisticDeliverMobile = null;
    target.logisticDeliverCarNum = null;
    target.logisticDeliverPhotosRecyclerView = null;
    target.storeCreateOrderMark = null;
    target.logisticDeliverCamera = null;
    target.logisticDeliverCheckbox = null;

    cameraView.setOnClickListener(null);
    cameraView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

/*
 * Binds two text-entry fields and two clickable views from an inflated layout onto an
 * OldCodeWarehouseActivity, and later releases them. The constructor fills the target's fields and
 * attaches debouncing click listeners that both forward to the target's onViewClicked. unbind
 * reverses each step and may run only once.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class OldCodeWarehouseActivity_ViewBinding<T extends OldCodeWarehouseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view; unbind also clears it to null.
   */
  private View scanLayoutView;

  private View warehouseButtonView;

  @UiThread
  public OldCodeWarehouseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.oldCodeWarehouseProductSn = Utils.findRequiredViewAsType(source, R.id.old_code_warehouse_product_sn, "field 'oldCodeWarehouseProductSn'", EditText.class);
    target.oldCodeWarehouseGps = Utils.findRequiredViewAsType(source, R.id.old_code_warehouse_gps, "field 'oldCodeWarehouseGps'", EditText.class);
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names this binding in that error.
    view = Utils.findRequiredView(source, R.id.old_code_warehouse_scan_layout, "method 'onViewClicked'");
    scanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_code_warehouse_btu, "method 'onViewClicked'");
    warehouseButtonView = view;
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
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oldCodeWarehouseProductSn = null;
    target.oldCodeWarehouseGps = null;

    scanLayoutView.setOnClickListener(null);
    scanLayoutView = null;
    warehouseButtonView.setOnClickListener(null);
    warehouseButtonView = null;

    this.target = null;
  }
}

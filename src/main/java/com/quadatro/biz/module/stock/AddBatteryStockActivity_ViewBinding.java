/*
 * Connects AddBatteryStockActivity's annotated fields and its onViewClicked handler to the
 * inflated layout, in the form ButterKnife binding classes take. The constructor looks up each
 * required view under source and stores it in the target's field. It gives the five clickable
 * views a debouncing listener that forwards to onViewClicked. unbind reverses this: it nulls the
 * target's fields, detaches each listener and drops the target, and it can run only once.
 */
package com.quadatro.biz.module.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.kyleduo.switchbutton.SwitchButton;

public class AddBatteryStockActivity_ViewBinding<T extends AddBatteryStockActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  protected T target;

  /**
   * The five clickable views are kept here only so unbind can detach their listeners.
   */
  private View brandView;

  private View leaAcidView;

  private View liView;

  private View saveButtonView;

  private View qualityTimeLayoutView;

  @UiThread
  public AddBatteryStockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error built from the quoted description if the id is
    // missing under source or the view has another type. Layout and fields must therefore agree.
    target.addBatteryStockCode = Utils.findRequiredViewAsType(source, R.id.add_battery_stock_code, "field 'addBatteryStockCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_battery_stock_brand, "field 'addBatteryStockBrand' and method 'onViewClicked'");
    target.addBatteryStockBrand = Utils.castView(view, R.id.add_battery_stock_brand, "field 'addBatteryStockBrand'", TextView.class);
    brandView = view;
    // DebouncingOnClickListener ignores taps that come in before it re-enables after a click, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_battery_stock_lea_acid, "field 'addBatteryStockLeaAcid' and method 'onViewClicked'");
    target.addBatteryStockLeaAcid = Utils.castView(view, R.id.add_battery_stock_lea_acid, "field 'addBatteryStockLeaAcid'", TextView.class);
    leaAcidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_battery_stock_li, "field 'addBatteryStockLi' and method 'onViewClicked'");
    target.addBatteryStockLi = Utils.castView(view, R.id.add_battery_stock_li, "field 'addBatteryStockLi'", TextView.class);
    liView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addBatteryStockQualityTimeText = Utils.findRequiredViewAsType(source, R.id.add_battery_stock_quality_time_text, "field 'addBatteryStockQualityTimeText'", TextView.class);
    target.addBatteryStockSwitch = Utils.findRequiredViewAsType(source, R.id.add_battery_stock_switch, "field 'addBatteryStockSwitch'", SwitchButton.class);
    // The date row and the save button have no field in the activity, so only their listeners are
    // wired, and each view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.add_battery_stock_quality_time_layout, "method 'onViewClicked'");
    qualityTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_battery_stock_save_btu, "method 'onViewClicked'");
    saveButtonView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears every field the constructor set on the target, so code in the activity that touches
    // these views after unbind would find null.
    target.addBatteryStockCode = null;
    target.addBatteryStockBrand = null;
    target.addBatteryStockLeaAcid = null;
    target.addBatteryStockLi = null;
    target.addBatteryStockQualityTimeText = null;
    target.addBatteryStockSwitch = null;

    // Listener removal needs the stored views, so it has to happen before those references are
    // nulled.
    brandView.setOnClickListener(null);
    brandView = null;
    leaAcidView.setOnClickListener(null);
    leaAcidView = null;
    liView.setOnClickListener(null);
    liView = null;
    qualityTimeLayoutView.setOnClickListener(null);
    qualityTimeLayoutView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;

    // Clearing target is what makes any later unbind throw.
    this.target = null;
  }
}

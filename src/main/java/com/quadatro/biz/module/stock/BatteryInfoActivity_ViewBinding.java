/*
 * Binds eight views of a BatteryInfoActivity and routes clicks on the look button to the
 * activity's onViewClicked. The button view is kept in its own field so that unbind can remove its
 * listener. Unbind nulls every bound field and the target, so a second call throws
 * IllegalStateException.
 */
package com.quadatro.biz.module.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.kyleduo.switchbutton.SwitchButton;

public class BatteryInfoActivity_ViewBinding<T extends BatteryInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener it was given.
   */
  private View lookBtuView;

  @UiThread
  public BatteryInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.batteryInfoCode = Utils.findRequiredViewAsType(source, R.id.battery_info_code, "field 'batteryInfoCode'", TextView.class);
    target.batteryInfoBrand = Utils.findRequiredViewAsType(source, R.id.battery_info_brand, "field 'batteryInfoBrand'", TextView.class);
    target.batteryInfoType = Utils.findRequiredViewAsType(source, R.id.battery_info_type, "field 'batteryInfoType'", TextView.class);
    target.batteryInfoQualityTime = Utils.findRequiredViewAsType(source, R.id.battery_info_quality_time, "field 'batteryInfoQualityTime'", TextView.class);
    target.batteryInfoSwitch = Utils.findRequiredViewAsType(source, R.id.battery_info_switch, "field 'batteryInfoSwitch'", SwitchButton.class);
    target.batteryInfoStatus = Utils.findRequiredViewAsType(source, R.id.battery_info_status, "field 'batteryInfoStatus'", TextView.class);
    target.batteryInfoIsQualityEnd = Utils.findRequiredViewAsType(source, R.id.battery_info_is_quality_end, "field 'batteryInfoIsQualityEnd'", TextView.class);
    // The button is first found as a plain View so the same reference can be used both for the
    // cast field and for the listener.
    view = Utils.findRequiredView(source, R.id.battery_info_look_btu, "field 'batteryInfoLookBtu' and method 'onViewClicked'");
    target.batteryInfoLookBtu = Utils.castView(view, R.id.battery_info_look_btu, "field 'batteryInfoLookBtu'", Button.class);
    lookBtuView = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap opens the order screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.batteryInfoCode = null;
    target.batteryInfoBrand = null;
    target.batteryInfoType = null;
    target.batteryInfoQualityTime = null;
    target.batteryInfoSwitch = null;
    target.batteryInfoStatus = null;
    target.batteryInfoIsQualityEnd = null;
    target.batteryInfoLookBtu = null;

    // Removing the listener stops a late click from calling onViewClicked on a target whose fields
    // are now null.
    lookBtuView.setOnClickListener(null);
    lookBtuView = null;

    this.target = null;
  }
}

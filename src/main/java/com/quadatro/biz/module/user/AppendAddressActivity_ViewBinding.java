/*
 * Connects the address screen's layout to its fields with Butter Knife. The constructor finds each
 * required view by id and casts it into the activity's field. It also gives the save text and the
 * region field click listeners that forward to onViewClicked. unbind reverses this by nulling the
 * fields and detaching both listeners.
 */
package com.quadatro.biz.module.user;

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

public class AppendAddressActivity_ViewBinding<T extends AppendAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener again.
   */
  private View viewActivityRightTv;

  private View viewProvinceCityAreaText;

  @UiThread
  public AppendAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.activity_right_tv, "field 'activityRightTv' and method 'onViewClicked'");
    target.activityRightTv = Utils.castView(view, R.id.activity_right_tv, "field 'activityRightTv'", TextView.class);
    viewActivityRightTv = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // handling the previous one, so fast repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appendNameText = Utils.findRequiredViewAsType(source, R.id.append_nameText, "field 'appendNameText'", EditText.class);
    target.appendMobileText = Utils.findRequiredViewAsType(source, R.id.append_mobileText, "field 'appendMobileText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.province_city_areaText, "field 'provinceCityAreaText' and method 'onViewClicked'");
    target.provinceCityAreaText = Utils.castView(view, R.id.province_city_areaText, "field 'provinceCityAreaText'", TextView.class);
    viewProvinceCityAreaText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appendStreetText = Utils.findRequiredViewAsType(source, R.id.append_streetText, "field 'appendStreetText'", EditText.class);
    target.appendAdressSwitch = Utils.findRequiredViewAsType(source, R.id.append_adress_switch, "field 'appendAdressSwitch'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.activityRightTv = null;
    target.appendNameText = null;
    target.appendMobileText = null;
    target.provinceCityAreaText = null;
    target.appendStreetText = null;
    target.appendAdressSwitch = null;

    viewActivityRightTv.setOnClickListener(null);
    viewActivityRightTv = null;
    viewProvinceCityAreaText.setOnClickListener(null);
    viewProvinceCityAreaText = null;

    this.target = null;
  }
}

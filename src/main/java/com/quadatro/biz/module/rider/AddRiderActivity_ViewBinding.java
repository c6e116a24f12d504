/*
 * Wires the layout's views into AddRiderActivity's fields and routes save-button clicks to
 * onViewClicked; unbind reverses both and may run only once.
 */
package com.quadatro.biz.module.rider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class AddRiderActivity_ViewBinding<T extends AddRiderActivity> implements Unbinder {
  protected T target;

  private View saveBtuView;

  @UiThread
  public AddRiderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.addRiderSite = Utils.findRequiredViewAsType(source, R.id.add_rider_site, "field 'addRiderSite'", TextView.class);
    target.addRiderName = Utils.findRequiredViewAsType(source, R.id.add_rider_name, "field 'addRiderName'", EditText.class);
    target.addRiderMobile = Utils.findRequiredViewAsType(source, R.id.add_rider_mobile, "field 'addRiderMobile'", EditText.class);
    // These lookups throw when the id is missing from the layout, so a renamed id fails at
    // construction instead of leaving a null field.
    saveBtuView = Utils.findRequiredView(source, R.id.add_rider_save_btu, "method 'onViewClicked'");
    saveBtuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second call arrives here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.addRiderSite = null;
    target.addRiderName = null;
    target.addRiderMobile = null;

    // Clearing the listener drops the anonymous click listener, which captures target.
    saveBtuView.setOnClickListener(null);
    saveBtuView = null;

    this.target = null;
  }
}

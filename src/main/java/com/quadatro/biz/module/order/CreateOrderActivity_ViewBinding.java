/*
 * Connects CreateOrderActivity's annotated fields and its single click handler to the views found
 * under source, and reverses each step in unbind().
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binds eight fields and routes clicks on both address layouts and the create button to
 * onViewClicked. The three clicked views are kept so unbind() can detach their listeners.
 */
public class CreateOrderActivity_ViewBinding<T extends CreateOrderActivity> implements Unbinder {
  protected T target;

  private View defaultAddressView;

  private View addAddressView;

  private View createButtonView;

  /**
   * Must run on the UI thread; every lookup is required, so a missing id or a view of the wrong
   * class throws during binding instead of leaving a null field.
   */
  @UiThread
  public CreateOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.createOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.create_order_RecyclerView, "field 'createOrderRecyclerView'", RecyclerView.class);
    target.createOrderWeight = Utils.findRequiredViewAsType(source, R.id.create_order_weight, "field 'createOrderWeight'", TextView.class);
    target.createOrderAddress = Utils.findRequiredViewAsType(source, R.id.create_order_address, "field 'createOrderAddress'", TextView.class);
    target.createOrderName = Utils.findRequiredViewAsType(source, R.id.create_order_name, "field 'createOrderName'", TextView.class);
    target.createOrderMobile = Utils.findRequiredViewAsType(source, R.id.create_order_mobile, "field 'createOrderMobile'", TextView.class);
    target.oldTonewSwitch = Utils.findRequiredViewAsType(source, R.id.oldTonew_switch, "field 'oldTonewSwitch'", SwitchButton.class);
    // The default-address card is both a field and a click target, so it is cast after lookup and
    // its view is kept for unbind().
    view = Utils.findRequiredView(source, R.id.create_order_default_address, "field 'createOrderDefaultAddress' and method 'onViewClicked'");
    target.createOrderDefaultAddress = Utils.castView(view, R.id.create_order_default_address, "field 'createOrderDefaultAddress'", LinearLayout.class);
    defaultAddressView = view;
    // All three listeners are ButterKnife debouncing listeners and share one enabled flag, so a
    // tap on one is ignored while a click on another is still being handled in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same field-and-click pattern as the default-address card; both send clicks to onViewClicked,
    // which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.add_address_layout, "field 'addAddressLayout' and method 'onViewClicked'");
    target.addAddressLayout = Utils.castView(view, R.id.add_address_layout, "field 'addAddressLayout'", LinearLayout.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The create button is bound only for its click, so the activity has no field for it and only
    // this binding keeps a reference.
    view = Utils.findRequiredView(source, R.id.create_order_btu, "method 'onViewClicked'");
    createButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields makes any later use of these views in the activity fail visibly instead
    // of touching a detached layout.
    target.createOrderRecyclerView = null;
    target.createOrderWeight = null;
    target.createOrderAddress = null;
    target.createOrderName = null;
    target.createOrderMobile = null;
    target.oldTonewSwitch = null;
    target.createOrderDefaultAddress = null;
    target.addAddressLayout = null;

    // Listeners are cleared before the stored views are dropped, so the debouncing listeners no
    // longer call into the activity.
    defaultAddressView.setOnClickListener(null);
    defaultAddressView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    createButtonView.setOnClickListener(null);
    createButtonView = null;

    // Cleared last, so a second unbind() call hits the null check at the top and throws.
    this.target = null;
  }
}

/*
 * Attaches the address list of a UserAddressActivity layout to its field and sends taps on the
 * add-address row to the activity's no-argument onViewClicked. unbind nulls the field, detaches
 * the listener and clears target, and a second call throws.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class UserAddressActivity_ViewBinding<T extends UserAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, because the activity has no field for this
   * row.
   */
  private View viewAddAddressLayout;

  @UiThread
  public UserAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.addressRecyclerView = Utils.findRequiredViewAsType(source, R.id.address_RecyclerView, "field 'addressRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_address_layout, "method 'onViewClicked'");
    viewAddAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // Guards against a second unbind. target is null once the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addressRecyclerView = null;

    viewAddAddressLayout.setOnClickListener(null);
    viewAddAddressLayout = null;

    this.target = null;
  }
}

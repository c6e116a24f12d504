/*
 * Assigns EditUpShelveActivity's view fields from views found by id under source, and routes
 * submit-button clicks to onViewClicked. unbind reverses all of this. The constructor has to run
 * before the activity reads those fields, and unbind can succeed only once.
 */
package com.quadatro.biz.module.products;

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
import com.yyydjk.library.BannerLayout;

public class EditUpShelveActivity_ViewBinding<T extends EditUpShelveActivity> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public EditUpShelveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has the wrong type, and the error
    // message names the field involved.
    target.editUpshelveBanner = Utils.findRequiredViewAsType(source, R.id.edit_upshelve_banner, "field 'editUpshelveBanner'", BannerLayout.class);
    target.editUpshelveName = Utils.findRequiredViewAsType(source, R.id.edit_upshelve_name, "field 'editUpshelveName'", TextView.class);
    target.editUpshelvePrice = Utils.findRequiredViewAsType(source, R.id.edit_upshelve_price, "field 'editUpshelvePrice'", EditText.class);
    target.editUpshelveStock = Utils.findRequiredViewAsType(source, R.id.edit_upshelve_stock, "field 'editUpshelveStock'", EditText.class);
    target.editUpshelveSwitch = Utils.findRequiredViewAsType(source, R.id.edit_upshelve_switch, "field 'editUpshelveSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.edit_upshelve_submit, "method 'onViewClicked'");
    submitView = view;
    // The debouncing listener drops clicks that repeat in quick succession, so a fast double tap
    // triggers onViewClicked once.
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
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUpshelveBanner = null;
    target.editUpshelveName = null;
    target.editUpshelvePrice = null;
    target.editUpshelveStock = null;
    target.editUpshelveSwitch = null;

    // Removes the listener so the button no longer holds a reference to the activity through it.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

/*
 * Finds the dialog's views by id when ButterKnife.bind runs, stores them in the dialog's fields
 * and sends close-button clicks to onViewClicked; unbind undoes each of these steps.
 */
package com.quadatro.biz.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class StoreQrCodeDialog_ViewBinding<T extends StoreQrCodeDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the close button.
   */
  private View btnCloseView;

  @UiThread
  public StoreQrCodeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivStoreCode = Utils.findRequiredViewAsType(source, R.id.iv_store_code, "field 'ivStoreCode'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    // findRequiredView fails when the layout has no btn_close; the description string names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null on the first call, so a second unbind throws; the dialog guards
    // against this by nulling its own unbinder after one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStoreCode = null;
    target.tvStoreName = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    this.target = null;
  }
}

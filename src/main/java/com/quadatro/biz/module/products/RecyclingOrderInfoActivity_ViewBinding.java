/*
 * Wires RecyclingOrderInfoActivity to its layout with ButterKnife. The constructor finds fourteen
 * views, assigns them to the activity's fields, and hooks the confirm and cancel buttons to
 * onViewClicked. The cancel button has no field on the activity, so its view is kept only here for
 * later cleanup. unbind reverses all of this and may be called once.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class RecyclingOrderInfoActivity_ViewBinding<T extends RecyclingOrderInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held so unbind can detach their listeners. Both are set in the
   * constructor and cleared in unbind.
   */
  private View confirmButtonView;

  private View cancelButtonView;

  @UiThread
  public RecyclingOrderInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for both buttons. It first receives the raw view, and the listener is then
    // attached to that same reference.
    View view;
    target.recyclingOrderInfoId = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_id, "field 'recyclingOrderInfoId'", TextView.class);
    target.recyclingOrderInfoStatus = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_status, "field 'recyclingOrderInfoStatus'", TextView.class);
    target.recyclingOrderInfoTime = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_time, "field 'recyclingOrderInfoTime'", TextView.class);
    // The confirm button is found as a plain View first because it serves both as a typed field
    // and as a click source. castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.recycling_order_info_confirmBtu, "field 'recyclingOrderInfoConfirmBtu' and method 'onViewClicked'");
    target.recyclingOrderInfoConfirmBtu = Utils.castView(view, R.id.recycling_order_info_confirmBtu, "field 'recyclingOrderInfoConfirmBtu'", Button.class);
    confirmButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and passes the rest
    // to doClick. doClick forwards the tapped view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclingOrderInfoBtulatout = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_Btulatout, "field 'recyclingOrderInfoBtulatout'", RelativeLayout.class);
    target.recyclingOrderInfoWeight = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_weight, "field 'recyclingOrderInfoWeight'", TextView.class);
    target.recyclingOrderInfoAddress = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_address, "field 'recyclingOrderInfoAddress'", TextView.class);
    target.recyclingOrderInfoName = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_name, "field 'recyclingOrderInfoName'", TextView.class);
    target.recyclingOrderInfoMobile = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_mobile, "field 'recyclingOrderInfoMobile'", TextView.class);
    target.recyclingOrderInfoTotalBalance = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_TotalBalance, "field 'recyclingOrderInfoTotalBalance'", TextView.class);
    target.recyclingOrderInfoPayStatus = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_payStatus, "field 'recyclingOrderInfoPayStatus'", TextView.class);
    target.recyclingOrderInfoPayType = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_payType, "field 'recyclingOrderInfoPayType'", TextView.class);
    target.recyclingOrderInfoMark = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_mark, "field 'recyclingOrderInfoMark'", TextView.class);
    target.recyclingOrderInfoFinish = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_finish, "field 'recyclingOrderInfoFinish'", LinearLayout.class);
    // This view is found only by id, with no cast, because the activity keeps no field for the
    // cancel button.
    view = Utils.findRequiredView(source, R.id.recycling_order_info_cancelBtu, "method 'onViewClicked'");
    cancelButtonView = view;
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
    // A second unbind throws, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclingOrderInfoId = null;
    target.recyclingOrderInfoStatus = null;
    target.recyclingOrderInfoTime = null;
    target.recyclingOrderInfoConfirmBtu = null;
    target.recyclingOrderInfoBtulatout = null;
    target.recyclingOrderInfoWeight = null;
    target.recyclingOrderInfoAddress = null;
    target.recyclingOrderInfoName = null;
    target.recyclingOrderInfoMobile = null;
    target.recyclingOrderInfoTotalBalance = null;
    target.recyclingOrderInfoPayStatus = null;
    target.recyclingOrderInfoPayType = null;
    target.recyclingOrderInfoMark = null;
    target.recyclingOrderInfoFinish = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call back
    // into the activity after unbind.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    this.target = null;
  }
}

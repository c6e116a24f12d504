/*
 * Binds fifteen views of a sell-order detail screen into fields of a SellOrderInfoActivity, and
 * clears them again later. The constructor looks up each view by resource id inside the given root
 * view and writes it into the matching target field. unbind nulls those same fields and then drops
 * the target reference. The constructor must run on the UI thread before the fields are used, and
 * unbind may run only once per binding, because a second call finds no target and throws.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

/**
 * The type parameter lets the same binder fill the fields of any SellOrderInfoActivity subclass.
 */
public class SellOrderInfoActivity_ViewBinding<T extends SellOrderInfoActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public SellOrderInfoActivity_ViewBinding(T target, View source) {
    // Stored first so that unbind can later reach the same object.
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, when the id is missing from
    // source or the view has another type, so a layout lacking any of these ids cannot be bound.
    target.sellOrderInfoStatus = Utils.findRequiredViewAsType(source, R.id.sell_order_info_status, "field 'sellOrderInfoStatus'", TextView.class);
    target.sellOrderInfoTime = Utils.findRequiredViewAsType(source, R.id.sell_order_info_time, "field 'sellOrderInfoTime'", TextView.class);
    target.sellOrderInfoCancelBtu = Utils.findRequiredViewAsType(source, R.id.sell_order_info_cancelBtu, "field 'sellOrderInfoCancelBtu'", Button.class);
    target.sellOrderInfoGetOrderBtu = Utils.findRequiredViewAsType(source, R.id.sell_order_info_getOrderBtu, "field 'sellOrderInfoGetOrderBtu'", Button.class);
    target.sellOrderInfoBtuLayout = Utils.findRequiredViewAsType(source, R.id.sell_order_info_BtuLayout, "field 'sellOrderInfoBtuLayout'", RelativeLayout.class);
    target.sellOrderInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.sell_order_info_recyclerView, "field 'sellOrderInfoRecyclerView'", RecyclerView.class);
    target.sellOrderInfoNum = Utils.findRequiredViewAsType(source, R.id.sell_order_info_num, "field 'sellOrderInfoNum'", TextView.class);
    target.sellOrderInfoBalance = Utils.findRequiredViewAsType(source, R.id.sell_order_info_balance, "field 'sellOrderInfoBalance'", TextView.class);
    target.sellOrderInfoName = Utils.findRequiredViewAsType(source, R.id.sell_order_info_name, "field 'sellOrderInfoName'", TextView.class);
    target.sellOrderInfoMobile = Utils.findRequiredViewAsType(source, R.id.sell_order_info_mobile, "field 'sellOrderInfoMobile'", TextView.class);
    target.sellOrderInfoAddress = Utils.findRequiredViewAsType(source, R.id.sell_order_info_address, "field 'sellOrderInfoAddress'", TextView.class);
    target.sellOrderInfoPayTypeLayout = Utils.findRequiredViewAsType(source, R.id.sell_order_info_payType_Layout, "field 'sellOrderInfoPayTypeLayout'", RelativeLayout.class);
    target.sellOrderInfoPayType = Utils.findRequiredViewAsType(source, R.id.sell_order_info_pay_type, "field 'sellOrderInfoPayType'", TextView.class);
    target.sellOrderInfoDeliverBtu = Utils.findRequiredViewAsType(source, R.id.sell_order_info_DeliverBtu, "field 'sellOrderInfoDeliverBtu'", Button.class);
    target.sellOrderInfoDeliverLayout = Utils.findRequiredViewAsType(source, R.id.sell_order_info_DeliverLayout, "field 'sellOrderInfoDeliverLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so that the null check and the clearing work on one snapshot.
    T target = this.target;
    // Only reached when unbind runs a second time on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field stops the activity from holding on to views of a layout that is
    // gone.
    target.sellOrderInfoStatus = null;
    target.sellOrderInfoTime = null;
    target.sellOrderInfoCancelBtu = null;
    target.sellOrderInfoGetOrderBtu = null;
    target.sellOrderInfoBtuLayout = null;
    target.sellOrderInfoRecyclerView = null;
    target.sellOrderInfoNum = null;
    target.sellOrderInfoBalance = null;
    target.sellOrderInfoName = null;
    target.sellOrderInfoMobile = null;
    target.sellOrderInfoAddress = null;
    target.sellOrderInfoPayTypeLayout = null;
    target.sellOrderInfoPayType = null;
    target.sellOrderInfoDeliverBtu = null;
    target.sellOrderInfoDeliverLayout = null;

    // Clearing the target makes any later unbind throw at the check above.
    this.target = null;
  }
}

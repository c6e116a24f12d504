/*
 * Looks up sixteen views of the order detail layout by id, assigns them to the matching fields of
 * an OrderInfoActivity, and nulls those fields again on unbind. Each lookup checks that the view
 * exists and casts it to the declared widget type. A layout change that removes or retypes a view
 * therefore fails here, when the activity is bound, rather than later when the field is used. No
 * listeners are attached here.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class OrderInfoActivity_ViewBinding<T extends OrderInfoActivity> implements Unbinder {
  /**
   * Null only after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public OrderInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class, and the quoted text names the field in that message.
    target.orderInfoId = Utils.findRequiredViewAsType(source, R.id.order_info_id, "field 'orderInfoId'", TextView.class);
    target.orderInfoUpdateStatus = Utils.findRequiredViewAsType(source, R.id.order_info_update_status, "field 'orderInfoUpdateStatus'", TextView.class);
    target.orderInfoTime = Utils.findRequiredViewAsType(source, R.id.rder_info_time, "field 'orderInfoTime'", TextView.class);
    target.orderInfoAddress = Utils.findRequiredViewAsType(source, R.id.order_info_address, "field 'orderInfoAddress'", TextView.class);
    target.orderInfoName = Utils.findRequiredViewAsType(source, R.id.order_info_name, "field 'orderInfoName'", TextView.class);
    target.orderInfoMobile = Utils.findRequiredViewAsType(source, R.id.order_info_mobile, "field 'orderInfoMobile'", TextView.class);
    target.batteryCancel = Utils.findRequiredViewAsType(source, R.id.battery_cancel, "field 'batteryCancel'", Button.class);
    target.batteryBtuLayout = Utils.findRequiredViewAsType(source, R.id.battery_btu_layout, "field 'batteryBtuLayout'", RelativeLayout.class);
    target.orderInfoPriceStatus = Utils.findRequiredViewAsType(source, R.id.order_Info_price_status, "field 'orderInfoPriceStatus'", TextView.class);
    target.recyclingOrderInfoWeight = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_weight, "field 'recyclingOrderInfoWeight'", TextView.class);
    target.recyclingOrderInfoTotalBalance = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_TotalBalance, "field 'recyclingOrderInfoTotalBalance'", TextView.class);
    target.recyclingOrderInfoPayStatus = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_payStatus, "field 'recyclingOrderInfoPayStatus'", TextView.class);
    target.recyclingOrderInfoPayType = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_payType, "field 'recyclingOrderInfoPayType'", TextView.class);
    target.recyclingOrderInfoType = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_type, "field 'recyclingOrderInfoType'", TextView.class);
    target.recyclingOrderInfoMark = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_mark, "field 'recyclingOrderInfoMark'", TextView.class);
    target.recyclingOrderInfoFinish = Utils.findRequiredViewAsType(source, R.id.recycling_order_info_finish, "field 'recyclingOrderInfoFinish'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the activity no longer holds the views after unbinding.
    target.orderInfoId = null;
    target.orderInfoUpdateStatus = null;
    target.orderInfoTime = null;
    target.orderInfoAddress = null;
    target.orderInfoName = null;
    target.orderInfoMobile = null;
    target.batteryCancel = null;
    target.batteryBtuLayout = null;
    target.orderInfoPriceStatus = null;
    target.recyclingOrderInfoWeight = null;
    target.recyclingOrderInfoTotalBalance = null;
    target.recyclingOrderInfoPayStatus = null;
    target.recyclingOrderInfoPayType = null;
    target.recyclingOrderInfoType = null;
    target.recyclingOrderInfoMark = null;
    target.recyclingOrderInfoFinish = null;

    // Cleared last, and this null is the marker checked at the top of unbind.
    this.target = null;
  }
}

/*
 * Binds each detail field of a RentBillInfoActivity to its view by id when constructed, and nulls
 * all of them in unbind. Thirteen fields are TextViews found with a type check; the pay-time row
 * is a plain View. No listeners are attached, so unbind only has to clear fields and the target.
 */
package com.quadatro.biz.module.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class RentBillInfoActivity_ViewBinding<T extends RentBillInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; nulling it in unbind is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public RentBillInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the layout or the view is not a TextView, and
    // the quoted field name appears in that error.
    target.rentBillInfoId = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_id, "field 'rentBillInfoId'", TextView.class);
    target.rentBillInfoStatus = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_status, "field 'rentBillInfoStatus'", TextView.class);
    target.rentBillInfoOrderSn = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_orderSn, "field 'rentBillInfoOrderSn'", TextView.class);
    target.rentBillInfoProductName = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_productName, "field 'rentBillInfoProductName'", TextView.class);
    target.rentBillInfoRent = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_rent, "field 'rentBillInfoRent'", TextView.class);
    target.rentBillInfoRealRent = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_real_rent, "field 'rentBillInfoRealRent'", TextView.class);
    target.rentBillInfoUserName = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_userName, "field 'rentBillInfoUserName'", TextView.class);
    target.rentBillInfoUserMobile = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_userMobile, "field 'rentBillInfoUserMobile'", TextView.class);
    target.rentBillInfoProductSn = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_productSn, "field 'rentBillInfoProductSn'", TextView.class);
    target.rentBillInfoRentTimes = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_rent_times, "field 'rentBillInfoRentTimes'", TextView.class);
    target.rentBillInfoCreateAt = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_create_at, "field 'rentBillInfoCreateAt'", TextView.class);
    target.rentBillInfoPayTime = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_pay_time, "field 'rentBillInfoPayTime'", TextView.class);
    target.rentBillInfoUpdateAt = Utils.findRequiredViewAsType(source, R.id.rent_bill_info_update_at, "field 'rentBillInfoUpdateAt'", TextView.class);
    // The row is looked up without a cast because its field is declared as View, so any view type
    // in the layout fits.
    target.rentBillInfoPayTimeLayout = Utils.findRequiredView(source, R.id.rent_bill_info_pay_time_layout, "field 'rentBillInfoPayTimeLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time reaches this throw, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the activity from holding its views after unbind.
    target.rentBillInfoId = null;
    target.rentBillInfoStatus = null;
    target.rentBillInfoOrderSn = null;
    target.rentBillInfoProductName = null;
    target.rentBillInfoRent = null;
    target.rentBillInfoRealRent = null;
    target.rentBillInfoUserName = null;
    target.rentBillInfoUserMobile = null;
    target.rentBillInfoProductSn = null;
    target.rentBillInfoRentTimes = null;
    target.rentBillInfoCreateAt = null;
    target.rentBillInfoPayTime = null;
    target.rentBillInfoUpdateAt = null;
    target.rentBillInfoPayTimeLayout = null;

    // Clearing target last makes later unbind calls throw.
    this.target = null;
  }
}

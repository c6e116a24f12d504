/*
 * Copies the eleven text views of the commission detail screen into the activity's fields by id,
 * and sets each one back to null on unbind. Each lookup fails with an error naming the field if
 * the layout lacks that id or holds the wrong view type.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class CommissionInfoActivity_ViewBinding<T extends CommissionInfoActivity> implements Unbinder {
  /**
   * Holds the bound activity; null means unbind has already run.
   */
  protected T target;

  @UiThread
  public CommissionInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The descriptive string is used only in the error message raised when the id is missing.
    target.commissionInfostatus = Utils.findRequiredViewAsType(source, R.id.commission_info_status, "field 'commissionInfostatus'", TextView.class);
    target.commissionInfoType = Utils.findRequiredViewAsType(source, R.id.commission_info_type, "field 'commissionInfoType'", TextView.class);
    target.commissionInfoOrderSn = Utils.findRequiredViewAsType(source, R.id.commission_info_orderSn, "field 'commissionInfoOrderSn'", TextView.class);
    target.commissionInfoName = Utils.findRequiredViewAsType(source, R.id.commission_info_name, "field 'commissionInfoName'", TextView.class);
    target.commissionInfoMobile = Utils.findRequiredViewAsType(source, R.id.commission_info_mobile, "field 'commissionInfoMobile'", TextView.class);
    target.commissionInfoProductSn = Utils.findRequiredViewAsType(source, R.id.commission_info_productSn, "field 'commissionInfoProductSn'", TextView.class);
    target.commissionInfoTimes = Utils.findRequiredViewAsType(source, R.id.commission_info_times, "field 'commissionInfoTimes'", TextView.class);
    target.commissionInfoAmount = Utils.findRequiredViewAsType(source, R.id.commission_info_amount, "field 'commissionInfoAmount'", TextView.class);
    target.commissionInfoRealAmount = Utils.findRequiredViewAsType(source, R.id.commission_info_real_amount, "field 'commissionInfoRealAmount'", TextView.class);
    target.commissionInfoUpdateAt = Utils.findRequiredViewAsType(source, R.id.commission_info_update_at, "field 'commissionInfoUpdateAt'", TextView.class);
    target.commissionInfoCreateAt = Utils.findRequiredViewAsType(source, R.id.commission_info_create_at, "field 'commissionInfoCreateAt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commissionInfostatus = null;
    target.commissionInfoType = null;
    target.commissionInfoOrderSn = null;
    target.commissionInfoName = null;
    target.commissionInfoMobile = null;
    target.commissionInfoProductSn = null;
    target.commissionInfoTimes = null;
    target.commissionInfoAmount = null;
    target.commissionInfoRealAmount = null;
    target.commissionInfoUpdateAt = null;
    target.commissionInfoCreateAt = null;

    // Clearing target last makes any later unbind fail at the check above.
    this.target = null;
  }
}

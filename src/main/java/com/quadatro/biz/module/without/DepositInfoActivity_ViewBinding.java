/*
 * Binds the five text-view fields of DepositInfoActivity to views found by id under a source view.
 * Utils.findRequiredViewAsType reports any missing or wrongly typed view using the quoted field
 * description. unbind sets every field and the target to null; because target is then null, a
 * second call throws IllegalStateException.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class DepositInfoActivity_ViewBinding<T extends DepositInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DepositInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.depositInfoId = Utils.findRequiredViewAsType(source, R.id.deposit_info_id, "field 'depositInfoId'", TextView.class);
    target.depositInfoTime = Utils.findRequiredViewAsType(source, R.id.deposit_info_time, "field 'depositInfoTime'", TextView.class);
    target.depositInfoStatus = Utils.findRequiredViewAsType(source, R.id.deposit_info_status, "field 'depositInfoStatus'", TextView.class);
    target.depositInfoProductSn = Utils.findRequiredViewAsType(source, R.id.deposit_info_productSn, "field 'depositInfoProductSn'", TextView.class);
    target.depositInfoOrderSn = Utils.findRequiredViewAsType(source, R.id.deposit_info_orderSn, "field 'depositInfoOrderSn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.depositInfoId = null;
    target.depositInfoTime = null;
    target.depositInfoStatus = null;
    target.depositInfoProductSn = null;
    target.depositInfoOrderSn = null;

    this.target = null;
  }
}

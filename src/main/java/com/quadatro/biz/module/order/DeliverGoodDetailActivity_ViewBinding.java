/*
 * Connects the eight views of DeliverGoodDetailActivity to its annotated fields by resource id,
 * and clears them again on unbind. The constructor must run after the layout is inflated into
 * source. unbind works once per instance.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class DeliverGoodDetailActivity_ViewBinding<T extends DeliverGoodDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeliverGoodDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from source or the view is not of the stated class;
    // the quoted field name is used in that failure message.
    target.deliverGoodDetailProductSn = Utils.findRequiredViewAsType(source, R.id.deliver_good_detail_productSn, "field 'deliverGoodDetailProductSn'", TextView.class);
    target.deliverGoodDetailGps = Utils.findRequiredViewAsType(source, R.id.deliver_good_detail_gps, "field 'deliverGoodDetailGps'", TextView.class);
    target.deliverGoodDetailBatteryRecy = Utils.findRequiredViewAsType(source, R.id.deliver_good_detail_batteryRecy, "field 'deliverGoodDetailBatteryRecy'", RecyclerView.class);
    target.deliverGoodDetailPartRecy = Utils.findRequiredViewAsType(source, R.id.deliver_good_detail_partRecy, "field 'deliverGoodDetailPartRecy'", RecyclerView.class);
    target.deliverGoodDetailDeliverRecy = Utils.findRequiredViewAsType(source, R.id.deliver_good_detail_deliverRecy, "field 'deliverGoodDetailDeliverRecy'", RecyclerView.class);
    target.deliverGoodDetailUserRecy = Utils.findRequiredViewAsType(source, R.id.deliver_good_detail_userRecy, "field 'deliverGoodDetailUserRecy'", RecyclerView.class);
    target.deliverGoodDetailSendTime = Utils.findRequiredViewAsType(source, R.id.deliver_good_detail_sendTime, "field 'deliverGoodDetailSendTime'", TextView.class);
    target.deliverGoodDetailMark = Utils.findRequiredViewAsType(source, R.id.deliver_good_detail_mark, "field 'deliverGoodDetailMark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.deliverGoodDetailProductSn = null;
    target.deliverGoodDetailGps = null;
    target.deliverGoodDetailBatteryRecy = null;
    target.deliverGoodDetailPartRecy = null;
    target.deliverGoodDetailDeliverRecy = null;
    target.deliverGoodDetailUserRecy = null;
    target.deliverGoodDetailSendTime = null;
    target.deliverGoodDetailMark = null;

    // Releasing the activity reference lets it be collected once unbound, and marks this binding
    // as spent.
    this.target = null;
  }
}

/*
 * Binds OrderInfoFragment to its layout. The constructor finds each required view, writes the text
 * views and the campaign row into the fragment's fields, and routes clicks on the campaign row and
 * the parts link to onViewClicked. It holds references to the two clickable views so unbind can
 * detach their listeners, after which unbind clears every field it set. A binding can be unbound
 * only once.
 */
package com.quadatro.biz.module.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class OrderInfoFragment_ViewBinding<T extends OrderInfoFragment> implements Unbinder {
  protected T target;

  private View activityLayoutView;

  private View lookPartView;

  @UiThread
  public OrderInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.orderInfoId = Utils.findRequiredViewAsType(source, R.id.order_info_id, "field 'orderInfoId'", TextView.class);
    target.orderInfoPayTime = Utils.findRequiredViewAsType(source, R.id.order_info_pay_time, "field 'orderInfoPayTime'", TextView.class);
    target.orderInfoLeaseType = Utils.findRequiredViewAsType(source, R.id.order_info_lease_type, "field 'orderInfoLeaseType'", TextView.class);
    target.orderInfoName = Utils.findRequiredViewAsType(source, R.id.order_info_name, "field 'orderInfoName'", TextView.class);
    target.orderInfoMobile = Utils.findRequiredViewAsType(source, R.id.order_info_mobile, "field 'orderInfoMobile'", TextView.class);
    target.orderInfoLeaseFinishTime = Utils.findRequiredViewAsType(source, R.id.order_info_lease_finish_time, "field 'orderInfoLeaseFinishTime'", TextView.class);
    // The campaign row is both a field and a click source, so one lookup fills both the fragment
    // field and the local reference used later to remove the listener.
    view = Utils.findRequiredView(source, R.id.order_info_activity_layout, "field 'orderInfoActivityLayout' and method 'onViewClicked'");
    target.orderInfoActivityLayout = view;
    activityLayoutView = view;
    // Debouncing ignores a second tap that arrives before the first is handled, so one tap opens
    // one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.orderInfoActivityName = Utils.findRequiredViewAsType(source, R.id.order_info_activity_name, "field 'orderInfoActivityName'", TextView.class);
    target.orderInfoIsBeforeRepay = Utils.findRequiredViewAsType(source, R.id.order_info_isBeforeRepay, "field 'orderInfoIsBeforeRepay'", TextView.class);
    // The parts link has no fragment field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.order_info_lease_look_part, "method 'onViewClicked'");
    lookPartView = view;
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
    // A second call throws, because target was cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.orderInfoId = null;
    target.orderInfoPayTime = null;
    target.orderInfoLeaseType = null;
    target.orderInfoName = null;
    target.orderInfoMobile = null;
    target.orderInfoLeaseFinishTime = null;
    // Every field the constructor set is cleared, so the fragment keeps no views after its view is
    // destroyed.
    target.orderInfoActivityLayout = null;
    target.orderInfoActivityName = null;
    target.orderInfoIsBeforeRepay = null;

    // Detaching the listeners stops stray clicks on retained views from reaching the fragment.
    activityLayoutView.setOnClickListener(null);
    activityLayoutView = null;
    lookPartView.setOnClickListener(null);
    lookPartView = null;

    this.target = null;
  }
}

/*
 * Connects LeaseOrderDeliverActivity to its inflated layout by filling twelve view fields by id.
 * It also makes four views, the button and three layouts, route taps to the activity's
 * onViewClicked. Each click handler passes the clicked view through, so one method serves all
 * four. unbind() reverses this work by nulling the fields, detaching the four listeners and
 * finally dropping the target.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class LeaseOrderDeliverActivity_ViewBinding<T extends LeaseOrderDeliverActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept here so unbind() can detach their listeners. The three layouts have no
     * field on the target.
     */
    private View leaseOrderBtuView;
    private View gpsLayout;
    private View carNoLayout;
    private View meterLayout;

    /**
     * target is final so the anonymous click handlers below can call it.
     */
    @UiThread
    public LeaseOrderDeliverActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.adjust_root = Utils.findRequiredViewAsType(source, R.id.adjust_root, "field 'adjust_root'", LinearLayout.class);
        target.leaseOrderDeliverRecy = Utils.findRequiredViewAsType(source, R.id.lease_order_deliver_Recy, "field 'leaseOrderDeliverRecy'", RecyclerView.class);
        target.leaseOrderPartRecy = Utils.findRequiredViewAsType(source, R.id.lease_order_part_Recy, "field 'leaseOrderPartRecy'", RecyclerView.class);
        target.leaseOrderProductName = Utils.findRequiredViewAsType(source, R.id.lease_order_productName, "field 'leaseOrderProductName'", TextView.class);
        target.leaseOrderMeter = Utils.findRequiredViewAsType(source, R.id.lease_order_meter, "field 'leaseOrderMeter'", EditText.class);
        target.leaseOrderSerial = Utils.findRequiredViewAsType(source, R.id.lease_order_serial, "field 'leaseOrderSerial'", EditText.class);
        target.leaseOrderGps = Utils.findRequiredViewAsType(source, R.id.lease_order_gps, "field 'leaseOrderGps'", EditText.class);
        target.leaseOrderDeliverCheckBox = Utils.findRequiredViewAsType(source, R.id.lease_order_deliver_checkBox, "field 'leaseOrderDeliverCheckBox'", CheckBox.class);
        // The button is found once as a plain View and then cast, so the same object both fills
        // leaseOrderBtu and receives a click listener. castView throws if the view is not a
        // Button.
        View view = Utils.findRequiredView(source, R.id.lease_order_btu, "field 'leaseOrderBtu' and method 'onViewClicked'");
        target.leaseOrderBtu = Utils.castView(view, R.id.lease_order_btu, "field 'leaseOrderBtu'", Button.class);
        leaseOrderBtuView = view;
        // ButterKnife's DebouncingOnClickListener drops further taps until the current one has
        // been handled, so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.leaseOrderTimes = Utils.findRequiredViewAsType(source, R.id.lease_order_times, "field 'leaseOrderTimes'", TextView.class);
        target.leaseOrderDeliverMark = Utils.findRequiredViewAsType(source, R.id.lease_order_deliver_mark, "field 'leaseOrderDeliverMark'", EditText.class);
        target.leaseOrderDeliverType = Utils.findRequiredViewAsType(source, R.id.lease_order_deliver_type, "field 'leaseOrderDeliverType'", TextView.class);
        // The local view variable is reused for each of the three layouts. A missing id throws,
        // and the message names onViewClicked as the member that needed it.
        view = Utils.findRequiredView(source, R.id.lease_order_gps_layout, "method 'onViewClicked'");
        gpsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lease_order_car_no_layout, "method 'onViewClicked'");
        carNoLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lease_order_meter_layout, "method 'onViewClicked'");
        meterLayout = view;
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
        // Fails fast if unbind() already ran, since the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are nulled so the activity no longer holds the views after unbinding.
        target.adjust_root = null;
        target.leaseOrderDeliverRecy = null;
        target.leaseOrderPartRecy = null;
        target.leaseOrderProductName = null;
        target.leaseOrderMeter = null;
        target.leaseOrderSerial = null;
        target.leaseOrderGps = null;
        target.leaseOrderDeliverCheckBox = null;
        target.leaseOrderBtu = null;
        target.leaseOrderTimes = null;
        target.leaseOrderDeliverMark = null;
        target.leaseOrderDeliverType = null;

        // Each listener is removed before its reference is dropped, so the views stop calling back
        // into the target after unbind.
        leaseOrderBtuView.setOnClickListener(null);
        leaseOrderBtuView = null;
        gpsLayout.setOnClickListener(null);
        gpsLayout = null;
        carNoLayout.setOnClickListener(null);
        carNoLayout = null;
        meterLayout.setOnClickListener(null);
        meterLayout = null;

        // Cleared last, so a second unbind() call throws instead of running again.
        this.target = null;
    }
}

/*
 * Connects DeviceManagementActivity's annotated fields and its click handler to the views under a
 * given root. The constructor looks up each id, casts the view to the field's type and stores it
 * in the target. For the six clickable ids it also keeps the view and installs a debouncing
 * listener that forwards to onViewClicked. unbind undoes this: it nulls the target's fields,
 * detaches the listeners and drops the target, so it can succeed only once.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

/**
 * The type parameter lets a subclass of the activity reuse this binding. target stays set from
 * construction until unbind.
 */
public class DeviceManagementActivity_ViewBinding<T extends DeviceManagementActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; the car-control view has
     * no matching field on the target.
     */
    private View lookStatusView;
    private View gpsUpdateView;
    private View repairBeforeView;
    private View repairFinishView;
    private View productNameModifyView;
    private View carControlView;

    @UiThread
    public DeviceManagementActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.deviceProductSnPic = Utils.findRequiredViewAsType(source, R.id.device_productSn_pic, "field 'deviceProductSnPic'", ImageView.class);
        target.deviceProductSnText = Utils.findRequiredViewAsType(source, R.id.device_productSn_text, "field 'deviceProductSnText'", TextView.class);
        target.deviceGpsPic = Utils.findRequiredViewAsType(source, R.id.device_gps_pic, "field 'deviceGpsPic'", ImageView.class);
        target.deviceGpsText = Utils.findRequiredViewAsType(source, R.id.device_gps_text, "field 'deviceGpsText'", TextView.class);
        target.deviceMeterPic = Utils.findRequiredViewAsType(source, R.id.device_meter_pic, "field 'deviceMeterPic'", ImageView.class);
        target.deviceMeterText = Utils.findRequiredViewAsType(source, R.id.device_meter_text, "field 'deviceMeterText'", TextView.class);
        target.deviceGpsTime = Utils.findRequiredViewAsType(source, R.id.device_gps_time, "field 'deviceGpsTime'", TextView.class);
        target.deviceGpsStatus = Utils.findRequiredViewAsType(source, R.id.device_gps_status, "field 'deviceGpsStatus'", TextView.class);
        // Each clickable view is found once, cast into its field, remembered for unbind, and given
        // a listener; one local variable is reused for all of them.
        View view = Utils.findRequiredView(source, R.id.device_look_status_btu, "field 'deviceLookStatusBtu' and method 'onViewClicked'");
        target.deviceLookStatusBtu = Utils.castView(view, R.id.device_look_status_btu, "field 'deviceLookStatusBtu'", Button.class);
        lookStatusView = view;
        // The debouncing listener ignores a second click that arrives before its reset has run, so
        // a quick double tap does not start a child screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.deviceGpsUpdatePic = Utils.findRequiredViewAsType(source, R.id.device_gps_update_pic, "field 'deviceGpsUpdatePic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.device_gps_update_btu, "field 'deviceGpsUpdateBtu' and method 'onViewClicked'");
        target.deviceGpsUpdateBtu = Utils.castView(view, R.id.device_gps_update_btu, "field 'deviceGpsUpdateBtu'", Button.class);
        gpsUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only show state are bound without listeners.
        target.deviceRepairBeforePic = Utils.findRequiredViewAsType(source, R.id.device_repair_before_pic, "field 'deviceRepairBeforePic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.device_repair_before_btu, "field 'deviceRepairBeforeBtu' and method 'onViewClicked'");
        target.deviceRepairBeforeBtu = Utils.castView(view, R.id.device_repair_before_btu, "field 'deviceRepairBeforeBtu'", Button.class);
        repairBeforeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.deviceRepairFinishPic = Utils.findRequiredViewAsType(source, R.id.device_repair_finish_pic, "field 'deviceRepairFinishPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.device_repair_finish_btu, "field 'deviceRepairFinishBtu' and method 'onViewClicked'");
        target.deviceRepairFinishBtu = Utils.castView(view, R.id.device_repair_finish_btu, "field 'deviceRepairFinishBtu'", Button.class);
        repairFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.deviceProductName = Utils.findRequiredViewAsType(source, R.id.device_product_name, "field 'deviceProductName'", TextView.class);
        target.deviceDeviceMode = Utils.findRequiredViewAsType(source, R.id.device_device_mode, "field 'deviceDeviceMode'", TextView.class);
        target.deviceUpdateTime = Utils.findRequiredViewAsType(source, R.id.device_update_time, "field 'deviceUpdateTime'", TextView.class);
        target.deviceLeaseTime = Utils.findRequiredViewAsType(source, R.id.device_lease_time, "field 'deviceLeaseTime'", TextView.class);
        target.deviceCarNumber = Utils.findRequiredViewAsType(source, R.id.device_car_number, "field 'deviceCarNumber'", TextView.class);
        target.deviceMarkEdit = Utils.findRequiredViewAsType(source, R.id.device_mark_edit, "field 'deviceMarkEdit'", EditText.class);
        target.deviceProductStatus = Utils.findRequiredViewAsType(source, R.id.device_product_status, "field 'deviceProductStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.device_product_name_modify, "field 'deviceProductNameModify' and method 'onViewClicked'");
        target.deviceProductNameModify = Utils.castView(view, R.id.device_product_name_modify, "field 'deviceProductNameModify'", RelativeLayout.class);
        productNameModifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Car control is bound for clicks only, because the activity declares no field for this
        // view.
        view = Utils.findRequiredView(source, R.id.device_car_control_btu, "method 'onViewClicked'");
        carControlView = view;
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
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the activity's references to views in the destroyed layout.
        target.deviceProductSnPic = null;
        target.deviceProductSnText = null;
        target.deviceGpsPic = null;
        target.deviceGpsText = null;
        target.deviceMeterPic = null;
        target.deviceMeterText = null;
        target.deviceGpsTime = null;
        target.deviceGpsStatus = null;
        target.deviceLookStatusBtu = null;
        target.deviceGpsUpdatePic = null;
        target.deviceGpsUpdateBtu = null;
        target.deviceRepairBeforePic = null;
        target.deviceRepairBeforeBtu = null;
        target.deviceRepairFinishPic = null;
        target.deviceRepairFinishBtu = null;
        target.deviceProductName = null;
        target.deviceDeviceMode = null;
        target.deviceUpdateTime = null;
        target.deviceLeaseTime = null;
        target.deviceCarNumber = null;
        target.deviceMarkEdit = null;
        target.deviceProductStatus = null;
        target.deviceProductNameModify = null;

        // Listeners are removed before the references are dropped, so the views can no longer call
        // back into the activity.
        lookStatusView.setOnClickListener(null);
        lookStatusView = null;
        gpsUpdateView.setOnClickListener(null);
        gpsUpdateView = null;
        repairBeforeView.setOnClickListener(null);
        repairBeforeView = null;
        repairFinishView.setOnClickListener(null);
        repairFinishView = null;
        productNameModifyView.setOnClickListener(null);
        productNameModifyView = null;
        carControlView.setOnClickListener(null);
        carControlView = null;

        // Clearing target is the marker the check above relies on.
        this.target = null;
    }
}

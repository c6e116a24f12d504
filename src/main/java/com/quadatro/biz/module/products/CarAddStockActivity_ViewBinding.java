/*
 * Connects a CarAddStockActivity to its layout: each view is looked up in source by id, cast to
 * its field's type and stored in the target. The Utils lookups fail with the quoted field or
 * method name when an id is missing. The submit button and the four scan buttons get ButterKnife
 * DebouncingOnClickListener instances that all forward to onViewClicked, which tells them apart by
 * view id. The clickable views are kept in fields so unbind can later remove their listeners, and
 * unbind may run only once.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class CarAddStockActivity_ViewBinding<T extends CarAddStockActivity> implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;
    /**
     * These five view fields are kept only so unbind can clear their click listeners.
     */
    private View scanMeterView;
    private View scanProductSnView;
    private View scanGpsView;
    private View scanCarNumView;
    private View btuView;

    @UiThread
    public CarAddStockActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.carAddStockRecy = Utils.findRequiredViewAsType(source, R.id.car_add_stock_recy, "field 'carAddStockRecy'", RecyclerView.class);
        target.carAddStockMeter = Utils.findRequiredViewAsType(source, R.id.car_add_stock_meter, "field 'carAddStockMeter'", EditText.class);
        target.carAddStockProductSn = Utils.findRequiredViewAsType(source, R.id.car_add_stock_productSn, "field 'carAddStockProductSn'", EditText.class);
        target.carAddStockGps = Utils.findRequiredViewAsType(source, R.id.car_add_stock_gps, "field 'carAddStockGps'", EditText.class);
        target.carAddStockCarNum = Utils.findRequiredViewAsType(source, R.id.car_add_stock_car_num, "field 'carAddStockCarNum'", EditText.class);
        target.carAddStockMark = Utils.findRequiredViewAsType(source, R.id.car_add_stock_mark, "field 'carAddStockMark'", EditText.class);
        // A single lookup serves both the carAddStockBtu field and the click handler, so the
        // description names both.
        View view = Utils.findRequiredView(source, R.id.car_add_stock_btu, "field 'carAddStockBtu' and method 'onViewClicked'");
        target.carAddStockBtu = Utils.castView(view, R.id.car_add_stock_btu, "field 'carAddStockBtu'", Button.class);
        this.btuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The scan buttons have no fields in the activity; they are looked up only to receive the
        // click listener, and a missing id still throws.
        view = Utils.findRequiredView(source, R.id.car_add_stock_scan_meter, "method 'onViewClicked'");
        this.scanMeterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_add_stock_scan_productSn, "method 'onViewClicked'");
        this.scanProductSnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_add_stock_scan_gps, "method 'onViewClicked'");
        this.scanGpsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_add_stock_scan_carNum, "method 'onViewClicked'");
        this.scanCarNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the view fields in the activity, detaches every listener and drops the target;
     * calling it again throws IllegalStateException because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.carAddStockRecy = null;
        target.carAddStockMeter = null;
        target.carAddStockProductSn = null;
        target.carAddStockGps = null;
        target.carAddStockCarNum = null;
        target.carAddStockMark = null;
        target.carAddStockBtu = null;

        // Removing the listeners keeps later clicks from calling onViewClicked on an activity
        // whose view fields are now null.
        this.btuView.setOnClickListener(null);
        this.btuView = null;
        this.scanMeterView.setOnClickListener(null);
        this.scanMeterView = null;
        this.scanProductSnView.setOnClickListener(null);
        this.scanProductSnView = null;
        this.scanGpsView.setOnClickListener(null);
        this.scanGpsView = null;
        this.scanCarNumView.setOnClickListener(null);
        this.scanCarNumView = null;

        this.target = null;
    }
}

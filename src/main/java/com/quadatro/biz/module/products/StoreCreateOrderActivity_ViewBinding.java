/*
 * Connects StoreCreateOrderActivity's annotated view fields and click handler to a layout: the
 * constructor finds each required view by id, assigns it to the target, and sends clicks on the
 * camera icon and on the new and save buttons to onViewClicked. unbind reverses this by nulling
 * the fields, detaching the three listeners and clearing the target. A second unbind throws.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;


public class StoreCreateOrderActivity_ViewBinding<T extends StoreCreateOrderActivity> implements Unbinder {

    /**
     * Non-null until unbind; null marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listeners from the same views.
     */
    private View cameraView;
    private View newButtonView;
    private View saveButtonView;

    @UiThread
    public StoreCreateOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.storeCreateOrderTotalWeight = Utils.findRequiredViewAsType(source, R.id.store_create_order_totalWeight, "field 'storeCreateOrderTotalWeight'", TextView.class);
        target.storeCreateOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.store_create_order_totalPrice, "field 'storeCreateOrderTotalPrice'", TextView.class);
        target.storeCreateOrderTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_create_order_TypeRecyclerView, "field 'storeCreateOrderTypeRecyclerView'", RecyclerView.class);
        target.storeCreateOrderPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_create_order_PhotosRecyclerView, "field 'storeCreateOrderPhotosRecyclerView'", RecyclerView.class);
        // The camera view is both a field and a click source, so it is found once, then cast for
        // the field and given a listener.
        View view = Utils.findRequiredView(source, R.id.store_create_order_camera, "field 'storeCreateOrderCamera' and method 'onViewClicked'");
        target.storeCreateOrderCamera = Utils.castView(view, R.id.store_create_order_camera, "field 'storeCreateOrderCamera'", ImageView.class);
        cameraView = view;
        // ButterKnife's DebouncingOnClickListener drops a second click delivered in the same
        // frame, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.storeCreateOrderMark = Utils.findRequiredViewAsType(source, R.id.store_create_order_mark, "field 'storeCreateOrderMark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.store_create_order_newBtu, "method 'onViewClicked'");
        newButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_create_order_saveBtu, "method 'onViewClicked'");
        saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.storeCreateOrderTotalWeight = null;
        target.storeCreateOrderTotalPrice = null;
        target.storeCreateOrderTypeRecyclerView = null;
        target.storeCreateOrderPhotosRecyclerView = null;
        target.storeCreateOrderCamera = null;
        target.storeCreateOrderMark = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the activity.
        cameraView.setOnClickListener(null);
        cameraView = null;
        newButtonView.setOnClickListener(null);
        newButtonView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;

        this.target = null;
    }
}

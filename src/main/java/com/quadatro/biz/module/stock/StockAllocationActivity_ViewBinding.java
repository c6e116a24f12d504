/*
 * Connects StockAllocationActivity's @BindView fields and @OnClick handler to views found under
 * source. The constructor looks up each required view by id, throwing with the quoted description
 * if a view is absent or of the wrong type. It also keeps the five clickable views and gives each
 * a debouncing listener that forwards to onViewClicked. unbind undoes all of this in turn: it
 * nulls the fields, removes the listeners and clears target. A second call throws.
 */
package com.quadatro.biz.module.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class StockAllocationActivity_ViewBinding <T extends StockAllocationActivity> implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    protected T target;
    /**
     * The clickable views are held only so that unbind can remove their listeners later.
     */
    private View scanLayoutView;
    private View moveToBizView;
    private View saveButtonView;
    private View closeItemView;
    private View closeView;

    @UiThread
    public StockAllocationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.stockAllocationCode = Utils
                .findRequiredViewAsType(source, R.id.stock_allocation_code, "field 'stockAllocationCode'", EditText.class);
        target.bizListItemPic = Utils
                .findRequiredViewAsType(source, R.id.biz_list_item_pic, "field 'bizListItemPic'", ImageView.class);
        target.bizListItemShopName = Utils
                .findRequiredViewAsType(source, R.id.biz_list_item_shop_name, "field 'bizListItemShopName'", TextView.class);
        target.bizListItemName = Utils
                .findRequiredViewAsType(source, R.id.biz_list_item_name, "field 'bizListItemName'", TextView.class);
        target.bizListItemMobile = Utils
                .findRequiredViewAsType(source, R.id.biz_list_item_mobile, "field 'bizListItemMobile'", TextView.class);
        target.stockAllocationReason = Utils
                .findRequiredViewAsType(source, R.id.stock_allocation_reason, "field 'stockAllocationReason'", EditText.class);
        target.stockAllocationNoCar = Utils
                .findRequiredViewAsType(source, R.id.stock_allocation_noCar, "field 'stockAllocationNoCar'", TextView.class);
        target.stockAllocationMeterCode = Utils
                .findRequiredViewAsType(source, R.id.stock_allocation_meterCode, "field 'stockAllocationMeterCode'", TextView.class);
        target.stockAllocationProductSn = Utils
                .findRequiredViewAsType(source, R.id.stock_allocation_productSn, "field 'stockAllocationProductSn'", TextView.class);
        target.stockAllocationGps = Utils
                .findRequiredViewAsType(source, R.id.stock_allocation_gps, "field 'stockAllocationGps'", TextView.class);
        target.stockAllocationBizName = Utils
                .findRequiredViewAsType(source, R.id.stock_allocation_bizName, "field 'stockAllocationBizName'", TextView.class);
        target.stockAllocationBizPhone = Utils
                .findRequiredViewAsType(source, R.id.stock_allocation_bizPhone, "field 'stockAllocationBizPhone'", TextView.class);
        target.stockAllocationHasCar = Utils
                .findRequiredViewAsType(source, R.id.stock_allocation_hasCar, "field 'stockAllocationHasCar'", LinearLayout.class);
        // This field is a plain View, so the untyped lookup is enough and no cast check applies.
        target.stockAllocationNewBizLayout = Utils
                .findRequiredView(source, R.id.stock_allocation_new_biz_layout, "field 'stockAllocationNewBizLayout'");

        View view;
        // The description names the handler method, so a missing clickable view reports which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.stock_allocation_scan_layout, "method 'onViewClicked'");
        scanLayoutView = view;
        // ButterKnife's debouncing listener drops further clicks that arrive before this one has
        // been handled, so a quick double tap on scan or save triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.stock_allocation_move_to_biz, "method 'onViewClicked'");
        moveToBizView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.stock_allocation_save_btu, "method 'onViewClicked'");
        saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.biz_list_item_close, "method 'onViewClicked'");
        closeItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.stock_allocation_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override this must call it, since it releases the activity's fields and
     * listeners.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, which would otherwise hit the nulled click views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.stockAllocationCode = null;
        target.bizListItemPic = null;
        target.bizListItemShopName = null;
        target.bizListItemName = null;
        target.bizListItemMobile = null;
        target.stockAllocationReason = null;
        target.stockAllocationNoCar = null;
        target.stockAllocationMeterCode = null;
        target.stockAllocationProductSn = null;
        target.stockAllocationGps = null;
        target.stockAllocationBizName = null;
        target.stockAllocationBizPhone = null;
        target.stockAllocationHasCar = null;
        target.stockAllocationNewBizLayout = null;

        // Removing the listeners stops the views from holding a reference to the activity through
        // the forwarding closures.
        scanLayoutView.setOnClickListener(null);
        scanLayoutView = null;
        moveToBizView.setOnClickListener(null);
        moveToBizView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        closeItemView.setOnClickListener(null);
        closeItemView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}

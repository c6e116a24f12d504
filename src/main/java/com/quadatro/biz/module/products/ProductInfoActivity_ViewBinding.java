/*
 * Connects ProductInfoActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each view by id in the source view, casts it to the field's type and
 * assigns it, failing with an exception that names the field when a view is missing or of another
 * type. It also wraps both button clicks in debouncing listeners that call onViewClicked. unbind
 * reverses all of this and may be called only once.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

/**
 * Keeps the two button views so unbind can remove the click listeners it set.
 */
public class ProductInfoActivity_ViewBinding<T extends ProductInfoActivity> implements Unbinder {

    protected T target;
    private View shelfBtuView;
    private View hideStockBtuView;

    @UiThread
    public ProductInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException with the quoted description when the
        // id is not found, so a layout without any of these ids fails here rather than later on
        // use.
        target.productInfoTablayout = Utils.findRequiredViewAsType(source, R.id.product_info_tablayout, "field 'productInfoTablayout'",
                TabLayout.class);
        target.productInfoName = Utils.findRequiredViewAsType(source, R.id.product_info_name, "field 'productInfoName'", TextView.class);
        target.productInfoDeposit = Utils.findRequiredViewAsType(source, R.id.product_info_deposit, "field 'productInfoDeposit'",
                TextView.class);
        target.productInfoRent = Utils.findRequiredViewAsType(source, R.id.product_info_rent, "field 'productInfoRent'", TextView.class);
        target.productInfoOverdue = Utils.findRequiredViewAsType(source, R.id.product_info_overdue, "field 'productInfoOverdue'",
                TextView.class);
        target.productInfoPrice = Utils.findRequiredViewAsType(source, R.id.product_info_price, "field 'productInfoPrice'",
                TextView.class);
        target.productInfoPlat = Utils.findRequiredViewAsType(source, R.id.product_info_plat, "field 'productInfoPlat'", TextView.class);
        target.productInfoSaleStatus = Utils.findRequiredViewAsType(source, R.id.product_info_saleStatus, "field 'productInfoSaleStatus'",
                TextView.class);
        target.productInfoStored = Utils.findRequiredViewAsType(source, R.id.product_info_stored, "field 'productInfoStored'",
                TextView.class);
        target.productInfoFrozen = Utils.findRequiredViewAsType(source, R.id.product_info_frozen, "field 'productInfoFrozen'",
                TextView.class);
        target.productInfoStock = Utils.findRequiredViewAsType(source, R.id.product_info_stock, "field 'productInfoStock'",
                TextView.class);
        target.productInfoRecommend = Utils.findRequiredViewAsType(source, R.id.product_info_recommend, "field 'productInfoRecommend'",
                TextView.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'",
                CollapsingToolbarLayout.class);
        target.frameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frameContent'",
                FrameLayout.class);
        View view;
        // The shelf button is needed both as a field and as a click source, hence the lookup and
        // cast are done in two steps.
        view = Utils.findRequiredView(source, R.id.product_info_shelf_btu,
                "field 'productInfoShelfBtu' and method 'onViewClicked'");
        target.productInfoShelfBtu = Utils.castView(view, R.id.product_info_shelf_btu,
                "field 'productInfoShelfBtu'", Button.class);
        shelfBtuView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled, so a double tap sends one shelf request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.productInfoHidden = Utils.findRequiredViewAsType(source, R.id.product_info_hidden, "field 'productInfoHidden'", TextView.class);
        // The hidden-stock button has no field in the activity; it is looked up only to attach the
        // click handler.
        view = Utils.findRequiredView(source, R.id.product_info_hideStock_btu, "method 'onViewClicked'");
        hideStockBtuView = view;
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
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.productInfoTablayout = null;
        target.productInfoName = null;
        target.productInfoDeposit = null;
        target.productInfoRent = null;
        target.productInfoOverdue = null;
        target.productInfoPrice = null;
        target.productInfoPlat = null;
        target.productInfoSaleStatus = null;
        target.productInfoStored = null;
        target.productInfoFrozen = null;
        target.productInfoStock = null;
        target.productInfoRecommend = null;
        target.collapsingToolbar = null;
        target.frameContent = null;
        target.productInfoShelfBtu = null;
        target.productInfoHidden = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the activity.
        shelfBtuView.setOnClickListener(null);
        shelfBtuView = null;
        hideStockBtuView.setOnClickListener(null);
        hideStockBtuView = null;

        this.target = null;
    }
}

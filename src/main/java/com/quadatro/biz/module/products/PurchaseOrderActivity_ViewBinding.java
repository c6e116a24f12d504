/*
 * Connects PurchaseOrderActivity's list and refresh-layout fields to their views in the layout,
 * failing with an exception naming the field when a view is missing or of another type; unbind
 * clears both fields and may run once.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PurchaseOrderActivity_ViewBinding<T extends PurchaseOrderActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PurchaseOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.buyOrderRecy = Utils.findRequiredViewAsType(source,R.id.buy_order_Recy,"field 'buyOrderRecy'",RecyclerView.class);
        target.buyOrderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.buy_order_RefreshLayout,
                "field 'buyOrderRefreshLayout'",TwinklingRefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.buyOrderRecy = null;
        target.buyOrderRefreshLayout = null;

        this.target = null;
    }
}

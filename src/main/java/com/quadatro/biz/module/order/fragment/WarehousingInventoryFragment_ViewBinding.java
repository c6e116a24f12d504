/*
 * Binds the fragment's list, refresh layout and scan button from the inflated view, and routes
 * taps on the scan button to onViewClicked. unbind clears these fields and the listener.
 */
package com.quadatro.biz.module.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WarehousingInventoryFragment_ViewBinding<T extends WarehousingInventoryFragment> implements Unbinder {

    protected T target;
    /**
     * Kept so that unbind can detach the click listener from the scan button.
     */
    private View  sourceView;

    @UiThread
    public WarehousingInventoryFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or has another view type, so an
        // unsuitable layout fails at bind time.
        target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
        target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.inventory_management_addscan, "field 'inventoryManagementAddscan' and method 'onViewClicked'");
        target.inventoryManagementAddscan = Utils.castView(view, R.id.inventory_management_addscan, "field 'inventoryManagementAddscan'", RelativeLayout.class);
        sourceView = view;
        // The debouncing listener filters rapid repeated taps before forwarding to onViewClicked.
        sourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is nulled at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.saleingRecyclerView = null;
        target.saleingRefreshLayout = null;
        target.inventoryManagementAddscan = null;
        sourceView.setOnClickListener(null);
        sourceView = null;
        this.target = null;
    }
}

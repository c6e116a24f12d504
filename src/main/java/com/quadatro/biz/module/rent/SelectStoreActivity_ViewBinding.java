/*
 * Butter Knife binding that fills the activity's three view fields from the given root view and
 * clears them again on unbind.
 */
package com.quadatro.biz.module.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SelectStoreActivity_ViewBinding<T extends SelectStoreActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws an exception naming the field if the id is missing from the
     * layout or the view has another type.
     */
    @UiThread
    public SelectStoreActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'orderRecyclerView'", RecyclerView.class);
        target.orderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'orderRefreshLayout'", TwinklingRefreshLayout.class);
        target.selectStoreEditSearch = Utils.findRequiredViewAsType(source, R.id.select_store_edit_search, "field 'selectStoreEditSearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is set to null below, a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.orderRecyclerView = null;
        target.orderRefreshLayout = null;
        target.selectStoreEditSearch = null;

        this.target = null;
    }
}

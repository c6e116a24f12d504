/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view by id,
 * stores it in the matching fragment field, and routes clicks on the sell-battery and shop buttons
 * to onViewClicked. The two clickable views are kept here so unbind can detach their listeners.
 * unbind then nulls the fragment fields and its own target, which makes a second unbind fail.
 */
package com.quadatro.biz.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yyydjk.library.BannerLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    /**
     * Becomes null after unbind; unbind checks it to reject repeat calls.
     */
    protected T target;

    private View viewSaleBatteryBtu;

    private View viewShopMarket;

    @UiThread
    public HomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from the layout or the
        // view has a different type, so the layout must contain all seven views.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerLayout.class);
        target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeRecyclerView, "field 'homeRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
        target.homeTodayPrice = Utils.findRequiredViewAsType(source, R.id.home_todayPrice, "field 'homeTodayPrice'", TextView.class);
        target.homeWeightEditText = Utils.findRequiredViewAsType(source, R.id.home_weight_editText, "field 'homeWeightEditText'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.sale_battery_btu, "method 'onViewClicked'");
        viewSaleBatteryBtu = view;
        // The debouncing listener suppresses a rapid repeat click, so one quick double tap does
        // not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_market, "method 'onViewClicked'");
        viewShopMarket = view;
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
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.banner = null;
        target.homeRecyclerView = null;
        target.refreshLayout = null;
        target.title = null;
        target.right = null;
        target.homeTodayPrice = null;
        target.homeWeightEditText = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment.
        viewSaleBatteryBtu.setOnClickListener(null);
        viewSaleBatteryBtu = null;
        viewShopMarket.setOnClickListener(null);
        viewShopMarket = null;

        this.target = null;
    }
}

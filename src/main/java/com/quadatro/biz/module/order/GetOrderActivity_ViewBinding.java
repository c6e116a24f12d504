/*
 * Binds GetOrderActivity's view fields to an inflated layout and sends taps on the pay type text
 * and on the save button to onViewClicked, which tells them apart by view id. The constructor
 * looks each view up by id and casts it, failing with the quoted description if a view is absent
 * or of the wrong type. unbind nulls the fields, detaches both listeners and drops the target,
 * after which a second unbind throws.
 */
package com.quadatro.biz.module.order;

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

public class GetOrderActivity_ViewBinding<T extends GetOrderActivity> implements Unbinder {
    protected T target;

    private View payTypeView;
    /**
     * Save has no field in the activity, so this reference is the only way unbind can reach it.
     */
    private View saveView;

    @UiThread
    public GetOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The pay type view serves as both a field and a click source; both listeners pass the
        // tapped view itself so onViewClicked can switch on its id.
        View view = Utils.findRequiredView(source, R.id.get_order_pay_Type, "field 'getOrderPayType' and method 'onViewClicked'");
        target.getOrderPayType = Utils.castView(view, R.id.get_order_pay_Type, "field 'getOrderPayType'", TextView.class);
        payTypeView = view;
        // Debouncing drops clicks that arrive before the listener re-enables itself after the
        // current one, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.getOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.get_order_recyclerView, "field 'getOrderRecyclerView'", RecyclerView.class);
        target.getOrderNum = Utils.findRequiredViewAsType(source, R.id.get_order_num, "field 'getOrderNum'", TextView.class);
        target.getOrderBalance = Utils.findRequiredViewAsType(source, R.id.get_order_balance, "field 'getOrderBalance'", TextView.class);
        target.getOrderEditText = Utils.findRequiredViewAsType(source, R.id.get_order_editText, "field 'getOrderEditText'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.get_order_save, "method 'onViewClicked'");
        saveView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.getOrderPayType = null;
        target.getOrderRecyclerView = null;
        target.getOrderNum = null;
        target.getOrderBalance = null;
        target.getOrderEditText = null;

        // Listeners are removed before the references are dropped, so later taps no longer reach
        // the activity.
        payTypeView.setOnClickListener(null);
        payTypeView = null;
        saveView.setOnClickListener(null);
        saveView = null;

        this.target = null;
    }
}

/*
 * Connects ExitOderUnconfirmedActivity's seven view fields to views in an inflated layout and
 * clears them again. The constructor looks each view up by id in source and casts it to the
 * field's type. unbind sets every field back to null. It must be built once the layout is in
 * place, and unbind may be called only once.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class ExitOderUnconfirmedActivity_ViewBinding<T extends ExitOderUnconfirmedActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ExitOderUnconfirmedActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // from source or the view has another type.
        target.exitOrderUnconfirmedName = Utils.findRequiredViewAsType(source, R.id.exit_order_unconfirmed_name, "field 'exitOrderUnconfirmedName'", TextView.class);
        target.exitOrderUnconfirmedMobile = Utils.findRequiredViewAsType(source, R.id.exit_order_unconfirmed_mobile, "field 'exitOrderUnconfirmedMobile'", TextView.class);
        target.exitOrderUnconfirmedProductName = Utils.findRequiredViewAsType(source, R.id.exit_order_unconfirmed_productName, "field 'exitOrderUnconfirmedProductName'", TextView.class);
        target.exitOrderUnconfirmedProductSn = Utils.findRequiredViewAsType(source, R.id.exit_order_unconfirmed_productSn, "field 'exitOrderUnconfirmedProductSn'", TextView.class);
        target.exitOrderUnconfirmedLogs = Utils.findRequiredViewAsType(source, R.id.exit_order_unconfirmed_logs, "field 'exitOrderUnconfirmedLogs'", RecyclerView.class);
        target.tabUser = Utils.findRequiredViewAsType(source, R.id.tab_user, "field 'tabUser'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // A second call finds target already cleared and throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.exitOrderUnconfirmedName = null;
        target.exitOrderUnconfirmedMobile = null;
        target.exitOrderUnconfirmedProductName = null;
        target.exitOrderUnconfirmedProductSn = null;
        target.exitOrderUnconfirmedLogs = null;
        target.tabUser = null;
        target.radioGroup = null;

        // Dropping the target releases the activity and marks this binding as used up.
        this.target = null;
    }
}

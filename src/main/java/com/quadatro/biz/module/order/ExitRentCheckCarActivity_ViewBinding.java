/*
 * Binds ExitRentCheckCarActivity's view fields to an inflated layout and routes taps on the
 * exit_rent_check_btu button to the activity's onViewClicked. The constructor looks each view up
 * by id and casts it, failing with the quoted field name if a view is absent or of the wrong type.
 * unbind nulls every field, detaches the click listener and then drops the target, so it can run
 * only once.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class ExitRentCheckCarActivity_ViewBinding<T extends ExitRentCheckCarActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it set, even after the activity's own
     * button field has been nulled.
     */
    private View btuView;

    @UiThread
    public ExitRentCheckCarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.exitRentCheckProductName = Utils.findRequiredViewAsType(source, R.id.exit_rent_check_productName, "field 'exitRentCheckProductName'", TextView.class);
        target.exitRentCheckSerial = Utils.findRequiredViewAsType(source, R.id.exit_rent_check_serial, "field 'exitRentCheckSerial'", TextView.class);
        target.exitRentCheckSerialEnd = Utils.findRequiredViewAsType(source, R.id.exit_rent_check_serialEnd, "field 'exitRentCheckSerialEnd'", EditText.class);
        target.exitRentCheckRecy = Utils.findRequiredViewAsType(source, R.id.exit_rent_check_Recy, "field 'exitRentCheckRecy'", RecyclerView.class);
        target.exitRentCheckCheckBox = Utils.findRequiredViewAsType(source, R.id.exit_rent_check_checkBox, "field 'exitRentCheckCheckBox'", CheckBox.class);
        // Looked up once and used both for the button field and for the click listener; the
        // message names both uses, so a missing id points to either.
        View view = Utils.findRequiredView(source, R.id.exit_rent_check_btu, "field 'exitRentCheckBtu' and method 'onViewClicked'");
        target.exitRentCheckBtu = Utils.castView(view, R.id.exit_rent_check_btu, "field 'exitRentCheckBtu'", Button.class);
        btuView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after
        // the current one, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.exitRentCheckParts = Utils.findRequiredViewAsType(source, R.id.exit_rent_check_parts, "field 'exitRentCheckParts'", RecyclerView.class);
        target.exitRentCheckBizMark = Utils.findRequiredViewAsType(source, R.id.exit_rent_check_bizMark, "field 'exitRentCheckBizMark'", TextView.class);
        target.exitRentCheckNoParts = Utils.findRequiredViewAsType(source, R.id.exit_rent_check_no_parts, "field 'exitRentCheckNoParts'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.exitRentCheckProductName = null;
        target.exitRentCheckSerial = null;
        target.exitRentCheckSerialEnd = null;
        target.exitRentCheckRecy = null;
        target.exitRentCheckCheckBox = null;
        target.exitRentCheckBtu = null;
        target.exitRentCheckParts = null;
        target.exitRentCheckBizMark = null;
        target.exitRentCheckNoParts = null;

        // Clearing the listener means a later tap no longer reaches target, whose fields are
        // already null.
        btuView.setOnClickListener(null);
        btuView = null;

        this.target = null;
    }
}

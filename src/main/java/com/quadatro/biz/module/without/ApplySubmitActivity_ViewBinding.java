/*
 * Connects an ApplySubmitActivity to its layout. Nine views are looked up by id and stored in the
 * activity's fields, and six views get debouncing click listeners that all forward to the
 * activity's onViewClicked. Four of those six (next, first, bind bank card and demo) are bound for
 * clicks only and never assigned to an activity field. unbind nulls the fields, detaches all six
 * listeners and clears target, and it throws if called a second time.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class ApplySubmitActivity_ViewBinding<T extends ApplySubmitActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null and uses that null to detect a repeated call.
     */
    protected T target;

    /**
     * All six clickable views are held here, including the four with no activity field, because
     * unbind needs them to remove their listeners.
     */
    private View sendCodeView;
    private View bankLayoutView;
    private View nextBtuView;
    private View firstBtuView;
    private View bindBankView;
    private View lookDemoView;

    @UiThread
    public ApplySubmitActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Any id missing from source makes findRequiredViewAsType throw at bind time, so the
        // layout must contain every one of these views with the expected widget type.
        target.applySubmitCheckCode = Utils.findRequiredViewAsType(source, R.id.apply_submit_checkCode, "field 'applySubmitCheckCode'", EditText.class);
        target.applySubmitBalance = Utils.findRequiredViewAsType(source, R.id.apply_submit_balance, "field 'applySubmitBalance'", TextView.class);
        target.applySubmitMobile = Utils.findRequiredViewAsType(source, R.id.apply_submit_mobile, "field 'applySubmitMobile'", TextView.class);
        target.applySubmitBankInfo = Utils.findRequiredViewAsType(source, R.id.apply_submit_bank_info, "field 'applySubmitBankInfo'", TextView.class);
        target.applySubmitOpenName = Utils.findRequiredViewAsType(source, R.id.apply_submit_open_name, "field 'applySubmitOpenName'", TextView.class);
        target.applySubmitHintText = Utils.findRequiredViewAsType(source, R.id.apply_submit_hint_text, "field 'applySubmitHintText'", TextView.class);
        // The send-code button is both a field, which the activity enables, disables and relabels
        // during the countdown, and a click source.
        View view = Utils.findRequiredView(source, R.id.apply_submit_send_checkCode_btu, "field 'applySubmitSendCheckCodeBtu' and method 'onViewClicked'");
        target.applySubmitSendCheckCodeBtu = Utils.castView(view, R.id.apply_submit_send_checkCode_btu, "field 'applySubmitSendCheckCodeBtu'", Button.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.applySubmitNobankLayout = Utils.findRequiredViewAsType(source, R.id.apply_submit_nobank_layout, "field 'applySubmitNobankLayout'", RelativeLayout.class);
        // The bank layout is stored as a field so the activity can toggle its visibility, and it
        // is also clickable to open account selection.
        view = Utils.findRequiredView(source, R.id.apply_submit_bank_layout, "field 'applySubmitBankLayout' and method 'onViewClicked'");
        target.applySubmitBankLayout = Utils.castView(view, R.id.apply_submit_bank_layout, "field 'applySubmitBankLayout'", RelativeLayout.class);
        bankLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a click listener is bound here; the activity keeps no field for this button.
        view = Utils.findRequiredView(source, R.id.apply_submit_next_btu, "method 'onViewClicked'");
        nextBtuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_submit_first_btu, "method 'onViewClicked'");
        firstBtuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_submit_bind_bankCd, "method 'onViewClicked'");
        bindBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_submit_look_demo, "method 'onViewClicked'");
        lookDemoView = view;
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
        // Reading target once lets the null check and the clearing use the same reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.applySubmitCheckCode = null;
        target.applySubmitBalance = null;
        target.applySubmitMobile = null;
        target.applySubmitBankInfo = null;
        target.applySubmitOpenName = null;
        target.applySubmitHintText = null;
        target.applySubmitSendCheckCodeBtu = null;
        target.applySubmitNobankLayout = null;
        target.applySubmitBankLayout = null;

        // Each listener is removed before its view reference is dropped, since the anonymous
        // listener holds target and would otherwise keep the activity reachable.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        bankLayoutView.setOnClickListener(null);
        bankLayoutView = null;
        nextBtuView.setOnClickListener(null);
        nextBtuView = null;
        firstBtuView.setOnClickListener(null);
        firstBtuView = null;
        bindBankView.setOnClickListener(null);
        bindBankView = null;
        lookDemoView.setOnClickListener(null);
        lookDemoView = null;

        // Clearing target last makes a second unbind throw above.
        this.target = null;
    }
}

/*
 * Binds the change-password activity's three password fields and its submit button from a source
 * view, and sends submit clicks to onViewClicked. Every lookup is required, so the constructor can
 * only succeed once the layout holding those ids is in place. unbind undoes each assignment and
 * may be called only once.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
    protected T target;

    private View submitView;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or not an EditText; the quoted text
        // names the field in that error.
        target.modifyPasswordOldEditText = Utils.findRequiredViewAsType(source, R.id.modify_password_old_editText, "field 'modifyPasswordOldEditText'", EditText.class);
        target.modifyPasswordNewEditText = Utils.findRequiredViewAsType(source, R.id.modify_password_new_editText, "field 'modifyPasswordNewEditText'", EditText.class);
        target.modifyPasswordConfirmEditText = Utils.findRequiredViewAsType(source, R.id.modify_password_confirm_editText, "field 'modifyPasswordConfirmEditText'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.modify_password_submit_btu, "method 'onViewClicked'");
        // The button is kept so unbind can detach its listener later.
        submitView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap triggers one
        // password-change request.
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        // target is nulled at the end, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.modifyPasswordOldEditText = null;
        target.modifyPasswordNewEditText = null;
        target.modifyPasswordConfirmEditText = null;

        // Clearing the listener drops the button's reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}

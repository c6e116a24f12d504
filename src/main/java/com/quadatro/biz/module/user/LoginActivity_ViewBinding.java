/*
 * Connects LoginActivity to its layout. The constructor looks up three fields and three clickable
 * views by id in source and assigns them directly to the activity's package-private fields. It
 * then routes each click to onViewClicked through a DebouncingOnClickListener. unbind reverses all
 * of this exactly once.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * These view references exist only so that unbind can detach the click listeners later.
     */
    private View viewLoginBtu;
    private View viewRegisterText;
    private View viewFindpasswordText;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when source has no view with this id, and puts the quoted field
        // or method description into the error message.
        target.top_layout = Utils.findRequiredView(source, R.id.top_layout, "field 'top_layout'");
        target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", EditText.class);
        target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_btu, "method 'onViewClicked'");
        viewLoginBtu = view;
        // All three views call the same onViewClicked, which tells them apart by view id.
        // DebouncingOnClickListener ignores a further click that arrives before clicks are
        // re-enabled on the main thread after the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_text, "method 'onViewClicked'");
        viewRegisterText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.findpassword_text, "method 'onViewClicked'");
        viewFindpasswordText = view;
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
        // target is nulled at the end of unbind, so a second call lands here and throws. Callers
        // must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.top_layout = null;
        target.loginMobile = null;
        target.loginPassword = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity through the anonymous listeners.
        viewLoginBtu.setOnClickListener(null);
        viewLoginBtu = null;
        viewRegisterText.setOnClickListener(null);
        viewRegisterText = null;
        viewFindpasswordText.setOnClickListener(null);
        viewFindpasswordText = null;

        this.target = null;
    }
}

/*
 * Binds SettingActivity's two text fields and attaches one debounced click listener per action
 * row, each forwarding to onViewClicked, which switches on the view id. The row views are kept in
 * fields so unbind can remove their listeners. unbind works once; a second call finds target null
 * and throws.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    /**
     * Each row view is held only so unbind can clear its listener.
     */
    private View settingUpdateView;

    private View settingModifyPasswordView;

    private View settingAboutUsView;

    private View settingExitView;

    private View settingFwxyArguView;

    private View settingProcyArguView;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view isn't a
        // TextView, and the quoted description goes into the message.
        target.settingVserion = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'settingVserion'", TextView.class);
        target.settingExitText = Utils.findRequiredViewAsType(source, R.id.setting_exit_text, "field 'settingExitText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setting_update, "method 'onViewClicked'");
        settingUpdateView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on update doesn't
        // run checkVersion twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_modify_password, "method 'onViewClicked'");
        settingModifyPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_about_us, "method 'onViewClicked'");
        settingAboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_exit, "method 'onViewClicked'");
        settingExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_fwxy_argu, "method 'onViewClicked'");
        settingFwxyArguView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_procy_argu, "method 'onViewClicked'");
        settingProcyArguView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Fields are nulled and listeners removed so the views and the activity are no longer
        // referenced after unbind.
        target.settingVserion = null;
        target.settingExitText = null;

        settingUpdateView.setOnClickListener(null);
        settingUpdateView = null;
        settingModifyPasswordView.setOnClickListener(null);
        settingModifyPasswordView = null;
        settingAboutUsView.setOnClickListener(null);
        settingAboutUsView = null;
        settingExitView.setOnClickListener(null);
        settingExitView = null;
        settingFwxyArguView.setOnClickListener(null);
        settingFwxyArguView = null;
        settingProcyArguView.setOnClickListener(null);
        settingProcyArguView = null;

        // Clearing target makes any later unbind call throw.
        this.target = null;
    }
}

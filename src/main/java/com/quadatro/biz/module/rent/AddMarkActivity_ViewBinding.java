/*
 * Wires AddMarkActivity's two @BindView fields to views in the inflated layout, and clears them
 * again on unbind. The constructor resolves each id with findRequiredViewAsType, which throws if a
 * view is missing or has the wrong type.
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

public class AddMarkActivity_ViewBinding<T extends AddMarkActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddMarkActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.addMarkEdittext = Utils.findRequiredViewAsType(source, R.id.add_mark_edittext, "field 'addMarkEdittext'", EditText.class);
        target.addMarkImgRecy = Utils.findRequiredViewAsType(source, R.id.add_mark_img_recy, "field 'addMarkImgRecy'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addMarkEdittext = null;
        target.addMarkImgRecy = null;

        // Dropping the target reference is what makes a later unbind call throw.
        this.target = null;
    }
}

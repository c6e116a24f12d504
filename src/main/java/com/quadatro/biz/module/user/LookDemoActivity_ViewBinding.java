/*
 * Assigns the PhotoView found in source to LookDemoActivity's lookFullScreenImage field, and
 * clears that field in unbind. A missing view or a view of the wrong type makes the constructor
 * throw. Because target is nulled at the end of unbind, a second unbind also throws.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

import uk.co.senab.photoview.PhotoView;

public class LookDemoActivity_ViewBinding<T extends LookDemoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LookDemoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.lookFullScreenImage = Utils.findRequiredViewAsType(source, R.id.look_full_screen_image, "field 'lookFullScreenImage'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.lookFullScreenImage = null;

        this.target = null;
    }
}

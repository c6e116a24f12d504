/*
 * Assigns the PhotoView from the layout to LookFullScreenActivity's field at construction and
 * clears it in unbind. Lookup fails with an exception if the id is missing or has a different
 * type. A second unbind throws.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

import uk.co.senab.photoview.PhotoView;

public class LookFullScreenActivity_ViewBinding<T extends LookFullScreenActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LookFullScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lookFullScreenImage = Utils.findRequiredViewAsType(source, R.id.look_full_screen_image, "field 'lookFullScreenImage'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.lookFullScreenImage = null;

    this.target = null;
  }
}

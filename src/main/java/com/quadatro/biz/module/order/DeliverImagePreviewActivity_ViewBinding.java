/*
 * Connects the one view pager of DeliverImagePreviewActivity to its field by resource id, and
 * clears it again on unbind.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.quadatro.biz.widget.HackyViewPager;

public class DeliverImagePreviewActivity_ViewBinding<T extends DeliverImagePreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeliverImagePreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imagePreviewViewPager = Utils.findRequiredViewAsType(source, R.id.image_preview_viewPager, "field 'imagePreviewViewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePreviewViewPager = null;

    this.target = null;
  }
}

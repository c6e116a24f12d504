/*
 * Assigns ReasonInfoActivity's time text, reason text and photo list fields from the given view
 * tree and clears them again on unbind. Each lookup is required and checked against the expected
 * widget class, so a missing id or a different class fails in the constructor. After unbind the
 * target reference is null, so a second unbind throws IllegalStateException.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class ReasonInfoActivity_ViewBinding<T extends ReasonInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReasonInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.reasonInfoTime = Utils.findRequiredViewAsType(source, R.id.reason_info_time, "field 'reasonInfoTime'", TextView.class);
    target.reasonInfoReason = Utils.findRequiredViewAsType(source, R.id.reason_info_reason, "field 'reasonInfoReason'", TextView.class);
    target.reasonInfoRecy = Utils.findRequiredViewAsType(source, R.id.reason_info_recy, "field 'reasonInfoRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reasonInfoTime = null;
    target.reasonInfoReason = null;
    target.reasonInfoRecy = null;

    this.target = null;
  }
}

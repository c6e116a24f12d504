/*
 * Binds the review screen's RecyclerView and TwinklingRefreshLayout from the layout into
 * EvaluateActivity's fields with Butter Knife; no click listeners are registered. unbind nulls
 * both fields and clears target.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.evaluateRecy = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'evaluateRecy'", RecyclerView.class);
    target.evaluateRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'evaluateRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.evaluateRecy = null;
    target.evaluateRefreshLayout = null;

    this.target = null;
  }
}

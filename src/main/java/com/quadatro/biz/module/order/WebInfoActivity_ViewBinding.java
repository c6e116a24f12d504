/*
 * Fills WebInfoActivity's web view field from the layout by resource id and clears it on unbind; a
 * missing or wrongly typed view throws during construction, and unbind throws if called twice.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.quadatro.biz.widget.ProgressWebView;

public class WebInfoActivity_ViewBinding<T extends WebInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.zhimaCreditScoreWebView = Utils.findRequiredViewAsType(source, R.id.zhima_credit_score_webView, "field 'zhimaCreditScoreWebView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only reached when unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zhimaCreditScoreWebView = null;

    this.target = null;
  }
}

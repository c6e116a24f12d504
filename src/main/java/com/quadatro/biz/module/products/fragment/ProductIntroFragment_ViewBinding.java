/*
 * Assigns ProductIntroFragment's web view field from the product_detail_webView view and nulls it
 * in unbind; the constructor fails if that view is missing or not a ProgressWebView.
 */
package com.quadatro.biz.module.products.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.quadatro.biz.widget.ProgressWebView;

public class ProductIntroFragment_ViewBinding<T extends ProductIntroFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProductIntroFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.productDetailWebView = Utils.findRequiredViewAsType(source, R.id.product_detail_webView, "field 'productDetailWebView'", ProgressWebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productDetailWebView = null;
  }
}

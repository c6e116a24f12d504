/*
 * Binds the brand RecyclerView of a SelectBrandActivity and nulls it on unbind. A second unbind
 * throws, because the target has already been cleared.
 */
package com.quadatro.biz.module.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class SelectBrandActivity_ViewBinding<T extends SelectBrandActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectBrandActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails when select_brand_Recy is absent or is not a RecyclerView.
    target.selectBrandRecy = Utils.findRequiredViewAsType(source, R.id.select_brand_Recy, "field 'selectBrandRecy'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectBrandRecy = null;

    this.target = null;
  }
}

/*
 * Binds SelectTypeActivity's RecyclerView field to the view found by id in the source layout, and
 * clears that field on unbind.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class SelectTypeActivity_ViewBinding<T extends SelectTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.selectTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_type_RecyclerView, "field 'selectTypeRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectTypeRecyclerView = null;

    this.target = null;
  }
}

/*
 * Binds the fragment's RecyclerView and refresh layout by id from the inflated layout, both
 * required, and unbind clears them again. target is set to null on the first unbind, so a second
 * call throws instead of passing silently.
 */
package com.quadatro.biz.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class UndercarFragment_ViewBinding<T extends UndercarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UndercarFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.undercarRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'undercarRecyclerView'", RecyclerView.class);
    target.undercarRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'undercarRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.undercarRecyclerView = null;
    target.undercarRefreshLayout = null;

    this.target = null;
  }
}

/*
 * Attaches StoreFinishFragment's two views for ButterKnife: the constructor looks each one up by
 * id in source and writes it to the fragment's package-private field, and unbind sets both back to
 * null.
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

public class StoreFinishFragment_ViewBinding<T extends StoreFinishFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StoreFinishFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup requires a view with each id and type in source; the quoted text names the field
    // in the error message.
    target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
    target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saleingRecyclerView = null;
    target.saleingRefreshLayout = null;

    this.target = null;
  }
}

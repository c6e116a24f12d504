/*
 * Connects NotLeaseFragment's annotated fields to views in its inflated layout and sends taps on
 * the add button to onViewClicked, then undoes all of this on unbind. The constructor looks up
 * each id in source and throws if a view is missing or has the wrong type. unbind nulls the fields
 * and removes the listener, and it may run only once.
 */
package com.quadatro.biz.module.stock.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Provides unbinding from butterknife.
 */
public class NotLeaseFragment_ViewBinding<T extends NotLeaseFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener even after the target's own field has been
   * cleared.
   */
  private View addScanView;

  @UiThread
  public NotLeaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.saleingRecyclerView = Utils.findRequiredViewAsType(source, R.id.saleing_RecyclerView, "field 'saleingRecyclerView'", RecyclerView.class);
    target.saleingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.saleing_RefreshLayout, "field 'saleingRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.inventory_management_addscan, "field 'inventoryManagementAddscan' and method 'onViewClicked'");
    target.inventoryManagementAddscan = Utils.castView(view, R.id.inventory_management_addscan, "field 'inventoryManagementAddscan'", RelativeLayout.class);
    addScanView = view;
    // The debouncing listener drops taps that follow too closely, so a quick double tap does not
    // open the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.inventoryManagementAddText = Utils.findRequiredViewAsType(source, R.id.inventory_management_addText, "field 'inventoryManagementAddText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.saleingRecyclerView = null;
    target.saleingRefreshLayout = null;
    target.inventoryManagementAddscan = null;
    target.inventoryManagementAddText = null;

    addScanView.setOnClickListener(null);
    addScanView = null;

    this.target = null;
  }
}

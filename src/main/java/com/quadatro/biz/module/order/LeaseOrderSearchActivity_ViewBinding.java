/*
 * Binds the search screen's edit text, RecyclerView and refresh layout into
 * LeaseOrderSearchActivity fields, and sends clicks on the cancel view to its onViewClicked
 * method. unbind nulls those fields, detaches the cancel listener and clears target, so calling it
 * a second time throws.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class LeaseOrderSearchActivity_ViewBinding<T extends LeaseOrderSearchActivity> implements Unbinder {
  protected T target;

  /**
   * The activity has no field for the cancel view, so this reference is the only way unbind can
   * reach it to remove the listener.
   */
  private View cancelView;

  @UiThread
  public LeaseOrderSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.leaseOrderSearchEdittext = Utils.findRequiredViewAsType(source, R.id.lease_order_search_edittext, "field 'leaseOrderSearchEdittext'", EditText.class);
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'orderRecyclerView'", RecyclerView.class);
    target.orderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'orderRefreshLayout'", TwinklingRefreshLayout.class);
    // The cancel view is only looked up, never cast, because nothing stores it by type.
    view = Utils.findRequiredView(source, R.id.lease_order_search_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, any further unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leaseOrderSearchEdittext = null;
    target.orderRecyclerView = null;
    target.orderRefreshLayout = null;

    // The listener captures target, so it is detached before the view reference is dropped.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}

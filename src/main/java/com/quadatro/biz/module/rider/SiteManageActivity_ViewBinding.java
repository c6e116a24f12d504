/*
 * Attaches SiteManageActivity's list and refresh layout fields to their views, with the list typed
 * as a plain RecyclerView. Clicks on the toolbar's right text view go to onViewClicked(). unbind()
 * may run once; it clears both fields and the listener.
 */
package com.quadatro.biz.module.rider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SiteManageActivity_ViewBinding<T extends SiteManageActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind() can detach its listener.
   */
  private View rightView;

  @UiThread
  public SiteManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'orderRecyclerView'", RecyclerView.class);
    target.orderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'orderRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_right_tv, "method 'onViewClicked'");
    rightView = view;
    // Further taps are ignored until the main thread has processed the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderRecyclerView = null;
    target.orderRefreshLayout = null;

    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}

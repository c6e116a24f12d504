/*
 * Attaches RiderManageActivity's swipe-menu list and refresh layout fields to their views. Clicks
 * on the toolbar's right text view go to onViewClicked(), which takes no argument. unbind()
 * reverses this once, clearing both fields and the listener.
 */
package com.quadatro.biz.module.rider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RiderManageActivity_ViewBinding<T extends RiderManageActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind() can remove the listener from the right toolbar view.
   */
  private View rightView;

  @UiThread
  public RiderManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view is not
    // of the given type.
    target.orderRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_RecyclerView, "field 'orderRecyclerView'", SwipeMenuRecyclerView.class);
    target.orderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_RefreshLayout, "field 'orderRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_right_tv, "method 'onViewClicked'");
    rightView = view;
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
    // A second unbind finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderRecyclerView = null;
    target.orderRefreshLayout = null;

    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}

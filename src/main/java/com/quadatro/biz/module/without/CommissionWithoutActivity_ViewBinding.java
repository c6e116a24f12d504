/*
 * Connects CommissionWithoutActivity to its layout: the constructor looks up the three required
 * views by id, stores them in the activity's fields, and routes clicks on the apply button through
 * a debouncing listener to onViewClicked. unbind reverses this by nulling those fields and the
 * click listener, and throws if it is called a second time.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CommissionWithoutActivity_ViewBinding<T extends CommissionWithoutActivity> implements Unbinder {
  protected T target;

  private View commissionWithoutApplyView;

  @UiThread
  public CommissionWithoutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the view is missing or of another
    // type.
    target.withoutRecyclerView = Utils.findRequiredViewAsType(source, R.id.without_RecyclerView, "field 'withoutRecyclerView'", RecyclerView.class);
    target.withoutRefreshLayout = Utils.findRequiredViewAsType(source, R.id.without_RefreshLayout, "field 'withoutRefreshLayout'", TwinklingRefreshLayout.class);
    target.withoutBottomText = Utils.findRequiredViewAsType(source, R.id.without_bottom_text, "field 'withoutBottomText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commission_without_apply, "method 'onViewClicked'");
    commissionWithoutApplyView = view;
    // Debouncing drops rapid repeat taps so onViewClicked does not start the list screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.withoutRecyclerView = null;
    target.withoutRefreshLayout = null;
    target.withoutBottomText = null;

    // Removing the listener drops the lambda's reference to the activity.
    commissionWithoutApplyView.setOnClickListener(null);
    commissionWithoutApplyView = null;

    this.target = null;
  }
}

/*
 * Connects CarControlActivity's annotated fields and click method to views found in a source view.
 * The constructor looks up each required view by id, casts it, assigns it to the target, and
 * routes clicks on the request layout and the refresh image to onViewClicked through debouncing
 * listeners. unbind reverses this by clearing the target's fields and both listeners, and it can
 * succeed only once.
 */
package com.quadatro.biz.module.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.quadatro.biz.R;

public class CarControlActivity_ViewBinding<T extends CarControlActivity> implements Unbinder {
  protected T target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View requestLayoutView;

  private View freshImageView;

  @UiThread
  public CarControlActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.carControlMapView = Utils.findRequiredViewAsType(source, R.id.car_control_mapView, "field 'carControlMapView'", MapView.class);
    // This one view is both assigned to the carControlRequestLayout field and wired to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.car_control_request_layout, "field 'carControlRequestLayout' and method 'onViewClicked'");
    target.carControlRequestLayout = Utils.castView(view, R.id.car_control_request_layout, "field 'carControlRequestLayout'", LinearLayout.class);
    requestLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.carControlFreshLayout = Utils.findRequiredView(source, R.id.car_control_fresh_layout, "field 'carControlFreshLayout'");
    view = Utils.findRequiredView(source, R.id.car_control_fresh_image, "method 'onViewClicked'");
    freshImageView = view;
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
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carControlMapView = null;
    target.carControlRequestLayout = null;
    target.carControlFreshLayout = null;

    requestLayoutView.setOnClickListener(null);
    requestLayoutView = null;
    freshImageView.setOnClickListener(null);
    freshImageView = null;

    this.target = null;
  }
}

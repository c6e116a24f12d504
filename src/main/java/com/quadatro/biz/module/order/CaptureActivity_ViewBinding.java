/*
 * Connects CaptureActivity's annotated fields and click handler to the views found under source,
 * and reverses each step in unbind().
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

/**
 * Binds the three views and routes clicks on keymap_layout and light_layout to onViewClicked. It
 * keeps both clicked views so unbind() can detach their listeners.
 */
public class CaptureActivity_ViewBinding<T extends CaptureActivity> implements Unbinder {
  protected T target;

  private View keymapView;

  private View lightLayoutView;

  /**
   * Must run on the UI thread; each required lookup throws if its id is missing from source or has
   * the wrong type.
   */
  @UiThread
  public CaptureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lightBtn = Utils.findRequiredViewAsType(source, R.id.light_btn, "field 'lightBtn'", ImageView.class);
    target.lightTitle = Utils.findRequiredViewAsType(source, R.id.light_title, "field 'lightTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.keymap_layout, "field 'keymapLayout' and method 'onViewClicked'");
    target.keymapLayout = Utils.castView(view, R.id.keymap_layout, "field 'keymapLayout'", LinearLayout.class);
    keymapView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its shared enabled flag
    // is reset on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // light_layout is bound only for its click, so CaptureActivity has no field for it.
    view = Utils.findRequiredView(source, R.id.light_layout, "method 'onViewClicked'");
    lightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets later code in the activity see that its views are no longer bound.
    target.lightBtn = null;
    target.lightTitle = null;
    target.keymapLayout = null;

    keymapView.setOnClickListener(null);
    keymapView = null;
    lightLayoutView.setOnClickListener(null);
    lightLayoutView = null;

    this.target = null;
  }
}

/*
 * Binds PreparationInfoActivity's next button. The constructor finds the view with that id under
 * source, throwing if it is absent, and routes its debounced clicks to the no-argument
 * onViewClicked. unbind detaches the listener and drops the target, and it throws if called a
 * second time.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class PreparationInfoActivity_ViewBinding<T extends PreparationInfoActivity> implements Unbinder {
  protected T target;

  private View applySubmitNextBtuView;

  @UiThread
  public PreparationInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apply_submit_next_btu, "method 'onViewClicked'");
    applySubmitNextBtuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listener releases the reference to target that the anonymous listener captured.
    applySubmitNextBtuView.setOnClickListener(null);
    applySubmitNextBtuView = null;

    this.target = null;
  }
}

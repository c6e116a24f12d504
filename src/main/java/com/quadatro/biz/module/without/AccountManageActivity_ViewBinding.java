/*
 * Wires AccountManageActivity's views: it looks up the RecyclerView into the activity's field and
 * routes clicks on the add item to onViewClicked through a debouncing listener. unbind clears
 * those references and the click listener. A second unbind throws IllegalStateException because
 * the target has already been set to null.
 */
package com.quadatro.biz.module.without;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class AccountManageActivity_ViewBinding<T extends AccountManageActivity> implements Unbinder {
  protected T target;

  private View addItemView;

  @UiThread
  public AccountManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.accountManageRecy = Utils.findRequiredViewAsType(source, R.id.account_manage_recy, "field 'accountManageRecy'", RecyclerView.class);
    View view;
    // findRequiredView throws if the layout lacks this id, and names the bound method in the
    // message.
    view = Utils.findRequiredView(source, R.id.account_manage_add_item, "method 'onViewClicked'");
    addItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountManageRecy = null;

    addItemView.setOnClickListener(null);
    addItemView = null;

    this.target = null;
  }
}

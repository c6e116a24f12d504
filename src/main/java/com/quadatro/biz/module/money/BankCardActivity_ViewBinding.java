/*
 * Connects the RecyclerView field of BankCardActivity to the view with id bank_card_RecyclerView
 * and clears it again on unbind.
 */
package com.quadatro.biz.module.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class BankCardActivity_ViewBinding<T extends BankCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BankCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the id is absent from source or is not a RecyclerView, so a broken layout fails
    // at bind time.
    target.bankCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.bank_card_RecyclerView, "field \'bankCardRecyclerView\'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bankCardRecyclerView = null;

    this.target = null;
  }
}

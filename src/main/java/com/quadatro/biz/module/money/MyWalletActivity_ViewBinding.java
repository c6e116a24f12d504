/*
 * Assigns the two amount labels and the shortcut grid of MyWalletActivity from the view tree by
 * id, and nulls them again on unbind.
 */
package com.quadatro.biz.module.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyWalletActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. When binding
    // succeeds, all three fields are therefore set.
    target.moneyCenterBalance = Utils.findRequiredViewAsType(source, R.id.money_center_balance, "field \'moneyCenterBalance\'", TextView.class);
    target.moneyCenterSpecialGold = Utils.findRequiredViewAsType(source, R.id.money_center_special_gold, "field \'moneyCenterSpecialGold\'", TextView.class);
    target.myWalletRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_walletRecyclerView, "field \'myWalletRecyclerView\'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyCenterBalance = null;
    target.moneyCenterSpecialGold = null;
    target.myWalletRecyclerView = null;

    this.target = null;
  }
}

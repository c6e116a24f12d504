/*
 * Connects a UserFragment to its layout. It stores the image grid and the remark field in the
 * fragment, and routes clicks on the submit button to onViewClicked through a
 * DebouncingOnClickListener. unbind reverses each step, nulls the fields, detaches the listener,
 * and throws if it is called twice.
 */
package com.quadatro.biz.module.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  protected T target;

  private View viewUserBtu;

  @UiThread
  public UserFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.userImgRecy = Utils.findRequiredViewAsType(source, R.id.user_img_recy, "field 'userImgRecy'", RecyclerView.class);
    target.userEditText = Utils.findRequiredViewAsType(source, R.id.user_editText, "field 'userEditText'", EditText.class);
    // The button has no field in the fragment. It is kept here only so unbind can remove its
    // listener.
    viewUserBtu = Utils.findRequiredView(source, R.id.user_btu, "method 'onViewClicked'");
    viewUserBtu.setOnClickListener(new DebouncingOnClickListener() {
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

    target.userImgRecy = null;
    target.userEditText = null;

    // Detaching the listener drops the handler that refers to the target.
    viewUserBtu.setOnClickListener(null);
    viewUserBtu = null;

    this.target = null;
  }
}

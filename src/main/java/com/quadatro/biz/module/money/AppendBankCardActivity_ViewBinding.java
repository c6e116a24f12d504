/*
 * Butter Knife view binding for AppendBankCardActivity. The constructor fills four view fields and
 * sends submit clicks to the no-argument onViewClicked. unbind clears them once.
 */
package com.quadatro.biz.module.money;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.kyleduo.switchbutton.SwitchButton;

public class AppendBankCardActivity_ViewBinding<T extends AppendBankCardActivity> implements Unbinder {
  protected T target;

  private View appendBankCardSubmitView;

  @UiThread
  public AppendBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.appendBankCardName = Utils.findRequiredViewAsType(source, R.id.append_bank_card_name, "field 'appendBankCardName'", TextView.class);
    target.appendBankCardNum = Utils.findRequiredViewAsType(source, R.id.append_bank_card_num, "field 'appendBankCardNum'", EditText.class);
    target.appendBankCardMobile = Utils.findRequiredViewAsType(source, R.id.append_bank_card_mobile, "field 'appendBankCardMobile'", EditText.class);
    // The switch is a SwitchButton from a third-party library, so the type check uses that class.
    target.appendBankCardSwitch = Utils.findRequiredViewAsType(source, R.id.append_bank_card_switch, "field 'appendBankCardSwitch'", SwitchButton.class);
    // The submit view is only a click source. The activity has no field for it.
    view = Utils.findRequiredView(source, R.id.append_bank_card_submit, "method 'onViewClicked'");
    appendBankCardSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appendBankCardName = null;
    target.appendBankCardNum = null;
    target.appendBankCardMobile = null;
    target.appendBankCardSwitch = null;

    // Removing the listener drops the view's reference to the activity.
    appendBankCardSubmitView.setOnClickListener(null);
    appendBankCardSubmitView = null;

    this.target = null;
  }
}

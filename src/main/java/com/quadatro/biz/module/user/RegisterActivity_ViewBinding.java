/*
 * Binds RegisterActivity to its layout through ButterKnife. The constructor finds ten views by id
 * under source, casts each to its declared type and assigns it to the activity; five of them also
 * get a debounced listener that calls onViewClicked(View). Those five are kept in private fields
 * so unbind can detach their listeners, clear all ten activity fields and drop the target. A
 * second unbind call throws.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Nulled at the end of unbind; a null value means the bindings were already cleared.
   */
  protected T target;

  /**
   * These five fields mirror the clickable views and exist only so that unbind can reach them to
   * remove their listeners.
   */
  private View checkCodeBtuView;

  private View userAgreementView;

  private View privacyAgreementView;

  private View registerNextView;

  private View registerEyesView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the description string if the id is missing, and castView
    // throws if the view is not a Button. The failure therefore happens while binding, not later
    // as a null in the activity.
    view = Utils.findRequiredView(source, R.id.check_code_btu, "field 'checkCodeBtu' and method 'onViewClicked'");
    target.checkCodeBtu = Utils.castView(view, R.id.check_code_btu, "field 'checkCodeBtu'", Button.class);
    checkCodeBtuView = view;
    // The debounced listener drops a click that arrives while an earlier one is still pending, and
    // passes the View on so the activity can tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'registerPassword'", EditText.class);
    target.registerCheckCode = Utils.findRequiredViewAsType(source, R.id.register_checkCode, "field 'registerCheckCode'", EditText.class);
    target.registerAgreementCheckbox = Utils.findRequiredViewAsType(source, R.id.register_agreement_checkbox, "field 'registerAgreementCheckbox'", CheckBox.class);
    target.registerCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.register_checkbox_layout, "field 'registerCheckboxLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'onViewClicked'");
    target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The privacy_agreement id is stored in the field named privacyArgument; the description
    // string names the field so that a failure message points to it.
    view = Utils.findRequiredView(source, R.id.privacy_agreement, "field 'privacyArgument' and method 'onViewClicked'");
    target.privacyArgument = Utils.castView(view, R.id.privacy_agreement, "field 'privacyArgument'", TextView.class);
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_next, "field 'registerNext' and method 'onViewClicked'");
    target.registerNext = Utils.castView(view, R.id.register_next, "field 'registerNext'", Button.class);
    registerNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_eyes, "field 'registerEyes' and method 'onViewClicked'");
    target.registerEyes = Utils.castView(view, R.id.register_eyes, "field 'registerEyes'", CheckBox.class);
    registerEyesView = view;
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
    // Guards against unbinding twice, after the view fields below have already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkCodeBtu = null;
    target.registerPhone = null;
    target.registerPassword = null;
    target.registerCheckCode = null;
    target.registerAgreementCheckbox = null;
    target.registerCheckboxLayout = null;
    target.userAgreement = null;
    target.privacyArgument = null;
    target.registerNext = null;
    target.registerEyes = null;

    // Each listener captured target, so detaching them stops the views from keeping the activity
    // reachable once it is unbound.
    checkCodeBtuView.setOnClickListener(null);
    checkCodeBtuView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    registerNextView.setOnClickListener(null);
    registerNextView = null;
    registerEyesView.setOnClickListener(null);
    registerEyesView = null;

    this.target = null;
  }
}

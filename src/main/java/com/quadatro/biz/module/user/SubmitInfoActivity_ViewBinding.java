/*
 * Attaches the views of a SubmitInfoActivity layout to the activity's fields and sends every bound
 * tap to the activity's onViewClicked(View). The constructor finds each view by resource id and
 * casts it to the field's type. For a clickable view, it also keeps a private reference and
 * installs a listener that forwards to the target. unbind undoes this in reverse: it nulls the
 * activity's fields, detaches every listener and drops the references. A second unbind throws,
 * because target is null by then. The constructor is annotated @UiThread, so it should be run on
 * the main thread.
 */
package com.quadatro.biz.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class SubmitInfoActivity_ViewBinding<T extends SubmitInfoActivity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind. A null value is the only marker that the
   * bindings have already been cleared.
   */
  protected T target;

  /**
   * This field and the eight below it keep each clickable view so that unbind can detach its
   * listener later. Together they cover nine clickable views.
   */
  private View viewOperatorPersonLeftPic;

  private View viewOperatorPersonRightPic;

  private View viewLegalPersonLeftPic;

  private View viewLegalPersonRightPic;

  private View viewSubmitInfoLicenseImage;

  private View viewOperatorPersonCheckBox;

  private View viewLegalPersonCheckBox;

  private View viewSubmitInfoLicenseDemo;

  /**
   * The next button has no field on the activity, so this is the only reference that lets unbind
   * clear its listener.
   */
  private View viewSubmitInfoNext;

  /**
   * The order inside the constructor does not matter for correctness. Each lookup is independent,
   * and a missing id fails at that lookup, with the quoted description naming the field or method
   * involved.
   */
  @UiThread
  public SubmitInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup. Each result must be copied into its private
    // field before the next reassignment, or unbind would lose it.
    View view;
    target.operatorPersonName = Utils.findRequiredViewAsType(source, R.id.operator_person_name, "field 'operatorPersonName'", EditText.class);
    // The view is looked up untyped first, then cast. The same View object serves both as the
    // typed activity field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.operator_person_leftPic, "field 'operatorPersonLeftPic' and method 'onViewClicked'");
    target.operatorPersonLeftPic = Utils.castView(view, R.id.operator_person_leftPic, "field 'operatorPersonLeftPic'", ImageView.class);
    viewOperatorPersonLeftPic = view;
    // The anonymous listener captures the final target. This capture is why unbind has to detach
    // the listener to stop the view from keeping the activity reachable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call the same onViewClicked(View), so the activity has to tell the
        // sources apart by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    target.operatorPersonLeftAlpha = Utils.findRequiredViewAsType(source, R.id.operator_person_leftAlpha, "field 'operatorPersonLeftAlpha'", TextView.class);
    target.operatorPersonLeftTick = Utils.findRequiredViewAsType(source, R.id.operator_person_leftTick, "field 'operatorPersonLeftTick'", ImageView.class);
    target.operatorPersonLeftTitle = Utils.findRequiredViewAsType(source, R.id.operator_person_leftTitle, "field 'operatorPersonLeftTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.operator_person_rightPic, "field 'operatorPersonRightPic' and method 'onViewClicked'");
    target.operatorPersonRightPic = Utils.castView(view, R.id.operator_person_rightPic, "field 'operatorPersonRightPic'", ImageView.class);
    viewOperatorPersonRightPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.operatorPersonRightAlpha = Utils.findRequiredViewAsType(source, R.id.operator_person_rightAlpha, "field 'operatorPersonRightAlpha'", TextView.class);
    target.operatorPersonRightTick = Utils.findRequiredViewAsType(source, R.id.operator_person_rightTick, "field 'operatorPersonRightTick'", ImageView.class);
    target.operatorPersonRightTitle = Utils.findRequiredViewAsType(source, R.id.operator_person_rightTitle, "field 'operatorPersonRightTitle'", TextView.class);
    target.legalPersonName = Utils.findRequiredViewAsType(source, R.id.legal_person_name, "field 'legalPersonName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.legal_person_leftPic, "field 'legalPersonLeftPic' and method 'onViewClicked'");
    target.legalPersonLeftPic = Utils.castView(view, R.id.legal_person_leftPic, "field 'legalPersonLeftPic'", ImageView.class);
    viewLegalPersonLeftPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.legalPersonLeftAlpha = Utils.findRequiredViewAsType(source, R.id.legal_person_leftAlpha, "field 'legalPersonLeftAlpha'", TextView.class);
    target.legalPersonLeftTick = Utils.findRequiredViewAsType(source, R.id.legal_person_leftTick, "field 'legalPersonLeftTick'", ImageView.class);
    target.legalPersonLeftTitle = Utils.findRequiredViewAsType(source, R.id.legal_person_leftTitle, "field 'legalPersonLeftTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.legal_person_rightPic, "field 'legalPersonRightPic' and method 'onViewClicked'");
    target.legalPersonRightPic = Utils.castView(view, R.id.legal_person_rightPic, "field 'legalPersonRightPic'", ImageView.class);
    viewLegalPersonRightPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.legalPersonRightAlpha = Utils.findRequiredViewAsType(source, R.id.legal_person_rightAlpha, "field 'legalPersonRightAlpha'", TextView.class);
    target.legalPersonRightTick = Utils.findRequiredViewAsType(source, R.id.legal_person_rightTick, "field 'legalPersonRightTick'", ImageView.class);
    target.legalPersonRightTitle = Utils.findRequiredViewAsType(source, R.id.legal_person_rightTitle, "field 'legalPersonRightTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_info_license_image, "field 'submitInfoLicenseImage' and method 'onViewClicked'");
    target.submitInfoLicenseImage = Utils.castView(view, R.id.submit_info_license_image, "field 'submitInfoLicenseImage'", ImageView.class);
    viewSubmitInfoLicenseImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The check boxes get a plain click listener, not a checked-change listener, so onViewClicked
    // sees taps rather than state changes.
    view = Utils.findRequiredView(source, R.id.operator_person_checkBox, "field 'operatorPersonCheckBox' and method 'onViewClicked'");
    target.operatorPersonCheckBox = Utils.castView(view, R.id.operator_person_checkBox, "field 'operatorPersonCheckBox'", CheckBox.class);
    viewOperatorPersonCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.legal_person_checkBox, "field 'legalPersonCheckBox' and method 'onViewClicked'");
    target.legalPersonCheckBox = Utils.castView(view, R.id.legal_person_checkBox, "field 'legalPersonCheckBox'", CheckBox.class);
    viewLegalPersonCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This layout is stored as a plain View, with no cast and no click handler.
    target.operatorPersonlayout = Utils.findRequiredView(source, R.id.operator_person_layout, "field 'operatorPersonlayout'");
    view = Utils.findRequiredView(source, R.id.submit_info_license_demo, "field 'submitInfoLicenseDemo' and method 'onViewClicked'");
    target.submitInfoLicenseDemo = Utils.castView(view, R.id.submit_info_license_demo, "field 'submitInfoLicenseDemo'", TextView.class);
    viewSubmitInfoLicenseDemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next button is bound only for its click and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.submit_info_next, "method 'onViewClicked'");
    viewSubmitInfoNext = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields means the activity no longer refers to the layout after
    // unbind.
    target.operatorPersonName = null;
    target.operatorPersonLeftPic = null;
    target.operatorPersonLeftAlpha = null;
    target.operatorPersonLeftTick = null;
    target.operatorPersonLeftTitle = null;
    target.operatorPersonRightPic = null;
    target.operatorPersonRightAlpha = null;
    target.operatorPersonRightTick = null;
    target.operatorPersonRightTitle = null;
    target.legalPersonName = null;
    target.legalPersonLeftPic = null;
    target.legalPersonLeftAlpha = null;
    target.legalPersonLeftTick = null;
    target.legalPersonLeftTitle = null;
    target.legalPersonRightPic = null;
    target.legalPersonRightAlpha = null;
    target.legalPersonRightTick = null;
    target.legalPersonRightTitle = null;
    target.submitInfoLicenseImage = null;
    target.operatorPersonCheckBox = null;
    target.legalPersonCheckBox = null;
    target.operatorPersonlayout = null;
    target.submitInfoLicenseDemo = null;

    // Each stored view is non-null here because the constructor assigned all nine. Listeners are
    // cleared before each reference is dropped.
    viewOperatorPersonLeftPic.setOnClickListener(null);
    viewOperatorPersonLeftPic = null;
    viewOperatorPersonRightPic.setOnClickListener(null);
    viewOperatorPersonRightPic = null;
    viewLegalPersonLeftPic.setOnClickListener(null);
    viewLegalPersonLeftPic = null;
    viewLegalPersonRightPic.setOnClickListener(null);
    viewLegalPersonRightPic = null;
    viewSubmitInfoLicenseImage.setOnClickListener(null);
    viewSubmitInfoLicenseImage = null;
    viewOperatorPersonCheckBox.setOnClickListener(null);
    viewOperatorPersonCheckBox = null;
    viewLegalPersonCheckBox.setOnClickListener(null);
    viewLegalPersonCheckBox = null;
    viewSubmitInfoLicenseDemo.setOnClickListener(null);
    viewSubmitInfoLicenseDemo = null;
    viewSubmitInfoNext.setOnClickListener(null);
    viewSubmitInfoNext = null;

    // Clearing target last makes any later unbind call fail at the guard, instead of dereferencing
    // the already-nulled views.
    this.target = null;
  }
}

/*
 * Attaches a RentBillActivity to the views in its layout and detaches it again. The constructor
 * finds each view by id, stores it in the matching activity field, and gives four views a click
 * listener that forwards to the activity's onViewClicked. It also keeps its own reference to each
 * clickable view so those listeners can be removed later. unbind() clears the activity fields,
 * removes the listeners and drops the target, so it can run only once per binding.
 */
package com.quadatro.biz.module.rent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

public class RentBillActivity_ViewBinding<T extends RentBillActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each clickable view is held here only so unbind can remove its click listener, since the
   * listener captures the activity.
   */
  private View viewRentBillFilterTag;

  private View viewRentBillStartTime;

  private View viewRentBillEndTime;

  /**
   * The filter button has no field on the activity, so this reference is the only handle unbind
   * has for it.
   */
  private View viewRentBillFilterBtu;

  @UiThread
  public RentBillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view is not of
    // the given class, and the quoted text names the field in that error.
    target.recyclingBatteryTablayout = Utils.findRequiredViewAsType(source, R.id.rent_bill_Tablayout, "field 'recyclingBatteryTablayout'", TabLayout.class);
    target.recyclingBatteryViewpager = Utils.findRequiredViewAsType(source, R.id.rent_bill_viewpager, "field 'recyclingBatteryViewpager'", ViewPager.class);
    target.rentBillNormalLayout = Utils.findRequiredViewAsType(source, R.id.rent_bill_normal_layout, "field 'rentBillNormalLayout'", LinearLayout.class);
    target.rentBillFilterLayout = Utils.findRequiredViewAsType(source, R.id.rent_bill_filter_layout, "field 'rentBillFilterLayout'", LinearLayout.class);
    // A single lookup serves both the field and the click listener; the view is cast afterwards so
    // the same instance is used for both.
    view = Utils.findRequiredView(source, R.id.rent_bill_filter_tag, "field 'rentBillFilterTag' and method 'onViewClicked'");
    target.rentBillFilterTag = Utils.castView(view, R.id.rent_bill_filter_tag, "field 'rentBillFilterTag'", TextView.class);
    viewRentBillFilterTag = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_title_tv, "field 'activityTitleTv'", TextView.class);
    target.activityRightTv = Utils.findRequiredViewAsType(source, R.id.activity_right_tv, "field 'activityRightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rent_bill_start_time, "field 'rentBillStartTime' and method 'onViewClicked'");
    target.rentBillStartTime = Utils.castView(view, R.id.rent_bill_start_time, "field 'rentBillStartTime'", TextView.class);
    viewRentBillStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rent_bill_end_time, "field 'rentBillEndTime' and method 'onViewClicked'");
    target.rentBillEndTime = Utils.castView(view, R.id.rent_bill_end_time, "field 'rentBillEndTime'", TextView.class);
    viewRentBillEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rentBillFilterNoeditLayout = Utils.findRequiredViewAsType(source, R.id.rent_bill_filter_noedit_layout, "field 'rentBillFilterNoeditLayout'", LinearLayout.class);
    target.rentBillFilterEdittext = Utils.findRequiredViewAsType(source, R.id.rent_bill_filter_edittext, "field 'rentBillFilterEdittext'", EditText.class);
    // This view is bound only for clicks, so it is looked up without a cast and never written to
    // the activity.
    view = Utils.findRequiredView(source, R.id.rent_bill_filter_btu, "method 'onViewClicked'");
    viewRentBillFilterBtu = view;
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
    // A second unbind lands here because target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclingBatteryTablayout = null;
    target.recyclingBatteryViewpager = null;
    target.rentBillNormalLayout = null;
    target.rentBillFilterLayout = null;
    target.rentBillFilterTag = null;
    target.activityTitleTv = null;
    target.activityRightTv = null;
    target.toolbar = null;
    target.rentBillStartTime = null;
    target.rentBillEndTime = null;
    target.rentBillFilterNoeditLayout = null;
    target.rentBillFilterEdittext = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners that capture it.
    viewRentBillFilterTag.setOnClickListener(null);
    viewRentBillFilterTag = null;
    viewRentBillStartTime.setOnClickListener(null);
    viewRentBillStartTime = null;
    viewRentBillEndTime.setOnClickListener(null);
    viewRentBillEndTime = null;
    viewRentBillFilterBtu.setOnClickListener(null);
    viewRentBillFilterBtu = null;

    // Clearing target last makes any later unbind call throw.
    this.target = null;
  }
}

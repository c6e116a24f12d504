/*
 * Binds the lease-order detail screen's views into fields of a LeaseOrderInfoActivity and sends
 * clicks on seven buttons to its one onViewClicked method. The constructor finds each view by
 * resource id in the source hierarchy and casts it to the expected widget type. It keeps a private
 * reference to each clickable view so that unbind can detach its listener. unbind clears
 * everything and sets target to null, so a second call throws instead of running twice.
 */
package com.quadatro.biz.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;

/**
 * The type parameter lets a subclass of the activity reuse this binding. Whether target is null is
 * how unbind tells a live binding from a spent one.
 */
public class LeaseOrderInfoActivity_ViewBinding<T extends LeaseOrderInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These private button references are kept apart from the activity's Button fields, so unbind
   * can still reach each button to remove its listener after it has nulled those fields.
   */
  private View deliverBtuView;

  private View endLeaseBtuView;

  private View cancelExitOrderBtuView;

  private View unLookBtuView;

  private View updateBatteryBtuView;

  private View modifyCarBtuView;

  private View bizBuyBackBtuView;

  @UiThread
  public LeaseOrderInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each button, so every block must assign it before using it.
    View view;
    target.orderInfoTablayout = Utils.findRequiredViewAsType(source, R.id.order_info_tablayout, "field 'orderInfoTablayout'", TabLayout.class);
    target.orderInfoViewpager = Utils.findRequiredViewAsType(source, R.id.order_info_viewpager, "field 'orderInfoViewpager'", ViewPager.class);
    target.orderInfoProductPic = Utils.findRequiredViewAsType(source, R.id.order_info_product_pic, "field 'orderInfoProductPic'", ImageView.class);
    target.orderInfoProductName = Utils.findRequiredViewAsType(source, R.id.order_info_product_name, "field 'orderInfoProductName'", TextView.class);
    target.orderInfoProductRent = Utils.findRequiredViewAsType(source, R.id.order_info_product_rent, "field 'orderInfoProductRent'", TextView.class);
    target.orderInfoProductStatus = Utils.findRequiredViewAsType(source, R.id.order_info_product_status, "field 'orderInfoProductStatus'", TextView.class);
    // The lookup and the cast are separate steps so the same View can be stored in the activity
    // field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.order_info_deliverBtu, "field 'orderInfoDeliverBtu' and method 'onViewClicked'");
    target.orderInfoDeliverBtu = Utils.castView(view, R.id.order_info_deliverBtu, "field 'orderInfoDeliverBtu'", Button.class);
    deliverBtuView = view;
    // All seven buttons call the same target.onViewClicked, so that method has to tell them apart
    // by v.getId(). The debouncing listener lets through one click at a time and drops clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_info_endLeaseBtu, "field 'orderInfoEndLeaseBtu' and method 'onViewClicked'");
    target.orderInfoEndLeaseBtu = Utils.castView(view, R.id.order_info_endLeaseBtu, "field 'orderInfoEndLeaseBtu'", Button.class);
    endLeaseBtuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_info_cancelExitOrderBtu, "field 'orderInfoCancelExitOrderBtu' and method 'onViewClicked'");
    target.orderInfoCancelExitOrderBtu = Utils.castView(view, R.id.order_info_cancelExitOrderBtu, "field 'orderInfoCancelExitOrderBtu'", Button.class);
    cancelExitOrderBtuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_info_unLookBtu, "field 'orderInfoUnLookBtu' and method 'onViewClicked'");
    target.orderInfoUnLookBtu = Utils.castView(view, R.id.order_info_unLookBtu, "field 'orderInfoUnLookBtu'", Button.class);
    unLookBtuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_info_updateBatteryBtu, "field 'orderInfoUpdateBatteryBtu' and method 'onViewClicked'");
    target.orderInfoUpdateBatteryBtu = Utils.castView(view, R.id.order_info_updateBatteryBtu, "field 'orderInfoUpdateBatteryBtu'", Button.class);
    updateBatteryBtuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_info_modifyCarBtu, "field 'orderInfoModifyCarBtu' and method 'onViewClicked'");
    target.orderInfoModifyCarBtu = Utils.castView(view, R.id.order_info_modifyCarBtu, "field 'orderInfoModifyCarBtu'", Button.class);
    modifyCarBtuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_info_bizBuyBackBtu, "field 'orderInfoBizBuyBackBtu' and method 'onViewClicked'");
    target.orderInfoBizBuyBackBtu = Utils.castView(view, R.id.order_info_bizBuyBackBtu, "field 'orderInfoBizBuyBackBtu'", Button.class);
    bizBuyBackBtuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The middle layout is bound as a plain field with no listener, so unbind only has to null it.
    target.orderInfoMiddleLayout = Utils.findRequiredViewAsType(source, R.id.order_info_middle_layout, "field 'orderInfoMiddleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so the null check and all the clearing below use the same
    // reference.
    T target = this.target;
    // A second unbind, or one made after the bindings were cleared, fails here before it can touch
    // any null view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the views be released while the activity object is still
    // alive.
    target.orderInfoTablayout = null;
    target.orderInfoViewpager = null;
    target.orderInfoProductPic = null;
    target.orderInfoProductName = null;
    target.orderInfoProductRent = null;
    target.orderInfoProductStatus = null;
    target.orderInfoDeliverBtu = null;
    target.orderInfoEndLeaseBtu = null;
    target.orderInfoCancelExitOrderBtu = null;
    target.orderInfoUnLookBtu = null;
    target.orderInfoUpdateBatteryBtu = null;
    target.orderInfoModifyCarBtu = null;
    target.orderInfoBizBuyBackBtu = null;
    target.orderInfoMiddleLayout = null;

    // Each listener is an anonymous class that captures target, so it is removed before the view
    // reference is dropped.
    deliverBtuView.setOnClickListener(null);
    deliverBtuView = null;
    endLeaseBtuView.setOnClickListener(null);
    endLeaseBtuView = null;
    cancelExitOrderBtuView.setOnClickListener(null);
    cancelExitOrderBtuView = null;
    unLookBtuView.setOnClickListener(null);
    unLookBtuView = null;
    updateBatteryBtuView.setOnClickListener(null);
    updateBatteryBtuView = null;
    modifyCarBtuView.setOnClickListener(null);
    modifyCarBtuView = null;
    bizBuyBackBtuView.setOnClickListener(null);
    bizBuyBackBtuView = null;

    // target is cleared last, and this is what makes any later unbind throw.
    this.target = null;
  }
}

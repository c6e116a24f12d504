/*
 * Binds ShoppingMallActivity's annotated fields to the views with matching ids under source, and
 * routes taps on the cart icon and on the order button to onViewClicked. The constructor does
 * every lookup and throws when a required view is missing or has the wrong type. unbind clears the
 * fields and both listeners, and a second unbind throws IllegalStateException.
 */
package com.quadatro.biz.module.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.quadatro.biz.R;

public class ShoppingMallActivity_ViewBinding<T extends ShoppingMallActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View shopCarView;

  private View createOrderView;

  @UiThread
  public ShoppingMallActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.leftMenuRecy = Utils.findRequiredViewAsType(source, R.id.left_menu_recy, "field 'leftMenuRecy'", RecyclerView.class);
    target.rightGoodsRecy = Utils.findRequiredViewAsType(source, R.id.right_goods_recy, "field 'rightGoodsRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shop_car, "field 'shopCar' and method 'onViewClicked'");
    target.shopCar = Utils.castView(view, R.id.shop_car, "field 'shopCar'", ImageView.class);
    shopCarView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shopTotalPrice = Utils.findRequiredViewAsType(source, R.id.shop_total_price, "field 'shopTotalPrice'", TextView.class);
    target.shoppingCarTotalNum = Utils.findRequiredViewAsType(source, R.id.shopping_car_total_num, "field 'shoppingCarTotalNum'", TextView.class);
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_mall_createOrder, "field 'shop_mall_createOrder' and method 'onViewClicked'");
    target.shop_mall_createOrder = Utils.castView(view, R.id.shop_mall_createOrder, "field 'shop_mall_createOrder'", RelativeLayout.class);
    createOrderView = view;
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
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftMenuRecy = null;
    target.rightGoodsRecy = null;
    target.shopCar = null;
    target.shopTotalPrice = null;
    target.shoppingCarTotalNum = null;
    target.bottomSheetLayout = null;
    target.shop_mall_createOrder = null;

    // Detaching the listeners drops their reference to target, so the views no longer hold the
    // activity.
    shopCarView.setOnClickListener(null);
    shopCarView = null;
    createOrderView.setOnClickListener(null);
    createOrderView = null;

    this.target = null;
  }
}

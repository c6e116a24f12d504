/*
 * Connects a BizBuyBackActivity to the views of an inflated layout, then undoes the connection.
 * The constructor looks up eleven views by id in source, checks each against the field's declared
 * type, and stores it in the target's field. It also finds five clickable views and sends all
 * their clicks to the target's one onViewClicked(View) method, so the target must tell them apart
 * by the view it receives. Those five views stay in this object's fields so that unbind can detach
 * their listeners. unbind can run only once.
 */
package com.quadatro.biz.module.order;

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

public class BizBuyBackActivity_ViewBinding<T extends BizBuyBackActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * This and the next four fields are kept only so unbind can remove each view's click listener.
   */
  private View addStockLayout;

  private View outStockLayout;

  private View wxPayLayout;

  private View aliPayLayout;

  private View payButton;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws while the binding
   * is built. No fields are left half-set for later code to trip over.
   */
  @UiThread
  public BizBuyBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the binding in the error raised when the view is absent or has
    // the wrong type.
    target.bizBuyBackProductPic = Utils.findRequiredViewAsType(source, R.id.biz_buy_back_product_pic, "field 'bizBuyBackProductPic'", ImageView.class);
    target.bizBuyBackProductName = Utils.findRequiredViewAsType(source, R.id.biz_buy_back_product_name, "field 'bizBuyBackProductName'", TextView.class);
    target.bizBuyBackProductTime = Utils.findRequiredViewAsType(source, R.id.biz_buy_back_product_time, "field 'bizBuyBackProductTime'", TextView.class);
    target.bizBuyBackProductSn = Utils.findRequiredViewAsType(source, R.id.biz_buy_back_product_sn, "field 'bizBuyBackProductSn'", TextView.class);
    target.bizBuyBackProductGps = Utils.findRequiredViewAsType(source, R.id.biz_buy_back_product_gps, "field 'bizBuyBackProductGps'", TextView.class);
    target.bizBuyBackProductPrice = Utils.findRequiredViewAsType(source, R.id.biz_buy_back_product_price, "field 'bizBuyBackProductPrice'", EditText.class);
    target.bizBuyBackProductMaxPrice = Utils.findRequiredViewAsType(source, R.id.biz_buy_back_product_max_price, "field 'bizBuyBackProductMaxPrice'", TextView.class);
    target.bizBuyBackAddStockCheckbox = Utils.findRequiredViewAsType(source, R.id.biz_buy_back_add_stock_checkbox, "field 'bizBuyBackAddStockCheckbox'", CheckBox.class);
    target.bizBuyBackOutStockCheckbox = Utils.findRequiredViewAsType(source, R.id.biz_buy_back_out_stock_checkbox, "field 'bizBuyBackOutStockCheckbox'", CheckBox.class);
    target.payWxPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_wxPay_checkBox, "field 'payWxPayCheckBox'", CheckBox.class);
    target.payAliPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_aliPay_checkBox, "field 'payAliPayCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.biz_buy_back_add_stock_layout, "method 'onViewClicked'");
    addStockLayout = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread re-enables it. This
    // keeps a fast double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners forward the same view they receive. For example, a tap on the pay
        // button arrives with v as that button, and the target branches on v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.biz_buy_back_out_stock_layout, "method 'onViewClicked'");
    outStockLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wxPay_layout, "method 'onViewClicked'");
    wxPayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_aliPay_layout, "method 'onViewClicked'");
    aliPayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.biz_buy_back_pay_btu, "method 'onViewClicked'");
    payButton = view;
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
    // A second unbind fails loudly instead of failing on the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields keeps the activity from holding the view hierarchy after
    // unbinding.
    target.bizBuyBackProductPic = null;
    target.bizBuyBackProductName = null;
    target.bizBuyBackProductTime = null;
    target.bizBuyBackProductSn = null;
    target.bizBuyBackProductGps = null;
    target.bizBuyBackProductPrice = null;
    target.bizBuyBackProductMaxPrice = null;
    target.bizBuyBackAddStockCheckbox = null;
    target.bizBuyBackOutStockCheckbox = null;
    target.payWxPayCheckBox = null;
    target.payAliPayCheckBox = null;

    // Removing the listener drops the anonymous class, which captures target, before the reference
    // itself is cleared.
    addStockLayout.setOnClickListener(null);
    addStockLayout = null;
    outStockLayout.setOnClickListener(null);
    outStockLayout = null;
    wxPayLayout.setOnClickListener(null);
    wxPayLayout = null;
    aliPayLayout.setOnClickListener(null);
    aliPayLayout = null;
    payButton.setOnClickListener(null);
    payButton = null;

    this.target = null;
  }
}

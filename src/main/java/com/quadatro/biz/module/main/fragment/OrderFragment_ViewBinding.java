/*
 * Connects an OrderFragment to its inflated layout. The constructor finds four views by id and
 * stores them in the fragment's own fields. It then finds eighteen clickable views, keeps each one
 * in a private field of this class, and gives each a debounced click listener that passes the
 * clicked view to the fragment's onViewClicked. unbind reverses all of this: it clears the
 * fragment's fields, removes every listener, drops the stored views and finally clears target. The
 * constructor therefore has to run before unbind, and a second call to unbind throws.
 */
package com.quadatro.biz.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.biz.R;
import com.quadatro.biz.widget.MyScrollView;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, and that is how unbind detects a repeated
   * call.
   */
  protected T target;

  /**
   * This field and the seventeen like it below are never handed to the fragment; they exist only
   * so unbind can reach each view again and remove its click listener.
   */
  private View viewOrderDiscount;

  private View viewOrderLease;

  private View viewOrderPurchase;

  private View viewOrderStore;

  private View viewOrderDivide;

  private View viewOrderBatteryInventory;

  private View viewProductShelves;

  private View viewRecyclingBattery;

  private View viewSaleBattery;

  private View viewStoreOrder;

  private View viewPurchaseOrder;

  private View viewLeaseOrder;

  private View viewRentBill;

  private View viewOrderRentBill;

  private View viewOrderInventory;

  private View viewFunctionInventory;

  private View viewFunctionDivide;

  private View viewFunctionBatteryInventory;

  /**
   * source is the fragment's inflated root view. Every lookup below uses Butterknife's required
   * variants, which throw when the id is absent from the layout, so a layout that lacks any of
   * these ids fails here before the fragment is fully bound.
   */
  @UiThread
  public OrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Writes straight into the fragment's fields, which is why they cannot be private;
    // findRequiredViewAsType also casts the found view to the class passed in.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.orderFragmentLayout = Utils.findRequiredViewAsType(source, R.id.order_fragment_layout, "field 'orderFragmentLayout'", LinearLayout.class);
    target.functionFragmentLayout = Utils.findRequiredViewAsType(source, R.id.function_fragment_layout, "field 'functionFragmentLayout'", MyScrollView.class);
    // A scratch variable that is reused for each clickable view in turn; its value is copied into
    // the matching private field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.order_fragment_discount, "method 'onViewClicked'");
    viewOrderDiscount = view;
    // DebouncingOnClickListener reduces a quick burst of taps to a single doClick call. The
    // anonymous class captures the final target parameter rather than this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eighteen listeners call this same method, so onViewClicked has to tell the views
        // apart, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_fragment_lease, "method 'onViewClicked'");
    viewOrderLease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_fragment_purchase, "method 'onViewClicked'");
    viewOrderPurchase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_fragment_store, "method 'onViewClicked'");
    viewOrderStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_fragment_divide, "method 'onViewClicked'");
    viewOrderDivide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_fragment_battery_inventory, "method 'onViewClicked'");
    viewOrderBatteryInventory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here the ids change from the order_fragment_ prefix to the function_ prefix, but they
    // all still live under the same source view and use the same handler.
    view = Utils.findRequiredView(source, R.id.function_productShelves, "method 'onViewClicked'");
    viewProductShelves = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_recyclingBattery, "method 'onViewClicked'");
    viewRecyclingBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_saleBattery, "method 'onViewClicked'");
    viewSaleBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_storeOrder, "method 'onViewClicked'");
    viewStoreOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_purchaseOrder, "method 'onViewClicked'");
    viewPurchaseOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_leaseOrder, "method 'onViewClicked'");
    viewLeaseOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_rentBill, "method 'onViewClicked'");
    viewRentBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Two more order_fragment_ ids are bound after the function_ group. The order of the lookups
    // has no effect, apart from each view being found before its listener is set.
    view = Utils.findRequiredView(source, R.id.order_fragment_rentBill, "method 'onViewClicked'");
    viewOrderRentBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_fragment_inventory, "method 'onViewClicked'");
    viewOrderInventory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_fragment_inventory, "method 'onViewClicked'");
    viewFunctionInventory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_fragment_divide, "method 'onViewClicked'");
    viewFunctionDivide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_fragment_battery_inventory, "method 'onViewClicked'");
    viewFunctionBatteryInventory = view;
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
    // The guard depends on target being set to null as the last step. Calling unbind twice
    // therefore throws instead of failing with a NullPointerException on the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields keeps the fragment from holding views after its layout has been
    // released.
    target.title = null;
    target.right = null;
    target.orderFragmentLayout = null;
    target.functionFragmentLayout = null;

    // Each listener is an anonymous class that references the fragment, so removing it stops the
    // view from keeping the fragment reachable. The field is then nulled so this binder does not
    // keep the view either.
    viewOrderDiscount.setOnClickListener(null);
    viewOrderDiscount = null;
    viewOrderLease.setOnClickListener(null);
    viewOrderLease = null;
    viewOrderPurchase.setOnClickListener(null);
    viewOrderPurchase = null;
    viewOrderStore.setOnClickListener(null);
    viewOrderStore = null;
    viewOrderDivide.setOnClickListener(null);
    viewOrderDivide = null;
    viewOrderBatteryInventory.setOnClickListener(null);
    viewOrderBatteryInventory = null;
    viewProductShelves.setOnClickListener(null);
    viewProductShelves = null;
    viewRecyclingBattery.setOnClickListener(null);
    viewRecyclingBattery = null;
    viewSaleBattery.setOnClickListener(null);
    viewSaleBattery = null;
    viewStoreOrder.setOnClickListener(null);
    viewStoreOrder = null;
    viewPurchaseOrder.setOnClickListener(null);
    viewPurchaseOrder = null;
    viewLeaseOrder.setOnClickListener(null);
    viewLeaseOrder = null;
    viewRentBill.setOnClickListener(null);
    viewRentBill = null;
    viewOrderRentBill.setOnClickListener(null);
    viewOrderRentBill = null;
    viewOrderInventory.setOnClickListener(null);
    viewOrderInventory = null;
    viewFunctionInventory.setOnClickListener(null);
    viewFunctionInventory = null;
    viewFunctionDivide.setOnClickListener(null);
    viewFunctionDivide = null;
    viewFunctionBatteryInventory.setOnClickListener(null);
    viewFunctionBatteryInventory = null;

    // Done last, so an exception partway through unbind leaves target set.
    this.target = null;
  }
}

/*
 * Shows the function menu: one of two panels, picked from the is_agent preference each time the
 * fragment resumes, with every tile opening another screen. The panel chosen when is_agent is 0
 * opens order, inventory, discount and rent-bill screens directly. The other panel goes through
 * SelectStoreActivity for inventory, battery stock, rent bills and lease orders, passing an isFrom
 * extra that names the target, and opens its other screens directly. Both panels share one click
 * handler, and nothing is loaded lazily.
 */
package com.quadatro.biz.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.module.order.BuyOrderActivity;
import com.quadatro.biz.module.order.InventoryManagementActivity;
import com.quadatro.biz.module.order.LeaseOrderActivity;
import com.quadatro.biz.module.order.SaleOrderActivity;
import com.quadatro.biz.module.products.LeaseDiscountActivity;
import com.quadatro.biz.module.products.ProductAdminActivity;
import com.quadatro.biz.module.products.PurchaseOrderActivity;
import com.quadatro.biz.module.products.RecyclingBatteryActivity;
import com.quadatro.biz.module.products.SellOrderActivity;
import com.quadatro.biz.module.products.StoreOrderActivity;
import com.quadatro.biz.module.rent.RentBillActivity;
import com.quadatro.biz.module.rent.SelectStoreActivity;
import com.quadatro.biz.module.stock.BatteryStockActivity;
import com.quadatro.biz.module.without.CapitalnActivity;
import com.quadatro.biz.widget.MyScrollView;
import com.socks.library.KLog;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.order_fragment_layout)
    LinearLayout orderFragmentLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.function_fragment_layout)
    MyScrollView functionFragmentLayout;
    /**
     * Kept so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Writes a debug log line each time the view is created.
        KLog.d("生命周期", "public View onCreateView OrderFragment");
        View orderView = inflater.inflate(R.layout.order_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, orderView);
        return orderView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a change to is_agent in preferences shows the next time the
        // fragment comes back; the views are bound by then because onCreateView runs first.
        updateView();
    }

    private void updateView() {
        title.setText("功能");
        // Only 0 shows the order panel; any other value, including the -1 default when the key is
        // missing, shows the function panel.
        if (MyApplication.batteryPrefs.getInt("is_agent", -1) == 0) {
            orderFragmentLayout.setVisibility(View.VISIBLE);
            functionFragmentLayout.setVisibility(View.GONE);
        } else {
            orderFragmentLayout.setVisibility(View.GONE);
            functionFragmentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Every id listed here has a case in the switch below, so each tile opens a screen.
     */
    @OnClick({R.id.order_fragment_lease,
            R.id.order_fragment_purchase,
            R.id.order_fragment_store,
            R.id.order_fragment_battery_inventory,
            R.id.order_fragment_inventory,
            R.id.order_fragment_discount,
            R.id.order_fragment_divide,
            R.id.function_fragment_inventory,
            R.id.function_saleBattery,
            R.id.function_recyclingBattery,
            R.id.function_productShelves,
            R.id.function_purchaseOrder,
            R.id.function_storeOrder,
            R.id.function_fragment_battery_inventory,
            R.id.function_fragment_divide,
            R.id.order_fragment_rentBill,
            R.id.function_rentBill,
            R.id.function_leaseOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_fragment_lease:
                startActivity(new Intent(getActivity(), LeaseOrderActivity.class));
                break;
            case R.id.order_fragment_purchase:
                startActivity(new Intent(getActivity(), BuyOrderActivity.class));
                break;
            case R.id.order_fragment_store:
                startActivity(new Intent(getActivity(), SaleOrderActivity.class));
                break;
            case R.id.order_fragment_rentBill:
                startActivity(new Intent(getActivity(), RentBillActivity.class));
                break;
            case R.id.order_fragment_battery_inventory:
                startActivity(new Intent(getActivity(), BatteryStockActivity.class));
                break;
            case R.id.order_fragment_inventory:
                startActivity(new Intent(getActivity(), InventoryManagementActivity.class));
                break;
            case R.id.order_fragment_discount:
                startActivity(new Intent(getActivity(), LeaseDiscountActivity.class));
                break;
            // The two divide tiles open the same screen with no extras.
            case R.id.order_fragment_divide:
            case R.id.function_fragment_divide:
                startActivity(new Intent(getActivity(), CapitalnActivity.class));
                break;
            // Tiles in the function panel go through the store picker first and pass isFrom to
            // name the screen to open next. The matching order-panel tiles open their screen
            // directly.
            case R.id.function_fragment_battery_inventory:
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("isFrom", "batteryStock"));
                break;
            case R.id.function_fragment_inventory:
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("isFrom", "stock"));
                break;
            case R.id.function_purchaseOrder:
                startActivity(new Intent(getActivity(), PurchaseOrderActivity.class));
                break;
            case R.id.function_storeOrder:
                startActivity(new Intent(getActivity(), StoreOrderActivity.class));
                break;
            case R.id.function_saleBattery://电池销售
                startActivity(new Intent(getActivity(), SellOrderActivity.class));
                break;
            case R.id.function_recyclingBattery:
                startActivity(new Intent(getActivity(), RecyclingBatteryActivity.class));
                break;
            case R.id.function_productShelves:
                startActivity(new Intent(getActivity(), ProductAdminActivity.class));
                break;
            case R.id.function_rentBill:
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("isFrom", "rentBill"));
                break;
            case R.id.function_leaseOrder:
                startActivity(new Intent(getActivity(), SelectStoreActivity.class).putExtra("isFrom", "leaseOrder"));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds before calling super, which sets the bound views back to null.
        unbinder.unbind();
        super.onDestroyView();
    }
}

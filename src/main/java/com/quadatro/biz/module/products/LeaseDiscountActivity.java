/*
 * Shows the lease discounts of the current store in a list. initData sets up the RecyclerView and
 * a click handler, then asks LeaseDiscountPresenter to load discounts for the id stored in
 * preferences. The presenter replies through showDiscount, which either shows a toast or fills
 * dataList and attaches the adapter. Tapping a row opens DiscountListActivity with that row's plan
 * id.
 */
package com.quadatro.biz.module.products;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.LeaseDiscountEntity;
import com.quadatro.biz.module.presenter.LeaseDiscountPresenter;
import com.quadatro.biz.module.presenter.LeaseDiscountView;
import com.quadatro.biz.module.products.adapter.LeaseDiscountAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LeaseDiscountActivity extends BaseActivity implements LeaseDiscountView {

    @BindView(R.id.order_RecyclerView)
    RecyclerView orderRecyclerView;
    private LeaseDiscountPresenter presenter;
    private LeaseDiscountAdapter adapter;
    /**
     * The click handler looks up rows by adapter position in this list, so it must hold the same
     * items, in the same order, as the adapter.
     */
    private List<LeaseDiscountEntity.DataBean> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.lease_list_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("租赁优惠");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Separates rows with dividers of color #f4f4f4 and size 5.
        orderRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f4f4f4"))
                .size(5)
                .build());
        orderRecyclerView.setHasFixedSize(true);
        // Turning off nested scrolling lets the RecyclerView scroll together with an enclosing
        // scrolling parent rather than on its own.
        orderRecyclerView.setNestedScrollingEnabled(false);
        adapter = new LeaseDiscountAdapter(this);
        adapter.setItemClickListener((v, position) -> {
                    // position indexes dataList, which showDiscount gave to the adapter, so the
                    // tapped row maps to the matching plan.
                    LeaseDiscountEntity.DataBean dataBean = dataList.get(position);
                    Intent intent = new Intent(this, DiscountListActivity.class);
                    intent.putExtra("plan_id", dataBean.getPlan_id());
                    startActivity(intent);
                }
        );
        presenter = new LeaseDiscountPresenter(this, this);
        // When the "id" preference is missing, the default -1 is sent as the string "-1".
        presenter.loadDiscount(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)));
    }

    @Override
    public void showDiscount(LeaseDiscountEntity leaseDiscountEntity) {
        // Only a null data list triggers the toast. An empty list takes the else branch and shows
        // an empty RecyclerView.
        if (leaseDiscountEntity.getData() == null) {
            Toast.makeText(this, "暂无优惠券", Toast.LENGTH_SHORT).show();
        } else {
            // Adds to the existing rows instead of replacing them, so a second response would
            // append its rows after the first ones.
            dataList.addAll(leaseDiscountEntity.getData());
            adapter.setItems(dataList);
            // The adapter is attached only here, so the list stays without an adapter until data
            // arrives.
            orderRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy so that no response reaches the destroyed activity.
        presenter.unsubscribe();
        super.onDestroy();
    }
}

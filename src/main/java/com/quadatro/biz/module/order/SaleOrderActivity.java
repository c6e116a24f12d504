/*
 * Lists the user's sale orders page by page with pull-to-refresh and load-more. initViews creates
 * the presenter, then initData sets up the list, adapter and indicator views and requests page 1.
 * The refresh listener either restarts at page 1 or advances one page, and records which gesture
 * is pending in isRefreshing and isLoadingMore. The presenter replies through showSaleOrders or
 * showLoadError; both call finishLoading to stop that gesture's indicator and clear its flag.
 * orderItems is the backing list the adapter shows and the click handler indexes into.
 */
package com.quadatro.biz.module.order;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.OrderEntity;
import com.quadatro.biz.module.main.fragment.adapter.SaleOrderAdapter;
import com.quadatro.biz.module.presenter.SaleOrderFragmentPresenter;
import com.quadatro.biz.module.presenter.SaleOrderView;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderActivity extends BaseActivity implements SaleOrderView {
    @BindView(R.id.buy_order_Recy)
    RecyclerView saleOrderRecyclerView;
    @BindView(R.id.buy_order_RefreshLayout)
    TwinklingRefreshLayout saleOrderRefreshLayout;

    private SaleOrderFragmentPresenter presenter;
    private SaleOrderAdapter orderAdapter;
    /**
     * The page most recently requested, starting at 1; onLoadMore assumes 10 orders per page.
     */
    private int pageNum = 1;
    /**
     * Total order count from the latest response, used to find the last page; it is 0 until a
     * response arrives.
     */
    private int totalCount;
    /**
     * The listener sets one of these two flags and clears the other, so finishLoading closes only
     * the indicator of the pending gesture.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;

    /**
     * The adapter is given this same list on every update, so click positions map straight to
     * entries here.
     */
    private List<OrderEntity.DataBean.ItemsBean> orderItems = new ArrayList<>();
    private ProgressLayout headerLayout;
    private BallPulseView footerView;

    @Override
    protected int getLayoutId() {
        return R.layout.order_list_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("卖厂订单");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        presenter = new SaleOrderFragmentPresenter(this, this);
    }

    @Override
    protected void initData() {
        saleOrderRefreshLayout.setEnableLoadmore(true);
        saleOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, 1, 10, ContextCompat.getColor(this, R.color.windowbgColor));
        saleOrderRecyclerView.addItemDecoration(divider);
        saleOrderRecyclerView.setHasFixedSize(true);
        saleOrderRecyclerView.setNestedScrollingEnabled(false);
        orderAdapter = new SaleOrderAdapter(this);
        saleOrderRecyclerView.setAdapter(orderAdapter);

        // Opens OrderInfoActivity with the clicked order passed under the "bean" extra.
        orderAdapter.setItemClickListener((view, position) -> {
            OrderEntity.DataBean.ItemsBean itemsBean = orderItems.get(position);
            Intent intent = new Intent(SaleOrderActivity.this, OrderInfoActivity.class);
            intent.putExtra("bean", itemsBean);
            startActivity(intent);
        });

        headerLayout = new ProgressLayout(this);
        footerView = new BallPulseView(this);
        footerView.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));
        headerLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.yellowColor),
                ContextCompat.getColor(this, R.color.inActiveColor));
        saleOrderRefreshLayout.setHeaderView(headerLayout);
        saleOrderRefreshLayout.setBottomView(footerView);
        saleOrderRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshing = true;
                isLoadingMore = false;
                // Refresh restarts at page 1, so showSaleOrders clears the list before adding the
                // new first page.
                pageNum = 1;
                presenter.loadSaleOrders(MyApplication.batteryPrefs.getInt("id", -1), pageNum);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshing = false;
                isLoadingMore = true;
                // The last page is (totalCount - 1) / 10 + 1 with integer division. For 25 orders
                // that is 24 / 10 + 1 = 3, so pages 1 and 2 advance and page 3 gets the toast. For
                // 0 orders, -1 / 10 truncates to 0, giving 1, so no further page is requested.
                if (pageNum < (totalCount - 1) / 10 + 1) {
                    ++pageNum;
                    presenter.loadSaleOrders(MyApplication.batteryPrefs.getInt("id", -1), pageNum);
                } else {
                    Toast.makeText(SaleOrderActivity.this, "没有更多订单", Toast.LENGTH_SHORT).show();
                    // No presenter call is made on this path, so the footer is closed here rather
                    // than through finishLoading.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // The initial load sets neither flag, so finishLoading does nothing when its reply
        // arrives.
        presenter.loadSaleOrders(MyApplication.batteryPrefs.getInt("id", -1), pageNum);
    }

    @Override
    public void showSaleOrders(OrderEntity entity) {
        // Ends whichever refresh or load-more indicator is pending.
        finishLoading();
        // totalCount is refreshed on every reply, so the next load-more checks against the newest
        // total.
        totalCount = entity.getData().getPageInfo().getTotal();
        if (entity.getData().getItems() == null) {
            Toast.makeText(this, "没有查询到您的订单", Toast.LENGTH_SHORT).show();
            // Page 1 empties the list; later pages keep the orders already shown.
            if (pageNum == 1) {
                orderItems.clear();
            }
            orderAdapter.setItems(orderItems);
            orderAdapter.notifyDataSetChanged();
        } else {
            // Page 1 replaces the list, and any later page is appended after the orders already
            // held.
            if (pageNum == 1) {
                orderItems.clear();
            }
            orderItems.addAll(entity.getData().getItems());
            orderAdapter.setItems(orderItems);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadError() {
        // A failed load-more did not fetch its page, so the next attempt requests it again.
        if (isLoadingMore && pageNum > 1) {
            pageNum--;
        }
        finishLoading();
    }

    /**
     * Each flag is checked on its own and reset after its indicator is closed. With neither flag
     * set, as after the initial load, nothing happens.
     */
    private void finishLoading() {
        if (isRefreshing) {
            saleOrderRefreshLayout.finishRefreshing();
            isRefreshing = false;
        }
        if (isLoadingMore) {
            saleOrderRefreshLayout.finishLoadmore();
            isLoadingMore = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed and the indicator views dropped before the superclass
        // teardown.
        presenter.unsubscribe();
        headerLayout = null;
        footerView = null;
        super.onDestroy();
    }
}

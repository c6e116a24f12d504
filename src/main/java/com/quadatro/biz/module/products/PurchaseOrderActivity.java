/*
 * Lists the store's purchase orders with pull-to-refresh and page-by-page loading. initData sets
 * up the list and refresh layout and requests page 1; the refresh listener resets to page 1 or
 * moves to the next page, and the presenter answers through onOrdersLoaded or onLoadFailed. The
 * flags refreshing and loadingMore record which gesture is pending, so finishLoading ends only
 * that gesture. All loaded orders are kept in one list that is handed to the adapter after each
 * response.
 */
package com.quadatro.biz.module.products;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.BuyOrderEntity;
import com.quadatro.biz.entity.UserInfoEntity;
import com.quadatro.biz.module.main.fragment.adapter.BuyOrderAdapter;
import com.quadatro.biz.module.presenter.BuyOrderFragmentPresenter;
import com.quadatro.biz.module.presenter.BuyOrderView;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderActivity extends BaseActivity implements BuyOrderView{

    @BindView(R.id.buy_order_Recy)
    RecyclerView buyOrderRecy;
    @BindView(R.id.buy_order_RefreshLayout)
    TwinklingRefreshLayout buyOrderRefreshLayout;

    private BuyOrderFragmentPresenter presenter;
    private ProgressLayout headerView;
    private BallPulseView footerView;
    private boolean refreshing;     //控制下拉刷新
    private boolean loadingMore;    //控制上拉加载
    private BuyOrderAdapter adapter;
    /**
     * Updated from every response; onLoadMore derives the last page number from it.
     */
    private int totalCount;         //总订单
    private List<BuyOrderEntity.DataBean.OrdersBean> orders = new ArrayList<>();    //全部订单数据
    /**
     * Starts at 1 and moves forward only when load-more requests a page; a refresh sets it back to
     * 1.
     */
    private int pageIndex = 1;      //页数

    @Override
    protected void initViews() {
        setTitleText("进货订单");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

    }

    @Override
    protected void initData() {
        presenter = new BuyOrderFragmentPresenter(this, this);
        buyOrderRecy.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(this, R.color.windowbgColor));
        buyOrderRecy.addItemDecoration(divider);
        // The list's own size does not depend on its content, so RecyclerView can skip full
        // relayouts when items change.
        buyOrderRecy.setHasFixedSize(true);
        buyOrderRecy.setNestedScrollingEnabled(false);

        headerView = new ProgressLayout(this);
        footerView = new BallPulseView(this);
        footerView.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));
        headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.yellowColor),
                ContextCompat.getColor(this, R.color.inActiveColor));

        buyOrderRefreshLayout.setEnableLoadmore(true);
        buyOrderRefreshLayout.setHeaderView(headerView);
        buyOrderRefreshLayout.setBottomView(footerView);
        buyOrderRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Setting the page back to 1 makes onOrdersLoaded clear the list before adding the
                // fresh first page.
                pageIndex = 1;
                refreshing = true;
                loadingMore = false;
                presenter.fetchOrders(MyApplication.batteryPrefs.getInt("id",-1), pageIndex);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // The last page is (totalCount - 1) / 5 + 1, e.g. 12 orders give 11 / 5 + 1 = 3;
                // with 0 orders integer division gives 0 + 1 = 1, so no further page is requested.
                if (pageIndex < (totalCount - 1) / 5 + 1) {
                    pageIndex += 1;
                    presenter.fetchOrders(MyApplication.batteryPrefs.getInt("id", -1), pageIndex);
                } else {
                    Toast.makeText(PurchaseOrderActivity.this, "没有更多订单", Toast.LENGTH_SHORT).show();
                    // The load-more gesture is ended here because no request is sent and no
                    // callback will end it.
                    refreshLayout.finishLoadmore();
                }
            }
        });

        adapter = new BuyOrderAdapter(PurchaseOrderActivity.this);
        adapter.setHideActions(true);
        buyOrderRecy.setAdapter(adapter);
        // The first load sets neither flag, so finishLoading has no gesture to end for it.
        presenter.fetchOrders(MyApplication.batteryPrefs.getInt("id",-1), pageIndex);
        
    }

    @Override
    public void onUserInfoLoaded(UserInfoEntity userInfoEntity) {

    }

    @Override
    public void onOrdersLoaded(BuyOrderEntity buyOrderEntity) {
        totalCount = buyOrderEntity.getData().getPageInfo().getTotal();
        // Finishes whichever refresh or load-more gesture is pending.
        finishLoading();
        // A null order list empties the list on page 1; later pages keep the orders already shown.
        if (buyOrderEntity.getData().getOrders() == null) {
            Toast.makeText(this, "没有查询到您的订单", Toast.LENGTH_SHORT).show();
            if (pageIndex == 1) {
                orders.clear();
            }
            adapter.setItems(orders);
            adapter.notifyDataSetChanged();
        } else {
            // A first page replaces what is listed; later pages are appended after the orders
            // already shown.
            if (pageIndex == 1) {
                orders.clear();
            }
            orders.addAll(buyOrderEntity.getData().getOrders());
            adapter.setItems(orders);
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onLoadFailed() {
        // A failed load-more did not fetch its page, so the next attempt requests it again.
        if (loadingMore && pageIndex > 1) {
            pageIndex--;
        }
        finishLoading();
    }

    /**
     * Each flag is cleared after its gesture ends, so one response cannot end a gesture started
     * later.
     */
    private void finishLoading() {
        if (refreshing) {
            buyOrderRefreshLayout.finishRefreshing();
            refreshing = false;
        }

        if (loadingMore) {
            buyOrderRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }

    @Override
    public void onSettlementReady() {

    }

    @Override
    public void onPaymentRequired() {

    }

    @Override
    public void onOrderConfirmed(BuyOrderEntity.DataBean.OrdersBean orders) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.purchase_order_layout;
    }
}

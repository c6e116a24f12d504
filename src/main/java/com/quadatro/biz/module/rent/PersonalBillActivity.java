/*
 * Shows one user's rent bills as a paged list with pull-to-refresh and load-more, loading page 1
 * on start and opening a detail screen when a bill is tapped. Every request goes through
 * RentBillPresenter with the same user id, fixed status, biz id and order id. Results come back to
 * showRentBills, while showLoadError closes whichever indicator the refreshing and loadingMore
 * flags mark as open. Pages accumulate in one list that the adapter displays, and page advances
 * only when a load-more response arrives.
 */
package com.quadatro.biz.module.rent;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.OverdueBillEntity;
import com.quadatro.biz.entity.RentBillEntity;
import com.quadatro.biz.module.presenter.RentBillPresenter;
import com.quadatro.biz.module.presenter.RentBillView;
import com.quadatro.biz.module.rent.adapter.RentBillAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人账单
 */
public class PersonalBillActivity extends BaseActivity implements RentBillView {
    /**
     * Cleared in the binding's unbind() together with orderRefreshLayout.
     */
    @BindView(R.id.order_RecyclerView)
    RecyclerView orderRecyclerView;
    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout orderRefreshLayout;
    private RentBillAdapter adapter;
    private RentBillPresenter presenter;
    /**
     * 1-based page number. It is reset to 1 on pull-down refresh and raised by one when a
     * load-more response arrives.
     */
    private int page = 1;
    /**
     * Read from the intent once; a missing biz_id becomes "" and a missing order_id becomes -1,
     * and both are sent as strings with every request.
     */
    private String bizId;
    private int orderId;
    /**
     * Sent unchanged as the status argument of every load.
     */
    private final String status = "3";
    /**
     * The refresh listener sets at most one of these at a time; showLoadError finishes the
     * matching indicator and clears the flag.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Bill count from the last response's page info; onLoadMore uses it to decide whether another
     * page exists.
     */
    private int total;
    /**
     * Holds all pages loaded so far; the adapter is handed this same list after each response.
     */
    private List<RentBillEntity.DataBean.ItemsBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.app_include_list_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("租金账单");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        String stringExtra = getIntent().getStringExtra("biz_id");
        bizId = TextUtils.isEmpty(stringExtra)?"":stringExtra;
        orderId = getIntent().getIntExtra("order_id", -1);

        presenter = new RentBillPresenter(this, this);
        // A missing stored id reads as -1 and is sent as "-1".
        String id = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        // Both flags are still false here, so the answer to this first page-1 request closes no
        // indicator.
        presenter.loadRentBillsByPeriod(id, status, String.valueOf(page),bizId,String.valueOf(orderId));
    }

    @Override
    protected void initData() {
        orderRefreshLayout.setEnableRefresh(true);
        orderRefreshLayout.setEnableLoadmore(true);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10,
                ContextCompat.getColor(this, R.color.windowbgColor));
        orderRecyclerView.addItemDecoration(divider);
        adapter = new RentBillAdapter(this);
        orderRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((v, position) -> {
            // The position indexes the adapter's current list, and the bill id is passed as a
            // string under "rentId".
            RentBillEntity.DataBean.ItemsBean item = adapter.<RentBillEntity.DataBean.ItemsBean>getItems2().get(position);
            Intent intent = new Intent(this, RentBillInfoActivity.class);
            intent.putExtra("rentId", String.valueOf(item.getId()));
            startActivity(intent);
        });
        orderRefreshLayout.setHeaderView(createHeaderView());
        orderRefreshLayout.setBottomView(createFooterView());
        orderRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {//顶部刷新
                super.onRefresh(refreshLayout);
                refreshing = true;
                loadingMore = false;
                // Resetting to 1 makes showRentBills clear the list before adding the response, so
                // a refresh replaces the bills rather than appending to them.
                page = 1;
                String id = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
                presenter.loadRentBillsByPeriod(id, status, String.valueOf(page),bizId,String.valueOf(orderId));
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // The page count treats ten bills as one page: with total 25, 24/10+1 gives 3
                // pages, so pages 1 and 2 may load more; with total 0, -1/10 truncates to 0 and
                // the count is 1.
                if (page < (total - 1) / 10 + 1) {//还有，加载下一页
                    String id = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
                    // The next page is requested without changing page; showRentBills raises page
                    // when the response arrives.
                    presenter.loadRentBillsByPeriod(id, status, String.valueOf(page + 1),bizId,String.valueOf(orderId));
                } else {
                    Toast.makeText(PersonalBillActivity.this, "没有更多账单", Toast.LENGTH_SHORT).show();
                    // No request is sent, so the flag is cleared and the footer finished here
                    // instead of in showLoadError.
                    loadingMore = false;
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void showRentBills(RentBillEntity entity) {
        if (entity.getData() != null) {
            total = entity.getData().getPageInfo().getTotal();//总数
            // The increment must come before showLoadError, which resets loadingMore; if page is 2
            // and the load-more request asked for 3, page becomes 3 here.
            if (loadingMore) {
                page += 1;
            }
            // Called on success as well, to stop the active refresh or load-more animation.
            showLoadError();
            if (entity.getData().getItems() != null) {
                if (page == 1) {
                    items.clear();
                }
                items.addAll(entity.getData().getItems());
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "没有查询到您的账单", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the bills already shown.
                if (page == 1) {
                    items.clear();
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Without data the indicator is still closed, and the list and page stay as they were.
            showLoadError();
        }
    }

    @Override
    public void showOverdueBills(OverdueBillEntity entity) {

    }

    @Override
    public void onRemarkSaved() {

    }

    @Override
    public void showLoadError() {
        if (refreshing) {
            orderRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            orderRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class's own onDestroy runs.
        presenter.unsubscribe();
        super.onDestroy();
    }
}

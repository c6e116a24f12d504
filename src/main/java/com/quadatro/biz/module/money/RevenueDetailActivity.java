/*
 * Shows a paged list of revenue and expense records. initData sets up the list and a refresh
 * layout that only supports load-more, then requests page 1. The presenter answers through
 * showRevenueDetails or showLoadError, and each successful answer is appended to one growing list
 * that the adapter displays. Load-more keeps requesting the next page until the page count derived
 * from the reported total is reached, and the loadingMore flag tells each answer whether a
 * load-more spinner has to be stopped.
 */
package com.quadatro.biz.module.money;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.RevenueDetailEntity;
import com.quadatro.biz.module.money.adapter.RevenueDetailAdapter;
import com.quadatro.biz.module.presenter.RevenueDetailPresenter;
import com.quadatro.biz.module.presenter.RevenueDetailView;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import java.util.ArrayList;
import java.util.List;

public class RevenueDetailActivity extends BaseActivity implements RevenueDetailView {
    @BindView(R.id.revenue_detail_Recy)
    RecyclerView revenueDetailRecy;
    @BindView(R.id.revenue_detail_RefreshLayout)
    TwinklingRefreshLayout revenueDetaiRefreshLayout;

    private RevenueDetailPresenter presenter;
    private RevenueDetailAdapter adapter;
    /**
     * Every page received so far, in arrival order. The adapter is handed this same list, and
     * pages are only ever appended to it, never replaced.
     */
    private List<RevenueDetailEntity.DataBean.ItemsBean> items = new ArrayList<>();
    /**
     * Used only to compute the page count from totalCount. The presenter call sends just the page
     * number, so this must match the page size the server actually uses.
     */
    private final int pageSize = 10;
    /**
     * The last page requested, starting at 1 for the initial load. A failed load-more decrements
     * it again.
     */
    private int currentPage = 1;
    /**
     * The total record count from the latest response; it stays 0 until the first response
     * arrives.
     */
    private int totalCount;
    private BallPulseView bottomView;
    /**
     * True from a load-more gesture until its response or error is handled, so that finishLoading
     * stops the spinner only when one is running.
     */
    private boolean loadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.revenue_detail_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("收支明细");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        presenter = new RevenueDetailPresenter(this, this);
    }

    @Override
    protected void initData() {
        revenueDetailRecy.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL,
                10,
                ContextCompat.getColor(this, R.color.windowbgColor));
        revenueDetailRecy.addItemDecoration(divider);
        adapter = new RevenueDetailAdapter(this);
        revenueDetailRecy.setAdapter(adapter);

        // Pull-to-refresh is turned off and only load-more at the bottom is enabled, because pages
        // are only ever appended.
        revenueDetaiRefreshLayout.setEnableRefresh(false);
        revenueDetaiRefreshLayout.setEnableLoadmore(true);
        revenueDetaiRefreshLayout.setEnableOverScroll(false);
        bottomView = new BallPulseView(this);
        bottomView.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        bottomView.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));
        revenueDetaiRefreshLayout.setBottomView(bottomView);
        revenueDetaiRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadingMore = true;
                // The page count is the ceiling of totalCount / pageSize. With 25 records, (24 /
                // 10) + 1 = 3 pages; with 20, 19 / 10 + 1 = 2. With 0 records, Java integer
                // division gives -1 / 10 = 0, so the count is 1 and no further page is requested.
                if (currentPage < ((totalCount - 1) / pageSize + 1)) {
                    //如果当前加载的页数小于总的页数，继续加载更多
                    currentPage++;
                    presenter.loadRevenueDetails(MyApplication.batteryPrefs.getInt("id", -1), currentPage);
                } else {
                    //否则停止加载
                    Toast.makeText(RevenueDetailActivity.this, "没有更多明细", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Requests page 1 with the "id" value read from batteryPrefs, using -1 as the default
        // argument.
        presenter.loadRevenueDetails(MyApplication.batteryPrefs.getInt("id", -1), currentPage);
    }

    @Override
    public void showRevenueDetails(RevenueDetailEntity result) {
        if (result.getData() != null) {
            // The total is refreshed on every response, so the page limit checked in onLoadMore
            // follows the server's latest count.
            totalCount = result.getData().getPageInfo().getTotal();
            // Clears the load-more state after any response. On the initial load loadingMore is
            // false, so this call does nothing.
            finishLoading();
            if (result.getData().getItems() != null) {
                // Appends rather than replaces, and then redraws the whole list. A response with a
                // null items list keeps what is already shown.
                items.addAll(result.getData().getItems());
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(RevenueDetailActivity.this,
                        "没有查询到您的明细", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A response without data is handled like a failed load.
            showLoadError();
        }
    }

    @Override
    public void showLoadError() {
        // A failed load-more gives back its page, so the next load-more requests it again.
        if (loadingMore && currentPage > 1) {
            currentPage--;
        }
        finishLoading();
    }

    /**
     * Stops the load-more animation and clears the flag. The guard keeps the initial load from
     * calling finishLoadmore when no load-more is running.
     */
    private void finishLoading() {
        if (loadingMore) {
            revenueDetaiRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter before the activity is torn down.
        presenter.unsubscribe();
        bottomView = null;
        super.onDestroy();
    }
}

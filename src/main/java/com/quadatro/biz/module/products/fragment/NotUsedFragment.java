/*
 * Shows a paged, pull-to-refresh list of discount items for the plan id taken from the hosting
 * DiscountListActivity, with the adapter marked "not_used". lazyLoad asks DiscountListPresenter
 * for page 1, and pulling up requests the next page until the server's total is reached.
 * showDiscounts replaces or extends the shared discountItems list depending on currentPage. The
 * refreshing and loadingMore flags record which indicator started the pending request, so
 * finishIndicators and onLoadError close only that one. onAttach must run before any load so
 * listKey holds the plan id.
 */
package com.quadatro.biz.module.products.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.DiscountEntity;
import com.quadatro.biz.module.presenter.DiscountListPresenter;
import com.quadatro.biz.module.presenter.DiscountListView;
import com.quadatro.biz.module.products.DiscountListActivity;
import com.quadatro.biz.module.products.adapter.DiscountListAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NotUsedFragment extends BaseFragment implements DiscountListView {
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    private Unbinder unbinder;
    private DiscountListPresenter presenter;
    private boolean viewCreated;
    private DiscountListAdapter adapter;
    private ProgressLayout progressHeader;
    private BallPulseView loadMoreFooter;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * 1-based page of the latest request; raised before a load-more request and lowered again by
     * onLoadError when that request fails.
     */
    private int currentPage = 1;
    /**
     * Holds every page shown so far; cleared only when a page-1 result arrives.
     */
    private List<DiscountEntity.DataBean.ItemsBean> discountItems = new ArrayList<>();
    /**
     * Total item count from the last response's page info, used to find the last page.
     */
    private int totalCount;
    /**
     * Page size sent as text; the maxPage arithmetic in onLoadMore uses the same 20 as a literal.
     */
    private String pageSize = "20";
    /**
     * Plan id copied from the host activity in onAttach; empty until then.
     */
    private String listKey = "";
    private String discountFilter = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        viewCreated = true;
        lazyLoad();
        return view;
    }

    private void setupViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getActivity()).color(Color.parseColor("#f4f4f4")).size(2).build();
        saleingRecyclerView.addItemDecoration(decoration);
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new DiscountListAdapter(getActivity());
        // Row clicks are accepted but do nothing.
        adapter.setItemClickListener((view, position) -> {
        });
        saleingRecyclerView.setAdapter(adapter);

        progressHeader = new ProgressLayout(getActivity());
        loadMoreFooter = new BallPulseView(getActivity());
        loadMoreFooter.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        loadMoreFooter.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        progressHeader.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.yellowColor), ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(progressHeader);
        saleingRefreshLayout.setBottomView(loadMoreFooter);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshing = true;
                // Clears any load-more state so finishIndicators closes only the header for this
                // request.
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // Last page by ceiling division with 20 per page: totalCount 45 gives 44/20+1 = 3,
                // 40 gives 39/20+1 = 2, and 0 gives -1/20+1 = 1 because Java integer division
                // truncates toward zero.
                int maxPage = (totalCount - 1) / 20 + 1;
                // Below the last page the counter is advanced first and that page requested;
                // otherwise a notice is shown and the footer closed at once without a request.
                if (currentPage < maxPage) {
                    currentPage++;
                    presenter.loadDiscounts(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                            listKey, discountFilter, String.valueOf(currentPage), pageSize);
                } else {
                    Toast.makeText(getActivity(), "没有更多优惠券了", Toast.LENGTH_SHORT).show();
                    loadingMore = false;
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new DiscountListPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated || !userVisible) return;
        // Each first-page load resets the counter; old items stay on screen until the page-1
        // result clears them in showDiscounts.
        adapter.setStatus("not_used");
        currentPage = 1;
        presenter.loadDiscounts(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                listKey, discountFilter, String.valueOf(currentPage), pageSize);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to DiscountListActivity, so attaching to any other activity
        // throws ClassCastException.
        listKey = ((DiscountListActivity) context).planId;
    }

    @Override
    public void onLoadError() {
        // Undoes the increment made in onLoadMore so the next pull-up asks for the same page
        // again.
        if (loadingMore) currentPage--;
        finishIndicators();
    }

    /**
     * Closes whichever indicator is flagged and clears its flag; with neither flagged it does
     * nothing.
     */
    private void finishIndicators() {
        if (refreshing) {
            saleingRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            saleingRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }

    @Override
    public void showDiscounts(DiscountEntity entity) {
        // A response without data is treated as a failed request, including the page rollback.
        if (entity.getData() == null) {
            onLoadError();
            return;
        }
        // Stored from every response, so a refresh can change how many pages load-more allows.
        totalCount = entity.getData().getPageInfo().getTotal();
        // Closes the indicator that started this load.
        finishIndicators();
        // With no items the adapter is emptied and redrawn and a notice shown.
        if (entity.getData().getItems() == null) {
            Toast.makeText(getActivity(), "没有查询到您的优惠券", Toast.LENGTH_SHORT).show();
            adapter.setItems((List<DiscountEntity.DataBean.ItemsBean>) null);
            adapter.notifyDataSetChanged();
            return;
        }
        // Page 1 replaces the list and later pages append: after pages 1 and 2 with 20 items each,
        // discountItems holds 40.
        if (currentPage == 1)
            discountItems.clear();
        discountItems.addAll(entity.getData().getItems());
        // Passes discountItems itself to the adapter, then redraws the whole list.
        adapter.setItems(discountItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Bindings are cleared before super.onDestroyView here; unbinding twice would throw.
        unbinder.unbind();
        presenter.unsubscribe();
        progressHeader = null;
        loadMoreFooter = null;
        super.onDestroyView();
    }
}

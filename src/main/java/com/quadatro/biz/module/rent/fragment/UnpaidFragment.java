/*
 * Shows a paged, pull-to-refresh list of rent bills, requested with status "0" and the activity's
 * biz_id, and opens a bill's detail screen when it is tapped. onCreate reads the biz id.
 * onCreateView binds the views, builds the list, refresh layout and presenter, then calls
 * lazyLoad, which fetches page 1 only once the view exists and the fragment is visible. The
 * presenter answers through showRentBills or showLoadError. Both stop the running indicator, and
 * the refreshing and loadingMore flags tell them which indicator that is and whether a page must
 * be rolled back. Later pages are appended to one bills list that the adapter displays.
 */
package com.quadatro.biz.module.rent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.quadatro.biz.entity.OverdueBillEntity;
import com.quadatro.biz.entity.RentBillEntity;
import com.quadatro.biz.module.presenter.RentBillPresenter;
import com.quadatro.biz.module.presenter.RentBillView;
import com.quadatro.biz.module.rent.RentBillInfoActivity;
import com.quadatro.biz.module.rent.adapter.RentBillAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class UnpaidFragment extends BaseFragment implements RentBillView {
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;

    private Unbinder unbinder;
    private RentBillAdapter adapter;
    private RentBillPresenter presenter;
    private ProgressLayout headerView;
    private BallPulseView footerView;

    /**
     * Set once the views are bound, because lazyLoad needs the presenter and views that
     * onCreateView creates.
     */
    private boolean viewCreated;
    /**
     * The listeners set refreshing and loadingMore so that at most one is true, and stopIndicators
     * clears them.
     */
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * Total bill count from the last response, which sets the page limit in onLoadMore.
     */
    private int totalCount;
    /**
     * The 1-based page last requested, reset to 1 by lazyLoad and stepped back by a failed
     * load-more.
     */
    private int pageIndex;
    private String status = "0";
    private String bizId;

    /**
     * Bills gathered across pages, given to the adapter as its item list.
     */
    private List<RentBillEntity.DataBean.ItemsBean> bills = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        viewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bizIdIntent = getActivity().getIntent().getStringExtra("biz_id");
        // A missing or empty biz_id becomes "", so bizId is not null when it is passed to the
        // presenter.
        bizId = TextUtils.isEmpty(bizIdIntent) ? "" : bizIdIntent;
    }

    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(getActivity(), R.color.windowbgColor));
        saleingRecyclerView.addItemDecoration(divider);
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);

        adapter = new RentBillAdapter(getActivity());
        saleingRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((view, viewType) -> {
            // The listener's second argument is used as the index into the adapter's items, and
            // the bill id goes to the detail screen as a string extra.
            RentBillEntity.DataBean.ItemsBean item = (RentBillEntity.DataBean.ItemsBean) adapter.getItems2().get(viewType);
            Intent intent = new Intent(getActivity(), RentBillInfoActivity.class);
            intent.putExtra("rentId", String.valueOf(item.getId()));
            startActivity(intent);
        });

        headerView = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerView.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.yellowColor), ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerView);
        saleingRefreshLayout.setBottomView(footerView);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // pages hold 10 bills each
                if (pageIndex < (totalCount - 1) / 10 + 1) {
                    // The page count is (totalCount - 1) / 10 + 1. With 25 bills that is 3, so
                    // more pages load while pageIndex is 1 or 2. With 0 bills, -1 / 10 truncates
                    // to 0, giving 1, so nothing more loads.
                    pageIndex++;
                    presenter.loadRentBills(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                            status, String.valueOf(pageIndex), bizId);
                } else {
                    // The footer is finished here because no request is made, so no response will
                    // stop it.
                    Toast.makeText(getActivity(), "没有更多账单", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            }
        });

        // This is created last, and lazyLoad, called right after initViews in onCreateView, needs
        // it, as do both refresh callbacks.
        presenter = new RentBillPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated || !userVisible) {
            return;
        }
        // Each full load restarts at page 1, which makes showRentBills replace the list rather
        // than append to it.
        pageIndex = 1;
        presenter.loadRentBills(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                status, String.valueOf(pageIndex), bizId);
    }

    /**
     * Stops whichever indicator is running, refresh or load-more, and clears its flag. A failed
     * load-more also steps the page index back so the same page is requested again.
     */
    @Override
    public void showLoadError() {
        // This must run before stopIndicators, which clears loadingMore.
        if (loadingMore) {
            pageIndex--;
        }
        stopIndicators();
    }

    private void stopIndicators() {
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
    public void showRentBills(RentBillEntity entity) {
        // The indicators stop first, so they stop even when the response has no data.
        stopIndicators();
        if (entity.getData() != null) {
            totalCount = entity.getData().getPageInfo().getTotal();
            if (entity.getData().getItems() != null) {
                // Page 1 replaces the list, so a refresh does not duplicate rows, while later
                // pages append.
                if (pageIndex == 1) bills.clear();
                bills.addAll(entity.getData().getItems());
                adapter.setItems(bills);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "没有查询到您的账单", Toast.LENGTH_SHORT).show();
                // A response without items clears what the adapter shows by handing it null.
                adapter.setItems(null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showOverdueBills(OverdueBillEntity entity) {

    }

    @Override
    public void onRemarkSaved() {

    }

    @Override
    public void onDestroyView() {
        // Unsubscribing keeps pending requests from calling back into a fragment whose bound views
        // unbind has just nulled.
        unbinder.unbind();
        presenter.unsubscribe();
        headerView = null;
        footerView = null;
        super.onDestroyView();
    }
}

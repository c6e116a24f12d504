/*
 * Lists recycling-battery orders for the shop id saved in preferences, sending "0" as the status
 * of every list request, with pull-to-refresh and paged load-more. A refresh or first display asks
 * the presenter for page 1, and load-more asks for the next page while the reported total allows
 * one. The presenter reports back through the view callbacks, and the loading flags decide whether
 * a response replaces the shared list or appends to it. Cancel and confirm buttons on each row
 * call the presenter. A confirmation reloads from page 1; a cancellation drops the matching row.
 */
package com.quadatro.biz.module.main.fragment;

import android.content.Intent;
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
import com.quadatro.biz.entity.RecyclingBatteryEntity;
import com.quadatro.biz.module.presenter.RecyclingBatteryPresenter;
import com.quadatro.biz.module.presenter.RecyclingBatteryView;
import com.quadatro.biz.module.products.RecyclingOrderInfoActivity;
import com.quadatro.biz.module.products.adapter.RecyclingBatteryAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class NotCompleteFragment extends BaseFragment implements RecyclingBatteryView {

    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    private Unbinder unbinder;
    private ProgressLayout headerView;
    private BallPulseView bottomView;
    /**
     * Set only once the views are bound and set up; lazyLoad does nothing until then.
     */
    private boolean isViewCreated;
    private RecyclingBatteryAdapter adapter;
    private RecyclingBatteryPresenter presenter;
    /**
     * One-based number of the last page requested; load-more raises it and a failed load-more
     * lowers it again.
     */
    private int page = 1;
    /**
     * Stays true after a page-1 load until the next load-more clears it, so every later page-1
     * response replaces the rows.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * Total order count from the latest response's page info; load-more uses it to work out the
     * page count.
     */
    private int total;
    /**
     * The one list given to the adapter, cleared and extended in place rather than replaced.
     */
    private List<RecyclingBatteryEntity.DataBean.ItemsBean> items = new ArrayList<>();
    private final String status = "0";

    public NotCompleteFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View saleingView = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        // Binding must come before initViews, which uses both bound views.
        unbinder = ButterKnife.bind(this, saleingView);
        initViews();
        isViewCreated = true;
        // Called only after isViewCreated is set, so the first visible display loads page 1
        // straight away.
        lazyLoad();
        return saleingView;
    }

    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(getActivity(), R.color.windowbgColor));
        saleingRecyclerView.addItemDecoration(divider);
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new RecyclingBatteryAdapter(getActivity());
        // The shop id comes from preferences; if "id" is missing, -1 gives the string "-1". The
        // second argument is whatever value the adapter passes to the listener.
        adapter.setCancelListener(position -> presenter.loadBatteryInfo(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), String.valueOf(position)));
        adapter.setConfirmListener(position -> presenter.confirmRecycling(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), String.valueOf(position)));
        adapter.setItemClickListener((view, position) -> {
            // Reads the row from the adapter's own item list rather than from items, and passes it
            // to the detail screen under "itemsBean".
            RecyclingBatteryEntity.DataBean.ItemsBean itemsBean = (RecyclingBatteryEntity.DataBean.ItemsBean) adapter.getItems2().get(position);
            Intent intent = new Intent(getActivity(), RecyclingOrderInfoActivity.class);
            intent.putExtra("itemsBean", itemsBean);
            startActivity(intent);
        });
        saleingRecyclerView.setAdapter(adapter);
        headerView = new ProgressLayout(getActivity());
        bottomView = new BallPulseView(getActivity());
        bottomView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        bottomView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerView.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerView);
        saleingRefreshLayout.setBottomView(bottomView);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down restarts from page 1 through lazyLoad, which sets the same flags
                // again.
                isRefreshing = true;
                isLoadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshing = false;
                isLoadingMore = true;
                // pages hold 10 items each
                if (page < ((total - 1) / 10) + 1) {
                    page++;
                    presenter.submitRecycling(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", status, String.valueOf(page));
                } else {
                    Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Built last, but the listeners above only use presenter when they fire, and onCreateView
        // calls lazyLoad after initViews returns.
        presenter = new RecyclingBatteryPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // userVisible comes from BaseFragment; a call before the view exists or while it is false
        // does nothing.
        if (!isViewCreated || !userVisible)
            return;
        // Any reload restarts paging at 1 and marks the response as one that replaces the list.
        page = 1;
        isRefreshing = true;
        isLoadingMore = false;
        presenter.submitRecycling(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", status, String.valueOf(page));
    }

    @Override
    public void showBatteryInfo(RecyclingBatteryEntity batteryEntity) {
        if (batteryEntity.getData() != null) {
            // Taken from every response, including load-more pages, so the page limit follows the
            // latest count.
            total = batteryEntity.getData().getPageInfo().getTotal();
            if (batteryEntity.getData().getItems() != null) {
                // A refresh replaces the list and every other response appends to it. Every load
                // of page 1 sets isRefreshing, so page 1 always replaces the rows shown.
                if (isRefreshing) {
                    items.clear();
                    saleingRefreshLayout.finishRefreshing();
                }
                if (isLoadingMore) {
                    saleingRefreshLayout.finishLoadmore();
                    isLoadingMore = false;
                }
                items.addAll(batteryEntity.getData().getItems());
                // Hands over the same list object each time, then redraws all rows.
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
                // Closes whichever spinner is running and, for a load-more, steps page back so the
                // same page is asked for next time.
                onLoadError();
                // Page 1 (isRefreshing) with no items empties the list; later pages keep the rows shown.
                if (isRefreshing) items.clear();
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        } else {
            onLoadError();
        }
    }

    @Override
    public void onLoadError() {
        if (isRefreshing)
            saleingRefreshLayout.finishRefreshing();
        if (isLoadingMore) {
            saleingRefreshLayout.finishLoadmore();
            // Rolls page back to the page already shown, so a retry asks for the failed page
            // again; it never drops below 1.
            if (page > 1) page--;
            isLoadingMore = false;
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), "取消订单成功", Toast.LENGTH_SHORT).show();
        // The message is parsed as an order id, and only the first row with that id is removed.
        // Stopping at the first match keeps the loop from running on after the list has changed.
        // If no row matches, the list stays as it was but is still redrawn.
        for (RecyclingBatteryEntity.DataBean.ItemsBean itemsBean : items) {
            if (itemsBean.getId() == Integer.parseInt(message)) {
                items.remove(itemsBean);
                break;
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRecyclingDone() {
        Toast.makeText(getActivity(), "接单成功", Toast.LENGTH_SHORT).show();
        // A confirmed order reloads the list from page 1, and only if the fragment is visible.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views and the presenter's subscriptions before the view is destroyed,
        // so no late response reaches views that are gone.
        unbinder.unbind();
        presenter.unsubscribe();
        headerView = null;
        bottomView = null;
        super.onDestroyView();
    }


}

/*
 * Shows a paged, pull-to-refresh list of store orders requested with status "5", and opens
 * StoreOrderInfoActivity for a tapped row. onCreateView binds the views and lets setupViews wire
 * the adapter, the refresh layout and the presenter. It then calls lazyLoad, which loads page 1
 * once viewReady and userVisible are both true. Each gesture sets refreshing or loadingMore before
 * asking the presenter for a page, and the StoreOrderView callbacks showStoreOrder and
 * onOrderError close that indicator through finishIndicators.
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
import com.quadatro.biz.entity.StoreOrderEntity;
import com.quadatro.biz.module.main.fragment.adapter.StoreOrderAdapter;
import com.quadatro.biz.module.presenter.StoreOrderPresenter;
import com.quadatro.biz.module.presenter.StoreOrderView;
import com.quadatro.biz.module.products.StoreOrderInfoActivity;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreCancelFragment extends BaseFragment implements StoreOrderView {

    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;

    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;

    /**
     * refreshing and loadingMore record which gesture started the pending request; viewReady stays
     * false until setupViews has run.
     */
    private boolean refreshing, loadingMore, viewReady;
    /**
     * page is the last page requested; totalCount, taken from the latest response, limits
     * load-more.
     */
    private int page = 1, totalCount;
    private Unbinder unbinder;
    private StoreOrderAdapter adapter;
    /**
     * Given to the adapter and indexed by the click listener with adapter positions.
     */
    private List<StoreOrderEntity.DataBean.ItemsBean> orders = new ArrayList<>();
    private final String status = "5";
    private ProgressLayout headerView;
    private BallPulseView bottomView;
    private StoreOrderPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // Set after setupViews has created the presenter, so lazyLoad never meets a null
        // presenter.
        viewReady = true;
        lazyLoad();
        return view;
    }

    private void setupViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(getActivity(), R.color.windowbgColor));
        saleingRecyclerView.addItemDecoration(divider);
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new StoreOrderAdapter(getActivity());

        // The bean goes out as the "itemBean" extra, so ItemsBean must be Parcelable or
        // Serializable for putExtra to accept it.
        adapter.setItemClickListener((itemView, position) -> {
            StoreOrderEntity.DataBean.ItemsBean itemBean = orders.get(position);
            Intent intent = new Intent(getActivity(), StoreOrderInfoActivity.class);
            intent.putExtra("status", status);
            intent.putExtra("itemBean", itemBean);
            startActivity(intent);
        });
        adapter.setItems(orders);

        saleingRecyclerView.setAdapter(adapter);

        headerView = new ProgressLayout(getActivity());
        bottomView = new BallPulseView(getActivity());
        bottomView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        bottomView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerView.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary)
                , ContextCompat.getColor(getActivity(), R.color.yellowColor)
                , ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerView);
        saleingRefreshLayout.setBottomView(bottomView);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // lazyLoad resets page to 1, so the response to this request replaces the list.
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // pages hold 10 orders each
                if (page < (((totalCount - 1) / 10) + 1)) {
                    // Example: totalCount 25 gives (24 / 10) + 1 = 3 pages, so pulls fetch pages 2
                    // and 3 and then stop. totalCount 0 gives 0 + 1 = 1, because integer division
                    // rounds -1 / 10 toward zero. onOrderError lowers page again if this request
                    // fails.
                    page++;
                    presenter.loadStoreOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", status, String.valueOf(page));
                } else {
                    // Last page reached: no request is made, so the footer is closed here rather
                    // than by a callback.
                    Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u8ba2\u5355", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new StoreOrderPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // Until both hold, the call is ignored and page is not reset.
        if (!viewReady || !userVisible)
            return;
        page = 1;
        // Sends the int stored under "id" in MyApplication.batteryPrefs (default -1) as text, then
        // an empty second argument, the status and the page.
        presenter.loadStoreOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", status, String.valueOf(page));
    }

    @Override
    public void showStoreOrder(StoreOrderEntity orderEntity) {
        // Whichever of refreshing or loadingMore is set gets cleared, even when data is missing.
        finishIndicators();
        if (orderEntity.getData() != null) {
            // Updated before the items check, so a page without items still changes the page
            // count.
            totalCount = orderEntity.getData().getPageInfo().getTotal();
            if (orderEntity.getData().getItems() != null) {
                // Page 1, from a first load or a refresh, replaces the list; later pages append,
                // so pages 1 and 2 of ten orders each leave 20.
                if (page == 1)
                    orders.clear();
                orders.addAll(orderEntity.getData().getItems());
                adapter.setItems(orders);
                adapter.notifyDataSetChanged();
            } else if (page == 1) {
                Toast.makeText(getActivity(), "\u6ca1\u6709\u67e5\u8be2\u5230\u60a8\u7684\u8ba2\u5355", Toast.LENGTH_SHORT).show();
                // An empty first page gives the adapter null while orders keeps its entries; an
                // empty later page changes nothing.
                adapter.setItems(null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showOrderStatus(String id) {
    }

    /**
     * Leaves orders and totalCount as they were.
     */
    @Override
    public void onOrderError() {
        // A failed load-more did not fetch its page, so the next attempt requests it again.
        if (loadingMore && page > 1)
            page--;
        finishIndicators();
    }

    /**
     * Stops each indicator whose flag is set and clears that flag, so a repeat call does nothing.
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
    public void onOrderFinished() {

    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls both bound views; the presenter is unsubscribed before
        // super.onDestroyView runs.
        unbinder.unbind();
        presenter.unsubscribe();
        headerView = null;
        bottomView = null;
        super.onDestroyView();
    }
}

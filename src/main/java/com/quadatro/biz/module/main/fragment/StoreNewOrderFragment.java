/*
 * Lists store orders requested with status "0" in a pull-to-refresh RecyclerView, opens
 * StoreOrderInfoActivity for a tapped row, and passes a row's cancel callback to the presenter.
 * onCreateView runs setupViews and then lazyLoad, which requests page 1 once viewReady and
 * userVisible are true. Pull gestures set refreshing or loadingMore and request a page;
 * showStoreOrder and onOrderError then close that indicator and update page, totalCount and
 * orders. showOrderStatus removes the order whose id it receives.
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

public class StoreNewOrderFragment extends BaseFragment implements StoreOrderView {

    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;

    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;

    /**
     * The gesture flags tell finishIndicators which indicator to stop; viewReady keeps lazyLoad
     * idle until setup is done.
     */
    private boolean refreshing, loadingMore, viewReady;
    /**
     * page counts up from 1 with each load-more; totalCount, from the latest page info, sets the
     * page limit.
     */
    private int page = 1, totalCount;
    private Unbinder unbinder;
    private StoreOrderAdapter adapter;
    /**
     * Read by the adapter, indexed by the click listener and edited by showOrderStatus.
     */
    private List<StoreOrderEntity.DataBean.ItemsBean> orders = new ArrayList<>();
    private final String status = "0";
    private ProgressLayout headerView;
    private BallPulseView bottomView;
    private StoreOrderPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // Set once setupViews has made the presenter, so lazyLoad never uses a null presenter.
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
        // Sends the int stored under "id", then the value the adapter passes here, both as text,
        // to presenter.setOrderStatus; presenter is read when the callback runs, after setupViews
        // has assigned it.
        adapter.setCancelListener(position -> {
            presenter.setOrderStatus(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), String.valueOf(position));
        });

        adapter.setItemClickListener((itemView, position) -> {
            // ItemsBean must be Parcelable or Serializable to go as the "itemBean" extra.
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
                // A refresh goes through lazyLoad, which resets page to 1, so the reply replaces
                // the list.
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
                    // Example: totalCount 21 gives (20 / 10) + 1 = 3 pages, so pulls load pages 2
                    // and 3 and then stop. page rises before the request and is lowered again if
                    // onOrderError follows.
                    page++;
                    presenter.loadStoreOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", status, String.valueOf(page));
                } else {
                    // Last page reached: with no request made, the footer is closed here directly.
                    Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u8ba2\u5355", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new StoreOrderPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // Until both are true the call is ignored and page keeps its value.
        if (!viewReady || !userVisible)
            return;
        page = 1;
        // Sends the int under "id" in MyApplication.batteryPrefs (default -1) as text, then an
        // empty string, the status and the page.
        presenter.loadStoreOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", status, String.valueOf(page));
    }

    @Override
    public void showStoreOrder(StoreOrderEntity orderEntity) {
        // A response lacking data leaves the list unchanged and is handled like an error.
        if (orderEntity.getData() != null) {
            // Read before the items check, so a reply without items still updates the page limit.
            totalCount = orderEntity.getData().getPageInfo().getTotal();
            // Clears whichever of refreshing or loadingMore is set.
            finishIndicators();
            if (orderEntity.getData().getItems() != null) {
                // Page 1 clears the list before adding; later pages append, so two pages of ten
                // give 20 orders.
                if (page == 1)
                    orders.clear();
                orders.addAll(orderEntity.getData().getItems());
                adapter.setItems(orders);
                adapter.notifyDataSetChanged();
            } else {
                // Shown for a reply without items on any page, not only the first.
                Toast.makeText(getActivity(), "\u6ca1\u6709\u67e5\u8be2\u5230\u60a8\u7684\u8ba2\u5355", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the orders already shown.
                if (page == 1)
                    orders.clear();
                adapter.setItems(orders);
                adapter.notifyDataSetChanged();
            }
        } else {
            // A data-less reply during a load-more therefore rolls page back as a failure would,
            // and the indicator is closed.
            onOrderError();
        }
    }

    /**
     * id must parse as an int or Integer.parseInt throws; the toast is shown and the adapter is
     * refreshed whether or not an order matches.
     */
    @Override
    public void showOrderStatus(String id) {
        Toast.makeText(getActivity(), "\u53d6\u6d88\u8ba2\u5355\u6210\u529f", Toast.LENGTH_SHORT).show();
        for (StoreOrderEntity.DataBean.ItemsBean bean : orders) {
            if (bean.getId() == Integer.parseInt(id)) {
                // Only the first matching order is removed; break stops the for-each, which may
                // throw ConcurrentModificationException if it continued after a remove.
                orders.remove(bean);
                break;
            }
        }
        adapter.setItems(orders);
        adapter.notifyDataSetChanged();
    }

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
        // Clears the bound views and unsubscribes the presenter before super.onDestroyView; the
        // header and footer are dropped too.
        unbinder.unbind();
        presenter.unsubscribe();
        headerView = null;
        bottomView = null;
        super.onDestroyView();
    }
}

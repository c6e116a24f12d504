/*
 * Lists store orders requested with status "4" in a pull-to-refresh RecyclerView, and opens
 * StoreOrderInfoActivity for a tapped row. setupViews, run from onCreateView, wires the adapter,
 * the refresh header and footer, and the presenter. lazyLoad then requests page 1 once viewReady
 * and userVisible are true. A pull sets refreshing or loadingMore and requests a page;
 * showStoreOrder or onOrderError later closes that indicator through finishIndicators and updates
 * page, totalCount and orders as needed.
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

public class StoreFinishFragment extends BaseFragment implements StoreOrderView {

    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;

    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;

    /**
     * The two gesture flags tell finishIndicators which indicator to stop; viewReady keeps
     * lazyLoad idle until setup is complete.
     */
    private boolean refreshing, loadingMore, viewReady;
    /**
     * page starts at 1 and grows with each load-more; totalCount holds the total from the latest
     * page info and is used to count pages.
     */
    private int page = 1, totalCount;
    private Unbinder unbinder;
    private StoreOrderAdapter adapter;
    /**
     * Shared by the adapter and by the click listener, which indexes it by adapter position.
     */
    private List<StoreOrderEntity.DataBean.ItemsBean> orders = new ArrayList<>();
    private final String status = "4";
    private ProgressLayout headerView;
    private BallPulseView bottomView;
    private StoreOrderPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // Flagged after setupViews has built the presenter, so an early lazyLoad returns instead
        // of using a null presenter.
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

        // ItemsBean must be Parcelable or Serializable to travel as the "itemBean" extra.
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
                // Flags the refresh; lazyLoad sets page back to 1, so the reply replaces the list.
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
                    // Runs only while page is below the page count. For example, totalCount 10
                    // gives (9 / 10) + 1 = 1 page, and totalCount 11 gives 2. page is raised
                    // before the request, and onOrderError lowers it if the request fails.
                    page++;
                    presenter.loadStoreOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", status, String.valueOf(page));
                } else {
                    // No more pages: nothing is requested, so the footer is closed here directly.
                    Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u8ba2\u5355", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new StoreOrderPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // Returns without resetting page or requesting anything until the view is built and
        // userVisible is true.
        if (!viewReady || !userVisible)
            return;
        page = 1;
        // Arguments: the int under "id" in MyApplication.batteryPrefs (default -1) as text, an
        // empty string, the status and the page.
        presenter.loadStoreOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", status, String.valueOf(page));
    }

    @Override
    public void showStoreOrder(StoreOrderEntity orderEntity) {
        // When data is missing, the list does not change.
        // Clears whichever of refreshing or loadingMore is set.
        finishIndicators();
        if (orderEntity.getData() != null) {
            // Set even when items are null, so such a reply still changes how many pages load-more
            // allows.
            totalCount = orderEntity.getData().getPageInfo().getTotal();
            if (orderEntity.getData().getItems() != null) {
                // A first load or a refresh (page 1) clears the list before adding; later pages
                // append, so three pages of ten give 30 orders.
                if (page == 1)
                    orders.clear();
                orders.addAll(orderEntity.getData().getItems());
                adapter.setItems(orders);
                adapter.notifyDataSetChanged();
            } else if (page == 1) {
                Toast.makeText(getActivity(), "\u6ca1\u6709\u67e5\u8be2\u5230\u60a8\u7684\u8ba2\u5355", Toast.LENGTH_SHORT).show();
                // Null items on page 1 hand the adapter null while orders keeps its entries; on
                // later pages nothing changes.
                adapter.setItems(null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empty; this fragment sets no cancel listener on its adapter.
     */
    @Override
    public void showOrderStatus(String id) {
    }

    @Override
    public void onOrderError() {
        // A failed load-more steps page back, so the next pull asks for the same page again.
        if (loadingMore && page > 1)
            page--;
        finishIndicators();
    }

    /**
     * Each set flag stops its indicator and is then cleared, so repeat calls do nothing.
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
        // Clears the bound views, unsubscribes the presenter and drops the header and footer
        // before super.onDestroyView.
        unbinder.unbind();
        presenter.unsubscribe();
        headerView = null;
        bottomView = null;
        super.onDestroyView();
    }
}

/*
 * Lists orders with status "0" in a paged, pull-to-refresh RecyclerView and opens a detail screen
 * when an order is tapped. lazyLoad fetches page 1 once the view exists and the fragment is
 * visible. Pulling up asks SellOrderPresenter for the next page. showSellOrders then either
 * replaces or extends the orders list that the adapter displays. The pullRefreshing and
 * loadingMore flags record which gesture started the request, so showLoadError can stop the
 * matching header or footer animation on both success and failure.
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
import com.quadatro.biz.entity.SellOrderEntity;
import com.quadatro.biz.module.main.fragment.adapter.SellOrderAdapter;
import com.quadatro.biz.module.order.SellOrderInfoActivity;
import com.quadatro.biz.module.presenter.SellOrderPresenter;
import com.quadatro.biz.module.presenter.SellOrderView;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class NewOrderFragment extends BaseFragment implements SellOrderView {
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    Unbinder unbinder;
    private SellOrderAdapter adapter;
    /**
     * Set only after binding and initView, so lazyLoad calls made before the views exist return
     * early.
     */
    private boolean viewCreated;
    private SellOrderPresenter presenter;
    private boolean pullRefreshing;
    private boolean loadingMore;
    /**
     * The last page merged into orders; a value of 1 means the next reply replaces the list
     * instead of extending it.
     */
    private int pageNo = 1;
    private final String orderStatus = "0";
    /**
     * The same list instance is handed to the adapter and read by the click listener, and it is
     * changed in place.
     */
    private List<SellOrderEntity.DataBean.ItemsBean> orders = new ArrayList<>();
    /**
     * The total from the last reply's page info, used to compute the page count when loading more.
     */
    private int totalCount;
    private ProgressLayout progressLayout;
    private BallPulseView footerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        viewCreated = true;
        lazyLoad();
        return view;
    }

    private void initView() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10,
                ContextCompat.getColor(getActivity(), R.color.windowbgColor));
        saleingRecyclerView.addItemDecoration(divider);
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new SellOrderAdapter(getActivity());
        saleingRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((view, position) -> {
            Intent intent = new Intent(getActivity(), SellOrderInfoActivity.class);
            // The position indexes into orders, which is the list the adapter shows, so the two
            // stay aligned. putExtra requires the bean to be Serializable or Parcelable.
            intent.putExtra("itemsBean", orders.get(position));
            startActivity(intent);
        });
        progressLayout = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        progressLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary)
                , ContextCompat.getColor(getActivity(), R.color.yellowColor)
                , ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(progressLayout);
        saleingRefreshLayout.setBottomView(footerView);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pullRefreshing = true;
                loadingMore = false;
                // The refresh goes through lazyLoad, which resets pageNo to 1, so the reply
                // replaces the list.
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page count rounds up. totalCount 25 gives (24/10)+1 = 3, so from page 2 page
                // 3 is requested. totalCount 0 gives (-1/10)+1 = 1, because integer division
                // truncates toward zero, so an empty first page shows the no-more toast.
                pullRefreshing = false;
                loadingMore = true;
                // 10 orders per page
                if (pageNo < ((totalCount - 1) / 10 + 1)) {
                    // Requests the next page; pageNo advances only when that page arrives, so
                    // showSellOrders sees pageNo above 1 and appends.
                    presenter.loadSellOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                            orderStatus, String.valueOf(pageNo + 1));
                } else {
                    // No request is sent in this case, so no reply will call showLoadError; the
                    // footer is finished here instead.
                    Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
                    loadingMore = false;
                    refreshLayout.finishLoadmore();
                }
            }
        });

        presenter = new SellOrderPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // userVisible comes from BaseFragment; both conditions must hold before anything is
        // requested.
        if (!viewCreated || !userVisible) {
            return;
        }
        // Every call through here fetches page 1, and showSellOrders then clears the list.
        pageNo = 1;
        presenter.loadSellOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                orderStatus, String.valueOf(pageNo));
    }

    @Override
    public void showSellOrders(SellOrderEntity sellOrderEntity) {
        if (sellOrderEntity.getData() != null) {
            if (loadingMore) {
                // Must run before showLoadError, which clears loadingMore; otherwise the page
                // would never advance. For example, at pageNo 2, page 3 arrives, pageNo becomes 3
                // and the items are appended.
                pageNo++;
            }
            totalCount = sellOrderEntity.getData().getPageInfo().getTotal();
            showLoadError();
            if (sellOrderEntity.getData().getItems() != null) {
                if (pageNo == 1) {
                    orders.clear();
                }
                orders.addAll(sellOrderEntity.getData().getItems());
                adapter.setItems(orders);
                adapter.notifyDataSetChanged();
            } else {
                // When there are no items, a toast is shown. Page 1 empties the list; later pages
                // keep the orders already shown.
                Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
                if (pageNo == 1) {
                    orders.clear();
                }
                adapter.setItems(orders);
                adapter.notifyDataSetChanged();
            }
        } else {
            // A reply with null data still ends the spinner and leaves the list unchanged.
            showLoadError();
        }
    }

    @Override
    public void showLoadError() {
        // Each flag is checked on its own, so the header and the footer are finished
        // independently.
        if (pullRefreshing) {
            saleingRefreshLayout.finishRefreshing();
            pullRefreshing = false;
        }
        if (loadingMore) {
            saleingRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds the views first, then stops the presenter and drops the header and footer
        // references; onCreateView binds again when the view is recreated.
        unbinder.unbind();
        presenter.unsubscribe();
        progressLayout = null;
        footerView = null;
        super.onDestroyView();
    }
}

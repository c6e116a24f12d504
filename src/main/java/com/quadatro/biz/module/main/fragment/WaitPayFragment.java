/*
 * Shows a paged list of sell orders with status code "1" for the user id stored in batteryPrefs,
 * in a RecyclerView inside a pull-to-refresh layout. onCreateView builds the views and the
 * SellOrderPresenter, then lazyLoad asks for page 1 once the view exists and userVisible is set.
 * The presenter answers through showSellOrders or showLoadError, which merge the page into
 * orderItems and stop any running pull-down or load-more animation. isPullDown and isLoadMore
 * record which gesture started the pending request. pageNo and totalCount decide whether another
 * page may be requested, counting ten orders per page.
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

public class WaitPayFragment extends BaseFragment implements SellOrderView {
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private SellOrderAdapter adapter;
    private SellOrderPresenter presenter;
    /**
     * Total order count from the last response's page info; onLoadMore turns it into a page limit.
     */
    private int totalCount;
    /**
     * One-based page of the most recent request; lazyLoad resets it to 1 and load-more raises it.
     */
    private int pageNo = 1;
    /**
     * Becomes true only after initViews has run, so lazyLoad cannot reach the presenter before it
     * exists.
     */
    private boolean isViewReady;
    private boolean isPullDown;
    private boolean isLoadMore;
    private ProgressLayout headerLayout;
    private BallPulseView footerView;
    private final String statusCode  = "1";    //待付款
    /**
     * Holds every page received since the last page-1 response; the adapter is handed this same
     * list and item clicks index into it.
     */
    private List<SellOrderEntity.DataBean.ItemsBean> orderItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        // Binding must come before initViews, which uses both bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        isViewReady = true;
        // If userVisible is still false, this call returns without sending a request.
        lazyLoad();

        return view;
    }

    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10,
                ContextCompat.getColor(getActivity(), R.color.windowbgColor));
        saleingRecyclerView.addItemDecoration(divider);
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new SellOrderAdapter(getActivity());
        saleingRecyclerView.setAdapter(adapter);
        // The position is used directly as an index into orderItems, so the adapter must show that
        // list in the same order.
        adapter.setItemClickListener((itemVies,position)->{
            Intent intent = new Intent(getActivity(), SellOrderInfoActivity.class);
            // The bean is passed as an intent extra, so its type has to be Serializable or
            // Parcelable.
            intent.putExtra("itemsBean", orderItems.get(position));
            startActivity(intent);
        });
        headerLayout = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

        headerLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerLayout);
        saleingRefreshLayout.setBottomView(footerView);
        // Both gestures share the flags read by finishRefresh, so each one sets its own flag and
        // clears the other.
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isPullDown = true;
                isLoadMore = false;
                // lazyLoad resets pageNo to 1, so the reply replaces the list instead of appending
                // to it.
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isPullDown = false;
                isLoadMore = true;
                // Page count is (totalCount - 1) / 10 + 1 with integer division: 25 orders give 3
                // pages, 20 give 2, and 0 gives 1 because -1 / 10 truncates to 0.
                if (pageNo < (totalCount - 1) / 10 + 1){
                    pageNo++;
                    // pageNo is raised before the request; showLoadError lowers it again if the
                    // request fails.
                    presenter.loadSellOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), statusCode, String.valueOf(pageNo));
                }else {
                    Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
                    // No request is sent on this path, so the footer animation has to be stopped
                    // here.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Created last, but no listener callback or load can run before initViews returns.
        presenter = new SellOrderPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        if (!isViewReady || !userVisible){
            return;
        }
        // Each load through here restarts at page 1, which makes the reply clear the list first.
        pageNo = 1;
        presenter.loadSellOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), statusCode, String.valueOf(pageNo));
    }

    @Override
    public void showSellOrders(SellOrderEntity orderEntity) {
        if (orderEntity.getData() != null){
            // Called on every response with data, to reset whichever refresh flag started this
            // request.
            finishRefresh();
            // Stored before the items so the next onLoadMore uses the new total.
            totalCount = orderEntity.getData().getPageInfo().getTotal();

            if (orderEntity.getData().getItems() != null){
                // Page 1 replaces the list; later pages are appended to it.
                if (pageNo == 1) orderItems.clear();
                orderItems.addAll(orderEntity.getData().getItems());
                adapter.setItems(orderItems);
                adapter.notifyDataSetChanged();
            }else {
                Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the orders already shown.
                if (pageNo == 1) orderItems.clear();
                adapter.setItems(orderItems);
                adapter.notifyDataSetChanged();
            }
        } else {
            showLoadError();
        }
    }

    @Override
    public void showLoadError() {
        // Example: a load-more raised pageNo from 2 to 3 and failed, so it goes back to 2 and the
        // same page is requested next time. Page 1 is never lowered.
        if (isLoadMore && pageNo > 1) pageNo--;
        finishRefresh();
    }

    /**
     * Stops only the animation whose flag is set and clears that flag, so a later reply does not
     * stop it a second time.
     */
    private void finishRefresh() {
        if(isPullDown){
            saleingRefreshLayout.finishRefreshing();
            isPullDown = false;
        }
        if(isLoadMore){
            saleingRefreshLayout.finishLoadmore();
            isLoadMore = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views, then unsubscribes the presenter, before the base class tears
        // the view down.
        unbinder.unbind();
        presenter.unsubscribe();
        headerLayout = null;
        footerView = null;
        super.onDestroyView();
    }
}

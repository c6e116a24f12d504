/*
 * Lists a shop's sell orders with status "3" in a pull-to-refresh list, ten per page, and opens
 * SellOrderInfoActivity for a tapped order. lazyLoad fetches page 1 once the view exists and the
 * fragment is visible, and a pull-down refresh does the same. A pull-up moves pageIndex forward
 * before it asks for the next page. The presenter answers through showSellOrders or showLoadError.
 * Both end in finishPending, which stops the running spinner and clears its flag, and a failed
 * load-more also moves pageIndex back.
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

public class WaitDeliverFragment extends BaseFragment implements SellOrderView {
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    private boolean viewCreated;
    private ProgressLayout headerLayout;
    private BallPulseView footerLayout;
    /**
     * These two flags record which gesture is waiting for a response; onRefresh and onLoadMore
     * each set one and clear the other.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private SellOrderPresenter presenter;
    /**
     * The page requested or shown; load-more moves it forward before the request, so showLoadError
     * has to undo a failed one.
     */
    private int pageIndex = 1;
    private final String deliverStatus = "3";
    private SellOrderAdapter adapter;
    /**
     * Orders collected across pages; the adapter is given this same list, and click positions
     * index into it.
     */
    private List<SellOrderEntity.DataBean.ItemsBean> orders = new ArrayList<>();
    /**
     * Total order count from the last response, used to work out the page count for load-more.
     */
    private int totalCount;

    Unbinder unbinder;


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


    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 添加分割线
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(getActivity(), R.color.windowbgColor));
        saleingRecyclerView.addItemDecoration(divider);
        // 保持Item的大小不变
        saleingRecyclerView.setHasFixedSize(true);
        // 禁止嵌套滑动
        saleingRecyclerView.setNestedScrollingEnabled(false);

        adapter = new SellOrderAdapter(getActivity());
        saleingRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((view, position) -> {
            Intent itemOrderIntent = new Intent(getActivity(), SellOrderInfoActivity.class);
            // The whole order bean is passed as one extra, so ItemsBean has to be Serializable or
            // Parcelable for putExtra to accept it.
            itemOrderIntent.putExtra("itemsBean", orders.get(position));
            startActivity(itemOrderIntent);
        });

        headerLayout = new ProgressLayout(getActivity());
        footerLayout = new BallPulseView(getActivity());
        footerLayout.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerLayout.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor), ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerLayout);
        saleingRefreshLayout.setBottomView(footerLayout);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // The page count is (totalCount - 1) / 10 + 1 in integer division: 25 orders give
                // 3 pages, so a load-more from page 3 ends in the else branch.
                if (pageIndex < ((totalCount - 1) / 10 + 1)) {
                    // Moved forward before the request, so that showSellOrders sees a value above
                    // 1 and appends the new page.
                    pageIndex = pageIndex + 1;
                    presenter.loadSellOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), deliverStatus, String.valueOf(pageIndex));
                } else {
                    Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
                    // No response will come, so the footer spinner is stopped here.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new SellOrderPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated || !userVisible) return;
        pageIndex = 1;
        // The shop id comes from the batteryPrefs key "id", with -1 when it is missing; the
        // presenter takes the page number as a string.
        presenter.loadSellOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), deliverStatus, String.valueOf(pageIndex));
    }

    @Override
    public void showSellOrders(SellOrderEntity sellOrderEntity) {
        // A response with null data is handled as a failed load.
        if (sellOrderEntity.getData() != null) {
            totalCount = sellOrderEntity.getData().getPageInfo().getTotal();
            // finishPending is called directly, not showLoadError, so a successful load-more keeps
            // its advanced pageIndex.
            finishPending();
            if (sellOrderEntity.getData().getItems() != null) {
                // pageIndex 1 means a first load or a refresh, which replaces the list; higher
                // pages are appended.
                if (pageIndex == 1) {
                    orders.clear();
                }
                orders.addAll(sellOrderEntity.getData().getItems());
                adapter.setItems(orders);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the orders already shown.
                if (pageIndex == 1) orders.clear();
                adapter.setItems(orders);
                adapter.notifyDataSetChanged();
            }
        } else {
            showLoadError();
        }
    }

    @Override
    public void showLoadError() {
        // A failed load-more leaves pageIndex on the page that never arrived, so step it back.
        if (loadingMore && pageIndex > 1) {
            // Example: a failed request for page 3 sets pageIndex back to 2, so the next pull-up
            // asks for page 3 again.
            pageIndex = pageIndex - 1;
        }
        finishPending();
    }

    private void finishPending() {
        // Each flag is checked on its own, so only the spinner of the pending gesture is stopped.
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
    public void onDestroyView() {
        unbinder.unbind();
        // Unsubscribing stops pending loads from calling back into the views after they have been
        // unbound.
        presenter.unsubscribe();
        headerLayout = null;
        footerLayout = null;
        super.onDestroyView();
    }
}

/*
 * Lists lease orders of the status sent as "5" for the host LeaseOrderActivity, page by page, in a
 * pull-to-refresh RecyclerView. Besides opening the order details, the adapter can start the
 * exit-rent check or the cancel-exit flow for an order. onCreateView binds the views and runs
 * initViews, which sets up the adapter, listeners and presenter; lazyLoad then asks for page 1.
 * Replies arrive in showOrder or onRequestError. Both go through finishIndicators, which closes
 * the indicator that the isRefreshing or isLoadingMore flag marks as open. A failed load-more
 * rolls page back, so it can be asked for again.
 */
package com.quadatro.biz.module.main.fragment;

import android.content.Intent;
import android.graphics.Color;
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
import com.quadatro.biz.entity.LeaseOrderEntity;
import com.quadatro.biz.module.main.fragment.adapter.LeaseOrderAdapter;
import com.quadatro.biz.module.order.CancelExitOrderReasonActivity;
import com.quadatro.biz.module.order.ExitRentCheckCarActivity;
import com.quadatro.biz.module.order.LeaseOrderActivity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.presenter.LeaseOrderPresenter;
import com.quadatro.biz.module.presenter.LeaseOrderView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LeaseExitOrderFragment extends BaseFragment implements LeaseOrderView {

    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    private Unbinder unbinder;
    private ProgressLayout headerLayout;
    private BallPulseView bottomView;

    private LeaseOrderPresenter presenter;
    private boolean isViewCreated;
    private boolean isLoadingMore;
    private boolean isRefreshing;
    /**
     * Limits the no-orders toast to the first empty reply. Nothing resets it, so each fragment
     * instance shows it at most once.
     */
    private boolean emptyToastShown;

    /**
     * Starts at 0 and becomes 1 only when lazyLoad sends its first request.
     */
    private int page;
    private int total;
    private String bizId = "";
    /**
     * Only index 2 is ever written.
     */
    private String[] tabTitles = new String[4];
    private List<LeaseOrderEntity.DataBean.ItemsBean> items = new ArrayList<>();
    private LeaseOrderAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        isViewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bizidStr = getActivity().getIntent().getStringExtra("biz_id");
        bizId = TextUtils.isEmpty(bizidStr) ? "" : bizidStr;
    }

    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        saleingRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(Color.parseColor("#f4f4f4")).size(5).build());
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);

        adapter = new LeaseOrderAdapter(getActivity());
        adapter.setItemClickListener((v, position) -> {
            LeaseOrderEntity.DataBean.ItemsBean items1 = items.get(position);
            Intent intent = new Intent(getActivity(), LeaseOrderInfoActivity.class);
            intent.putExtra("status", String.valueOf(items1.getOrder_status()));
            intent.putExtra("product_name", items1.getProduct_name());
            intent.putExtra("order_id", String.valueOf(items1.getId()));
            intent.putExtra("product_sn", items1.getProduct_sn());
            intent.putExtra("url", items1.getMain_img());
            intent.putExtra("advance_pay", items1.getAdvance_pay());
            startActivity(intent);
        });
        // The adapter supplies the order id, product name and serial. They are passed on unchanged
        // to the exit-rent check screen.
        adapter.setExitRentListener((order_id, product_name, product_sn) -> {

            Intent intent = new Intent(getActivity(), ExitRentCheckCarActivity.class);
            intent.putExtra("order_id", order_id);
            intent.putExtra("product_name", product_name);
            intent.putExtra("product_sn", product_sn);
            startActivity(intent);
        });
        // Only the order id is needed to open the cancel-exit reason screen.
        adapter.setCancelExitRentListener(order_id -> {
            Intent intent = new Intent(getActivity(), CancelExitOrderReasonActivity.class);
            intent.putExtra("order_id", order_id);
            startActivity(intent);
        });
        adapter.setItems(items);
        saleingRecyclerView.setAdapter(adapter);

        headerLayout = new ProgressLayout(getActivity());
        bottomView = new BallPulseView(getActivity());
        bottomView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        bottomView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.yellowColor), ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerLayout);
        saleingRefreshLayout.setBottomView(bottomView);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                isRefreshing = true;
                isLoadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                isRefreshing = false;
                isLoadingMore = true;
                // page count at 10 orders per page
                if (page < ((total - 1) / 10 + 1)) {
                    page++;
                    // Status and page size are literals here. Keep "10" in step with the 10 in the
                    // test above.
                    presenter.loadOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "5", String.valueOf(page), "10", bizId);
                } else {
                    Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
                    // No request is sent, so the flag is cleared before the footer closes. A later
                    // failure will then not step page back for a page never asked for.
                    isLoadingMore = false;
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new LeaseOrderPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        if (!isViewCreated || !userVisible) return;
        page = 1;
        // A missing "id" in batteryPrefs is sent as -1. Refresh comes through here too, so it
        // always restarts at page 1.
        presenter.loadOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "5", String.valueOf(page), "10", bizId);
    }

    @Override
    public void showOrder(LeaseOrderEntity entity) {
        if (entity.getData() != null) {
            // Indicators close first, even when the reply then has no items.
            finishIndicators();
            total = entity.getData().getPageInfo().getTotal();
            tabTitles[2] = "退租中(" + total + ")";
            ((LeaseOrderActivity) getActivity()).setTabTitle(tabTitles[2], 2);
            if (entity.getData().getItems() != null) {
                // A page-1 reply replaces the list; a later page is appended to it.
                if (page == 1) items.clear();
                items.addAll(entity.getData().getItems());
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else {
                if (!emptyToastShown){
                    Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
                    emptyToastShown = true;
                }
                // Page 1 empties the list; later pages keep the orders already shown.
                if (page == 1) items.clear();
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        } else {
            // A reply without data is handled as a failure, which includes stepping page back
            // after a load-more.
            onRequestError();
        }
    }

    @Override
    public void showOrderMessage(String message) {

    }

    /**
     * Runs on failure. A failed load-more steps page back so the next pull-up asks for it again.
     */
    @Override
    public void onRequestError() {
        // This must run before finishIndicators, which clears isLoadingMore. For example, if a
        // request for page 3 fails, page drops to 2 and the next pull-up asks for 3 again. The
        // page > 1 check keeps page from going below 1.
        if (isLoadingMore && page > 1) page--;
        finishIndicators();
    }

    /**
     * Runs from onRequestError and showOrder. Each flag is cleared once it has been handled.
     */
    private void finishIndicators() {
        if (isRefreshing) {
            saleingRefreshLayout.finishRefreshing();
            isRefreshing = false;
        }
        if (isLoadingMore) {
            saleingRefreshLayout.finishLoadmore();
            isLoadingMore = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views first, then releases the presenter. The items list and its rows
        // survive; a recreated view gets a new adapter over the same list.
        unbinder.unbind();
        presenter.unsubscribe();
        headerLayout = null;
        bottomView = null;
        super.onDestroyView();
    }
}

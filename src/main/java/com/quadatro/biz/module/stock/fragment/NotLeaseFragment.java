/*
 * Shows a paged list of battery stock records fetched with status filter "1", with
 * pull-to-refresh, pull-up paging and a button to add stock. onCreate reads biz_id from the
 * activity intent, and initViews then uses it to decide whether the add button is shown.
 * onCreateView binds the views, wires the list, refresh layout and presenter, then calls lazyLoad,
 * which requests page 1 only when the view exists and the fragment is visible. Pages arrive
 * through onBatteryStockLoaded, which merges them into stockList, closes whichever indicator is
 * running and pushes the total count into the host activity's tab title.
 */
package com.quadatro.biz.module.stock.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.BatteryStockEntity;
import com.quadatro.biz.module.presenter.BatteryStockPresenter;
import com.quadatro.biz.module.presenter.BatteryStockView;
import com.quadatro.biz.module.stock.AddBatteryStockActivity;
import com.quadatro.biz.module.stock.BatteryInfoActivity;
import com.quadatro.biz.module.stock.BatteryStockActivity;
import com.quadatro.biz.module.stock.adapter.BatteryStockAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NotLeaseFragment extends BaseFragment implements BatteryStockView {
    private Unbinder unbinder;
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    @BindView(R.id.inventory_management_addscan)
    RelativeLayout inventoryManagementAddscan;
    @BindView(R.id.inventory_management_addText)
    TextView inventoryManagementAddText;
    /**
     * Guards lazyLoad; it becomes true only after initViews has created the views and
     * stockPresenter.
     */
    private boolean viewCreated;
    /**
     * 1-based page last requested: lazyLoad resets it to 1, load-more raises it, and a load-more
     * response with no data lowers it again.
     */
    private int pageIndex = 1;
    private ProgressLayout headerLayout;
    private BallPulseView footerView;
    /**
     * refreshing and loadingMore record which indicator is running so that finishRefreshing closes
     * only that one; each listener callback sets exactly one of them.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private BatteryStockAdapter stockAdapter;
    private BatteryStockPresenter stockPresenter;
    /**
     * Total record count from the last response's page info; it drives the page count in
     * onLoadMore and the tab title.
     */
    private int totalCount;
    /**
     * Only slot 0 is written in this fragment.
     */
    private String[] tabTitles = new String[3];

    /**
     * Fixed status filter sent with every stock request from this fragment.
     */
    private final String statusType = "1";
    private final int pageSize = 10;
    /**
     * Rows from every page loaded since the last page-1 response; a page-1 response clears it.
     */
    private List<BatteryStockEntity.DataBean.ListBean> stockList = new ArrayList<>();
    /**
     * Stays empty rather than null when the intent has no biz_id, so requests never carry null.
     */
    private String bizId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ware_housing_inventory_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Set before lazyLoad so the first load can pass its guard; initViews must run first
        // because it creates stockPresenter.
        viewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so bizId is already set when initViews checks it.
        String bizIdStr = getActivity().getIntent().getStringExtra("biz_id");
        bizId = TextUtils.isEmpty(bizIdStr) ? "" : bizIdStr;
    }

    private void initViews() {
        inventoryManagementAddText.setText("添加电池入库");
        //指定了商家时隐藏添加入口
        if (!TextUtils.isEmpty(bizId)) {
            inventoryManagementAddscan.setVisibility(View.GONE);
        }
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        saleingRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#f4f4f4"))
                .size(2)
                .margin(0, 0)
                .build());
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        stockAdapter = new BatteryStockAdapter();
        saleingRecyclerView.setAdapter(stockAdapter);

        saleingRefreshLayout.setEnableRefresh(true);
        saleingRefreshLayout.setEnableLoadmore(true);

        headerLayout = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerLayout);
        saleingRefreshLayout.setBottomView(footerView);
        // Opens the detail screen with the tapped row's id, taken from the adapter's data, which
        // is the stockList handed over in onBatteryStockLoaded.
        stockAdapter.setOnItemClickListener((adapter, view, position) -> {
            BatteryStockEntity.DataBean.ListBean listBean = (BatteryStockEntity.DataBean.ListBean) adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), BatteryInfoActivity.class);
            intent.putExtra("battery_id", listBean.getId());
            startActivity(intent);
        });
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh goes through lazyLoad, which sets pageIndex back to 1, so the response
                // replaces the list instead of appending to it.
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // Ceiling division: a totalCount of 25 with pageSize 10 gives 24 / 10 + 1 = 3
                // pages; a totalCount of 0 gives -1 / 10 + 1 = 1, because Java division truncates
                // toward zero, so the pull-up stops at once.
                int pageCount = (totalCount - 1) / pageSize + 1;
                if (pageIndex < pageCount) {
                    pageIndex++;
                    stockPresenter.fetchBatteryStock(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), bizId,
                            statusType, String.valueOf(pageIndex), String.valueOf(pageSize));
                } else {
                    Toast.makeText(getActivity(), "没有更多库存", Toast.LENGTH_SHORT).show();
                    // No request is sent on this branch, so the footer must be closed here; no
                    // response will arrive to close it through finishRefreshing.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Created last in setup; lazyLoad's viewCreated guard keeps it from being used before this
        // line has run.
        stockPresenter = new BatteryStockPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the view exists and the inherited userVisible flag is set, so a tab
        // that is not visible does not load until it is shown.
        if (!viewCreated || !userVisible) {
            return;
        }
        // Every load through here starts again at page 1, which onBatteryStockLoaded treats as a
        // replace rather than an append.
        pageIndex = 1;
        // The user id comes from preferences; if none is stored, it defaults to -1 and is sent as
        // "-1".
        stockPresenter.fetchBatteryStock(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), bizId,
                statusType, String.valueOf(pageIndex), String.valueOf(pageSize));
    }

    /**
     * Public entry for the host to reload page 1; it does nothing while lazyLoad's guard fails.
     */
    public void refreshData() {
        lazyLoad();
    }

    @OnClick(R.id.inventory_management_addscan)
    public void onViewClicked() {
        //添加电池入库
        startActivity(new Intent(getActivity(), AddBatteryStockActivity.class));
    }

    /**
     * Closes only the indicator that was started, then clears its flag so a later response does
     * not close it again.
     */
    public void finishRefreshing() {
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
    public void onBatteryStockLoaded(BatteryStockEntity batteryStockEntity) {
        if (batteryStockEntity.getData() != null) {
            finishRefreshing();
            // The total counts records across all pages, not just the rows in this response.
            totalCount = batteryStockEntity.getData().getPageInfo().getTotal();
            tabTitles[0] = "未租赁(" + totalCount + ")";
            ((BatteryStockActivity) getActivity()).updateTabTitle(tabTitles[0], 0);
            if (batteryStockEntity.getData().getList() != null) {
                // Page 1 replaces the list and later pages append to it, e.g. a second page of 10
                // rows grows a 10-row list to 20.
                if (pageIndex == 1) {
                    stockList.clear();
                }
                stockList.addAll(batteryStockEntity.getData().getList());
                // The whole accumulated list is handed to the adapter each time, and the adapter
                // is then redrawn.
                stockAdapter.setNewData(stockList);
                stockAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "没有查询到您的库存", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the rows already shown.
                if (pageIndex == 1) {
                    stockList.clear();
                }
                stockAdapter.setNewData(stockList);
                stockAdapter.notifyDataSetChanged();
            }
        } else {
            // A response without data still ends the indicators, and a load-more gives its page
            // back so the next pull-up asks for it again.
            if (loadingMore && pageIndex > 1) {
                pageIndex--;
            }
            finishRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields and the click listener, so the views must not be touched
        // after this line.
        unbinder.unbind();
        stockPresenter.unsubscribe();
        headerLayout = null;
        footerView = null;
        super.onDestroyView();
    }
}

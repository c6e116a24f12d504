/*
 * Shows the same paged, pull-to-refresh inventory list for type "2" and writes its total into the
 * host's second tab title. lazyLoad requests page 1 once the view exists and the fragment is
 * visible. The presenter replies through showInventory, or through showEmpty when there is no
 * data, and both stop whichever indicator the refreshing and loadingMore flags mark. Scrolling,
 * reply handling and the page limit share pageIndex, totalCount and items. There is no scan button
 * and no separate total request.
 */
package com.quadatro.biz.module.order.fragment;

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
import com.quadatro.biz.entity.InventoryManagementEntity;
import com.quadatro.biz.module.order.DeviceManagementActivity;
import com.quadatro.biz.module.order.InventoryManagementActivity;
import com.quadatro.biz.module.order.adapter.InventoryManagementAdapter;
import com.quadatro.biz.module.presenter.InventoryManagementPresenter;
import com.quadatro.biz.module.presenter.InventoryManagementView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 *  遥米库存
 */
public class YaomiInventoryFragment extends BaseFragment implements InventoryManagementView {
    private Unbinder unbinder;
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    private InventoryManagementAdapter adapter;
    private boolean viewCreated;
    /**
     * 1-based page of the latest request. lazyLoad resets it to 1, load-more raises it, and
     * showEmpty lowers it when that page fails.
     */
    private int pageIndex = 1;
    /**
     * Type sent with every list request, and also passed on to device management.
     */
    private final String type = "2";
    private final int pageSize = 20;
    private InventoryManagementPresenter presenter;
    private ProgressLayout headerView;
    private BallPulseView footerView;
    /**
     * At most one of refreshing and loadingMore is set by the refresh listener; finishLoading
     * clears it.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private int totalCount;
    /**
     * Only index 1, this tab's title, is used here.
     */
    private String[] tabTitles = new String[2];
    /**
     * Rows from every page loaded so far; page 1 replaces them and later pages are appended.
     */
    private List<InventoryManagementEntity.DataBean.ItemsBean> items = new ArrayList<>();

    private String bizId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses a different layout from the entry-stock tab, but with the same two view ids.
        View  view = inflater.inflate(R.layout.saleing_fragment_layout,container,false);
        unbinder = ButterKnife.bind(this,view);
        initViews();
        viewCreated = true;
        // initViews creates the presenter first, and viewCreated is set just before so this first
        // load passes its guard.
        lazyLoad();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so bizId is known before any request; a missing or empty extra becomes
        // "".
        String bizId = getActivity().getIntent().getStringExtra("biz_id");
        this.bizId = TextUtils.isEmpty(bizId) ? "" : bizId;
    }

    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        saleingRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#f4f4f4")).size(2)
                .margin(0, 0).build());
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new InventoryManagementAdapter();
        saleingRecyclerView.setAdapter(adapter);

        saleingRefreshLayout.setEnableRefresh(true);
        saleingRefreshLayout.setEnableLoadmore(true);
        headerView = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerView.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerView);
        saleingRefreshLayout.setBottomView(footerView);

        // Opens device management for the tapped row with type "2", the biz_id and the row's
        // product_sn.
        adapter.setItemClickListener((view, position) -> {
            InventoryManagementEntity.DataBean.ItemsBean item = (InventoryManagementEntity.DataBean.ItemsBean) adapter.getItems2().get(position);
            Intent intent = new Intent(getActivity(),DeviceManagementActivity.class);
            intent.putExtra("type","2");
            intent.putExtra("biz_id", bizId);
            intent.putExtra("product_sn",item.getProduct_sn());
            startActivity(intent);
        });
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // lazyLoad resets to page 1, so the reply replaces the list and finishLoading
                // stops the header.
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // Load-more is allowed while pageIndex is below the ceiling of totalCount / 20.
                // With 21 rows, 20 / 20 + 1 = 2, so page 2 may be fetched; with 0 rows the limit
                // is 1.
                if (pageIndex < (totalCount - 1) / pageSize + 1) {
                    // Raised before the request; showEmpty gives the page back if it returns
                    // without data.
                    ++pageIndex;
                    presenter.loadInventory(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), type, String.valueOf(pageIndex),String.valueOf(pageSize), bizId);
                } else {
                    Toast.makeText(getActivity(), "没有更多库存", Toast.LENGTH_SHORT).show();
                    // No request is made on this branch, so the footer is stopped here.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Must exist before the lazyLoad call in onCreateView runs.
        presenter = new InventoryManagementPresenter(getActivity(),this);

    }

    @Override
    protected void lazyLoad() {
        // Nothing loads until the view is built and the inherited userVisible flag is true.
        if (!viewCreated || !userVisible) {
            return;
        }
        pageIndex = 1;
        presenter.loadInventory(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), type, String.valueOf(pageIndex),String.valueOf(pageSize), bizId);

    }

    /**
     *  刷新   调用Fragment的public方法
     */
    public void refresh() {
        lazyLoad();
    }

    @Override
    public void showInventory(InventoryManagementEntity inventoryManagementEntity) {
        if(inventoryManagementEntity.getData() != null){
            finishLoading();
            // The total sets both the tab title and the page limit used by onLoadMore.
            totalCount = inventoryManagementEntity.getData().getPageInfo().getTotal();
            tabTitles[1] = "遥米库存" + "(" + totalCount + ")";
            ((InventoryManagementActivity)getActivity()).setTabTitle(tabTitles[1],false);
            if (inventoryManagementEntity.getData().getItems() != null) {
                // Page 1 clears earlier rows before adding new ones.
                if(pageIndex == 1){
                    items.clear();
                }
                items.addAll(inventoryManagementEntity.getData().getItems());
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }else{
                Toast.makeText(getActivity(), "没有查询到您的库存", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the rows already shown.
                if(pageIndex == 1){
                    items.clear();
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }else{
            showEmpty();
        }
    }

    /**
     * Left empty; this tab's title comes from totalCount in showInventory.
     */
    @Override
    public void showTotalCount(int count) {

    }

    @Override
    public void onDestroyView() {
        // Clears the bound views first, then stops the presenter so late replies do not reach
        // released views.
        unbinder.unbind();
        presenter.unsubscribe();
        headerView = null;
        footerView = null;
        super.onDestroyView();
    }

    @Override
    public void showEmpty() {
        // A failed load-more gives its page back, so the next pull-up asks for it again.
        if (loadingMore && pageIndex > 1) pageIndex--;
        finishLoading();
    }

    private void finishLoading() {
        // Each flag is cleared together with its indicator, so a repeat call does nothing.
        if (refreshing) {
            saleingRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            saleingRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }
}

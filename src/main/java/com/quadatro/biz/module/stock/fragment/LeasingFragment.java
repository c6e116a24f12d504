/*
 * Shows the battery stock tab that passes "2" to BatteryStockPresenter, fetching 10 rows per page
 * into a list that onBatteryStockLoaded fills. A pull-down or lazyLoad goes back to page 1, so the
 * callback discards the old rows, while a pull-up requests one more page while the total allows
 * and the callback adds its rows. The refreshing and loadingMore flags record which indicator
 * finishRefresh must close. Every response with data also puts the total into the host activity's
 * second tab title.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.BatteryStockEntity;
import com.quadatro.biz.module.presenter.BatteryStockPresenter;
import com.quadatro.biz.module.presenter.BatteryStockView;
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

public class LeasingFragment extends BaseFragment implements BatteryStockView {

    private Unbinder unbinder;
    private BatteryStockAdapter adapter;
    private boolean viewReady;
    private BatteryStockPresenter presenter;
    private ProgressLayout headerView;
    private BallPulseView footerView;

    /**
     * The listeners set one of these flags before a fetch, and finishRefresh clears it once that
     * indicator is closed.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Counted from 1; only a response for page 1 empties dataList before adding rows.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    /**
     * Updated only by responses with data. While it is 0 the page count is 1, so pulling up at
     * first just shows the no-more toast.
     */
    private int total;
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;

    private String[] tabTitles = new String[3];
    private final String status = "2";

    private List<BatteryStockEntity.DataBean.ListBean> dataList = new ArrayList<>();
    private String bizId = "";
    /**
     * initViews creates the presenter before viewReady becomes true and lazyLoad runs, so the
     * first fetch always has a presenter and a list to fill.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        viewReady = true;
        lazyLoad();
        return rootView;
    }

    /**
     * Happens before onCreateView, so the first fetch already has bizId; a missing or empty extra
     * is stored as "".
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mBizId = getActivity().getIntent().getStringExtra("biz_id");
        bizId = TextUtils.isEmpty(mBizId) ? "" : mBizId;
    }

    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        saleingRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#f4f4f4"))
                .size(2)
                .margin(0, 0)
                .build());
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new BatteryStockAdapter();
        saleingRecyclerView.setAdapter(adapter);

        saleingRefreshLayout.setEnableRefresh(true);
        saleingRefreshLayout.setEnableLoadmore(true);

        headerView = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerView.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.yellowColor), ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerView);
        saleingRefreshLayout.setBottomView(footerView);

        // A tapped row opens BatteryInfoActivity, and the row's id is passed as "battery_id".
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BatteryStockEntity.DataBean.ListBean item = (BatteryStockEntity.DataBean.ListBean) adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), BatteryInfoActivity.class);
            intent.putExtra("battery_id",item.getId());
            startActivity(intent);
        });


        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Going through lazyLoad sets pageNo back to 1, so the response replaces the rows
                // shown.
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // load the next page only while pages remain
                if (pageNo < (total - 1) / pageSize + 1) {
                    // The bound is the page count rounded up. A total of 31 gives 30 / 10 + 1 = 4
                    // pages. A total of 10 gives 9 / 10 + 1 = 1, so no second page is requested.
                    pageNo++;
                    presenter.fetchBatteryStock(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), bizId,"2",String.valueOf(pageNo),String.valueOf(pageSize));
                } else {
                    // No fetch follows, so finishRefresh is never reached for this attempt; finishLoadmore() is
                    // called here instead.
                    Toast.makeText(getActivity(), "没有更多库存", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new BatteryStockPresenter(getActivity(), this);
    }

    /**
     * Runs only when the view has been built and the fragment is visible. The stored "id"
     * preference goes out as text, or as "-1" when no value is stored.
     */
    @Override
    protected void lazyLoad() {
        if (viewReady && userVisible) {
            pageNo = 1;
            presenter.fetchBatteryStock(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), bizId,"2",String.valueOf(pageNo),String.valueOf(pageSize));
        }
    }

    public void reload() {
        lazyLoad();
    }

    /**
     * Each flag is reset once its indicator is closed, so a response that arrives later, for
     * example after reload, leaves both indicators alone.
     */
    public void finishRefresh() {
        if (refreshing) {
            saleingRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            saleingRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }

    /**
     * A response with data casts the host to BatteryStockActivity to rename tab 1, so another host
     * class would throw. Pages build up in dataList: 10 rows on page 1 plus 3 on page 2 gives 13,
     * and the adapter gets that same list every time.
     */
    @Override
    public void onBatteryStockLoaded(BatteryStockEntity entity) {
        // A response without data leaves the count and the list unchanged, but still ends the
        // indicators.
        if (entity.getData() != null) {
            finishRefresh();
            total = entity.getData().getPageInfo().getTotal();
            tabTitles[1] = "租赁中(" + total + ")";
            ((BatteryStockActivity)getActivity()).updateTabTitle(tabTitles[1], 1);
            if (entity.getData().getList() != null) {
                if (pageNo == 1) {
                    dataList.clear();
                }
                dataList.addAll(entity.getData().getList());
                adapter.setNewData(dataList);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "没有查询到您的库存", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the rows already shown.
                if (pageNo == 1) dataList.clear();
                adapter.setNewData(dataList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // A load-more without data gives its page back, so the next pull-up asks for it again.
            if (loadingMore && pageNo > 1) pageNo--;
            finishRefresh();
        }
    }

    /**
     * The rows, page number and total stay in fields after the view goes; when the view is
     * rebuilt, initViews makes a new adapter and presenter, and page 1 is fetched again.
     */
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        presenter.unsubscribe();
        headerView = null;
        footerView = null;
        super.onDestroyView();
    }
}

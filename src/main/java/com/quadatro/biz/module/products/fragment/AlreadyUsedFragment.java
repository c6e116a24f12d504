/*
 * Shows a paged list of discount entries, requested with status "1" and the planId of the host
 * DiscountListActivity, and acts as the view for DiscountListPresenter. lazyLoad restarts at page
 * 1, and pulling up asks for the next page while pages remain. showDiscounts adds each page to
 * discountList, which the adapter displays. onLoadError closes the header or footer according to
 * the refreshing and loadingMore flags, and success also passes through it.
 */
package com.quadatro.biz.module.products.fragment;

import android.content.Context;
import android.graphics.Color;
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
import com.quadatro.biz.entity.DiscountEntity;
import com.quadatro.biz.module.presenter.DiscountListPresenter;
import com.quadatro.biz.module.presenter.DiscountListView;
import com.quadatro.biz.module.products.DiscountListActivity;
import com.quadatro.biz.module.products.adapter.DiscountListAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AlreadyUsedFragment extends BaseFragment implements DiscountListView {

    private boolean viewCreated;
    private Unbinder unbinder;
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    private ProgressLayout headerLayout;
    private BallPulseView bottomView;
    private boolean refreshing;
    /**
     * True only while a next-page request is outstanding; showDiscounts reads it to advance
     * pageNum.
     */
    private boolean loadingMore;
    private DiscountListAdapter adapter;
    /**
     * One-based number of the last page loaded successfully.
     */
    private int pageNum = 1;
    /**
     * Total entry count from the page info of the latest response; it drives the page limit in
     * onLoadMore.
     */
    private int totalCount;
    private DiscountListPresenter presenter;
    /**
     * Accumulates entries across pages; it is cleared whenever page 1 arrives.
     */
    private List<DiscountEntity.DataBean.ItemsBean> discountList = new ArrayList<>();
    private String pageSize = "10";
    /**
     * Filled from the host activity in onAttach, before the first load.
     */
    private String sourceId = "";
    private String status = "1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        this.viewCreated = true;
        lazyLoad();
        return rootView;
    }

    private void initView() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        saleingRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#f4f4f4"))
                .size(1)
                .build());
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new DiscountListAdapter(getActivity());
        adapter.setItemClickListener(new DiscountListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
            }
        });
        saleingRecyclerView.setAdapter(adapter);
        headerLayout = new ProgressLayout(getActivity());
        bottomView = new BallPulseView(getActivity());
        bottomView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        bottomView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor));

        saleingRefreshLayout.setHeaderView(headerLayout);
        saleingRefreshLayout.setBottomView(bottomView);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                //下拉刷新
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                //上拉加载
                refreshing = false;
                loadingMore = true;
                // Integer ceiling with a page size of ten: a total of 25 gives 24/10+1 = 3 pages,
                // so page 3 is requested from page 2 and the toast appears at page 3. A total of 0
                // gives -1/10+1 = 1.
                if (pageNum < ((totalCount - 1) / 10 + 1)) {
                    presenter.loadDiscounts(String.valueOf(MyApplication.batteryPrefs.
                            getInt("id", -1)), sourceId, status, String.valueOf(pageNum + 1), pageSize);
                } else {
                    // With no pages left the flag is cleared and the footer closed at once, since
                    // no response will arrive to do it.
                    Toast.makeText(getActivity(), "没有更多优惠券了", Toast.LENGTH_SHORT).show();
                    loadingMore = false;
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new DiscountListPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated || !userVisible) {
            return;
        }
        // Every lazy load restarts at page 1, so showDiscounts replaces the list instead of adding
        // to it.
        adapter.setStatus("already_used");
        pageNum = 1;
        presenter.loadDiscounts(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), sourceId, status, String.valueOf(pageNum), pageSize);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be DiscountListActivity; onAttach runs before
        // onCreateView, so sourceId is set before lazyLoad.
        sourceId = ((DiscountListActivity) context).planId;
    }

    @Override
    public void onLoadError() {
        // Closes whichever indicator is active; the flags ensure only the one that started is
        // finished.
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
    public void showDiscounts(DiscountEntity entity) {
        // A response without data only closes the indicators, keeping the current list and page
        // number.
        if (entity.getData() == null) {
            onLoadError();
            return;
        }
        totalCount = entity.getData().getPageInfo().getTotal();
        // A successful load-more moves on to the page it requested.
        if (loadingMore) {
            pageNum++;
        }
        // This has to come after the page step because it clears loadingMore.
        onLoadError();
        if (entity.getData().getItems() != null) {
            // Page 1 means a fresh load, so earlier entries are dropped before the new ones are
            // added.
            if (pageNum == 1) {
                discountList.clear();
            }
            discountList.addAll(entity.getData().getItems());
            adapter.setItems(discountList);
            adapter.notifyDataSetChanged();
        } else {
            // With no items page 1 empties the list; later pages keep the entries already shown.
            Toast.makeText(getActivity(), "没有查询到您的优惠券", Toast.LENGTH_SHORT).show();
            if (pageNum == 1) {
                discountList.clear();
            }
            adapter.setItems(discountList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Views are unbound and the presenter unsubscribed before super, so no late result reaches
        // the cleared views.
        unbinder.unbind();
        presenter.unsubscribe();
        headerLayout = null;
        bottomView = null;
        super.onDestroyView();
    }
}

/*
 * Shows a paged, pull-to-refresh list of overdue items for one status, and opens a detail screen
 * on tap. The status comes from the arguments set in newInstance. lazyLoad requests page pageIndex
 * only once the view is built and the fragment is visible, and the presenter answers through
 * showOverdueRep. Page 1 replaces the accumulated rows, later pages append to them, and the
 * reported total limits how far load-more can go.
 */
package com.quadatro.biz.module.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.OverdueRepEntity;
import com.quadatro.biz.module.order.OverdueRepInfoActivity;
import com.quadatro.biz.module.order.adapter.OverdueRepAdapter;
import com.quadatro.biz.module.order.presenter.OverdueRepPresenter;
import com.quadatro.biz.module.order.presenter.OverdueRepView;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WaitDoFragment extends BaseFragment implements OverdueRepView {

    private Unbinder unbinder;

    @BindView(R.id.order_RecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private OverdueRepAdapter adapter;
    private OverdueRepPresenter presenter;

    /**
     * Filter passed both to the adapter and to every load request. It stays null if the fragment
     * was created without arguments.
     */
    private String status;
    private final int pageSize = 10;
    /**
     * 1-based page number. refresh and pull-to-refresh reset it to 1, and load-more advances it.
     */
    private int pageIndex = 1;
    /**
     * Total item count from the last response's page info, used to find the last page.
     */
    private int totalCount;
    /**
     * Becomes true only at the end of onCreateView, so lazyLoad calls made before that do nothing.
     */
    private boolean viewReady;

    /**
     * Rows accumulated across pages. The adapter is always given this same list.
     */
    private List<OverdueRepEntity.DataBean.ItemsBean> items = new ArrayList<>();

    public static WaitDoFragment newInstance(String status) {

        WaitDoFragment fragment = new WaitDoFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

        // userVisible is inherited from BaseFragment. Both conditions must hold before a request
        // is sent.
        if (!viewReady || !userVisible) {
            return;
        }

        String bizId = CommUtil.getInstance().getUserId();
        presenter.loadOverdueRep(bizId, status, String.valueOf(pageIndex), String.valueOf(pageSize));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_recy_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();

        // Set after initViews, so the presenter exists before the first request.
        viewReady = true;
        lazyLoad();

        return view;
    }

    private void initViews() {

        if (getArguments() != null) {
            status = getArguments().getString("status");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OverdueRepAdapter();
        adapter.setStatus(status);
        adapter.bindToRecyclerView(recyclerView);
        // Row taps and taps on the row's button both open the same detail screen with the tapped
        // item.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {

            OverdueRepEntity.DataBean.ItemsBean item = (OverdueRepEntity.DataBean.ItemsBean) quickAdapter.getItem(position);
            if (item == null) {
                return;
            }

            Intent intent = new Intent(getActivity(), OverdueRepInfoActivity.class);
            intent.putExtra("item", item);
            startActivity(intent);
        });

        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {

            OverdueRepEntity.DataBean.ItemsBean item = (OverdueRepEntity.DataBean.ItemsBean) quickAdapter.getItem(position);
            if (item == null) {
                return;
            }

            if (view.getId() == R.id.overdue_rep_btu_item) {

                Intent intent = new Intent(getActivity(), OverdueRepInfoActivity.class);
                intent.putExtra("item", item);
                startActivity(intent);
            }
        });

        refreshLayout.setHeaderView(((BaseActivity) getActivity()).createHeaderView());
        refreshLayout.setBottomView(((BaseActivity) getActivity()).createFooterView());
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The spinner is closed right away instead of waiting for the response.
                refreshLayout.finishRefreshing();

                pageIndex = 1;
                lazyLoad();
            }

            @Override
            public void onLoadMore(com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();

                // Ceiling of totalCount / pageSize: 25 items give (24 / 10) + 1 = 3 pages. With 0
                // items, -1 / 10 truncates to 0, so there is 1 page and load-more only shows the
                // toast.
                int totalPage = (totalCount - 1) / pageSize + 1; //总页数
                if (pageIndex < totalPage) {
                    pageIndex += 1; //页码加1
                    lazyLoad();
                } else {
                    ToastUtils.showToast(getActivity(), "没有更多了");
                }
            }
        });

        // Created last in initViews, so the refresh listeners and the first lazyLoad find it set.
        presenter = new OverdueRepPresenter(getActivity(), this);
    }

    @Override
    public void showOverdueRep(OverdueRepEntity entity) {

        OverdueRepEntity.DataBean data = entity.getData();
        if (data != null) {

            OverdueRepEntity.DataBean.PageInfoBean pageInfo = data.getPageInfo();
            if (pageInfo != null) {
                totalCount = pageInfo.getTotal();
            }

            List<OverdueRepEntity.DataBean.ItemsBean> items = data.getItems();
            if (items != null) {

                // Page 1 means a fresh load or a refresh, so old rows are dropped before the new
                // ones are appended.
                if (pageIndex == 1 && !this.items.isEmpty()) {
                    this.items.clear();
                }
                this.items.addAll(items);
            }

            // Runs even when the response has no items, so the list is redrawn with the rows
            // already held.
            adapter.setNewData(this.items);
        }
    }

    @Override
    public void onPaySuccess() {

    }

    /**
     * Lets callers outside the fragment reload from page 1. It still passes through lazyLoad's
     * view and visibility checks.
     */
    public void refresh() {

        pageIndex = 1;
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        presenter.unsubscribe();
        unbinder.unbind();
        super.onDestroyView();
    }
}

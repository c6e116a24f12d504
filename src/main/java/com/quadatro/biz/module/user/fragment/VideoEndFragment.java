/*
 * Shows a paged list of video-check entries of query type "2" in a pull-to-refresh RecyclerView,
 * filled by VideoCheckPresenter through the VideoCheckView callback. lazyLoad asks for page 1 only
 * once the view exists and the fragment is visible to the user. Load-more asks for the page after
 * pageIndex while the reported total says more pages remain. showVideoCheck copies requestedPage
 * into pageIndex, clears the rows on page 1 and appends otherwise, then hands the list to the
 * adapter. Rows here have no click handler, and the presenter is unsubscribed together with the
 * view bindings in onDestroyView.
 */
package com.quadatro.biz.module.user.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.VideoCheckEntity;
import com.quadatro.biz.module.user.adapter.VideoCheckAdapter;
import com.quadatro.biz.module.user.presenter.VideoCheckPresenter;
import com.quadatro.biz.module.user.presenter.VideoCheckView;
import com.quadatro.biz.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VideoEndFragment extends BaseFragment implements VideoCheckView {

    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    Unbinder unbinder;
    private VideoCheckPresenter presenter;
    private VideoCheckAdapter adapter;
    /**
     * Last page whose response was applied; load-more asks for the page after it.
     */
    private int pageIndex = 1;
    /**
     * Page of the most recent request, copied into pageIndex when a response with items arrives.
     */
    private int requestedPage = 1;
    private String bizId;
    /**
     * Total entry count from the last response, used to work out the number of pages.
     */
    private int totalCount;
    private final String type = "2";
    private final int pageSize = 10;
    /**
     * Set only once the views are bound and the presenter exists, so lazyLoad cannot run before
     * then.
     */
    private boolean viewCreated;

    /**
     * Rows from all loaded pages; the same list is handed to the adapter on every update.
     */
    List<VideoCheckEntity.DataBean.ItemsBean> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initViews must run before lazyLoad, because it builds the presenter that lazyLoad calls.
        initViews();
        viewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getActivity().getIntent().getStringExtra("biz_id");
        bizId = TextUtils.isEmpty(id) ? "" : id;
    }

    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        saleingRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#f4f4f4"))
                .size(5)
                .build());
        adapter = new VideoCheckAdapter();
        adapter.bindToRecyclerView(saleingRecyclerView);
        // The host activity must be a BaseActivity, or this cast throws.
        saleingRefreshLayout.setHeaderView(((BaseActivity) getActivity()).createHeaderView());
        saleingRefreshLayout.setBottomView(((BaseActivity) getActivity()).createFooterView());
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                saleingRefreshLayout.finishRefreshing();
                lazyLoad();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                saleingRefreshLayout.finishLoadmore();
                // The page count is totalCount / pageSize rounded up: with 25 entries, 24 / 10 + 1
                // = 3 pages, so pages 2 and 3 can still be requested. With 0 entries, -1 / 10
                // truncates to 0 and gives 1 page, so no more are asked for.
                if(pageIndex < (totalCount - 1) / pageSize + 1) {
                    // The index advances only when showVideoCheck receives the requested page,
                    // which it then appends.
                    requestedPage = pageIndex + 1;
                    String id = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
                    presenter.queryVideoCheck(id, type, String.valueOf(requestedPage), String.valueOf(pageSize));
                } else {
                    ToastUtils.showToast(getActivity(), "没有更多了");
                }
            }
        });
        presenter = new VideoCheckPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        if(!viewCreated || !userVisible) {
            return;
        }
        // Requesting page 1 makes showVideoCheck clear the list, so a refresh replaces the rows
        // instead of appending to them.
        requestedPage = 1;
        String id = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        presenter.queryVideoCheck(id, type, String.valueOf(requestedPage), String.valueOf(pageSize));
    }

    public void refresh() {
        lazyLoad();
    }

    @Override
    public void showVideoCheck(VideoCheckEntity videoCheckEntity) {
        if(videoCheckEntity.getData() != null) {
            totalCount = videoCheckEntity.getData().getPageInfo().getTotal();
            List<VideoCheckEntity.DataBean.ItemsBean> list = videoCheckEntity.getData().getItems();
            // Null items leave the rows and pageIndex as they were, though totalCount has already
            // been updated.
            if(videoCheckEntity.getData().getItems() != null) {
                pageIndex = requestedPage;
                if(pageIndex == 1) {
                    items.clear();
                }
                items.addAll(list);
                adapter.setNewData(items);
            }
        }

    }

    @Override
    public void showSubmitSuccess() {

    }
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        presenter.unsubscribe();
        super.onDestroyView();
    }
}

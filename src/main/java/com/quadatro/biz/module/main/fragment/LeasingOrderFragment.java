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

/**
 * Order list for the "租赁中" tab (status "3") at tab index 1 of LeaseOrderActivity. It pages like
 * LeaseNewOrderFragment but registers no row action listeners.
 */
public class LeasingOrderFragment extends BaseFragment implements LeaseOrderView {

    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    private Unbinder unbinder;
    private ProgressLayout headerLayout;
    private BallPulseView footerView;
    private LeaseOrderPresenter presenter;
    private LeaseOrderAdapter orderAdapter;
    /**
     * pageNo returns to this value on every lazyLoad, and showOrder clears the list only at this
     * value.
     */
    private int initialPage = 1;
    /**
     * 当前页码
     */
    private int pageNo = initialPage;
    private List<LeaseOrderEntity.DataBean.ItemsBean> orders = new ArrayList<>();
    /**
     * 获取订单状态：租赁中
     */
    private final String statusCode = "3";
    /**
     * Must stay equal to the literal 10 in the page-count check of the load-more handler.
     */
    private final String pageSize = "10";
    private boolean viewReady;
    private boolean refreshing;
    private boolean loadingMore;
    private String[] tabTitles = new String[4];
    private int totalCount;
    private String bizId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // initViews creates the presenter, so it has to run before lazyLoad. viewReady is set only
        // after both exist.
        initViews();
        viewReady = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bizIdStr = getActivity().getIntent().getStringExtra("biz_id");
        // A missing or empty extra becomes "", so requests never carry null for bizId.
        bizId = TextUtils.isEmpty(bizIdStr) ? "" : bizIdStr;
    }

    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        saleingRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(Color.parseColor("#f4f4f4")).size(5).build());
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);

        orderAdapter = new LeaseOrderAdapter(getActivity());
        orderAdapter.setItemClickListener((view, position) -> {
            // position indexes orders directly, which holds because the adapter shares this list
            // instance.
            LeaseOrderEntity.DataBean.ItemsBean bean = orders.get(position);
            Intent intent = new Intent(getActivity(), LeaseOrderInfoActivity.class);
            intent.putExtra("status", String.valueOf(bean.getOrder_status()));
            intent.putExtra("product_name", bean.getProduct_name());
            intent.putExtra("order_id", String.valueOf(bean.getId()));
            intent.putExtra("product_sn", bean.getProduct_sn());
            intent.putExtra("url", bean.getMain_img());
            intent.putExtra("advance_pay", bean.getAdvance_pay());
            startActivity(intent);
        });

        orderAdapter.setItems(orders);
        saleingRecyclerView.setAdapter(orderAdapter);

        headerLayout = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerLayout);
        saleingRefreshLayout.setBottomView(footerView);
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
                // The last page is ceil(totalCount / 10). totalCount 25 gives 3 pages. totalCount
                // 0 gives -1/10+1 = 1, so an empty list never asks for page 2.
                if (pageNo >= ((totalCount - 1) / 10 + 1)) {
                    Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                    return;
                }
                // Incremented before the request so that showOrder appends rather than replaces.
                pageNo++;
                presenter.loadOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                        statusCode, String.valueOf(pageNo), pageSize, bizId);
            }
        });

        presenter = new LeaseOrderPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is built and the tab is visible. Otherwise nothing is fetched
        // or queued.
        if (!viewReady || !userVisible) return;
        pageNo = initialPage;
        presenter.loadOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                statusCode, String.valueOf(pageNo), pageSize, bizId);
    }

    @Override
    public void showOrder(LeaseOrderEntity entity) {
        if (entity.getData() == null) {
            onRequestError();
            return;
        }
        totalCount = entity.getData().getPageInfo().getTotal();
        // The host must be LeaseOrderActivity for the cast below; index 1 is this tab's position.
        tabTitles[1] = "租赁中(" + totalCount + ")";
        ((LeaseOrderActivity) getActivity()).setTabTitle(tabTitles[1], 1);
        // Also called on success, so whichever indicator is active ends.
        int requestedPage = pageNo;
        onRequestError();
        if (entity.getData().getItems() == null) {
            // Unlike LeaseNewOrderFragment, this toast is shown on every empty result.
            Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
            if (requestedPage == initialPage) orders.clear();
            orderAdapter.setItems(orders);
            orderAdapter.notifyDataSetChanged();
            return;
        }
        pageNo = requestedPage;
        if (pageNo == initialPage) {
            orders.clear();
        }
        orders.addAll(entity.getData().getItems());
        orderAdapter.setItems(orders);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestError() {
        if (refreshing) {
            saleingRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            saleingRefreshLayout.finishLoadmore();
            loadingMore = false;
            if (pageNo > initialPage) pageNo--;
        }
    }

    @Override
    public void showOrderMessage(String status) {
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        presenter.unsubscribe();
        headerLayout = null;
        footerView = null;
        super.onDestroyView();
    }
}

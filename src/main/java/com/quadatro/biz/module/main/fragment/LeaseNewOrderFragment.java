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
import com.quadatro.biz.module.order.LeaseOrderDeliverActivity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.presenter.LeaseOrderPresenter;
import com.quadatro.biz.module.presenter.LeaseOrderView;
import com.quadatro.biz.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list for the "待处理" tab (status "2"), shown at tab index 0 of LeaseOrderActivity. Pages of
 * 10 are appended on load-more and replace the list whenever pageNo is back at 1.
 */
public class LeaseNewOrderFragment extends BaseFragment implements LeaseOrderView {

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
     * 当前页码
     */
    private int pageNo = 1;
    private List<LeaseOrderEntity.DataBean.ItemsBean> orders = new ArrayList<>();
    /**
     * 获取订单状态：待处理
     */
    private final String statusCode = "2";
    /**
     * Must stay equal to the literal 10 in the page-count check of the load-more handler, or the
     * last-page test goes wrong.
     */
    private String pageSize = "10";
    private boolean viewReady;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean reloadRequested;
    /**
     * Only index 0 is written here, matching the tab index passed to setTabTitle.
     */
    private String[] tabTitles = new String[4];
    private int totalCount;
    private String bizId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // initViews creates the presenter, so it has to run before lazyLoad. viewReady is set only
        // once both the views and the presenter exist.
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
            // position indexes orders directly, which holds because the adapter was given this
            // same list instance.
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

        /**
         * 发货
         */
        orderAdapter.setDeliverGoodListener((orderId, productName, leaseType, needCheck) -> {
            Intent intent = new Intent(getActivity(), LeaseOrderDeliverActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("product_name", productName);
            intent.putExtra("lease_type", leaseType);
            intent.putExtra("need_check", needCheck);
            startActivity(intent);
        });

        /**
         * 拒绝退租
         */
        orderAdapter.setRetreatRefuseRentListener(orderId -> {
            // Reset to page 1 so that the list coming back replaces the current one in showOrder
            // instead of being appended to it.
            pageNo = 1;
            // The user id falls back to -1, sent as "-1", when no "id" is stored.
            presenter.createOrderWithConfirm(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), orderId,
                    "2", "2", String.valueOf(pageNo), pageSize, bizId);
        });

        /**
         * 同意退租
         */
        orderAdapter.setRetreatAgreeRentListener(orderId -> {
            // Same reset and call as the refuse handler; only the third argument differs, "1"
            // instead of "2".
            pageNo = 1;
            presenter.createOrderWithConfirm(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), orderId,
                    "1", "2", String.valueOf(pageNo), pageSize, bizId);
        });

        /**
         * 拒绝回购
         */
        orderAdapter.setDiniedBuyBackListener(orderId -> {
            String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
            pageNo = 1;
            presenter.loadOrderDetail(userId, orderId, "2", String.valueOf(pageNo), pageSize, bizId);
        });

        /**
         * 退租验车
         */
        orderAdapter.setExitRentListener((orderId, productName, productSn) -> {
            Intent intent = new Intent(getActivity(), ExitRentCheckCarActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("product_name", productName);
            intent.putExtra("product_sn", productSn);
            startActivity(intent);
        });

        /**
         * 取消请求退租
         */
        orderAdapter.setCancelExitRentListener(orderId -> {
            Intent intent = new Intent(getActivity(), CancelExitOrderReasonActivity.class);
            intent.putExtra("order_id", orderId);
            startActivity(intent);
        });


        // The adapter shares this list, so later changes to orders only show after
        // notifyDataSetChanged.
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
                // The flags tell onRequestError which indicator to end. lazyLoad also resets
                // pageNo to 1.
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // The last page is ceil(totalCount / 10). totalCount 25 gives 24/10+1 = 3.
                // totalCount 0 gives -1/10+1 = 1 because Java truncates toward zero, so an empty
                // list never asks for page 2.
                if (pageNo >= ((totalCount - 1) / 10 + 1)) {
                    Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
                    loadingMore = false;
                    refreshLayout.finishLoadmore();
                    return;
                }
                // Incremented before the request so that showOrder sees pageNo above 1 and
                // appends.
                pageNo++;
                presenter.loadOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                        statusCode, String.valueOf(pageNo), pageSize, bizId);
            }
        });

        // Created last. The listeners above only use it when invoked, and lazyLoad in onCreateView
        // runs after this point.
        presenter = new LeaseOrderPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is built and the tab is visible. Otherwise the call does
        // nothing and is not queued.
        if (!viewReady || !userVisible) return;
        pageNo = 1;
        presenter.loadOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                statusCode, String.valueOf(pageNo), pageSize, bizId);
    }

    /**
     * 刷新列表
     */
    public void reload() {
        // Marks the load as a reload so that an empty result does not toast "没有查询到您的订单".
        reloadRequested = true;
        lazyLoad();
    }

    @Override
    public void showOrder(LeaseOrderEntity entity) {
        // A response without data leaves the list and the title untouched; it ends the indicators
        // and steps back a failed load-more page.
        if (entity.getData() == null) {
            onRequestError();
            return;
        }
        totalCount = entity.getData().getPageInfo().getTotal();
        // The host activity must be LeaseOrderActivity; any other host fails the cast below.
        tabTitles[0] = "待处理(" + totalCount + ")";
        ((LeaseOrderActivity) getActivity()).setTabTitle(tabTitles[0], 0);
        // Called on success as well, so the pull or load-more indicator ends either way.
        boolean pageLoaded = loadingMore && pageNo > 1;
        onRequestError();
        if (pageLoaded) pageNo++;
        boolean reloaded = reloadRequested;
        reloadRequested = false;
        if (entity.getData().getItems() == null) {
            if (!reloaded) {
                Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
            }
            if (pageNo == 1) orders.clear();
            orderAdapter.setItems(orders);
            orderAdapter.notifyDataSetChanged();
            return;
        }
        // Page 1 replaces the list; later pages append to it.
        if (pageNo == 1) {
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
            if (pageNo > 1) pageNo--;
        }
    }

    @Override
    public void showOrderMessage(String status) {
        ToastUtils.showToast(getActivity(), "1".equals(status) ? "退单成功" : "订单已被拒绝");
    }

    @Override
    public void onDestroyView() {
        // After unbind the bound view fields are null, so nothing below may touch them.
        unbinder.unbind();
        presenter.unsubscribe();
        headerLayout = null;
        footerView = null;
        super.onDestroyView();
    }

}

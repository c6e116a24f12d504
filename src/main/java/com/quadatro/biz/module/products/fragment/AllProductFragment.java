/*
 * Lists the current user's products in a RecyclerView with pull-to-refresh (load-more switched
 * off) and serves as the view for MyProductPresenter. Loading is lazy: lazyLoad requests products
 * only once the view exists and userVisible is set. Tapping a child view of a row asks the
 * presenter to flip that product's shelf state, and showResult applies the returned state to the
 * matching row. Tapping the row itself opens ProductInfoActivity. The refreshing flag ties the
 * pull gesture to onLoadFailed, which both success and failure use to close the refresh header.
 */
package com.quadatro.biz.module.products.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.MyProductEntity;
import com.quadatro.biz.module.presenter.MyProductPresenter;
import com.quadatro.biz.module.presenter.MyProductView;
import com.quadatro.biz.module.products.ProductInfoActivity;
import com.quadatro.biz.module.products.adapter.MyProductAdapter;
import com.quadatro.biz.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AllProductFragment extends BaseFragment implements MyProductView {

    private Unbinder unbinder;
    /**
     * Set only after initView, so lazyLoad does nothing until the views and presenter exist.
     */
    private boolean viewCreated;
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    private MyProductPresenter presenter;
    private MyProductAdapter adapter;
    private ProgressLayout headerLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        // Fills the @BindView fields; it has to run before initView touches them.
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
                .size(2)
                .build());
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new MyProductAdapter();
        saleingRecyclerView.setAdapter(adapter);
        // A product with on_shelf 0 is sent with type 1 and any other value with type 0. The user
        // id comes from the "id" preference, or -1 when it is missing.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyProductEntity.DataBean data = (MyProductEntity.DataBean) adapter.getItem(position);
            if (data != null) {
                String productId = String.valueOf(data.getId());
                int type = data.getOn_shelf() == 0 ? 1 : 0;
                presenter.submitProduct(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), productId, String.valueOf(type));
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MyProductEntity.DataBean data = (MyProductEntity.DataBean) adapter.getItem(position);
            if (data != null) {
                Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
                intent.putExtra("product_id", data.getId());
                startActivity(intent);
            }
        });
        headerLayout = new ProgressLayout(getActivity());
        headerLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        // Only the pull-down gesture is used; no load-more footer is enabled.
        saleingRefreshLayout.setEnableLoadmore(false);
        saleingRefreshLayout.setHeaderView(headerLayout);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                //下拉刷新
                refreshing = true;
                // The refreshing flag is set first, so showProduct or onLoadFailed calls finishRefreshing() on
                // the layout once the load returns.
                lazyLoad();
            }
        });
        // Created last, but the click and refresh callbacks that use it only run after initView
        // returns.
        presenter = new MyProductPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // Both conditions must hold; otherwise the call is a no-op and a later call has to trigger
        // the load.
        if (!viewCreated || !userVisible) {
            return;
        }
        presenter.loadProducts(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)));
    }

    /**
     * Public reload entry point with the same guards as lazyLoad.
     */
    public void refresh() {
        lazyLoad();
    }

    @Override
    public void showProduct(MyProductEntity entity) {
        // Called on success as well, to end a pull-to-refresh that started this load.
        onLoadFailed();
        List<MyProductEntity.DataBean> dataList = entity.getData();
        // A null or empty list shows a toast and hands the adapter null instead of data.
        if (dataList != null && !dataList.isEmpty()) {
            adapter.setNewData(dataList);
        } else {
            ToastUtils.showToast(getActivity(), "当前暂无商品");
            adapter.setNewData(null);
        }
    }

    /**
     * True only from a pull gesture until the next result arrives.
     */
    private boolean refreshing;

    @Override
    public void onLoadFailed() {
        // Loads not started by the gesture leave the header alone.
        if (refreshing) {
            saleingRefreshLayout.finishRefreshing();
            refreshing = false;
        }
    }

    @Override
    public void showResult(String productId, String status) {
        // Linear search by id compared as a string; only the first match is updated, and status
        // must parse as an int.
        List<MyProductEntity.DataBean> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            MyProductEntity.DataBean data = items.get(i);
            if (String.valueOf(data.getId()).equals(productId)) {
                data.setOn_shelf(Integer.parseInt(status));
                // Refreshes the row at the index of the matched product.
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Views are unbound and the presenter unsubscribed, so callbacks after this point must not
        // touch the bound views.
        super.onDestroyView();
        unbinder.unbind();
        presenter.unsubscribe();
        headerLayout = null;
    }
}

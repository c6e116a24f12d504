/*
 * Lists a shop's products for a product admin screen in a pull-to-refresh list, ten per page. It
 * also keeps the host activity's two tab titles up to date with the on-shelf and off-shelf counts.
 * lazyLoad fetches page 1 once the view exists and the fragment is visible, and a pull-down
 * refresh does the same, while a pull-up asks the presenter for the next page. The presenter
 * answers through showProducts or onLoadError, which clear the refreshing or loadingMore flag and
 * stop the matching spinner. Tapping a row opens EditUpShelveActivity with that product's fields
 * as extras.
 */
package com.quadatro.biz.module.main.fragment;

import android.content.Intent;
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
import com.quadatro.biz.entity.ProductAdminEntity;
import com.quadatro.biz.module.presenter.ProductAdminPresenter;
import com.quadatro.biz.module.presenter.ProductAdminView;
import com.quadatro.biz.module.products.EditUpShelveActivity;
import com.quadatro.biz.module.products.ProductAdminActivity;
import com.quadatro.biz.module.products.adapter.ProductAdminAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class UndercarFragment extends BaseFragment implements ProductAdminView {
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView undercarRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout undercarRefreshLayout;
    /**
     * Set only after the views are bound, so lazyLoad does nothing for a visibility change that
     * arrives earlier.
     */
    private boolean viewCreated;
    private ProgressLayout headerLayout;
    private BallPulseView footerLayout;
    /**
     * These two flags record which gesture is waiting for a response; onRefresh and onLoadMore
     * each set one and clear the other, and onLoadError uses them to pick the spinner to stop.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private ProductAdminPresenter presenter;
    private ProductAdminAdapter adapter;
    /**
     * Rows collected across pages; the adapter is given this same list, and click positions index
     * into it.
     */
    private List<ProductAdminEntity.DataBean.ItemsBean> orderItems = new ArrayList<>();
    /**
     * Total product count from the last response, used to work out how many pages load-more may
     * request.
     */
    private int totalCount;
    private String[] tabTitles = new String[2];
    /**
     * Both status codes are sent with every request.
     */
    private final String onShelfStatus = "1";
    private final String offShelfStatus = "2";
    /**
     * The last page merged into orderItems; it moves forward only in showProducts, after a
     * load-more succeeds.
     */
    private int pageIndex = 1;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        viewCreated = true;
        lazyLoad();
        return view;
    }


    private void initViews() {
        undercarRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 添加分割线
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(getActivity(), R.color.windowbgColor));
        undercarRecyclerView.addItemDecoration(divider);
        // 保持Item的大小不变
        undercarRecyclerView.setHasFixedSize(true);
        // 禁止嵌套滑动
        undercarRecyclerView.setNestedScrollingEnabled(false);

        adapter = new ProductAdminAdapter(getActivity());
        adapter.setHideUnderCar(true);
        undercarRecyclerView.setAdapter(adapter);

        headerLayout = new ProgressLayout(getActivity());
        footerLayout = new BallPulseView(getActivity());
        footerLayout.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerLayout.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor), ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        undercarRefreshLayout.setHeaderView(headerLayout);
        undercarRefreshLayout.setBottomView(footerLayout);
        undercarRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh reuses lazyLoad, which resets pageIndex to 1, so showProducts replaces
                // the list instead of appending to it.
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // The page count is (totalCount - 1) / 10 + 1 in integer division: 25 items give
                // 24 / 10 + 1 = 3 pages, and 0 items give 0 + 1 = 1, so nothing more is requested
                // from page 1.
                if (pageIndex < ((totalCount - 1) / 10 + 1)) {
                    // Requests pageIndex + 1 without changing pageIndex; showProducts moves it
                    // forward only when that page arrives, so a failed request leaves it as it
                    // was.
                    presenter.loadAdminProducts(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), onShelfStatus, offShelfStatus, pageIndex + 1);
                } else {
                    // On the last page no response will come, so the footer spinner is stopped
                    // here.
                    Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
                    loadingMore = false;
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new ProductAdminPresenter(getActivity(), this);
        // position indexes orderItems, the same list the adapter shows.
        adapter.setItemClickListener((view, position) -> {
            // The editor reads the tapped product from the same extras as the row's edit button.
            ProductAdminEntity.DataBean.ItemsBean bean = orderItems.get(position);
            Intent editShelveIntent = new Intent(getActivity(), EditUpShelveActivity.class);
            editShelveIntent.putExtra("agent_product_id", String.valueOf(bean.getAgent_product_id()));
            editShelveIntent.putExtra("battery_name", bean.getName());
            editShelveIntent.putExtra("battery_price", bean.getPrice());
            editShelveIntent.putExtra("battery_stock", String.valueOf(bean.getStock()));
            editShelveIntent.putExtra("pic", bean.getMain_img());
            startActivity(editShelveIntent);
        });
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated || !userVisible) return;
        pageIndex = 1;
        // The shop id comes from the batteryPrefs key "id", with -1 when it is missing.
        presenter.loadAdminProducts(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), onShelfStatus, offShelfStatus, pageIndex);
    }

    @Override
    public void showProducts(ProductAdminEntity productAdminEntity) {
        // A response with null data is handled as a failed load.
        if (productAdminEntity.getData() != null) {
            if (loadingMore) {
                // This must run before onLoadError, which clears loadingMore. Afterwards pageIndex
                // names the page just received, so the check below appends that page instead of
                // replacing the list.
                pageIndex = pageIndex + 1;
            }
            // Used here only to stop whichever spinner is running and to clear its flag.
            onLoadError();
            totalCount = productAdminEntity.getData().getPageInfo().getTotal();
            int onSaleCount = productAdminEntity.getData().getPageInfo().getOn_shelf_num(); // 上架商品个数
            int unShelfCount = productAdminEntity.getData().getPageInfo().getOff_shelf_num();//下架商品个数
            // The counts come from the page info, so every page updates both tab titles; the host
            // activity must be a ProductAdminActivity for the cast that follows.
            tabTitles[0] = "售出中（" + onSaleCount + "）";
            tabTitles[1] = "已下架（" + unShelfCount + "）";
            ((ProductAdminActivity) getActivity()).updateTabTitles(tabTitles);
            if (productAdminEntity.getData().getItems() != null) {
                // Page 1, from a first load or a refresh, replaces the list; later pages are
                // appended.
                if (pageIndex == 1) {
                    orderItems.clear();
                }
                orderItems.addAll(productAdminEntity.getData().getItems());
                adapter.setItems(orderItems);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the items already shown.
                if (pageIndex == 1) orderItems.clear();
                adapter.setItems(orderItems);
                adapter.notifyDataSetChanged();
            }
        } else {
            onLoadError();
        }
    }

    @Override
    public void onLoadError() {
        if (refreshing) {
            undercarRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            undercarRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // Unsubscribing stops pending loads from calling showProducts after the views have been
        // unbound.
        presenter.unsubscribe();
        headerLayout = null;
        footerLayout = null;
        super.onDestroyView();
    }
}

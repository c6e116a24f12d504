/*
 * Shows the products whose sale status is "0" in a pull-to-refresh list, where a row tap opens the
 * product details and a child-view tap toggles that product's shelf state. onCreateView binds the
 * views and builds the adapter, header and MyProductPresenter in setupViews. It then calls
 * lazyLoad, which asks for the list only when the view exists and BaseFragment's userVisible flag
 * is set. showProduct and onLoadFailed receive the results, fill the adapter and close the refresh
 * header, coordinated through the shared refreshing flag.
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

public class OffedFragment extends BaseFragment implements MyProductView {


    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    /**
     * Sale status attached to every load and toggle request from this tab; GroundingFragment uses
     * "1" with otherwise matching code.
     */
    private final String saleStatus = "0";
    private Unbinder unbinder;
    /**
     * Becomes true only after setupViews has created the presenter, so lazyLoad's guard keeps it
     * from using a null presenter.
     */
    private boolean viewCreated;
    private MyProductPresenter presenter;
    private MyProductAdapter adapter;
    private ProgressLayout progressHeader;
    /**
     * True only while a refresh started by pulling down is pending; loads started by visibility
     * leave it false, so the header is not closed needlessly.
     */
    private boolean refreshing;



    /**
     * Empty: result messages from the presenter are ignored on this screen.
     */
    @Override
    public void showResult(String code, String tmpString) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // Must be set before the lazyLoad call below, or the first load would be dropped.
        viewCreated = true;
        lazyLoad();
        return view;
    }

    private void setupViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getActivity()).color(Color.parseColor("#f4f4f4")).size(2).build();
        saleingRecyclerView.addItemDecoration(decoration);
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new MyProductAdapter();
        saleingRecyclerView.setAdapter(adapter);
        // A child-view tap flips the shelf state: on_shelf 0 sends "1", any other value sends "0",
        // so 1 becomes "0". The stored id, -1 when absent, goes first and this tab's saleStatus
        // last.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyProductEntity.DataBean item = (MyProductEntity.DataBean) adapter.getItem(position);
            if (item != null) {
                String pid = String.valueOf(item.getId());
                int on_shelf = item.getOn_shelf();
                // toggle the shelf state of the product
                presenter.submitProductAndLoad(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), pid,
                        String.valueOf(on_shelf == 0 ? 1 : 0), saleStatus);
            }
        });

        // Tapping the row opens ProductInfoActivity, passing the product id as the "product_id"
        // extra.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MyProductEntity.DataBean item = (MyProductEntity.DataBean) adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(getActivity(), ProductInfoActivity.class);
                intent.putExtra("product_id", item.getId());
                startActivity(intent);
            }
        });

        progressHeader = new ProgressLayout(getActivity());
        progressHeader.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.yellowColor), ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(progressHeader);
        // Load-more is disabled, leaving onRefresh as the only listener callback that acts.
        saleingRefreshLayout.setEnableLoadmore(false);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Raised before loading so the callbacks know the header needs closing.
                refreshing = true;
                lazyLoad();
            }
        });
        // The listeners only read presenter when they fire, so creating it after registering them
        // works.
        presenter = new MyProductPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // Loads need both a created view and visibility; calls arriving before both hold are
        // dropped.
        if (!viewCreated || !userVisible) return;
        presenter.loadProductPage(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), saleStatus);
    }

    /**
     * Lets code outside the fragment reload the list under the same guard.
     */
    public void reloadData() {
        lazyLoad();
    }

    @Override
    public void showProduct(MyProductEntity productEntity) {
        // Calls onLoadFailed only to close the refresh header before the new list is shown.
        this.onLoadFailed();
        List<MyProductEntity.DataBean> entityData = productEntity.getData();
        // Null or empty data empties the adapter and shows a short notice rather than keeping old
        // rows.
        if (entityData == null || entityData.isEmpty()) {
            ToastUtils.showToast(getActivity(), "当前暂无商品");
            adapter.setNewData(null);
            return;
        }

        adapter.setNewData(entityData);
    }

    @Override
    public void onLoadFailed() {
        // Loads not started by pulling down leave the header alone.
        if (refreshing) {
            saleingRefreshLayout.finishRefreshing();
            refreshing = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding twice throws, so this runs once per view; the presenter is then unsubscribed
        // and the header released.
        super.onDestroyView();
        unbinder.unbind();
        presenter.unsubscribe();
        progressHeader = null;
    }
}

/*
 * Shows a paged list of recycling battery orders for the user id stored in batteryPrefs, in a
 * RecyclerView inside a pull-to-refresh layout. Loads go through
 * RecyclingBatteryPresenter.submitRecycling with fixed arguments plus a page number, first from
 * lazyLoad once the view exists and userVisible is set, then from the pull-down and load-more
 * gestures. Replies arrive in showBatteryInfo, which merges items into orderItems. onLoadError
 * runs after both successful and failed replies to stop the running animation. pageNo, totalCount,
 * isPullDown and isLoadMore are shared between the gesture callbacks and these reply handlers.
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
import com.quadatro.biz.entity.RecyclingBatteryEntity;
import com.quadatro.biz.module.presenter.RecyclingBatteryPresenter;
import com.quadatro.biz.module.presenter.RecyclingBatteryView;
import com.quadatro.biz.module.products.RecyclingOrderInfoActivity;
import com.quadatro.biz.module.products.adapter.RecyclingBatteryAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class YesCompleteFragment extends BaseFragment implements RecyclingBatteryView{
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private RecyclingBatteryPresenter presenter;
    private RecyclingBatteryAdapter adapter;
    private int totalCount;
    private int pageNo = 1;
    private boolean isViewReady;
    private boolean isPullDown;
    private boolean isLoadMore;
    private ProgressLayout headerLayout;
    private BallPulseView footerView;
    /**
     * Read only in initViews, where it is passed to the adapter.
     */
    private boolean isFirstLoad = true;
    private final String statusCode  = "1";
    /**
     * Holds every page received since the last page-1 response; the adapter is given this list.
     */
    private List<RecyclingBatteryEntity.DataBean.ItemsBean> orderItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        // Binding must come before initViews, which uses both bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        isViewReady = true;
        lazyLoad();

        return view;
    }

    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10,
                ContextCompat.getColor(getActivity(), R.color.windowbgColor));
        saleingRecyclerView.addItemDecoration(divider);
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new RecyclingBatteryAdapter(getActivity());
        // The clicked item is read from the adapter's getItems2 list and cast to ItemsBean, so
        // that list must hold ItemsBean entries at each position.
        adapter.setItemClickListener((view, position)-> {
            RecyclingBatteryEntity.DataBean.ItemsBean itemsBean = (RecyclingBatteryEntity.DataBean.ItemsBean) adapter.getItems2().get(position);
            Intent intent = new Intent(getActivity(), RecyclingOrderInfoActivity.class);
            intent.putExtra("itemsBean", itemsBean);
            startActivity(intent);
        });
        // isFirstLoad is still true here, so true is what the adapter receives.
        adapter.setHideActions(isFirstLoad);
        saleingRecyclerView.setAdapter(adapter);

        headerLayout = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

        headerLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerLayout);
        saleingRefreshLayout.setBottomView(footerView);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isPullDown = true;
                isLoadMore = false;
                // lazyLoad resets pageNo to 1, so the reply replaces the list.
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isPullDown = false;
                isLoadMore = true;
                // Page count is (totalCount - 1) / 10 + 1 with integer division: 11 orders give 2
                // pages, 10 give 1, and 0 gives 1.
                if (pageNo < (totalCount - 1) / 10 + 1){
                    pageNo++;
                    // Same arguments as lazyLoad apart from the page number.
                    presenter.submitRecycling(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", "1", String.valueOf(pageNo));
                }else {
                    Toast.makeText(getActivity(), "没有更多订单", Toast.LENGTH_SHORT).show();
                    // No request is sent on this path, so the footer animation has to be stopped
                    // here.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Created last, but no listener callback or load can run before initViews returns.
        presenter = new RecyclingBatteryPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        if (!isViewReady || !userVisible){
            return;
        }
        // Each load through here restarts at page 1, which makes the reply clear the list first.
        pageNo = 1;
        presenter.submitRecycling(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), "", "1", String.valueOf(pageNo));
    }

    @Override
    public void showBatteryInfo(RecyclingBatteryEntity batteryEntity) {
        if (batteryEntity.getData() != null){
            // Resets the refresh flags on success too, before the page total is read.
            // onLoadError steps pageNo back after a load-more, so it is stepped forward first.
            if (isLoadMore) pageNo++;
            // Example: a load-more raised pageNo from 2 to 3; the step above makes it 4, and
            // onLoadError brings it back to 3, the page just received.
            onLoadError();
            // Read after onLoadError so the next onLoadMore uses the new total.
            totalCount = batteryEntity.getData().getPageInfo().getTotal();
            if (batteryEntity.getData().getItems() != null){
                // Page 1 replaces the list; later pages are appended to it.
                if (pageNo == 1) orderItems.clear();
                orderItems.addAll(batteryEntity.getData().getItems());
                adapter.setItems(orderItems);
                adapter.notifyDataSetChanged();
            }else {
                Toast.makeText(getActivity(), "没有查询到您的订单", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the orders already shown.
                if (pageNo == 1) orderItems.clear();
                adapter.setItems(orderItems);
                adapter.notifyDataSetChanged();
            }
        }else {
            // Without the step-up, a failed load-more goes back one page: 3 becomes 2, and that
            // page is requested again next time.
            onLoadError();
        }
    }

    @Override
    public void onLoadError() {
        // Each flag stops only its own animation and is cleared, so a later reply does not stop it
        // a second time.
        if(isPullDown){
            saleingRefreshLayout.finishRefreshing();
            isPullDown = false;
        }
        if(isLoadMore){
            saleingRefreshLayout.finishLoadmore();
            isLoadMore = false;
            // Only the load-more path lowers pageNo. Page 1 is never lowered.
            if (pageNo > 1) pageNo--;
        }
    }

    @Override
    public void onRecyclingDone() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onDestroyView() {
        // Releases the bound views, then unsubscribes the presenter, before the base class tears
        // the view down.
        unbinder.unbind();
        presenter.unsubscribe();
        headerLayout = null;
        footerView = null;
        super.onDestroyView();
    }
}

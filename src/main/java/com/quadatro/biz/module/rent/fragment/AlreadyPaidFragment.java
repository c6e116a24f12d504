/*
 * Shows a pull-to-refresh, page-by-page list of rent bills for the current user, sent with a fixed
 * status value and the business id given to the host activity. onCreate reads that id.
 * onCreateView binds the views, sets up the list, adapter and refresh layout in initViews, then
 * calls lazyLoad, which asks RentBillPresenter for page 1. Results arrive in showRentBills or
 * showLoadError, and the refreshing and loadingMore flags tell finishLoading which indicator to
 * stop. Page 1 replaces the list, later pages append to it, and tapping a bill opens
 * RentBillInfoActivity with its id.
 */
package com.quadatro.biz.module.rent.fragment;

import android.content.Intent;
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
import com.quadatro.biz.entity.OverdueBillEntity;
import com.quadatro.biz.entity.RentBillEntity;
import com.quadatro.biz.module.presenter.RentBillPresenter;
import com.quadatro.biz.module.presenter.RentBillView;
import com.quadatro.biz.module.rent.RentBillInfoActivity;
import com.quadatro.biz.module.rent.adapter.RentBillAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class AlreadyPaidFragment extends BaseFragment implements RentBillView {
    private Unbinder unbinder;
    /**
     * Set only once the views are bound and the presenter exists; until then lazyLoad does
     * nothing.
     */
    private boolean viewCreated;
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;
    /**
     * Last page requested, starting at 1; raised by load-more and lowered again if that load
     * fails.
     */
    private int pageIndex;
    private boolean refreshing;
    private boolean loadingMore;
    private RentBillAdapter adapter;
    /**
     * Bills gathered across pages and handed to the adapter after each response.
     */
    private List<RentBillEntity.DataBean.ItemsBean> items = new ArrayList<>();
    private RentBillPresenter presenter;
    /**
     * Total bill count from the last response's page info, used to work out how many pages exist.
     */
    private int totalCount;
    /**
     * Status value sent with every request from this fragment.
     */
    private String billStatus="1";
    private ProgressLayout headerLayout;
    private BallPulseView footerView;
    private String bizId;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initViews must run before lazyLoad, because lazyLoad calls the presenter that initViews
        // creates at its end.
        initViews();
        viewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty biz_id extra becomes an empty string, which is then sent with every
        // request.
        String bizName = getActivity().getIntent().getStringExtra("biz_id");
        bizId= TextUtils.isEmpty(bizName)?"":bizName;


    }

    private void initViews() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(getActivity(), R.color.windowbgColor));
        saleingRecyclerView.addItemDecoration(divider);
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);
        adapter = new RentBillAdapter(getActivity());
        saleingRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((v, position) -> {
            // The position indexes the adapter's own list; its entry is cast to a rent bill so the
            // bill's numeric id can be passed as the rentId string extra.
            RentBillEntity.DataBean.ItemsBean itemsBean = (RentBillEntity.DataBean.ItemsBean) adapter.getItems2().get(position);
            Intent intent = new Intent(getActivity(), RentBillInfoActivity.class);
            intent.putExtra("rentId",String.valueOf(itemsBean.getId()));
            startActivity(intent);
        });
        //bind view with refresh layout
        headerLayout = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary), ContextCompat.getColor(getActivity(), R.color.yellowColor), ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        saleingRefreshLayout.setHeaderView(headerLayout);
        saleingRefreshLayout.setBottomView(footerView);
        saleingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Clearing loadingMore means finishLoading stops only the header, and lazyLoad
                // resets pageIndex to 1 so the response replaces the list.
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                // With 25 bills, (25 - 1) / 10 + 1 gives 3 pages, so load-more stops once
                // pageIndex is 3; with 0 bills, -1 / 10 is 0 in Java, giving 1 page and no further
                // request.
                loadingMore = true;
                // pages hold 10 bills each
                if (pageIndex < (totalCount - 1) / 10 + 1) {
                    pageIndex++;
                    // The user id comes from stored preferences and is sent as "-1" when none is
                    // stored.
                    presenter.loadRentBills(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), billStatus, String.valueOf(pageIndex),bizId);
                } else {
                    Toast.makeText(getActivity(), "没有更多账单", Toast.LENGTH_SHORT).show();
                    // No request was made, so the footer is stopped here rather than in
                    // finishLoading.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new RentBillPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // Calls made before the view is bound, or while userVisible is false, load nothing.
        if (viewCreated && userVisible) {
            pageIndex = 1;
            presenter.loadRentBills(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), billStatus, String.valueOf(pageIndex),bizId);
        } else {
            return;
        }

    }

    @Override
    public void showRentBills(RentBillEntity rentBillEntity) {
        if (rentBillEntity.getData() != null) {
            // totalCount is updated on every response that has data, so the page count follows the
            // latest total.
            totalCount = rentBillEntity.getData().getPageInfo().getTotal();
            // Clears whichever of refreshing or loadingMore started this request.
            finishLoading();
            if (rentBillEntity.getData().getItems() != null) {
                if (pageIndex == 1) {
                    // Clearing on page 1 lets a refresh replace the list instead of appending the
                    // first page again.
                    items.clear();
                }
                items.addAll(rentBillEntity.getData().getItems());
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "没有查询到您的账单", Toast.LENGTH_SHORT).show();
                // Page 1 empties the list; later pages keep the bills already shown.
                if (pageIndex == 1) {
                    items.clear();
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        } else {
            // A response without data is handled as a failed load.
            showLoadError();
        }
    }

    @Override
    public void showOverdueBills(OverdueBillEntity overdueBillEntity) {

    }

    @Override
    public void showLoadError() {
        // A failed load-more gives its page back, so the next pull-up asks for it again.
        if (loadingMore && pageIndex > 1) {
            pageIndex--;
        }
        finishLoading();
    }

    private void finishLoading() {
        // Each flag stops only its own indicator and is then cleared, so a second call for the
        // same request changes nothing.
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
    public void onRemarkSaved() {

    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        presenter.unsubscribe();
        // The header and footer built in initViews are released along with the bound views, so the
        // fragment does not keep the destroyed view's widgets.
        headerLayout = null;
        footerView = null;
        super.onDestroyView();
    }
}

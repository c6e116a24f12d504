/*
 * Shows a lease order's fee records in a static list, with no pull to refresh or load more. View
 * creation sets up the RecyclerView and an OrderInfoRecordAdapter. The host then passes records to
 * setFeeLogs, which copies them into the fragment's own list and redraws the adapter.
 */
package com.quadatro.biz.module.order.fragment;

import android.graphics.Color;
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
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.LeaseOrderInfoEntity;
import com.quadatro.biz.module.order.adapter.OrderInfoRecordAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoRecordFragment extends BaseFragment {
    @BindView(R.id.saleing_RecyclerView)
    RecyclerView saleingRecyclerView;
    @BindView(R.id.saleing_RefreshLayout)
    TwinklingRefreshLayout saleingRefreshLayout;

    private OrderInfoRecordAdapter recordAdapter;
    private Unbinder unbinder;

    /**
     * The fragment's own list, handed to the adapter. Records are added into it, so later changes
     * to the caller's list do not reach the rows.
     */
    private List<LeaseOrderInfoEntity.DataBean.FeeLogBean> feeLogs = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saleing_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        saleingRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Dividers are 2 pixels tall in a light grey, inset 80 on the left and 0 on the right.
        saleingRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#f4f4f4")).size(2).margin(80, 0).build());
        // A fixed size lets the RecyclerView skip relaying itself out when items change. Turning
        // nested scrolling off lets an enclosing scroll container scroll the list as one piece.
        saleingRecyclerView.setHasFixedSize(true);
        saleingRecyclerView.setNestedScrollingEnabled(false);

        recordAdapter = new OrderInfoRecordAdapter(getActivity());
        saleingRecyclerView.setAdapter(recordAdapter);

        // Both gestures are turned off, so the refresh layout only wraps the list.
        saleingRefreshLayout.setEnableRefresh(false);
        saleingRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void lazyLoad() {

    }

    public void setFeeLogs(List<LeaseOrderInfoEntity.DataBean.FeeLogBean> feeLogs) {
        // Null or empty input is ignored, and the rows shown before stay in place rather than
        // being cleared.
        if(feeLogs == null || feeLogs.isEmpty()) {
            return;
        }

        this.feeLogs.clear();
        this.feeLogs.addAll(feeLogs);
        // Needs recordAdapter, which exists only after onCreateView, so this must be called once
        // the view has been created.
        recordAdapter.setItems(this.feeLogs);
        recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

}

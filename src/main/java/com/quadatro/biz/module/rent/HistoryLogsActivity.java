/*
 * Shows a read-only list of the marks recorded for one order. initViews reads the order id from
 * the intent and the user id from preferences, then asks OverdueInfoPresenter to load the order's
 * overdue info. showOverdueInfo puts the returned mark list into the adapter. Pull-to-refresh and
 * load-more are both disabled, so the list is fetched once each time the screen is created.
 */
package com.quadatro.biz.module.rent;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.OverdueInfoEntity;
import com.quadatro.biz.module.rent.adapter.OverdueInfoAdapter;
import com.quadatro.biz.module.rent.presenter.OverdueInfoPresenter;
import com.quadatro.biz.module.rent.presenter.OverdueInfoView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class HistoryLogsActivity extends BaseActivity implements OverdueInfoView {
    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout orderRefreshLayout;
    @BindView(R.id.order_RecyclerView)
    RecyclerView orderRecyclerView;
    private OverdueInfoAdapter adapter;
    private OverdueInfoPresenter presenter;

    @Override
    protected void initViews() {
        setTitleText("历史记录");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        // Missing order or user ids both become "-1" in the request.
        int orderId = getIntent().getIntExtra("order_id", -1);
        String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));

        presenter = new OverdueInfoPresenter(this, HistoryLogsActivity.this);
        presenter.loadOverdueInfo(userId, String.valueOf(orderId));
    }

    @Override
    protected void initData() {
        //layoutManager的设置
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(HistoryLogsActivity.this));
        //适配器的设置
        adapter = new OverdueInfoAdapter();
        // The adapter attaches itself to the RecyclerView here rather than through setAdapter.
        adapter.bindToRecyclerView(orderRecyclerView);

        //刷新的相关设置
        orderRefreshLayout.setEnableRefresh(false);
        // With both gestures off, the refresh layout only wraps the list and never triggers a
        // reload.
        orderRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showOverdueInfo(OverdueInfoEntity bean) {
        OverdueInfoEntity.DataBean orderData = bean.getData();
        // A response without data leaves the list as it was; a null mark list is passed straight
        // to setNewData.
        if (null != orderData) {
            List<OverdueInfoEntity.DataBean.MarkBean> orderList = orderData.getMark();
            adapter.setNewData(orderList);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes so a late response can't call showOverdueInfo on a destroyed activity.
        presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_include_list_layout;
    }

    /**
     * Required by OverdueInfoView but unused on this screen, which only reads marks.
     */
    @Override
    public void onMarkAdded() {

    }
}

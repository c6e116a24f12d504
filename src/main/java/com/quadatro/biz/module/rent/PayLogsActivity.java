/*
 * Lists the deduction records of the order passed in through the "order_id" extra. initViews reads
 * the id, and initData sets up a list with both refresh gestures off, gives it an empty-state view
 * and asks PayLogsPresenter to load. The presenter replies through showPayLogs, which replaces the
 * adapter's data in full. onDestroy unsubscribes the presenter before the activity is torn down.
 */
package com.quadatro.biz.module.rent;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.PayLogsEntity;
import com.quadatro.biz.module.rent.adapter.PayLogsAdapter;
import com.quadatro.biz.module.rent.presenter.PayLogsPresenter;
import com.quadatro.biz.module.rent.presenter.PayLogsView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class PayLogsActivity extends BaseActivity implements PayLogsView {


    @BindView(R.id.order_RecyclerView)
    RecyclerView orderRecyclerView;
    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout orderRefreshLayout;

    private PayLogsPresenter presenter;
    private PayLogsAdapter adapter;

    /**
     * Defaults to -1 when the extra is missing; the value is still sent to the presenter as "-1".
     */
    private int orderId;

    @Override
    protected void initViews() {
        setTitleText("扣款记录");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        orderId = getIntent().getIntExtra("order_id", -1);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_include_list_layout;
    }

    @Override
    protected void initData() {
        // Both gestures are off, so the list changes only through showPayLogs.
        orderRefreshLayout.setEnableLoadmore(false);
        orderRefreshLayout.setEnableRefresh(false);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayLogsAdapter();
        adapter.bindToRecyclerView(orderRecyclerView);
        // The empty view shows "暂无记录" whenever the adapter holds no items.
        adapter.setEmptyView(createFullScreenTextView("暂无记录"));
        presenter = new PayLogsPresenter(this, this);
        String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        presenter.loadPayLogs(userId, String.valueOf(orderId));
    }

    @Override
    public void showPayLogs(PayLogsEntity entity) {
        // The whole list is replaced on each call, so records are never appended.
        List<PayLogsEntity.DataBean> data = entity.getData();
        adapter.setNewData(data);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super so a pending load does not call back after destruction.
        presenter.unsubscribe();
        super.onDestroy();
    }
}

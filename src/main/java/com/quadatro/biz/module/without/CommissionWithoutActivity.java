/*
 * Shows a paged, pull-to-refresh list of withdrawal records for one mode, taken from the int extra
 * "type", and lets the user open an invoice screen for a record or revoke it. initData wires the
 * RecyclerView, adapter and refresh layout, then creates the presenter and requests page 1.
 * Results arrive through the CommissionWithoutView callbacks showCommissionWithout and
 * showCommissionWithoutResult. pageIndex, totalCount and the isRefreshing/isLoadingMore flags are
 * shared between the refresh callbacks and those results, and the flags decide which indicator
 * finishRefreshing stops. A WithoutEvent posted on EventBus reloads page 1.
 */
package com.quadatro.biz.module.without;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.CommissionWithoutEntity;
import com.quadatro.biz.entity.WithoutEvent;
import com.quadatro.biz.module.presenter.CommissionWithoutPresenter;
import com.quadatro.biz.module.presenter.CommissionWithoutView;
import com.quadatro.biz.module.without.adapter.WithoutAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommissionWithoutActivity extends BaseActivity implements CommissionWithoutView {

    @BindView(R.id.without_RecyclerView)
    RecyclerView withoutRecyclerView;
    @BindView(R.id.without_RefreshLayout)
    TwinklingRefreshLayout withoutRefreshLayout;
    @BindView(R.id.without_bottom_text)
    TextView withoutBottomText;
    /**
     * Read from the intent; it picks the titles and adapter mode, is sent with every load request,
     * and decides which list screen the apply button opens.
     */
    private int type;
    private ProgressLayout progressHeader;
    private BallPulseView bottomView;
    private boolean refreshRequested;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * Total record count from the last response that had data; stays 0 until then, and onLoadMore
     * derives the page count from it.
     */
    private int totalCount;
    /**
     * One-based page last requested; whenever it is 1 when a response arrives, the list is
     * replaced instead of appended to.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private CommissionWithoutPresenter presenter;
    private WithoutAdapter adapter;
    /**
     * Rows gathered across pages; the adapter is handed this same list on every response.
     */
    private List<CommissionWithoutEntity.DataBean.ListBean> items;
    /**
     * Row whose revoke button was tapped last; showCommissionWithoutResult redraws this position.
     */
    private int clickedPosition;
    /**
     * Kept so a second revoke tap while it is open does not stack another dialog, and so onDestroy
     * can dismiss it.
     */
    private Dialog revokeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.commission_without_layout;
    }

    @Override
    protected void initViews() {
        items = new ArrayList<>();
        // Defaults to -1 when the extra is absent, in which case neither title branch runs.
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            setTitleText("佣金提现");
            withoutBottomText.setText("申请佣金提现");
        } else if (type == 2) {
            setTitleText("押金提现");
            withoutBottomText.setText("申请押金提现");
        }
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Paired with the unregister in onDestroy; without it onAccountEvent never receives
        // events.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData() {
        withoutRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        withoutRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#f4f4f4")).size(5).build());
        adapter = new WithoutAdapter();
        adapter.setMode(type);
        withoutRecyclerView.setAdapter(adapter);
        // The record is looked up by position in the adapter's data, and its id, as a string, is
        // what both actions receive.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommissionWithoutEntity.DataBean.ListBean item = (CommissionWithoutEntity.DataBean.ListBean) adapter.getData().get(position);
            String w_id = String.valueOf(item.getId());
            switch (view.getId()) {
                case R.id.without_fillInvoice_item:
                    Intent intent = new Intent(this, WriteInvoiceActivity.class);
                    intent.putExtra("w_id", w_id);
                    startActivity(intent);
                    break;
                case R.id.without_revoke_item:
                    // Stored before the dialog opens so the later result callback knows which row
                    // to redraw.
                    clickedPosition = position;
                    showRevokeDialog(w_id);
                    break;
            }

        });
        withoutRefreshLayout.setEnableRefresh(true);
        withoutRefreshLayout.setEnableLoadmore(true);
        progressHeader = new ProgressLayout(this);
        bottomView = new BallPulseView(this);
        bottomView.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        bottomView.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));
        progressHeader.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.yellowColor), ContextCompat.getColor(this, R.color.inActiveColor));
        withoutRefreshLayout.setHeaderView(progressHeader);
        withoutRefreshLayout.setBottomView(bottomView);
        withoutRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // These flags tell finishRefreshing which indicator to stop once the response
                // arrives.
                isRefreshing = true;
                isLoadingMore = false;
                pageIndex = 1;
                // The user id comes from the shared preference "id", -1 if unset, and is sent as a
                // string with type, page and page size.
                presenter.loadCommissionWithout(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                        String.valueOf(type), String.valueOf(pageIndex), String.valueOf(pageSize));
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshing = false;
                isLoadingMore = true;
                // number of pages, rounded up
                int totalPage = (totalCount - 1) / pageSize + 1;
                if (pageIndex < totalPage) {
                    // Incremented before the request; showCommissionWithout steps it back if the
                    // response carries no data.
                    pageIndex++;
                    presenter.loadCommissionWithout(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                            String.valueOf(type), String.valueOf(pageIndex), String.valueOf(pageSize));
                } else {
                    Toast.makeText(CommissionWithoutActivity.this, "没有更多提现了", Toast.LENGTH_SHORT).show();
                    // No request is made on this path, so the load-more indicator has to be
                    // stopped here.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Created after the listeners are installed; they read the field only when fired, which
        // happens once initData has returned.
        presenter = new CommissionWithoutPresenter(this, this);
        presenter.loadCommissionWithout(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                String.valueOf(type), String.valueOf(pageIndex), String.valueOf(pageSize));
    }

    private void showRevokeDialog(String id) {
        // A new dialog is built only when none is showing; the confirm lambda captures this call's
        // id.
        if (revokeDialog == null || !revokeDialog.isShowing()) {
            revokeDialog = new Dialog(this, R.style.MyDialogStyle);
            View dialog = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            revokeDialog.addContentView(dialog, params);
            // Leaves 50 pixels on each side of the full-width content.
            revokeDialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
            revokeDialog.show();
            TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
            TextView dialogContent = dialog.findViewById(R.id.dialog_content);
            TextView cancle = dialog.findViewById(R.id.cancle);
            TextView confirm = dialog.findViewById(R.id.confirm);
            dialogTitle.setText("友情提示");
            dialogContent.setText("您确定要撤销这笔提现吗？");
            dialogContent.setGravity(Gravity.CENTER_HORIZONTAL);
            cancle.setText("取消");
            confirm.setText("确定");
            cancle.setOnClickListener(view -> revokeDialog.dismiss());
            confirm.setOnClickListener(view -> {
                // Sends the revoke request with the user id and the record id; the outcome comes
                // back through showCommissionWithoutResult.
                revokeDialog.dismiss();
                presenter.submitCommissionWithout(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), id);
            });
        }

    }

    @OnClick(R.id.commission_without_apply)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.commission_without_apply) {
            if (type == 1) startActivity(new Intent(this, CommissionWithoutListActivity.class));
            else
                startActivity(new Intent(this, DepositWithoutListActivity.class));
        }
    }

    @Override
    public void showCommissionWithout(CommissionWithoutEntity commissionWithoutEntity) {
        // A load-more that returns no data undoes its increment, so pageIndex 3 falls back to 2
        // and the next load-more asks for page 3 again.
        if (commissionWithoutEntity.getData() == null && isLoadingMore && pageIndex > 1) pageIndex--;
        // Runs for every response, with or without data, so the indicator never keeps spinning.
        finishRefreshing();
        if (commissionWithoutEntity.getData() != null) {
            totalCount = commissionWithoutEntity.getData().getPage_info().getTotal();
            if (commissionWithoutEntity.getData() != null) {
                // Page 1 replaces the rows; later pages append, so after pages 1 and 2 of size 10
                // the list holds 20 rows.
                if (pageIndex == 1) items.clear();
                items.addAll(commissionWithoutEntity.getData().getList());
                adapter.setNewData(items);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "没有查询到您的明细", Toast.LENGTH_SHORT).show();
                adapter.setNewData(null);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Each flag is cleared after its indicator is stopped, so a second call does nothing.
     */
    public void finishRefreshing() {
        if (isRefreshing) {
            withoutRefreshLayout.finishRefreshing();
            isRefreshing = false;
        }

        if (isLoadingMore) {
            withoutRefreshLayout.finishLoadmore();
            isLoadingMore = false;
        }
    }

    @Override
    public void showCommissionWithoutResult(String w_id) {
        // Matches records by id string and changes only the first match, setting its status to 4.
        for (CommissionWithoutEntity.DataBean.ListBean item : adapter.getData()) {
            String id = String.valueOf(item.getId());
            if (id.equals(w_id)) {
                item.setStatus(4);
                break;
            }
        }
        // Redraws the row at the position saved when revoke was tapped, not the index found by the
        // loop.
        adapter.notifyItemChanged(clickedPosition);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(WithoutEvent event) {
        // Resets pageIndex so the response replaces the list; neither refresh flag is set, so
        // finishRefreshing stops no indicator for this load.
        refreshRequested = event.isRefresh();
        if (refreshRequested) {
            refreshRequested = false;
            pageIndex = 1;
            presenter.loadCommissionWithout(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                    String.valueOf(type), String.valueOf(pageIndex), String.valueOf(pageSize));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery and lets the presenter release its work before the dialog is
        // dismissed and dropped.
        EventBus.getDefault().unregister(this);
        presenter.unsubscribe();
        if (revokeDialog != null && revokeDialog.isShowing())
            revokeDialog.dismiss();
        revokeDialog = null;
    }
}

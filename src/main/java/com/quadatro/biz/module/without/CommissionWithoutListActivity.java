/*
 * Shows the user's commission records available for withdrawal as a paged list grouped under month
 * headers, lets the user tick rows, and opens ApplySubmitActivity with the chosen ids. Each page
 * comes from CommissionDetailPresenter and returns through showCommissionDetail. There,
 * groupByMonth fills the shared groups field, buildGroupedItems or mergeFirstGroup turns it into
 * header rows and data rows, and groups is cleared again. Tick state is stored on the rows
 * themselves. allTotalChecked switches the footer totals from a sum over loaded rows to the
 * server's totalCount and totalAmount. Load-more raises pageIndex before each request, so
 * showCommissionDetail reads it to decide between replacing the list and appending to it.
 */
package com.quadatro.biz.module.without;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.CommissionDetailEntity;
import com.quadatro.biz.entity.CommissionGroupWithoutEntity;
import com.quadatro.biz.module.presenter.CommissionDetailPresenter;
import com.quadatro.biz.module.presenter.CommissionDetailView;
import com.quadatro.biz.module.without.adapter.CommissionWithoutListAdapter;
import com.quadatro.biz.util.CommUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows with item type 1 are month headers built locally, and every other row is a withdrawable
 * record; each loop below skips headers when it counts or ticks rows.
 */
public class CommissionWithoutListActivity extends BaseActivity implements CommissionDetailView {

    @BindView(R.id.commission_without_recy)
    RecyclerView mRecyclerView;
    @BindView(R.id.commission_without_RefreshLayout)
    TwinklingRefreshLayout withoutRefreshLayout;
    @BindView(R.id.commission_without_currentAll)
    CheckBox commissionWithoutCurrentAll;
    @BindView(R.id.commission_without_totalAll)
    CheckBox commissionWithoutTotalAll;
    @BindView(R.id.commission_without_total_count)
    TextView commissionWithoutTotalCount;
    @BindView(R.id.commission_without_total_balance)
    TextView commissionWithoutTotalBalance;
    @BindView(R.id.commission_without_page)
    TextView commissionWithoutPage;

    /**
     * Sent as the record type on every request, and passed to the submit screen as withType - 1,
     * which is 1.
     */
    private final int withType = 2;
    private final int initialPage = 1;
    /**
     * Starts at 1 and only ever goes up, in onLoadMore just before the next page is requested;
     * showCommissionDetail treats 1 as a fresh list.
     */
    private int pageIndex = initialPage;
    private final int pageSize = 10;
    private boolean allTotalChecked;//提现列表全选
    private boolean currentAllChecked;//是点击了当前页全选
    /**
     * Becomes true the first time either bulk checkbox is clicked and never goes back; it is
     * handed to the adapter with allTotalChecked.
     */
    private boolean selectionTouched;
    /**
     * Server paging figures from the latest response: totalItems drives the page count, and
     * totalCount and totalAmount are shown while "select all" is on.
     */
    private int totalCount;
    private String totalAmount;
    private int totalItems;
    private List<CommissionDetailEntity.DataBean.ListBean> items = new ArrayList<>();
    /**
     * Scratch output of groupByMonth, filled and consumed within one showCommissionDetail call,
     * then cleared.
     */
    private List<CommissionGroupWithoutEntity> groups = new ArrayList<>();
    private BallPulseView loadMoreFooter;
    private CommissionDetailPresenter presenter;
    private CommissionWithoutListAdapter adapter;
    private PinnedHeaderItemDecoration pinnedDecoration;
    /**
     * Reused across presses of the next button, so it is emptied before each new comma-separated
     * id list is built.
     */
    private StringBuilder selectedIds = new StringBuilder();
    /**
     * Set when a load-more starts, so that finishLoadMoreIfLoading only stops the footer animation
     * for a load-more that is actually pending.
     */
    private boolean loadingMore;
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.commission_without_list_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("佣金提现");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        // Vertical list. The pinned decoration below keeps the current month header stuck to the
        // top while rows scroll past it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //Item头部吸附布局
        OnHeaderClickAdapter mHeaderClickAdapter = new OnHeaderClickAdapter() {
            @Override
            public void onHeaderClick(View view, int headerViewId, int position) {
                KLog.i("position=" + position);
                // Clicking the pinned copy of a header ticks only that month's rows: the loop
                // starts after the header and stops at the next item of type 1.
                if (headerViewId == R.id.without_list_check_header) {
                    for (int i = position + 1; i < adapter.getData().size(); i++) {
                        CommissionDetailEntity.DataBean.ListBean listBean = adapter.getData().get(i);
                        if (listBean.getItemType() == 1) break;
                        listBean.setCheck(true);
                    }
                    // Recounts every ticked row in the whole list, not just this month, so the
                    // footer matches all selections; each amount must parse as a double or
                    // parseDouble throws.
                    int selectCount = 0;
                    double amount = 0;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        CommissionDetailEntity.DataBean.ListBean listBean = adapter.getData().get(i);
                        if (!(listBean.getItemType() == 1)) {
                            //不是组Header
                            if (listBean.isCheck()) {
                                selectCount++;
                                amount += Double.parseDouble(listBean.getAmount());
                            }
                        }
                    }
                    // While "select all" is on, the footer keeps showing the server totals, so the
                    // local sum is not written.
                    if (!allTotalChecked) {
                        //全部没选中
                        commissionWithoutTotalCount.setText(String.valueOf(selectCount));
                        commissionWithoutTotalBalance.setText(CommUtil.getInstance().formatAmount(amount));
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        };
        // The 1 is the item type treated as a pinned header, the same type buildGroupedItems gives
        // to month rows; the click id lets taps on the pinned copy reach the listener above.
        pinnedDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setClickIds(new int[]{R.id.without_list_check_header})
                .disableHeaderClick(false)
                .setHeaderClickListener(mHeaderClickAdapter).create();
        mRecyclerView.addItemDecoration(pinnedDecoration);

        //刷新设置
        withoutRefreshLayout.setEnableRefresh(false);
        // Pull-down refresh is off, and only pulling up for more is allowed.
        withoutRefreshLayout.setEnableLoadmore(true);
        loadMoreFooter = new BallPulseView(this);
        loadMoreFooter.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        loadMoreFooter.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));
        withoutRefreshLayout.setBottomView(loadMoreFooter);
        withoutRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadingMore = true;
                // Ceiling division. For example, totalItems 25 with pageSize 10 gives 24 / 10 + 1
                // = 3 pages. With totalItems 0, Java's truncating division gives 0 + 1 = 1 page,
                // so nothing more is loaded.
                int totalPages = (totalItems - 1) / pageSize + 1;
                if (pageIndex < totalPages) {
                    pageIndex++;
                    // Account id comes from preferences, and -1 is sent when none is stored; the
                    // keyword stays empty here.
                    presenter.loadCommissionDetail(String.valueOf(MyApplication.batteryPrefs.getInt
                            ("id", -1)), String
                            .valueOf
                            (withType), String.valueOf
                            (pageIndex), String.valueOf
                            (pageSize), keyword);

                } else {
                    // No request is made, so the footer is stopped here rather than in
                    // finishLoadMoreIfLoading.
                    Toast.makeText(CommissionWithoutListActivity.this, "没有更多提现了", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            }
        });

        presenter = new CommissionDetailPresenter(this, this);
        // The first request always asks for page 1.
        presenter.loadCommissionDetail(String.valueOf(MyApplication.batteryPrefs.getInt
                ("id", -1)), String
                .valueOf
                (withType), String.valueOf
                (initialPage), String.valueOf
                (pageSize), keyword);

        adapter = new CommissionWithoutListAdapter(null);
        mRecyclerView.setAdapter(adapter);

        //绑定多子view点击
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            switch (view.getId()) {
                // Header checkbox inside the list, handled the same way as the pinned header's
                // click listener.
                case R.id.without_list_check_header:
                    // As on the pinned header, only this month's rows: stops at the next header.
                    for (int i = position + 1; i < adapter.getData().size(); i++) {
                        CommissionDetailEntity.DataBean.ListBean listBean = (CommissionDetailEntity
                                .DataBean.ListBean) adapter.getData().get(i);
                        if (listBean.getItemType() == 1) break;
                        listBean.setCheck(true);
                    }
                    int selectCount = 0;
                    double amount = 0;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        CommissionDetailEntity.DataBean.ListBean listBean = (CommissionDetailEntity
                                .DataBean.ListBean) adapter.getData().get(i);
                        if (!(listBean.getItemType() == 1)) {
                            //不是组Header
                            if (listBean.isCheck()) {
                                selectCount++;
                                amount += Double.parseDouble(listBean.getAmount());
                            }
                        }
                    }
                    if (!allTotalChecked) {
                        //全部没选中
                        commissionWithoutTotalCount.setText(String.valueOf(selectCount));
                        commissionWithoutTotalBalance.setText(CommUtil.getInstance().formatAmount
                                (amount));
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.commission_without_list_checkbox_item:
                    // Per-row checkbox: the row's stored check flag follows the box's new state
                    // before anything is recounted.
                    CommissionDetailEntity.DataBean.ListBean listBean =
                            (CommissionDetailEntity.DataBean.ListBean) adapter.getData().get
                                    (position);
                    if (((CheckBox) view).isChecked()) {
                        //复选框勾选
                        listBean.setCheck(true);
                        //判断是否全部选中
                        boolean currentAllCheck = false;
                        // The current-page box becomes checked only if every loaded non-header row
                        // is ticked; the first unticked row resets the flag and ends the scan.
                        for (CommissionDetailEntity.DataBean.ListBean lb : adapter.getData()) {
                            if (lb.getItemType() == 1) continue;
                            if (!lb.isCheck()) {
                                currentAllCheck = false;
                                break;
                            }
                            currentAllCheck = true;
                        }
                        commissionWithoutCurrentAll.setChecked(currentAllCheck);
                        // Any unticked row means not everything is selected, so the "select all"
                        // flag is dropped as well.
                        if (currentAllCheck == false) {
                            commissionWithoutTotalAll.setChecked(false);
                            allTotalChecked = false;
                        }

                    } else {
                        //复选框取消
                        listBean.setCheck(false);
                        // Unticking any row clears both bulk boxes and switches the footer back to
                        // local sums.
                        commissionWithoutCurrentAll.setChecked(false);
                        commissionWithoutTotalAll.setChecked(false);
                        allTotalChecked = false;

                    }
                    //计算选中数量与金额
                    int selectCount1 = 0;
                    double amount1 = 0;
                    for (CommissionDetailEntity.DataBean.ListBean lb : adapter.getData()) {
                        if (!(lb.getItemType() == 1)) {
                            //不是组Header
                            if (lb.isCheck()) {
                                selectCount1++;
                                amount1 += Double.parseDouble(lb.getAmount());
                            }
                        }
                    }
                    // Written even while "select all" was on, because each branch above has
                    // already cleared allTotalChecked whenever a row is left unticked.
                    commissionWithoutTotalCount.setText(String.valueOf(selectCount1));
                    commissionWithoutTotalBalance.setText(CommUtil.getInstance().formatAmount
                            (amount1));
                    adapter.setCheckState(allTotalChecked, selectionTouched);
                    // Only this row is redrawn. The bulk checkboxes and footer are separate views
                    // updated directly above.
                    adapter.notifyItemChanged(position);
                    break;
            }

        });
    }

    @OnClick({R.id.commission_without_currentAll, R.id.commission_without_totalAll, R.id
            .commission_without_list_next})
    @SuppressLint("SetTextI18n")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Ticks or unticks every loaded non-header row to match the box; count and amount add
            // up only the rows just ticked.
            case R.id.commission_without_currentAll:
                int count = 0;
                double amount = 0;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    CommissionDetailEntity.DataBean.ListBean listBean = (CommissionDetailEntity
                            .DataBean.ListBean) adapter.getData().get
                            (i);
                    if (!(listBean.getItemType() == 1)) {
                        if (commissionWithoutCurrentAll.isChecked()) {
                            listBean.setCheck(true);
                            count++;
                            amount += Double.parseDouble(listBean.getAmount());
                        } else {
                            listBean.setCheck(false);
                        }
                    }
                }
                //如果是全部已经选中了，再次点击当前页全选，全部选中状态不变
                selectionTouched = true;
                currentAllChecked = commissionWithoutCurrentAll.isChecked();
                // With "select all" on, keeping the page box ticked leaves the server totals
                // shown. Unticking it clears the footer and drops "select all", because the loaded
                // rows are now all unticked.
                if (allTotalChecked) {
                    if (currentAllChecked) {
                        commissionWithoutTotalCount.setText(String.valueOf(totalCount));
                        commissionWithoutTotalBalance.setText(totalAmount);
                    } else {
                        commissionWithoutTotalCount.setText(String.valueOf(0));
                        commissionWithoutTotalBalance.setText("0.00");
                        allTotalChecked = false;
                        commissionWithoutTotalAll.setChecked(false);
                    }
                } else {
                    if (currentAllChecked) {
                        commissionWithoutTotalCount.setText(String.valueOf(count));
                        commissionWithoutTotalBalance.setText(CommUtil.getInstance()
                                .formatAmount(amount));
                    } else {
                        commissionWithoutTotalCount.setText(String.valueOf(0));
                        commissionWithoutTotalBalance.setText("0.00");
                    }
                }
                adapter.setCheckState(allTotalChecked, selectionTouched);
                adapter.notifyDataSetChanged();
                break;
            case R.id.commission_without_totalAll:
                // Applies the box state to every loaded row. When it is on, the footer shows the
                // server's totals, which can cover rows not yet loaded.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    CommissionDetailEntity.DataBean.ListBean listBean = (CommissionDetailEntity
                            .DataBean.ListBean) adapter.getData().get
                            (i);
                    if (!(listBean.getItemType() == 1)) {
                        if (commissionWithoutTotalAll.isChecked()) {
                            listBean.setCheck(true);
                        } else {
                            listBean.setCheck(false);
                        }
                    }
                }
                selectionTouched = true;
                // Turning "select all" off also clears the current-page box, since every loaded
                // row has just been unticked.
                allTotalChecked = commissionWithoutTotalAll.isChecked();
                if (!allTotalChecked) {
                    commissionWithoutCurrentAll.setChecked(false);
                    currentAllChecked = false;
                    commissionWithoutTotalCount.setText(String.valueOf("0"));
                    commissionWithoutTotalBalance.setText("0.00");
                } else {
                    //选中为true，
                    commissionWithoutTotalCount.setText(String.valueOf(totalCount));
                    commissionWithoutTotalBalance.setText(totalAmount);
                }
                KLog.i("isTotalAllCheck=" + allTotalChecked);
                adapter.setCheckState(allTotalChecked, selectionTouched);
                adapter.notifyDataSetChanged();
                break;
            case R.id.commission_without_list_next:
                //全部选中Check状态为true,不需要遍历列表
                if (!allTotalChecked) {
                    // Ids are collected in list order from ticked non-header rows; for example,
                    // ticked ids 7 and 9 give "7,9".
                    if (selectedIds != null && selectedIds.length() > 0) {
                        selectedIds.delete(0, selectedIds.length());
                    }
                    if (adapter.getItemCount() > 0) {
                        boolean isFirst = true;
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            CommissionDetailEntity.DataBean.ListBean listBean =
                                    (CommissionDetailEntity
                                            .DataBean.ListBean) adapter.getData().get
                                            (i);
                            if (!(listBean.getItemType() == 1)) {
                                //不是Header布局
                                if (listBean.isCheck()) {
                                    //复选框为选中
                                    String itemToStringId = String.valueOf(listBean.getId());
                                    // isFirst keeps the comma only between ids, never before the
                                    // first.
                                    if (isFirst) {
                                        selectedIds.append(itemToStringId);
                                        isFirst = false;
                                    } else {
                                        selectedIds.append(",").append(itemToStringId);
                                    }
                                }
                            }
                        }
                        if (selectedIds != null && selectedIds.length() > 0) {
                            Intent intent = new Intent(this, ApplySubmitActivity.class);
                            intent.putExtra("id_list", selectedIds.toString());
                            // The balance sent is whatever the footer currently shows, so it
                            // matches the ticked rows.
                            intent.putExtra("withType", withType - 1);
                            intent.putExtra("balance", commissionWithoutTotalBalance.getText()
                                    .toString());
                            startActivity(intent);
                        } else {
                            Toast.makeText(this, "当前未选择提现", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "当前暂无提现", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    //已全选
                    if (adapter.getItemCount() > 0) {
                        // With "select all" on, no rows are scanned: the literal "all" and the
                        // server total are sent instead, but only if the list has items.
                        Intent intent = new Intent(this, ApplySubmitActivity.class);
                        intent.putExtra("id_list", "all");
                        intent.putExtra("withType", withType - 1);
                        intent.putExtra("balance", totalAmount);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, "当前暂无提现", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }


    @Override
    public void showCommissionDetail(CommissionDetailEntity entity) {
        // Responses with no data are ignored entirely.
        if (entity.getData() != null) {
            finishLoadMoreIfLoading();
            // Figures are refreshed on every page, so the load-more check and the "select all"
            // totals always use the latest response.
            totalItems = entity.getData().getPage_info().getTotal();
            totalCount = entity.getData().getPage_info().getTotal_count();
            totalAmount = entity.getData().getPage_info().getTotal_amount();
            // Label "第current/total页", with the total from the same ceiling division as
            // onLoadMore, using a fixed 10 per page; for example, page 2 of 25 items reads 第2/3页.
            commissionWithoutPage.setText("第".concat(String.valueOf(pageIndex)).concat("/").concat(String
                    .valueOf((totalItems - 1)
                            / 10 + 1)).concat("页"));
            // An empty page stops here after the footer has been released and the label updated;
            // groupByMonth needs at least one row.
            if (entity.getData().getList() == null || entity.getData().getList().isEmpty()) {
                return;
            }
            groupByMonth(entity.getData().getList());
            // Page 1 replaces the adapter data. Later pages append, first merging a leading month
            // that continues the last loaded month.
            if (pageIndex == 1) {
                items.clear();
                items.addAll(buildGroupedItems(groups));
                adapter.setNewData(items);
            } else {
                // Newly appended rows start unticked, so the current-page box no longer holds and
                // is cleared.
                commissionWithoutCurrentAll.setChecked(false);//加载更多自动取消当前页全选
                adapter.setCheckState(allTotalChecked, selectionTouched);
                adapter.addData(mergeFirstGroup(groups));
            }
            // groupByMonth appends to the field, so it must be emptied before the next response.
            groups.clear();
        }

    }

    /**
     * Requires a non-empty groups list and at least one loaded row. The returned list is what gets
     * appended after the existing data.
     */
    private List<CommissionDetailEntity.DataBean.ListBean> mergeFirstGroup(List<CommissionGroupWithoutEntity> groups) {
        //加载更多数据时，检查第一个月组,是否合并组
        List<CommissionDetailEntity.DataBean.ListBean> mergedList = new ArrayList<>();
        CommissionGroupWithoutEntity firstGroup = groups.get(0);
        // 获取现有列表的最后一个项目（用于组检查）
        CommissionDetailEntity.DataBean.ListBean lastExist = adapter.getData().get(adapter.getItemCount() - 1);
        // For example, if page 1 ended with March rows and page 2 opens with March, those rows are
        // appended without a second March header.
        if (firstGroup.getMonth().equals(lastExist.getMonth())) {
            mergedList.addAll(firstGroup.getList());
            //跳过第一个组
            groups = groups.subList(1, groups.size());
        }
        // The reassignment above only narrows the local parameter to the remaining groups; the
        // groups field is not changed.
        mergedList.addAll(buildGroupedItems(groups));
        return mergedList;
    }

    /**
     * Flattens groups into one list: for each month, a header row followed by that month's
     * records, in group order.
     */
    private List<CommissionDetailEntity.DataBean.ListBean> buildGroupedItems(List<CommissionGroupWithoutEntity> groups) {
        List<CommissionDetailEntity.DataBean.ListBean> newlyItems = new ArrayList<>();
        for (CommissionGroupWithoutEntity group : groups) {
            // Header rows are new empty beans with type 1 and a label of the month followed by 月;
            // they carry no id or amount.
            CommissionDetailEntity.DataBean.ListBean header = new CommissionDetailEntity.DataBean.ListBean();
            header.setItemType(1);
            header.setMonth(group.getMonth().concat("月"));
            newlyItems.add(header);
            newlyItems.addAll(group.getList());
        }
        return newlyItems;
    }

    /**
     * Splits data into month groups in order of first appearance. For example, months A, A, B, A,
     * C give groups A(rows 1, 2, 4), B(row 3) and C(row 5).
     */
    private void groupByMonth(List<CommissionDetailEntity.DataBean.ListBean> data) {
        List<CommissionDetailEntity.DataBean.ListBean> monthList = new ArrayList<>();
        List<CommissionDetailEntity.DataBean.ListBean> remainList = new ArrayList<>();
        // The first row sets the month for this group; data must not be empty.
        monthList.add(data.get(0));
        //遍历list，按照month的值分成group
        for (int i = 1; i < data.size(); i++) {
            CommissionDetailEntity.DataBean.ListBean listBean = data.get(i);
            CommissionDetailEntity.DataBean.ListBean first = data.get(0);
            // Rows matching the first row's month join this group, and all others are kept in
            // order for the next round.
            if (listBean.getMonth().equals(first.getMonth())) {
                monthList.add(listBean);
            } else {
                remainList.add(listBean);
            }
        }
        CommissionGroupWithoutEntity group = new CommissionGroupWithoutEntity();
        group.setMonth(monthList.get(0).getMonth());
        group.setList(monthList);
        groups.add(group);
        // Recurses once per distinct month remaining, each time on a strictly shorter list, so it
        // ends.
        if (!remainList.isEmpty()) {
            groupByMonth(remainList);
        }
    }

    /**
     * Public so the page response can call it; it does nothing if no load-more is pending, for
     * example on the first page.
     */
    public void finishLoadMoreIfLoading() {
        if (loadingMore) {
            withoutRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only after the base class has handled destruction.
        presenter.unsubscribe();
    }
}

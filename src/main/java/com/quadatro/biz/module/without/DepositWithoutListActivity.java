/*
 * Shows a paged list of deposit records that the user picks for withdrawal, grouped under month
 * header rows, with a footer showing the selected count and amount. The presenter loads one page
 * at a time. showDepositDetail splits each page by month into monthGroups with groupByMonth,
 * flattens the groups into header rows (item type 1) and records, then replaces the adapter data
 * on page 1 or appends on later pages. The item, header, page-all and total-all checkboxes all set
 * the check flag on the adapter's row objects and rewrite the footer. The next button opens
 * ApplySubmitActivity with either the checked ids or "all" in total-all mode.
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
import com.quadatro.biz.entity.DepositDetailEntity;
import com.quadatro.biz.entity.DepositGroupWithoutEntity;
import com.quadatro.biz.module.presenter.DepositDetailPresenter;
import com.quadatro.biz.module.presenter.DepositDetailView;
import com.quadatro.biz.module.without.adapter.DepositWithoutListAdapter;
import com.quadatro.biz.util.CommUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class DepositWithoutListActivity extends BaseActivity implements DepositDetailView {

    /**
     * Bound by DepositWithoutListActivity_ViewBinding; the two CheckBoxes below are also click
     * targets routed to onViewClicked.
     */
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

    private DepositWithoutListAdapter adapter;
    private BallPulseView footerView4;

    /**
     * Used both as the request's page size and in the page-count formula (totalRecords - 1) /
     * pageSize + 1.
     */
    private final int pageSize = 10;//每页数据个数
    /**
     * One-based page number. onLoadMore raises it before each request, and showDepositDetail reads
     * it to choose between replacing and appending rows.
     */
    private int pageIndex = 1;//页码
    /**
     * Total record count from the server's page_info, refreshed on every response; for 25 records
     * the page count is 24 / 10 + 1 = 3.
     */
    private int totalRecords;//总数据数
    /**
     * Set by onLoadMore and cleared by finishRefreshing, so the load-more footer is stopped only
     * for responses that follow a load-more.
     */
    private boolean isLoadingMore;//是否加载更多

    /**
     * Sent as the request's type parameter; withdrawTypeCode is what ApplySubmitActivity receives
     * as "withType".
     */
    private final int withdrawType = 2;
    private final int withdrawTypeCode = 2;
    /**
     * Server-formatted total amount, shown as is and sent as the balance in total-all mode.
     */
    private String totalAmount;//总金额
    private int totalItemCount;//总条目数
    /**
     * isTotalAllChecked and isCurrentAllChecked mirror the two footer boxes. isAllCheckChanged is
     * set true by either box and is never set back to false here, so after the first click the
     * adapter always gets true.
     */
    private boolean isTotalAllChecked;
    private boolean isCurrentAllChecked;
    private boolean isAllCheckChanged;

    private DepositDetailPresenter presenter;

    /**
     * Flattened page-1 rows handed to adapter.setNewData; later pages go straight to addData.
     */
    private List<DepositDetailEntity.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * Scratch list filled by groupByMonth and read by the two builders. It is cleared at the end
     * of each non-empty response, so groups from one page never leak into the next.
     */
    private List<DepositGroupWithoutEntity> monthGroups = new ArrayList<>();

    private PinnedHeaderItemDecoration headerDecoration;
    /**
     * Reused between taps on the next button and emptied before each rebuild.
     */
    private StringBuilder idListBuilder = new StringBuilder();


    @Override
    protected int getLayoutId() {
        return R.layout.commission_without_list_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("押金提现");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Handles taps on the check view inside the pinned month header. A header pinned at the
        // top is drawn by the decoration, not by the adapter, so it needs its own listener besides
        // the adapter's child-click handler.
        OnHeaderClickAdapter headerClickListener = new OnHeaderClickAdapter() {
            @Override
            public void onHeaderClick(View headerView, int headerId, int pos) {
                KLog.i("position=" + pos);
                if (headerId == R.id.without_list_check_header) {
                    // Checks the records after the header up to the next header or the list end.
                    // With headers at 0 and 4, a tap on header 0 checks rows 1 to 3.
                    for (int i = pos + 1; i < adapter.getData().size(); i++) {
                        DepositDetailEntity.DataBean.ListBean listBean = adapter.getData().get(i);
                        if (listBean.getItemType() == 1) break;
                        listBean.setCheck(true);
                    }
                    // Recounts every checked non-header row across all loaded pages, not just this
                    // month, parsing each amount string as a double.
                    int checkedCount = 0;
                    double checkedAmount = 0;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        DepositDetailEntity.DataBean.ListBean listBean = adapter.getData().get(i);
                        if (listBean.getItemType() != 1 && listBean.isCheck()) {
                            checkedCount++;
                            checkedAmount += Double.parseDouble(listBean.getAmount());
                        }
                    }
                    // In total-all mode the footer keeps showing the server totals.
                    if (!isTotalAllChecked) {
                        commissionWithoutTotalCount.setText(String.valueOf(checkedCount));
                        commissionWithoutTotalBalance.setText(CommUtil.getInstance().formatAmount(checkedAmount));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // Item type 1 is the pinned header type, matching the header rows built in
        // buildMonthGroupedList; setClickIds makes the header's check view receive taps.
        headerDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setClickIds(new int[]{R.id.without_list_check_header})
                .disableHeaderClick(false)
                .setHeaderClickListener(headerClickListener)
                .create();
        mRecyclerView.addItemDecoration(headerDecoration);
        // Pull-to-refresh is off, so pages arrive only through load-more at the bottom.
        withoutRefreshLayout.setEnableRefresh(false);
        withoutRefreshLayout.setEnableLoadmore(true);
        footerView4 = new BallPulseView(this);
        footerView4.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        footerView4.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));
        withoutRefreshLayout.setBottomView(footerView4);
        withoutRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isLoadingMore = true;
                // Requests the next page only while pageIndex is below the page count. Otherwise
                // no request is made and no response will reach finishRefreshing, so the footer is
                // stopped here.
                if (pageIndex < (totalRecords - 1) / pageSize + 1) {
                    pageIndex++;
                    // The user id comes from preferences with -1 as the default; the last argument
                    // is an empty string.
                    presenter.loadDepositDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)),String.valueOf(withdrawType), String.valueOf(pageIndex), String.valueOf(pageSize),"");
                } else {
                    Toast.makeText(DepositWithoutListActivity.this, "没有更多提现了", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new DepositDetailPresenter(this, this);
        presenter.loadDepositDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)),String.valueOf(withdrawType), String.valueOf(pageIndex), String.valueOf(pageSize),"");
        // The adapter starts empty; rows arrive in showDepositDetail.
        adapter = new DepositWithoutListAdapter(null);
        mRecyclerView.setAdapter(adapter);
        // Child clicks come from either a record's checkbox or a header's check view that is
        // scrolled into the list (not pinned).
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, pos) -> {
            switch (view.getId()) {
                case R.id.deposit_without_list_checkbox_item:
                    DepositDetailEntity.DataBean.ListBean bean = adapter.getData().get(pos);
                    // The CheckBox has already toggled when the click arrives, so its new state is
                    // copied onto the row.
                    if (((CheckBox) view).isChecked()) {
                        bean.setCheck(true);
                        // Ends true only if every non-header row is checked. With no records it
                        // stays false.
                        boolean isItemAllChecked = false;
                        for (DepositDetailEntity.DataBean.ListBean checkBean : adapter.getData()) {
                            if (checkBean.getItemType() == 1) continue;
                            if (!checkBean.isCheck()) {
                                isItemAllChecked = false;
                                break;
                            }
                            isItemAllChecked = true;
                        }
                        commissionWithoutCurrentAll.setChecked(isItemAllChecked);
                        // Any unchecked row means the selection is no longer "everything", so
                        // total-all mode is dropped.
                        if (!isItemAllChecked) {
                            commissionWithoutTotalAll.setChecked(false);
                            isTotalAllChecked = false;
                        }
                    } else {
                        bean.setCheck(false);
                        // Unchecking one row clears both all boxes and leaves total-all mode.
                        commissionWithoutCurrentAll.setChecked(false);
                        commissionWithoutTotalAll.setChecked(false);
                        isTotalAllChecked = false;
                    }
                    // The footer always shows the summed selection here, even if total-all mode
                    // was on before this click.
                    int checkedCount = 0;
                    double checkedAmount = 0;
                    for (DepositDetailEntity.DataBean.ListBean checkBean : adapter.getData()) {
                        if (checkBean.getItemType() != 1 && checkBean.isCheck()) {
                            checkedCount++;
                            checkedAmount += Double.parseDouble(checkBean.getAmount());
                        }
                    }
                    commissionWithoutTotalCount.setText(String.valueOf(checkedCount));
                    commissionWithoutTotalBalance.setText(CommUtil.getInstance().formatAmount(checkedAmount));
                    // Passes the current mode to the adapter before only the tapped row is
                    // redrawn.
                    adapter.setCheckState(isTotalAllChecked, isAllCheckChanged);
                    adapter.notifyItemChanged(pos);
                    break;

                // Like the pinned-header listener, the loop stops at the next header, so only
                // this month's items get checked.
                case R.id.without_list_check_header:
                    for (int i = pos + 1; i < adapter.getData().size(); i++) {
                        DepositDetailEntity.DataBean.ListBean listBean = adapter.getData().get(i);
                        if (listBean.getItemType() == 1) break;
                        listBean.setCheck(true);
                    }
                    int checkedCount1 = 0;
                    double checkedAmount1 = 0;
                    // Sums the whole list again; the footer is updated only outside total-all
                    // mode.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        DepositDetailEntity.DataBean.ListBean listBean = adapter.getData().get(i);
                        if (listBean.getItemType() != 1 && listBean.isCheck()) {
                            checkedCount1++;
                            checkedAmount1 += Double.parseDouble(listBean.getAmount());
                        }
                    }
                    if (!isTotalAllChecked) {
                        commissionWithoutTotalCount.setText(String.valueOf(checkedCount1));
                        commissionWithoutTotalBalance.setText(CommUtil.getInstance().formatAmount(checkedAmount1));
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.commission_without_currentAll, R.id.commission_without_totalAll, R.id.commission_without_list_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commission_without_currentAll:
                int checkedCount = 0;
                double amount = 0;
                // Applies the page box's new state to every non-header row, summing the amounts
                // only when checking.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    DepositDetailEntity.DataBean.ListBean listBean = adapter.getData().get(i);
                    if (listBean.getItemType() != 1) {
                        if (commissionWithoutCurrentAll.isChecked()) {
                            listBean.setCheck(true);
                            checkedCount++;
                            amount += Double.parseDouble(listBean.getAmount());
                        } else {
                            listBean.setCheck(false);
                        }
                    }
                }
                isAllCheckChanged = true;
                isCurrentAllChecked = commissionWithoutCurrentAll.isChecked();
                // In total-all mode the footer shows the server totals while the page box stays
                // checked. Unchecking the page box also drops total-all and clears the footer.
                if (isTotalAllChecked) {
                    if (isCurrentAllChecked) {
                        commissionWithoutTotalCount.setText(String.valueOf(totalItemCount));
                        commissionWithoutTotalBalance.setText(totalAmount);
                    } else {
                        commissionWithoutTotalCount.setText(String.valueOf(0));
                        commissionWithoutTotalBalance.setText(String.valueOf("0.00"));
                        isTotalAllChecked = false;
                        commissionWithoutTotalAll.setChecked(false);
                    }
                } else {
                    if (isCurrentAllChecked) {
                        commissionWithoutTotalCount.setText(String.valueOf(checkedCount));
                        commissionWithoutTotalBalance.setText(CommUtil.getInstance().formatAmount(amount));
                    } else {
                        commissionWithoutTotalCount.setText(String.valueOf(0));
                        commissionWithoutTotalBalance.setText(String.valueOf("0.00"));
                    }
                }
                // The adapter gets the mode flags before a full redraw, because every row's check
                // state may have changed.
                adapter.setCheckState(isTotalAllChecked, isAllCheckChanged);
                adapter.notifyDataSetChanged();
                break;
            case R.id.commission_without_totalAll:
                // Sets the same check state on all loaded records; unloaded pages are covered by
                // sending "all" later.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    DepositDetailEntity.DataBean.ListBean listBean = adapter.getData().get(i);
                    if (listBean.getItemType() != 1) {
                        if (commissionWithoutTotalAll.isChecked()) listBean.setCheck(true);
                        else listBean.setCheck(false);
                    }
                }
                isAllCheckChanged = true;
                isTotalAllChecked = commissionWithoutTotalAll.isChecked();
                // Unchecking total-all also clears the page box and zeroes the footer. Checking it
                // shows the server's total count and amount rather than the sum of the loaded
                // rows.
                if (!isTotalAllChecked) {
                    commissionWithoutCurrentAll.setChecked(false);
                    isCurrentAllChecked = false;
                    commissionWithoutTotalCount.setText(String.valueOf("0"));
                    commissionWithoutTotalBalance.setText("0.00");
                } else {
                    commissionWithoutTotalCount.setText(String.valueOf(totalItemCount));
                    commissionWithoutTotalBalance.setText(totalAmount);
                }
                KLog.i("isTotalAllCheck=" + isTotalAllChecked);

                adapter.setCheckState(isTotalAllChecked, isAllCheckChanged);
                adapter.notifyDataSetChanged();
                break;
            case R.id.commission_without_list_next:
                // Outside total-all mode, sends a comma-separated list of checked record ids, e.g.
                // "12,15,20".
                if (!isTotalAllChecked) {
                    // Empties the builder so repeated taps don't add the same ids again.
                    if (idListBuilder != null && idListBuilder.length() > 0)
                        idListBuilder.delete(0, idListBuilder.length());
                    if (adapter.getItemCount() > 0) {
                        boolean first = true;
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            DepositDetailEntity.DataBean.ListBean listBean = adapter.getData().get(i);
                            if (listBean.getItemType() != 1 && listBean.isCheck()) {
                                String id = String.valueOf(listBean.getId());
                                if (first) {
                                    idListBuilder.append(id);
                                    first = false;
                                } else {
                                    idListBuilder.append(",").append(id);
                                }
                            }
                        }
                        // Navigation happens only when at least one row was checked; otherwise a
                        // toast is shown instead.
                        if (idListBuilder != null && idListBuilder.length() > 0) {//有选中条目跳转
                            Intent intent = new Intent(DepositWithoutListActivity.this, ApplySubmitActivity.class);
                            intent.putExtra("id_list", idListBuilder.toString());
                            intent.putExtra("withType", withdrawTypeCode);
                            // The balance passed on is the footer text, i.e. the formatted sum of
                            // the checked rows.
                            intent.putExtra("balance", commissionWithoutTotalBalance.getText().toString());
                            startActivity(intent);
                        } else {//未选中条目
                            Toast.makeText(this, "当前未选择提现", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "当前暂无提现", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Total-all mode needs only a non-empty list; it sends "all" with the server
                    // total instead of individual ids.
                    if (adapter.getItemCount() > 0) {
                        Intent intent = new Intent(DepositWithoutListActivity.this, ApplySubmitActivity.class);
                        intent.putExtra("id_list", "all");
                        intent.putExtra("withType", withdrawTypeCode);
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
    public void showDepositDetail(DepositDetailEntity data) {
        // finishRefreshing runs on every response; all paging updates run only when data is
        // present.
        finishRefreshing();
        if (data.getData() != null) {
            // Totals are refreshed from every page, so total-all mode always shows the latest
            // server figures.
            totalRecords = data.getData().getPage_info().getTotal();
            totalItemCount = data.getData().getPage_info().getTotal_count();
            totalAmount = data.getData().getPage_info().getTotal_amount();
            // The page label shows the current page over the page count, e.g. page 2 of 3 for 25
            // records.
            commissionWithoutPage.setText("第".concat(String.valueOf(pageIndex)).concat("/").concat(String.valueOf((totalRecords - 1) / pageSize + 1)).concat("页"));
            if (data.getData().getList() != null && !data.getData().getList().isEmpty()) {
                // groupByMonth needs a non-empty list because it reads element 0; the check above
                // guarantees that.
                groupByMonth(data.getData().getList());
                if (pageIndex == 1) {
                    dataList.clear();
                    dataList.addAll(buildMonthGroupedList(monthGroups));
                    adapter.setNewData(dataList);
                } else {
                    // A new page brings unchecked rows, so the page box no longer holds and is
                    // cleared.
                    commissionWithoutCurrentAll.setChecked(false);
                    adapter.setCheckState(isTotalAllChecked, isAllCheckChanged);
                    adapter.addData(buildAppendList(monthGroups));
                }
                monthGroups.clear();
            }
        }
    }

    //构建继续添加的数据源
    private List<DepositDetailEntity.DataBean.ListBean> buildAppendList(List<DepositGroupWithoutEntity> data) {
        // The first new group may continue the month of the last loaded row. Its records are then
        // appended without a new header. If the last row has month 05 and the new groups are 05
        // and 04, the result is the 05 records, then a 04 header, then the 04 records.
        List<DepositDetailEntity.DataBean.ListBean> appendList = new ArrayList<>();
        DepositGroupWithoutEntity groupBean = data.get(0);
        // The last adapter row is always a record, not a header, because every group holds at
        // least one record. It therefore carries the raw month, not the label with the suffix.
        DepositDetailEntity.DataBean.ListBean listBean = adapter.getData().get(adapter.getItemCount() - 1);
        if (groupBean.getMonth().equals(listBean.getMonth())) {
            appendList.addAll(groupBean.getList());
            // Drops the merged group so it gets no header; subList is a view over the caller's
            // list.
            data = data.subList(1, data.size());
        }
        appendList.addAll(buildMonthGroupedList(data));
        return appendList;
    }

    //构建分组数据
    private List<DepositDetailEntity.DataBean.ListBean> buildMonthGroupedList(List<DepositGroupWithoutEntity> data) {
        // Each group becomes one header row (item type 1, labeled with its month plus a suffix),
        // followed by that group's records in their original order.
        List<DepositDetailEntity.DataBean.ListBean> list = new ArrayList<>();
        for (DepositGroupWithoutEntity entity : data) {
            DepositDetailEntity.DataBean.ListBean headerBean = new DepositDetailEntity.DataBean.ListBean();
            headerBean.setItemType(1);
            headerBean.setMonth(entity.getMonth().concat("月"));
            list.add(headerBean);
            list.addAll(entity.getList());
        }
        return list;
    }

    //按月份递归分组，结果存入monthGroups
    private void groupByMonth(List<DepositDetailEntity.DataBean.ListBean> bizList) {
        // Takes the month of the first record, keeps records of that month in order, and recurses
        // on the rest. Groups come out in order of first appearance: months 05, 04, 05, 03 give
        // groups 05 (records 1 and 3), 04 and 03. Recursion depth equals the number of distinct
        // months.
        List<DepositDetailEntity.DataBean.ListBean> list = new ArrayList<>();
        List<DepositDetailEntity.DataBean.ListBean> others = new ArrayList<>();
        list.add(bizList.get(0));
        for (int i = 1; i < bizList.size(); i++) {
            DepositDetailEntity.DataBean.ListBean bean = bizList.get(i);
            DepositDetailEntity.DataBean.ListBean firstBean = bizList.get(0);
            if (bean.getMonth().equals(firstBean.getMonth())) {
                list.add(bean);
            } else {
                others.add(bean);
            }
        }
        DepositGroupWithoutEntity groupBean = new DepositGroupWithoutEntity();
        groupBean.setMonth(list.get(0).getMonth());
        groupBean.setList(list);
        monthGroups.add(groupBean);
        if (!others.isEmpty()) groupByMonth(others);
    }

    /**
     * Stops the load-more animation only when a load-more triggered the response.
     */
    public void finishRefreshing() {
        if (isLoadingMore) {
            withoutRefreshLayout.finishLoadmore();
            isLoadingMore = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter when the screen is destroyed.
        presenter.unsubscribe();
    }
}

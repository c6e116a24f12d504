/*
 * Shows revenue statistics for one week: a header with the week label, date range and amount and
 * count totals, above a paged list of revenue items. onCreate works out the current week, and
 * onCreateView binds the views, builds the list, header and presenter, then lazyLoad asks for page
 * 1 of that week. The presenter answers through showRevenueStatistics or showLoadError, which end
 * the pending pull-to-refresh or load-more spinner by way of the refreshing and loadingMore flags.
 * Picking another week in WeekCalendarActivity replaces the week fields and reloads from page 1.
 */
package com.quadatro.biz.module.without.fragment;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.RevenueStatisticsEntity;
import com.quadatro.biz.module.presenter.RevenueStatisticsPresenter;
import com.quadatro.biz.module.presenter.RevenueStatisticsView;
import com.quadatro.biz.module.without.WeekCalendarActivity;
import com.quadatro.biz.module.without.adapter.RevenueStatisticsAdapter;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RevenueWeekFragment extends BaseFragment implements RevenueStatisticsView {
    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.order_RecyclerView)
    RecyclerView revenueFragmentRecy;
    private RevenueStatisticsAdapter revenueAdapter;
    private Unbinder unbinder;
    private TextView calendarText;

    private boolean viewCreated;
    private RevenueStatisticsPresenter presenter;
    private String monday;
    private String sunday;
    private int month;
    private int weekOfYear;
    private String weekYear;
    private int week;
    /**
     * Sent as the query type in every request this fragment makes.
     */
    private final String queryType = "week";

    private TextView balanceSumText, newCountText, rerentCountText, devideCountText, otherCountText;
    private ProgressLayout headerLayout;
    private BallPulseView footerView;
    private TextView newSumText, rerentSumText, devideSumText, otherSumText;
    /**
     * Weekyear and week joined as "weekyear-week"; it is rebuilt only in lazyLoad, and onLoadMore
     * reuses it so later pages stay in the same week.
     */
    private String yearWeek;
    /**
     * One-based page number: lazyLoad resets it to 1, onLoadMore raises it, and showLoadError
     * lowers it again after a failed load-more.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * Set while a pull-to-refresh is pending, so finishLoading knows to stop the header animation.
     */
    private boolean refreshing;

    /**
     * Set while a load-more is pending, so finishLoading stops the footer and showLoadError can
     * roll the page back.
     */
    private boolean loadingMore;
    private TextView weekText;
    private TextView weekRegionText;
    private View weekCalendarView;
    /**
     * Rows gathered across pages; the same list is handed to the adapter after every response.
     */
    private List<RevenueStatisticsEntity.DataBean.ItemsBean> items = new ArrayList<>();
    /**
     * Total row count from the last response's page info, used by onLoadMore to work out the page
     * count.
     */
    private int totalCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.daily_fragment_layout, container, false);
        // Binding must come before initViews, which reads the bound refresh layout and recycler
        // view.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Set before lazyLoad, because lazyLoad returns early while this flag is false.
        viewCreated = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The week is worked out here, before onCreateView, because updateWeekHeader reads monday,
        // sunday, month and week and would fail on null strings.
        initDateRange();
    }

    public View createHeaderView() {
        // Inflated against the recycler for layout parameters but not attached, since the adapter
        // places it as the list header.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.daily_head_layout, revenueFragmentRecy, false);
        weekText = headerView.findViewById(R.id.revenue_fragment_week);
        weekRegionText = headerView.findViewById(R.id.revenue_fragment_week_region);
        weekCalendarView = headerView.findViewById(R.id.revenue_fragment_week_calendar);
        calendarText = headerView.findViewById(R.id.revenue_fragment_calendar);
        balanceSumText = headerView.findViewById(R.id.revenue_fragment_balance_sum);
        newCountText = headerView.findViewById(R.id.revenue_fragment_new_num);
        rerentCountText = headerView.findViewById(R.id.revenue_fragment_rerent_num);
        devideCountText = headerView.findViewById(R.id.revenue_fragment_devide_num);
        otherCountText = headerView.findViewById(R.id.revenue_fragment_other_num);

        newSumText = headerView.findViewById(R.id.revenue_fragment_new_sum);
        rerentSumText = headerView.findViewById(R.id.revenue_fragment_rerent_sum);
        devideSumText = headerView.findViewById(R.id.revenue_fragment_devide_sum);
        otherSumText = headerView.findViewById(R.id.revenue_fragment_other_sum);
        // Request code 20 is the one onActivityResult checks for when the calendar returns.
        headerView.findViewById(R.id.revenue_fragment_calendar_layout).setOnClickListener((v) ->
                startActivityForResult(new Intent(getActivity(), WeekCalendarActivity.class), 20));

        return headerView;
    }

    private void updateWeekHeader() {
        // For month 3 and week 2 this shows "3月第2周"; the month is not padded here.
        weekText.setText(String.valueOf(month).concat("月").concat("第").concat(String.valueOf(week)).concat("周"));
        weekRegionText.setText(monday.concat("-").concat(sunday));
        // Swaps the plain calendar text for the week label and range block.
        calendarText.setVisibility(View.GONE);
        weekCalendarView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        revenueFragmentRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        revenueFragmentRecy.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(Color.parseColor("#f4f4f4"))
                        .size(5)
                        .build());
        revenueAdapter = new RevenueStatisticsAdapter();
        revenueFragmentRecy.setAdapter(revenueAdapter);
        // The header has to exist before updateWeekHeader, which writes into the views
        // createHeaderView looked up.
        revenueAdapter.setHeaderView(createHeaderView());
        updateWeekHeader();

        twinklingRefreshLayout.setEnableRefresh(true);
        twinklingRefreshLayout.setEnableLoadmore(true);
        headerLayout = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        headerLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        twinklingRefreshLayout.setHeaderView(headerLayout);
        twinklingRefreshLayout.setBottomView(footerView);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // Load the next page while it is within the total page count
                if (page < ((totalCount - 1) / pageSize + 1)) {
                    page++;
                    // The user id comes from stored preferences, with -1 when none is saved.
                    presenter.loadRevenueStatistics(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                            queryType, yearWeek, String.valueOf(page), String.valueOf(pageSize));
                } else {
                    Toast.makeText(getActivity(), "没有更多分成账单", Toast.LENGTH_SHORT).show();
                    // No request goes out in this branch, so the footer animation is stopped here
                    // directly.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Created last, but before onCreateView calls lazyLoad, which needs it along with
        // onLoadMore.
        presenter = new RevenueStatisticsPresenter(getActivity(), this);
    }

    private void initDateRange() {
        DateTime dateTime = DateTime.now();
        DateTime.Property monday_of_week = dateTime.dayOfWeek();
        // Joda's ISO day-of-week starts at Monday, so its minimum moves the current moment back to
        // this week's Monday, keeping the time of day.
        DateTime firstDateTime = monday_of_week.withMinimumValue();
        monday = firstDateTime.toString("MM.dd");
        // Sunday is six days after Monday; both are shown as "MM.dd".
        sunday = firstDateTime.plusDays(6).toString("MM.dd");
        month = firstDateTime.getMonthOfYear();
        // Week of the month from Monday's day: a Monday on the 15th gives 15 / 7 + 1 = 3, and a
        // Monday on the 6th gives 0 + 1 = 1.
        week = (firstDateTime.getDayOfMonth() / 7) + 1;
        weekOfYear = firstDateTime.getWeekOfWeekyear();
        // The ISO weekyear, which near the turn of the year can differ from the calendar year of
        // the same day.
        weekYear = String.valueOf(firstDateTime.getWeekyear());
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view exists and BaseFragment's userVisible flag is set; otherwise
        // the call does nothing.
        if (!viewCreated || !userVisible)
            return;
        // Always restarting at page 1 makes showRevenueStatistics drop the rows of the previous
        // week or refresh.
        page = 1;
        // The week number is not padded, so week 9 ends the string with "-9".
        yearWeek = weekYear.concat("-").concat(String.valueOf(weekOfYear));
        presenter.loadRevenueStatistics(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                queryType, yearWeek, String.valueOf(page), String.valueOf(pageSize));
    }

    @Override
    public void showLoadError() {
        // A failed load-more gives back the page it raised, so the next load-more asks for it again.
        if (loadingMore && page > 1) {
            page--;
        }
        finishLoading();
    }

    private void finishLoading() {
        // Each flag stops only its own animation and is then cleared, so a later call won't stop
        // it again.
        if (refreshing) {
            twinklingRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            twinklingRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }

    @Override
    public void showRevenueStatistics(RevenueStatisticsEntity revenueStatisticsEntity) {
        RevenueStatisticsEntity.DataBean dataBean = revenueStatisticsEntity.getData();
        if (dataBean != null) {
            // Ends whichever of refresh or load-more is pending and clears its flag.
            finishLoading();
            String balance_sum = dataBean.getTotal_amount();
            String new_sum = dataBean.getNew_amount();
            int new_count = dataBean.getNew_count();
            String old_sum = dataBean.getOld_amount();
            int rerent_count = dataBean.getOther_count();
            String divide_sum = dataBean.getInsu_amount();
            int divide_count = dataBean.getInsu_count();
            String other_sum = dataBean.getOther_amount();
            int other_count = dataBean.getOther_count();
            // Each amount goes through CommUtil's money formatting and gets a "¥" prefix.
            balanceSumText.setText("¥".concat(CommUtil.getInstance().formatMoneyString(balance_sum)));
            newSumText.setText("¥".concat(CommUtil.getInstance().formatMoneyString(new_sum)));
            newCountText.setText(String.valueOf(new_count));
            rerentSumText.setText("¥".concat(CommUtil.getInstance().formatMoneyString(old_sum)));
            rerentCountText.setText(String.valueOf(rerent_count));
            devideSumText.setText("¥".concat(CommUtil.getInstance().formatMoneyString(divide_sum)));
            devideCountText.setText(String.valueOf(divide_count));
            otherSumText.setText("¥".concat(CommUtil.getInstance().formatMoneyString(other_sum)));
            otherCountText.setText(String.valueOf(other_count));

            // Updated on every response that has data, so onLoadMore always checks against the
            // latest total.
            totalCount = dataBean.getPageInfo().getTotal();
            if (dataBean.getItems() != null && !dataBean.getItems().isEmpty()) {
                // A first-page response replaces the rows; a later page is appended to them.
                if (page == 1) {
                    items.clear();
                }
                items.addAll(dataBean.getItems());
                // The adapter gets the same accumulated list each time rather than only the new
                // page.
                revenueAdapter.setNewData(items);
            } else {
                // An empty first page clears the list; later pages keep the rows already shown.
                ToastUtils.showToast(getActivity(), "没有查询到您的分成账单");
                if (page == 1) {
                    items.clear();
                }
                revenueAdapter.setNewData(items);
            }
        } else {
            // A response without data is handled like a failed load.
            showLoadError();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result sent back with code 21 for request 20 from the week calendar is taken;
        // anything else leaves the current week.
        if (requestCode == 20 && resultCode == 21) {
            if (data != null) {
                // Missing integer extras fall back to -1.
                month = data.getIntExtra("month", -1);
                week = data.getIntExtra("week", -1);
                monday = data.getStringExtra("monday");
                sunday = data.getStringExtra("sunday");
                weekYear = data.getStringExtra("weekyear");
                weekOfYear = data.getIntExtra("weekOfWeekyear", -1);
                // Unlike updateWeekHeader, the month is zero-padded here: month 3 with week 2
                // shows "03月第2周".
                weekText.setText(String.format("%02d", month).concat("月").concat("第").concat(String.valueOf(week)).concat("周"));
                weekRegionText.setText(monday.concat("-").concat(sunday));
                // lazyLoad rebuilds yearWeek from the new weekYear and weekOfYear and starts again
                // at page 1.
                lazyLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound refresh layout and recycler view fields to null, so nothing may
        // touch them after this.
        unbinder.unbind();
        headerLayout = null;
        footerView = null;
        presenter.unsubscribe();
    }
}

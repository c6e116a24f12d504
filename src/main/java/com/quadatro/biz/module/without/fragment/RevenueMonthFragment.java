/*
 * Shows one month's revenue statistics with the same header, paging and pull gestures as the daily
 * view, but requests type month and opens MonthCalendarActivity to change the month. onCreateView
 * builds the list, header, refresh layout and presenter, then lazyLoad requests page 1 once the
 * view exists and is visible. Replies come through showRevenueStatistics or showLoadError.
 * showLoadError both stops the running indicator and steps a load-more's page back, so on success
 * it is called after an increment that cancels that step.
 */
package com.quadatro.biz.module.without.fragment;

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
import com.quadatro.biz.module.without.MonthCalendarActivity;
import com.quadatro.biz.module.without.adapter.RevenueStatisticsAdapter;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.JodaTimeUtil;
import com.quadatro.biz.util.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RevenueMonthFragment extends BaseFragment implements RevenueStatisticsView{

    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.order_RecyclerView)
    RecyclerView revenueFragmentRecy;

    private Unbinder unbinder;
    /**
     * Set only after setupViews, so lazyLoad cannot reach a presenter or header views that do not
     * exist yet.
     */
    private boolean viewCreated;

    private TextView dateText;
    private TextView balanceSumText, newNumText, rerentNumText, devideNumText, otherNumText;
    private TextView newSumText, rerentSumText, devideSumText, otherSumText;

    private RevenueStatisticsAdapter adapter;
    private RevenueStatisticsPresenter presenter;

    private ProgressLayout progressHeader;
    private BallPulseView footerView;

    /**
     * Tell showLoadError which indicator to stop. Each call stops that indicator and clears its
     * flag, and steps a load-more's page number back.
     */
    private boolean refreshing, loadingMore;

    /**
     * Rows gathered across pages. The same instance is handed to the adapter, and a page-1
     * response with rows clears it before adding.
     */
    private List<RevenueStatisticsEntity.DataBean.ItemsBean> items = new ArrayList<>();

    /**
     * Month sent to the presenter. setDate gives it the current year and month as yyyy-MM, and the
     * calendar result replaces it.
     */
    private String dateParam;
    private final String type = "month";
    /**
     * Page last requested. lazyLoad sets it to 1, load-more increments it before asking, and
     * showLoadError decrements it after a load-more.
     */
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * Item total from the last response's page info, used by load-more to count pages.
     */
    private int totalCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.daily_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must come before viewCreated and lazyLoad, since it creates the presenter and the header
        // text views that responses write into.
        setupViews();
        viewCreated = true;
        lazyLoad();
        return view;
    }

    /**
     * Inflates the list header, keeps its text views for showRevenueStatistics, and opens the
     * month calendar with request code 20, which onActivityResult checks.
     */
    public View createHeaderView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.daily_head_layout, revenueFragmentRecy, false);
        dateText = headView.findViewById(R.id.revenue_fragment_calendar);

        balanceSumText = headView.findViewById(R.id.revenue_fragment_balance_sum);
        newNumText = headView.findViewById(R.id.revenue_fragment_new_num);
        rerentNumText = headView.findViewById(R.id.revenue_fragment_rerent_num);
        devideNumText = headView.findViewById(R.id.revenue_fragment_devide_num);
        otherNumText = headView.findViewById(R.id.revenue_fragment_other_num);

        newSumText = headView.findViewById(R.id.revenue_fragment_new_sum);
        rerentSumText = headView.findViewById(R.id.revenue_fragment_rerent_sum);
        devideSumText = headView.findViewById(R.id.revenue_fragment_devide_sum);
        otherSumText = headView.findViewById(R.id.revenue_fragment_other_sum);

        headView.findViewById(R.id.revenue_fragment_calendar_layout).setOnClickListener(v -> {
            startActivityForResult(new Intent(getActivity(), MonthCalendarActivity.class), 20);
        });
        return headView;
    }

    /**
     * Needs dateText from createHeaderView. The title uses JodaTimeUtil's pattern, while the
     * request value uses yyyy-MM.
     */
    private void setDate() {
        String title = DateTime.now().toString(JodaTimeUtil.getDefaultPattern("年月"));
        dateParam = DateTime.now().toString("yyyy-MM");
        dateText.setText(title);
    }

    private void setupViews() {
        revenueFragmentRecy.setLayoutManager(new LinearLayoutManager(getActivity()));
        revenueFragmentRecy.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(Color.parseColor("#f4f4f4"))//设置颜色
                        .size(5)
                        .build());
        adapter = new RevenueStatisticsAdapter();
        revenueFragmentRecy.setAdapter(adapter);
        // Attaching the header first assigns dateText, which setDate then fills.
        adapter.setHeaderView(createHeaderView());
        setDate();

        twinklingRefreshLayout.setEnableRefresh(true);
        twinklingRefreshLayout.setEnableLoadmore(true);

        progressHeader = new ProgressLayout(getActivity());
        footerView = new BallPulseView(getActivity());
        footerView.setAnimatingColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        footerView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        progressHeader.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor));
        twinklingRefreshLayout.setHeaderView(progressHeader);
        twinklingRefreshLayout.setBottomView(footerView);

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Restarts at page 1 through lazyLoad, which sends nothing while the fragment is
                // hidden.
                refreshing = true;
                loadingMore = false;
                lazyLoad();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                int total = totalCount;
                // Ceiling division. A totalCount of 31 gives 30/10+1 = 4 pages. A count of 0 gives
                // -1/10+1 = 1, since integer division truncates toward zero, so load-more stops at
                // the first page.
                int pageCount = (total - 1) / pageSize + 1;
                if (pageNum < pageCount) {
                    // Advanced before the request; showLoadError takes it back if the request
                    // fails.
                    pageNum++;
                    presenter.loadRevenueStatistics(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), type, dateParam, String.valueOf(pageNum), String.valueOf(pageSize));
                } else {
                    Toast.makeText(getActivity(), "没有更多分成账单", Toast.LENGTH_SHORT).show();
                    // Nothing is requested on this path, so the footer indicator has to be stopped
                    // here.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Created last. The listeners and lazyLoad call it, and it reports to this fragment as its
        // view.
        presenter = new RevenueStatisticsPresenter(getActivity(), this);
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the views exist and the page is visible. Resetting to page 1 makes the
        // reply replace the list.
        if (viewCreated && userVisible) {
            pageNum = 1;
            presenter.loadRevenueStatistics(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), type, dateParam, String.valueOf(pageNum), String.valueOf(pageSize));
        }
    }

    @Override
    public void showLoadError() {
        // A load from lazyLoad alone or from the calendar sets neither flag, so nothing is stopped
        // and the page number stays as it is.
        if (refreshing) {
            twinklingRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            twinklingRefreshLayout.finishLoadmore();
            loadingMore = false;
            // Never goes below page 1.
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void showRevenueStatistics(RevenueStatisticsEntity entity) {
        RevenueStatisticsEntity.DataBean dataBean = entity.getData();
        // When data is null, nothing is updated; showLoadError stops the indicator as for a
        // failed load.
        if (dataBean != null) {
            // Keeps the advanced page number, which showLoadError steps back.
            if (loadingMore) {
                pageNum++;
            }
            // For a load-more the net page change is zero; for example, page 2 is raised to 3
            // above and stepped back to 2 here.
            showLoadError();
            String totalSum = dataBean.getTotal_amount();// 总计
            String newSum = dataBean.getNew_amount();
            int newNum = dataBean.getNew_count();
            String rentSum = dataBean.getOld_amount();// 二次出租
            int rentNum = dataBean.getOther_count();
            String devideSum = dataBean.getInsu_amount();// 保险分成
            int devideNum = dataBean.getInsu_count();
            String otherSum = dataBean.getOther_amount();// 其他
            int otherNum = dataBean.getOther_count();

            balanceSumText.setText("¥".concat(CommUtil.getInstance().formatMoneyString(totalSum)));
            newSumText.setText("¥".concat(CommUtil.getInstance().formatMoneyString(newSum)));
            newNumText.setText(String.valueOf(newNum));
            rerentSumText.setText("¥".concat(CommUtil.getInstance().formatMoneyString(rentSum)));
            rerentNumText.setText(String.valueOf(rentNum));
            devideSumText.setText("¥".concat(CommUtil.getInstance().formatMoneyString(devideSum)));
            devideNumText.setText(String.valueOf(devideNum));
            otherSumText.setText("¥".concat(CommUtil.getInstance().formatMoneyString(otherSum)));
            otherNumText.setText(String.valueOf(otherNum));
            // Read without a check, so any response with data must include page info; the next
            // load-more uses it.
            totalCount = dataBean.getPageInfo().getTotal();
            // A non-empty page 1 replaces the list and later pages append, so page 2 with 10 rows
            // after 10 shown gives 20.
            if (dataBean.getItems() != null && !dataBean.getItems().isEmpty()) {
                if (pageNum == 1) {
                    items.clear();// 刷新，清理数据
                }
                items.addAll(dataBean.getItems());
                adapter.setNewData(items);
            } else {
                ToastUtils.showToast(getActivity(), "没有查询到您的分成账单");
                // An empty first page clears the list; rows loaded on earlier pages are kept.
                if (pageNum == 1) {
                    adapter.setNewData(null);
                }
            }
        } else {
            showLoadError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the month calendar's request 20 with result code 21 and a non-null intent
        // carrying year and month extras.
        if (requestCode == 20 && resultCode == 21 && data != null) {
            int month = data.getIntExtra("month", -1);
            String year = data.getStringExtra("year");
            // Title: the year extra, then the month padded to two digits and a month suffix, so
            // month 3 appears as 03.
            String title = year.concat(String.format("%02d", month)).concat("月");
            // The request date drops the last character of the year extra, then adds a hyphen and
            // the month unpadded, so month 3 becomes -3 while the title shows 03.
            dateParam = year.substring(0, year.length() - 1).concat("-").concat(String.valueOf(month));
            dateText.setText(title);
            // Reloads from page 1 for the new month. No gesture flag is set, so showLoadError
            // stops nothing when the reply arrives.
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two injected views. It may run only once per binding, since the binding
        // throws on a second unbind.
        unbinder.unbind();
        progressHeader = null;
        footerView = null;
        presenter.unsubscribe();
    }
}

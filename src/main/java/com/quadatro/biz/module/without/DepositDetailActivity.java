/*
 * Shows a paged list of deposit records under a month calendar, with counts of refunded and
 * pending deposits in a list header. initData sets up the calendar, list, header and
 * pull-to-refresh layout, then asks the presenter for page 1; the presenter answers through
 * showDepositDetail, which merges pages into the shared data list. Pull-down restarts at page 1
 * with no date filter, and pull-up requests the next page while pages remain. Tapping a calendar
 * day restarts at page 1, filtered by the start of that day in epoch seconds. Scrolling moves the
 * calendar to the date of the first visible record, and tapping a record opens DepositInfoActivity
 * with its id.
 */
package com.quadatro.biz.module.without;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.haibin.calendarview.CalendarView;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.DepositDetailEntity;
import com.quadatro.biz.module.presenter.DepositDetailPresenter;
import com.quadatro.biz.module.presenter.DepositDetailView;
import com.quadatro.biz.module.without.adapter.DepositDetailAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.socks.library.KLog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DepositDetailActivity extends BaseActivity
        implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, DepositDetailView {
    @BindView(R.id.order_RecyclerView)
    RecyclerView orderRecyclerView;
    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout orderRefreshLayout;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.current_day)
    TextView currentDay;
    private BallPulseView bottomView;
    private ProgressLayout headerLayout;
    /**
     * refreshing and loadingMore record which gesture started the pending request, so
     * stopRefreshing closes only that indicator.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private TextView returnedText;
    private TextView noReturnText;
    private View headerView;
    private DepositDetailAdapter adapter;
    private DepositDetailPresenter presenter;
    /**
     * Backing list handed to the adapter; a response for page 1 replaces its contents and later
     * pages append to it.
     */
    private List<DepositDetailEntity.DataBean.ListBean> data = new ArrayList<>();
    private final int initPage = 1;
    /**
     * Page last requested, counting from 1; showDepositDetail reads it to choose between clearing
     * and appending, so it is set before each request.
     */
    private int pageNumber = 1;
    private int pageSize  = 10;
    /**
     * Total record count from the last response's page_info, used to work out how many pages
     * load-more may fetch.
     */
    private int totalCount;
    /**
     * Day filter in epoch seconds; 0 means no filter. A calendar click sets it and a pull-down
     * refresh clears it.
     */
    private long startTimeMillis;

    @Override
    protected int getLayoutId() {
        return R.layout.commission_detail_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("押金明细");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

    }

    private View createHeaderView3() {
        View itemView = LayoutInflater.from(this)
                .inflate(R.layout.deposit_detail_head_layout, orderRecyclerView, false);
        return itemView;
    }

    @Override
    protected void initData() {
        // Limits selectable dates to the span from 1 January 2017 through today.
        calendarView.setRange(2017, 1, 1,
                calendarView.getCurYear(),
                calendarView.getCurMonth(), calendarView.getCurDay());
        currentDay.setText(String.valueOf(calendarView.getCurYear()).concat("年")
                .concat(String.valueOf(calendarView.getCurMonth())).concat("月")
                .concat(String.valueOf(calendarView.getCurDay())).concat("日"));
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f4f4f4"))
                .size(2)
                .build());
        adapter = new DepositDetailAdapter(data);
        orderRecyclerView.setAdapter(adapter);
        // Keeps the inflated header in headerView so the refund counters inside it can be looked
        // up below.
        adapter.setHeaderView((headerView = createHeaderView3()));
        addScrollListener();
        // Passes the tapped record's id as the "id" extra, which DepositInfoActivity reads with
        // getIntExtra.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            DepositDetailEntity.DataBean.ListBean item = (DepositDetailEntity.DataBean.ListBean) adapter.getData().get(position);
            Intent intent = new Intent(this, DepositInfoActivity.class);
            intent.putExtra("id", item.getId());
            startActivity(intent);
        });

        returnedText = headerView.findViewById(R.id.deposit_detail_head_returned);
        noReturnText = headerView.findViewById(R.id.deposit_detail_head_noreturn);

        orderRefreshLayout.setEnableRefresh(true);
        orderRefreshLayout.setEnableLoadmore(true);
        headerLayout = new ProgressLayout(this);
        bottomView = new BallPulseView(this);
        bottomView.setAnimatingColor(ContextCompat.getColor(this, R.color.colorPrimary));
        bottomView.setNormalColor(ContextCompat.getColor(this, R.color.colorPrimary));
        headerLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.yellowColor),
                ContextCompat.getColor(this, R.color.inActiveColor));
        orderRefreshLayout.setHeaderView(headerLayout);
        orderRefreshLayout.setBottomView(bottomView);
        orderRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down always goes back to the first page and drops any calendar day filter
                // by sending an empty start time.
                super.onRefresh(refreshLayout);
                refreshing = true;
                loadingMore = false;
                pageNumber = initPage;
                startTimeMillis = 0;
                // The user id comes from MyApplication.batteryPrefs, or -1 if absent; the second
                // argument is 1 in every request this class makes.
                presenter.loadDepositDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                        String.valueOf(1), String.valueOf(pageNumber),
                        String.valueOf(pageSize), "");
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshing = false;
                loadingMore = true;
                // Load the next page only while the current page is below the total page count
                if (pageNumber < (totalCount - 1) / pageSize + 1) {
                    // The page count is a ceiling division. With totalCount 25 and pageSize 10,
                    // (24)/10+1 gives 3, so pages 2 and 3 load and the next pull shows the toast.
                    // With totalCount 0, (-1)/10 is 0 in integer division, giving 1 page.
                    pageNumber = pageNumber + 1;
                    // Keeps an active calendar-day filter across pages; 0 means unfiltered and is
                    // sent as an empty string.
                    if (startTimeMillis <= 0) {
                        presenter.loadDepositDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                                String.valueOf(1), String.valueOf(pageNumber),
                                String.valueOf(pageSize), "");
                    } else {
                        presenter.loadDepositDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                                String.valueOf(1), String.valueOf(pageNumber),
                                String.valueOf(pageSize), String.valueOf(startTimeMillis));
                    }
                } else {
                    Toast.makeText(DepositDetailActivity.this, "没有更多明细了", Toast.LENGTH_SHORT)
                            .show();
                    // No request is made on this branch, so the footer is closed here instead of
                    // in stopRefreshing.
                    refreshLayout.finishLoadmore();
                }
            }
        });
        presenter = new DepositDetailPresenter(this, this);
        // First load: page 1 with no date filter. The presenter is created above, after the
        // refresh listeners that use it.
        presenter.loadDepositDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                String.valueOf(1), String.valueOf(pageNumber),
                String.valueOf(pageSize), "");

    }

    private void addScrollListener() {
        orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reacts to scroll-state changes rather than to each onScrolled call, so the
                // calendar is updated only when scrolling starts, is dragged or settles.
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (null != layoutManager && layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    KLog.d("打印", "firstPosition=" + firstPosition);
                    if (!data.isEmpty()) {
                        // Subtracts the header rows and clamps the result into data's bounds. With
                        // one header and first visible position 0, the raw index is -1 and is
                        // clamped to 0; a position past the last record is clamped to
                        // data.size()-1.
                        int index = Math.max(0, Math.min(firstPosition - adapter.getHeaderLayoutCount(),
                                data.size() - 1));
                        synchronized (this) {
                            selectCalendarByPosition(index);
                        }
                    }
                }

            }
        });
    }

    /**
     * Moves the calendar to the date part of a record's created_at. The string is parsed as
     * yyyy-MM-dd, and SimpleDateFormat.parse ignores any text after the date.
     */
    private void selectCalendarByPosition(int firstPosition) {
        DepositDetailEntity.DataBean.ListBean listBean = data.get(firstPosition);
        if (null != listBean) {
            String created_at = listBean.getCreated_at();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = simpleDateFormat.parse(created_at);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            KLog.d("打印", "created_at=" + created_at);
            KLog.d("打印", "created_at=" + calendar.get(Calendar.YEAR));
            KLog.d("打印", "created_at=" + (calendar.get(Calendar.MONTH) + 1));
            KLog.d("打印", "created_at=" + calendar.get(Calendar.DATE));
            // java.util.Calendar months start at 0, so 1 is added: a March date gives MONTH 2 and
            // scrolls to month 3.
            calendarView.scrollToCalendar(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DATE));
        }
    }

    @Override
    public void showDepositDetail(DepositDetailEntity depositDetailEntity) {
        // Closes whichever refresh indicator is open before updating the counters, even when the
        // response carries no data.
        stopRefreshing();
        if (null != depositDetailEntity.getData()) {
            totalCount = depositDetailEntity.getData().getPage_info().getTotal();
            int already_refund_count = depositDetailEntity.getData().getPage_info()
                    .getAlready_refund_count();
            int waiting_refund_count = depositDetailEntity.getData().getPage_info()
                    .getWaiting_refund_count();
            returnedText.setText(String.valueOf(already_refund_count));
            noReturnText.setText(String.valueOf(waiting_refund_count));
            if (null != depositDetailEntity.getData().getList()
                    && !depositDetailEntity.getData().getList().isEmpty()) {
                // pageNumber still holds the page just requested, so page 1 clears the list and
                // later pages append to it.
                if (pageNumber == 1) {
                    data.clear();
                }
                data.addAll(depositDetailEntity.getData().getList());
                adapter.setNewData(data);
                // Only a first page moves the calendar, to the first record's date; appended pages
                // leave the calendar where scrolling put it.
                if (pageNumber == 1)
                    selectCalendarByPosition(0);
            } else {
                // An empty page clears the shared list and hands the adapter null, whichever page
                // was requested.
                Toast.makeText(DepositDetailActivity.this, "没有查询到您的明细", Toast.LENGTH_SHORT)
                        .show();
                data.clear();
                adapter.setNewData(null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void stopRefreshing() {
        // Each flag is cleared after its indicator is finished, so a later response cannot close
        // an indicator that was opened afterwards.
        if (refreshing) {orderRefreshLayout.finishRefreshing();
            refreshing = false;
        }
        if (loadingMore) {
            orderRefreshLayout.finishLoadmore();
            loadingMore = false;
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
        KLog.i("public void onCalendarOutOfRange");
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        KLog.i("public void onCalendarSelect");
        // Every selection updates the label, but only a click triggers a reload; selections that
        // are not clicks change the label only.
        currentDay.setText(String.valueOf(calendar.getYear()).concat("年")
                .concat(String.valueOf(calendar.getMonth())).concat("月")
                .concat(String.valueOf(calendar.getDay())).concat("日"));
        if (isClick) {
            final long timeMillis = calendar.getTimeInMillis();
            final SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            // Formats and reparses the timestamp, then zeroes the hour, minute and second fields,
            // giving local midnight of the chosen day.
            String format = simpleDateFormat.format(timeMillis);
            Date date = null;
            try {
                date = simpleDateFormat.parse(format);
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (null != date) {
                // The filter is in seconds: a Date at 1,500,000,000,000 ms gives 1,500,000,000.
                startTimeMillis = (date.getTime() / 1000);
                KLog.i("startTimeMillis=" + startTimeMillis);
                // A day click restarts at page 1, so showDepositDetail replaces the list rather
                // than appending.
                pageNumber = 1;

                presenter.loadDepositDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                        String.valueOf(1), String.valueOf(pageNumber),
                        String.valueOf(pageSize), String.valueOf(startTimeMillis));
            }
        }
    }

    @Override
    public void onYearChange(int year) {
        KLog.i("public void onYearChange");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the presenter created in initData before releasing the refresh header and footer
        // references.
        presenter.unsubscribe();
        headerLayout = null;
        bottomView = null;
    }
}

/*
 * Shows a paged list of commission records under a calendar and reloads it from a presenter, which
 * calls back into showCommissionDetail. Pull-to-refresh reloads page one with no date filter.
 * Load-more asks for the next page only while pages remain, based on the total from the last
 * response. Tapping a day requests records from that day's midnight. Scrolling moves the calendar
 * to the date of the first visible row, and tapping a row opens the detail screen with the row id.
 * The callbacks share currentPage, totalCount, startTimeMillis, the two indicator flags and
 * dataList.
 */
package com.quadatro.biz.module.without;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.haibin.calendarview.CalendarView;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.CommissionDetailEntity;
import com.quadatro.biz.module.presenter.CommissionDetailPresenter;
import com.quadatro.biz.module.presenter.CommissionDetailView;
import com.quadatro.biz.module.without.adapter.CommissionDetailAdapter;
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

public class CommissionDetailActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CommissionDetailView {

    @BindView(R.id.current_day)
    TextView currentDay;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.order_RefreshLayout)
    TwinklingRefreshLayout orderRefreshLayout;
    @BindView(R.id.order_RecyclerView)
    RecyclerView orderRecyclerView;

    private CommissionDetailAdapter adapter;
    /**
     * Holds every row loaded so far across pages; the scroll listener reads it by list position,
     * so it must stay in step with the adapter.
     */
    private List<CommissionDetailEntity.DataBean.ListBean> dataList = new ArrayList<>();
    private CommissionDetailPresenter presenter;
    /**
     * These flags record which indicator a request started, so finishRefreshing stops only that
     * one.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private ProgressLayout headerView;
    private BallPulseView bottomView;
    /**
     * Sent as the second argument of every request, while currentPage carries the page actually
     * wanted.
     */
    private final int firstPage = 1;
    /**
     * totalCount is the record total reported by the most recent response.
     */
    private int currentPage = 1, totalCount;
    private int pageSize = 10;
    /**
     * Despite its name this holds seconds (milliseconds divided by 1000); zero or less means no
     * date filter, and an empty string is sent instead.
     */
    private long startTimeMillis;


    @Override
    protected void initViews() {
        setTitleText("佣金明细");

        setRightButton(true,"收入统计",0);
        setRightClickListener(view -> startActivity(new Intent(this,RevenueStatisticsActivity.class)));

        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.commission_detail_layout;
    }


    @Override
    protected void initData() {
        // The selectable range runs from the first day of 2017 to today, so days after today
        // cannot be picked.
        calendarView.setRange(2017, 1, 1,
                calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        // The label starts on today's date, written as year, month and day each followed by its
        // unit character.
        currentDay.setText(String.valueOf(calendarView.getCurYear())
                .concat("年")
                .concat(String.valueOf(calendarView.getCurMonth()))
                .concat("月")
                .concat(String.valueOf(calendarView.getCurDay()))
                .concat("日"));

        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);

        //RecyclerView
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#f4f4f4")).size(5).build());
        adapter = new CommissionDetailAdapter();
        // dataList is still empty here; rows arrive through showCommissionDetail.
        adapter.addData(dataList);
        orderRecyclerView.setAdapter(adapter);
        setScrollListener();

        // The lambda parameter hides the field, so this.adapter is used to read the tapped row
        // from the adapter's data.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CommissionDetailEntity.DataBean.ListBean listBean = (CommissionDetailEntity.DataBean.ListBean) this.adapter.getData().get(position);
            Intent intent = new Intent(this, CommissionInfoActivity.class);
            intent.putExtra("id", listBean.getId());
            startActivity(intent);
        });


        //RefreshLayout
        orderRefreshLayout.setEnableRefresh(true);
        orderRefreshLayout.setEnableLoadmore(true);
        headerView = new ProgressLayout(this);
        bottomView = new BallPulseView(this);
        bottomView.setAnimatingColor(ContextCompat.getColor(this,R.color.colorPrimary));
        bottomView.setNormalColor(ContextCompat.getColor(this,R.color.colorPrimary));
        headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.yellowColor),
                ContextCompat.getColor(this, R.color.inActiveColor));
        orderRefreshLayout.setHeaderView(headerView);// 设置下拉刷新显示的样式
        orderRefreshLayout.setBottomView(bottomView);//设置上拉加载的样式
        orderRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            //下拉刷新回调
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isRefreshing = true;
                isLoadingMore = false;
                // A refresh goes back to page one and drops any selected date, so it always
                // reloads the unfiltered list.
                currentPage = 1;
                startTimeMillis =0L;
                presenter.loadCommissionDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), String.valueOf(firstPage),String.valueOf(currentPage),String.valueOf(pageSize),"");
            }

            //上拉加载回调
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isRefreshing = false;
                isLoadingMore = true;
                // Ceiling division gives the page count; for example 25 records at 10 per page
                // give 24/10+1 = 3 pages, and 0 records give -1/10+1 = 1 page, so load-more stops
                // right away.
                int pageNum = (totalCount - 1) / pageSize + 1;
                if (currentPage < pageNum){
                    // The page is advanced before the request, so the response sees a page above
                    // one and appends its rows.
                    currentPage++;
                    // A date picked earlier keeps filtering the later pages.
                    if (startTimeMillis <=0){
                        presenter.loadCommissionDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), String.valueOf(firstPage),String.valueOf(currentPage),String.valueOf(pageSize),"");
                    }else {
                        presenter.loadCommissionDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), String.valueOf(firstPage),String.valueOf(currentPage),String.valueOf(pageSize),String.valueOf(startTimeMillis));
                    }

                }else {
                    Toast.makeText(CommissionDetailActivity.this, "没有更多明细了", Toast.LENGTH_SHORT).show();
                    // No request is sent in this branch, so the indicator is stopped here;
                    // showCommissionDetail will not run.
                    refreshLayout.finishLoadmore();
                }
            }
        });

        // The first load asks for page one with no date filter; the refresh listeners above only
        // use presenter once they fire, after this assignment.
        presenter = new CommissionDetailPresenter(this,this);
        presenter.loadCommissionDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), String.valueOf(firstPage),String.valueOf(currentPage),String.valueOf(pageSize),"");

    }


    private void setScrollListener() {
        orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                    //获取第一个可见的ItemPosition
                    int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                    KLog.d("打印","firstPosition="+firstPosition);
                    // Nothing is looked up while no rows are loaded, because dataList.get would
                    // fail on an empty list.
                    if (!dataList.isEmpty()){
                        synchronized (this) {
                            updateCalendarForPosition(firstPosition);
                        }
                    }
                }

            }
        });
    }


    /**
     * Reads the created_at text of the row at the given position and moves the calendar to that
     * day. For example, "2018-03-05 10:00:00" parses as 5 March 2018, and the calendar gets year
     * 2018, month 3, day 5.
     */
    private void updateCalendarForPosition(int position) {
        CommissionDetailEntity.DataBean.ListBean listBean = dataList.get(position);
        if (listBean != null) {
            String created_at = listBean.getCreated_at();
            // parse reads only the leading year-month-day part and ignores any time text after it.
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = mSimpleDateFormat.parse(created_at);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            KLog.d("打印","created_at="+created_at);
            KLog.d("打印","created_at="+calendar.get(Calendar.YEAR));
            KLog.d("打印","created_at="+(calendar.get(Calendar.MONTH)+1));
            KLog.d("打印","created_at="+calendar.get(Calendar.DAY_OF_MONTH));
            // java.util.Calendar counts months from 0, so one is added for the calendar view,
            // which counts from 1.
            calendarView.scrollToCalendar(calendar.get(Calendar.YEAR),(calendar.get(Calendar.MONTH)+1),calendar.get(Calendar.DAY_OF_MONTH));
        }

    }




    @Override
    public void showCommissionDetail(CommissionDetailEntity entity) {
        // Indicators are stopped before the data check, so they also stop when nothing comes
        // back.
        finishRefreshing();
        // The indicators stop first, so a response without data still ends the spinner.
        if (entity.getData() != null) {
            // The total is refreshed on each response and used by onLoadMore to count the pages.
            totalCount = entity.getData().getPage_info().getTotal();
            List<CommissionDetailEntity.DataBean.ListBean> list = entity.getData().getList();
            // An empty first page clears the displayed rows; later pages keep the rows already
            // shown.
            if (list == null || list.isEmpty()){
                Toast.makeText(this, "没有查询到您的明细", Toast.LENGTH_SHORT).show();
                if (currentPage == 1){
                    dataList.clear();
                }
                // The same list is passed again so the adapter redraws with its current contents.
                adapter.setNewData(dataList);
                return;
            }
            // Page one replaces the rows; later pages are appended to them.
            if (currentPage == 1){
                dataList.clear();
            }
            dataList.addAll(list);
            adapter.setNewData(dataList);
            if (currentPage ==1){
                // After a first page arrives, the calendar jumps to the date of the newest first
                // row.
                updateCalendarForPosition(0);
            }

        }
    }

    /**
     * Called at the start of every response so that only the indicator started by that request is
     * closed.
     */
    public void finishRefreshing() {
        if (isRefreshing) {
            orderRefreshLayout.finishRefreshing();
            isRefreshing = false;
        }

        if (isLoadingMore) {
            orderRefreshLayout.finishLoadmore();
            isLoadingMore = false;
        }
    }


    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
        KLog.i("public void onCalendarOutOfRange");
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        KLog.i("public void onCalendarSelect");
        // The label follows every selection, but only a tap sends a new query.
        currentDay.setText(String.valueOf(calendar.getYear())
                .concat("年")
                .concat(String.valueOf(calendar.getMonth()))
                .concat("月")
                .concat(String.valueOf(calendar.getDay()))
                .concat("日"));
        //点击选择日期时,按所选日期零点重新查询
        if (isClick) {
            long timeInMillis = calendar.getTimeInMillis();
            // The time is formatted and parsed again, and then hours, minutes and seconds are set
            // to zero, which gives the local midnight of the chosen day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String timeFormat = sdf.format(timeInMillis);
            Date parse = null;

            try {
                parse = sdf.parse(timeFormat);
                parse.setHours(0);
                parse.setMinutes(0);
                parse.setSeconds(0);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (parse != null) {
                // Milliseconds are turned into seconds, which is the unit this value is sent in.
                startTimeMillis = parse.getTime()/1000;
                KLog.i("startTimeMillis="+startTimeMillis);
                // Going back to page one makes the response replace the rows instead of adding to
                // them.
                currentPage = 1;
                presenter.loadCommissionDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), String.valueOf(firstPage),String.valueOf(currentPage),String.valueOf(pageSize),String.valueOf(startTimeMillis));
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
        // The presenter is unsubscribed when the screen is destroyed, and the refresh header and
        // footer views are released.
        presenter.unsubscribe();
        headerView = null;
        bottomView = null;
    }
}

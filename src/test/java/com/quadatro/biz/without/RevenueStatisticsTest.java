/*
 * Opens revenue statistics from the commission detail screen's right-hand title button and checks
 * the day, week and month reports. It takes the dates it expects from the current clock. It picks
 * yesterday on the day calendar, feeds that screen's result back, and checks that the report is
 * fetched again for that date. It then switches tabs and checks the week and month requests.
 */
package com.quadatro.biz.without;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.SectionCalendarEntity;
import com.quadatro.biz.module.without.CommissionDetailActivity;
import com.quadatro.biz.module.without.DayCalendarActivity;
import com.quadatro.biz.module.without.RevenueStatisticsActivity;
import com.quadatro.biz.module.without.fragment.RevenueDayFragment;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RevenueStatisticsTest {

    @Test
    public void dayWeekAndMonthReports() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        RevenueStatisticsActivity screen = next(open(CommissionDetailActivity.class), R.id.activity_right_tv, RevenueStatisticsActivity.class);
        BackendServer.Request request = backend.getLastRequest("getBusinessCommission");
        assertEquals("day", request.field("type"));
        // The default day report asks for today's date as yyyy-MM-dd, so the expected value is
        // built from the clock at run time.
        assertEquals(DateTime.now().toString("yyyy-MM-dd"), request.field("val"));
        View day = page(screen, RevenueDayFragment.class);
        assertEquals("¥245.50", text(day, R.id.revenue_fragment_balance_sum));
        // The day page's list must hold 4 rows from the canned commission answer.
        assertEquals(4, count(day, R.id.order_RecyclerView));

        tap(day, R.id.revenue_fragment_calendar_layout);
        DayCalendarActivity calendar = next(screen, DayCalendarActivity.class);
        RecyclerView days = calendar.findViewById(R.id.day_calendar_recy);
        BaseQuickAdapter adapter = (BaseQuickAdapter) days.getAdapter();
        String yesterday = DateTime.now().minusDays(1).toString("yyyy-MM-dd");
        // Entries whose t is null hold no date and are skipped. The adapter index is shifted by
        // the header count to get the row position in the RecyclerView.
        for (int i = 0; i < adapter.getData().size(); i++) {
            SectionCalendarEntity item = (SectionCalendarEntity) adapter.getData().get(i);
            if (item.t != null && yesterday.equals(item.t.getYearMonthDay())) {
                tap(row(days, i + adapter.getHeaderLayoutCount()));
                // If no entry matches yesterday, nothing is tapped and the result-code check below
                // fails.
                break;
            }
        }
        // Picking a day must finish the calendar with result code 21 before the result is
        // delivered back.
        assertEquals(21, shadowOf(calendar).getResultCode());
        result(screen, calendar);
        assertEquals(yesterday, backend.getLastRequest("getBusinessCommission").field("val"));

        TabLayout tabs = screen.findViewById(R.id.revenue_statistics_Tablayout);
        tab(tabs, 1);
        assertEquals("week", backend.getLastRequest("getBusinessCommission").field("type"));
        // Tabs 1 and 2 switch the report type to week and month. The month value is the current
        // yyyy-MM.
        tab(tabs, 2);
        request = backend.getLastRequest("getBusinessCommission");
        assertEquals("month", request.field("type"));
        assertEquals(DateTime.now().toString("yyyy-MM"), request.field("val"));
    }

}

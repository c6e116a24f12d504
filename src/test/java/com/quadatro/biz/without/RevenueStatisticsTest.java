package com.quadatro.biz.without;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RevenueStatisticsTest {

    @Test
    public void dayWeekAndMonthReports() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        CommissionDetailActivity detail = Robolectric.buildActivity(CommissionDetailActivity.class).setup().get();
        detail.findViewById(R.id.activity_right_tv).performClick();
        RevenueStatisticsActivity screen = Robolectric.buildActivity(RevenueStatisticsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TestBackend.idle();
        BackendServer.Request request = backend.getLastRequest("getBusinessCommission");
        assertEquals("day", request.field("type"));
        assertEquals(DateTime.now().toString("yyyy-MM-dd"), request.field("val"));
        View day = dayFragment(screen).getView();
        assertEquals("¥245.50", Screens.text(day, R.id.revenue_fragment_balance_sum));
        assertEquals(4, ((RecyclerView) day.findViewById(R.id.order_RecyclerView)).getAdapter().getItemCount());

        day.findViewById(R.id.revenue_fragment_calendar_layout).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
        DayCalendarActivity calendar = Robolectric.buildActivity(DayCalendarActivity.class, forResult.intent).setup().get();
        RecyclerView days = calendar.findViewById(R.id.day_calendar_recy);
        BaseQuickAdapter adapter = (BaseQuickAdapter) days.getAdapter();
        String yesterday = DateTime.now().minusDays(1).toString("yyyy-MM-dd");
        for (int i = 0; i < adapter.getData().size(); i++) {
            SectionCalendarEntity item = (SectionCalendarEntity) adapter.getData().get(i);
            if (item.t != null && yesterday.equals(item.t.getYearMonthDay())) {
                Screens.clickRow(days, i + adapter.getHeaderLayoutCount());
                break;
            }
        }
        assertEquals(21, shadowOf(calendar).getResultCode());
        shadowOf(screen).receiveResult(forResult.intent, 21, shadowOf(calendar).getResultIntent());
        TestBackend.idle();
        assertEquals(yesterday, backend.getLastRequest("getBusinessCommission").field("val"));

        TabLayout tabs = screen.findViewById(R.id.revenue_statistics_Tablayout);
        tabs.getTabAt(1).select();
        TestBackend.idle();
        assertEquals("week", backend.getLastRequest("getBusinessCommission").field("type"));
        tabs.getTabAt(2).select();
        TestBackend.idle();
        request = backend.getLastRequest("getBusinessCommission");
        assertEquals("month", request.field("type"));
        assertEquals(DateTime.now().toString("yyyy-MM"), request.field("val"));
    }

    private static Fragment dayFragment(RevenueStatisticsActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RevenueDayFragment) {
                return fragment;
            }
        }
        return null;
    }
}

/*
 * Follows CapitalnActivity's commission-detail entry and checks three things. The first
 * businessIncomeList request has no date filter. Tapping a calendar day refetches the list with
 * that day as epoch seconds. Tapping a row starts CommissionInfoActivity with the row's id, and
 * the test then opens that screen by hand to check it.
 */
package com.quadatro.biz.without;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.without.CapitalnActivity;
import com.quadatro.biz.module.without.CommissionDetailActivity;
import com.quadatro.biz.module.without.CommissionInfoActivity;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CommissionDetailTest {

    @Test
    public void listsCommissionsAndOpensOne() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        CommissionDetailActivity screen = next(open(CapitalnActivity.class), R.id.capitaln_commission_detail, CommissionDetailActivity.class);
        BackendServer.Request request = backend.getLastRequest("businessIncomeList");
        assertEquals("7", request.field("user_id"));
        // The first load asks for page 1 with an empty time, which means no day filter.
        assertEquals("1", request.field("page"));
        assertEquals("", request.field("time"));
        RecyclerView list = screen.findViewById(R.id.order_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2024年5月20日", text(screen, R.id.current_day));

        // The test relies on the cell picked by tapDay(…, 1, 3) being 8 May 2024, and idle() lets
        // the resulting request finish.
        tapDay(screen.findViewById(R.id.calendarView), 1, 3);
        TestBackend.idle();
        // The month in GregorianCalendar is zero-based, so (2024, 4, 8) is 8 May 2024 at local
        // midnight; dividing its milliseconds by 1000 gives the seconds value the request must
        // carry.
        assertEquals(String.valueOf(new GregorianCalendar(2024, 4, 8).getTimeInMillis() / 1000),
                backend.getLastRequest("businessIncomeList").field("time"));

        row(list, 0).performClick();
        Intent intent = started(screen, CommissionInfoActivity.class);
        assertEquals(31, intent.getIntExtra("id", -1));
        // The captured intent is replayed to open the info screen, because a started activity is
        // only recorded, not created.
        CommissionInfoActivity info = open(CommissionInfoActivity.class, intent);
        assertEquals("31", backend.getLastRequest("bonusDetail").field("id"));
        assertEquals("月租金账单LS202405200031>", text(info, R.id.commission_info_orderSn));
        assertEquals("¥120.00", text(info, R.id.commission_info_real_amount));
    }
}

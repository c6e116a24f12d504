/*
 * Checks the deposit detail screen reached from CapitalnActivity. It checks the first
 * businessDepositList request, the returned and not-returned counts in the header and the four
 * list items. It opens one deposit's details, then filters by a calendar day. Last, with the
 * answer's total enlarged, it refreshes and loads more to reach page 2.
 */
package com.quadatro.biz.without;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.without.CapitalnActivity;
import com.quadatro.biz.module.without.DepositDetailActivity;
import com.quadatro.biz.module.without.DepositInfoActivity;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class DepositDetailTest {

    @Test
    public void listsDepositsAndOpensOne() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        DepositDetailActivity screen = next(open(CapitalnActivity.class), R.id.capitaln_deposit_detail, DepositDetailActivity.class);
        BackendServer.Request request = backend.getLastRequest("businessDepositList");
        assertEquals("7", request.field("user_id"));
        assertEquals("1", request.field("page"));
        // The header shows 1 returned and 2 not-returned deposits, as counted in the canned list
        // answer.
        assertEquals("1", text(screen, R.id.deposit_detail_head_returned));
        assertEquals("2", text(screen, R.id.deposit_detail_head_noreturn));
        assertEquals("2024年5月22日", text(screen, R.id.current_day));
        RecyclerView list = screen.findViewById(R.id.order_RecyclerView);
        assertEquals(4, list.getAdapter().getItemCount());

        tap(row(list, 1));
        Intent intent = started(screen, DepositInfoActivity.class);
        // Row 1 carries deposit id 51, passed as an int extra.
        assertEquals(51, intent.getIntExtra("id", -1));
        // The captured intent is replayed to create the info screen, which then requests
        // depositDetail for that id.
        DepositInfoActivity info = open(DepositInfoActivity.class, intent);
        assertEquals("51", backend.getLastRequest("depositDetail").field("id"));
        assertEquals("LO202405220051", text(info, R.id.deposit_info_orderSn));
        assertEquals("待退还", text(info, R.id.deposit_info_status));

        tapDay(screen.findViewById(R.id.calendarView), 1, 3);
        TestBackend.idle();
        // The value is 8 May 2024 at local midnight in epoch seconds; the month in
        // GregorianCalendar is zero-based.
        assertEquals(String.valueOf(new GregorianCalendar(2024, 4, 8).getTimeInMillis() / 1000),
                backend.getLastRequest("businessDepositList").field("time"));
        // The canned body's total is rewritten from 3 to 30, so loading more has another page to
        // fetch.
        backend.answer("businessDepositList", answer("businessDepositList", "\"total\":3", "\"total\":30"));
        TwinklingRefreshLayout refresh = screen.findViewById(R.id.order_RefreshLayout);
        // Refresh runs first, and each step is idled so its request finishes before the next one
        // starts.
        refresh.startRefresh();
        TestBackend.idle();
        refresh.startLoadMore();
        TestBackend.idle();
        request = backend.getLastRequest("businessDepositList");
        // The load-more request asks for page 2, and its time is empty again, so the earlier
        // refresh has dropped the day filter.
        assertEquals("2", request.field("page"));
        assertEquals("", request.field("time"));
    }
}

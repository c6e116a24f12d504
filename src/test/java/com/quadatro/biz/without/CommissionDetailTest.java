package com.quadatro.biz.without;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CommissionDetailTest {

    @Test
    public void listsCommissionsAndOpensOne() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        CapitalnActivity capitaln = Robolectric.buildActivity(CapitalnActivity.class).setup().get();
        capitaln.findViewById(R.id.capitaln_commission_detail).performClick();
        Intent intent = shadowOf(capitaln).getNextStartedActivity();
        CommissionDetailActivity screen = Robolectric.buildActivity(CommissionDetailActivity.class, intent).setup().get();
        TestBackend.idle();
        BackendServer.Request request = backend.getLastRequest("businessIncomeList");
        assertEquals("7", request.field("user_id"));
        assertEquals("1", request.field("page"));
        assertEquals("", request.field("time"));
        RecyclerView list = screen.findViewById(R.id.order_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2024年5月20日", Screens.text(screen, R.id.current_day));

        Screens.tapDay(screen.findViewById(R.id.calendarView), 1, 3);
        TestBackend.idle();
        assertEquals(String.valueOf(new GregorianCalendar(2024, 4, 8).getTimeInMillis() / 1000),
                backend.getLastRequest("businessIncomeList").field("time"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(31, intent.getIntExtra("id", -1));
        CommissionInfoActivity info = Robolectric.buildActivity(CommissionInfoActivity.class, intent).setup().get();
        TestBackend.idle();
        assertEquals("31", backend.getLastRequest("bonusDetail").field("id"));
        assertEquals("月租金账单LS202405200031>", Screens.text(info, R.id.commission_info_orderSn));
        assertEquals("¥120.00", Screens.text(info, R.id.commission_info_real_amount));
    }
}

/*
 * Opens the bill list for agent store 12 and checks the overdue, unpaid and paid tabs' requests.
 * It then opens the query form, where a short phone number is refused with a toast, and a date tag
 * with today as both start and end opens the filtered list. The filtered screen's request must
 * carry the same status and time span as the intent. The helpers open the tag popup to pick a row,
 * and open a date dialog to accept its default.
 */
package com.quadatro.biz.rent;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.rent.RentBillActivity;
import com.quadatro.biz.module.rent.RentBillFilterActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** E2: the three bill tabs load their lists; the query form checks its fields and opens the filtered list. */
@RunWith(RobolectricTestRunner.class)
public class RentBillTest {

    /**
     * Opens the tag popup and clicks the row at the given position.
     */
    private void pickTag(RentBillActivity activity, int position) {
        tap(activity, R.id.rent_bill_filter_tag);
        row(popup(), R.id.recycler, position).performClick();
    }

    /**
     * Opens the date dialog and accepts the positive button, keeping the default date, which is
     * today.
     */
    private void pickDate(RentBillActivity activity, int id) {
        activity.findViewById(id).performClick();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void tabsLoadBillsAndQueryOpensTheFilteredList() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The identity and store id extras are sent as biz_id "12" with each list request.
        RentBillActivity activity = open(RentBillActivity.class, new Intent().putExtra("identity", "agent").putExtra("biz_id", "12"));
        BackendServer.Request overdue = backend.getLastRequest("getOverdueList");
        assertEquals("7", overdue.field("user_id"));
        assertEquals("12", overdue.field("biz_id"));
        RecyclerView list = activity.findViewById(R.id.saleing_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // The first overdue row shows both days and hours.
        assertEquals("逾期5天3小时", text(row(list, 0), R.id.overdue_bill_days_item));

        TabLayout tabs = activity.findViewById(R.id.rent_bill_Tablayout);
        tab(tabs, 2);
        // The tab at index 2 asks for status "1", and the one at index 1 asks for status "0".
        assertEquals("1", backend.getLastRequest("getBusinessLeaseStatementList").field("status"));
        tab(tabs, 1);
        BackendServer.Request unpaid = backend.getLastRequest("getBusinessLeaseStatementList");
        assertEquals("0", unpaid.field("status"));
        assertEquals("12", unpaid.field("biz_id"));

        activity.findViewById(R.id.activity_right_tv).performClick();
        // Tag 3 checks the field as a phone number, and "12345" fails that check.
        pickTag(activity, 3);
        type(activity, R.id.rent_bill_filter_edittext, "12345");
        activity.findViewById(R.id.rent_bill_filter_btu).performClick();
        assertEquals("手机号不存在", ShadowToast.getTextOfLatestToast());

        // Tag 0 filters by pay time.
        pickTag(activity, 0);
        pickDate(activity, R.id.rent_bill_start_time);
        pickDate(activity, R.id.rent_bill_end_time);
        activity.findViewById(R.id.rent_bill_filter_btu).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("0", next.getStringExtra("status"));
        assertEquals("pay_time", next.getStringExtra("type_key"));
        String[] span = next.getStringExtra("type_val").split(",");
        // Start and end are both today, in seconds: the start is the day's first second and the
        // end is 86399 seconds later, for example 0 and 86399.
        assertEquals(86399, Long.parseLong(span[1]) - Long.parseLong(span[0]));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The start, turned into milliseconds, falls on today's local date.
        assertEquals(day.format(new Date()), day.format(new Date(Long.parseLong(span[0]) * 1000)));

        // The filtered screen passes the intent's status and span on to the query without changing
        // them.
        RentBillFilterActivity filtered = open(RentBillFilterActivity.class, next);
        BackendServer.Request query = backend.getLastRequest("queryBizLeaseStatement");
        assertEquals("0", query.field("status"));
        assertEquals(next.getStringExtra("type_val"), query.field("type_val"));
        assertEquals("12", query.field("biz_id"));
        // Status "0" gives the screen its unpaid title.
        assertEquals("未缴纳", text(filtered, R.id.activity_title_tv));
        assertEquals(2, count(filtered, R.id.order_RecyclerView));
    }
}

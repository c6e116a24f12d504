/*
 * Opens the bill list, switches to the unpaid tab and taps its first row, which starts the bill
 * detail with the bill id as a string extra. The detail screen is then opened with that intent,
 * and the test checks that it requests the bill by that id and shows the bill's status, product,
 * period count and hidden pay-time row.
 */
package com.quadatro.biz.rent;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.rent.RentBillActivity;
import com.quadatro.biz.module.rent.RentBillInfoActivity;
import com.quadatro.biz.module.rent.fragment.UnpaidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E4: a tap on an unpaid bill opens its detail, loaded by the bill id. */
@RunWith(RobolectricTestRunner.class)
public class RentBillInfoTest {

    @Test
    public void billRowOpensItsDetail() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        RentBillActivity bills = open(RentBillActivity.class);
        // Tab 1 holds the unpaid bills.
        tab(bills.findViewById(R.id.rent_bill_Tablayout), 1);
        row(page(bills, UnpaidFragment.class), R.id.saleing_RecyclerView, 0).performClick();
        Intent next = shadowOf(bills).getNextStartedActivity();
        // The bill id travels as the string extra "rentId".
        assertEquals("9001", next.getStringExtra("rentId"));

        RentBillInfoActivity info = open(RentBillInfoActivity.class, next);
        BackendServer.Request request = backend.getLastRequest("billDetail");
        assertEquals("7", request.field("user_id"));
        // The extra becomes lease_statement_id, sent together with the logged-in user id "7".
        assertEquals("9001", request.field("lease_statement_id"));
        assertEquals("待扣款", text(info, R.id.rent_bill_info_status));
        assertEquals("雅迪电动车 48V", text(info, R.id.rent_bill_info_productName));
        assertEquals("3", text(info, R.id.rent_bill_info_rent_times));
        // A bill still waiting for deduction hides its pay-time row.
        assertEquals(View.GONE, info.findViewById(R.id.rent_bill_info_pay_time_layout).getVisibility());
    }
}

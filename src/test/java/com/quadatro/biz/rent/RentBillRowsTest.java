/*
 * Checks the buttons on the bill rows. On an overdue row, the call button dials the renter only
 * after the confirm dialog, and the detail button opens the overdue case; on an unpaid row, a
 * button opens the lease order. The second test replaces the canned overdue spans so that one row
 * has hours only and another has days only, and checks how both are shown in the list and on the
 * case screen.
 */
package com.quadatro.biz.rent;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.rent.OverdueInfoActivity;
import com.quadatro.biz.module.rent.RentBillActivity;
import com.quadatro.biz.module.rent.fragment.OverdueFragment;
import com.quadatro.biz.module.rent.fragment.UnpaidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E3: a bill row dials the renter after the confirm dialog and opens the overdue case or the lease order. */
@RunWith(RobolectricTestRunner.class)
public class RentBillRowsTest {

    @Test
    public void rowsCallTheRenterAndOpenTheCaseOrTheOrder() {
        TestBackend.start();
        TestBackend.loggedIn();
        RentBillActivity activity = open(RentBillActivity.class);
        View row = row(page(activity, OverdueFragment.class), R.id.saleing_RecyclerView, 0);
        // The call button only opens a dialog; the dial intent starts after confirm.
        row.findViewById(R.id.overdue_bill_call_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000501", dial.getDataString());

        row.findViewById(R.id.overdue_bill_lookinfo_item).performClick();
        // The case screen gets the order id as an int, while the order screen below gets it as a
        // string.
        assertEquals(501, started(activity, OverdueInfoActivity.class).getIntExtra("order_id", -1));

        tab(activity.findViewById(R.id.rent_bill_Tablayout), 1);
        row(page(activity, UnpaidFragment.class), R.id.saleing_RecyclerView, 0).findViewById(R.id.rent_bill_look_order_item).performClick();
        assertEquals("501", started(activity, LeaseOrderInfoActivity.class).getStringExtra("order_id"));
    }

    @Test
    public void overdueOfHoursOnlyOrDaysOnlyShows() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The canned answers are rebuilt so that row 0's span has hours only and row 1's has days
        // only.
        backend.answer("getOverdueList", answer("getOverdueList", "5天3小时", "3小时", "12天6小时", "5天"));
        backend.answer("getOverdueInfo", answer("getOverdueInfo", "5天3小时", "3小时"));
        RentBillActivity activity = open(RentBillActivity.class);
        View list = page(activity, OverdueFragment.class);
        assertEquals("逾期3小时", text(row(list, R.id.saleing_RecyclerView, 0), R.id.overdue_bill_days_item));
        // A span with only days or only hours shows that one part, without an empty other part.
        assertEquals("逾期5天", text(row(list, R.id.saleing_RecyclerView, 1), R.id.overdue_bill_days_item));

        row(list, R.id.saleing_RecyclerView, 0).findViewById(R.id.overdue_bill_lookinfo_item).performClick();
        // The case screen shows the same hours-only span as the list row.
        assertEquals("逾期3小时", text(next(activity, OverdueInfoActivity.class), R.id.overdue_info_days));
    }
}

/*
 * Opens the detail screen of order 103 in several statuses and checks that each shown button
 * starts the right screen with the right extras. order(status) queues the stored order answer with
 * order_status replaced and buy_back_status set to 1, then opens a new detail activity. Each call
 * therefore relies on the backend field set at the start of the test. The statuses used are 3
 * (leasing), 5 (returning), 2 (pending) and 7 (buy-back), and each status gets its own activity.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.BizBuyBackActivity;
import com.quadatro.biz.module.order.CancelExitOrderReasonActivity;
import com.quadatro.biz.module.order.ExitRentCheckCarActivity;
import com.quadatro.biz.module.order.LeaseOrderDeliverActivity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.products.CarControlActivity;
import com.quadatro.biz.module.products.ModifyCarActivity;
import com.quadatro.biz.module.stock.UpdateBatteryActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** D7: the order screen's buttons, shown by the order's status, open the screen of each action. */
@RunWith(RobolectricTestRunner.class)
public class LeaseOrderInfoActionsTest {
    /**
     * Set at the start of each test before order() is called, since order() queues answers on it.
     */
    private BackendServer backend;

    private LeaseOrderInfoActivity order(String status) throws Exception {
        // The arguments after the endpoint are pairs of text to find and text to put in its place
        // in the stored answer.
        backend.answer("getLeaseOrderInformation", answer("getLeaseOrderInformation", "\"order_status\":3", "\"order_status\":" + status,
                "\"buy_back_status\":0", "\"buy_back_status\":1"));
        return open(LeaseOrderInfoActivity.class, new Intent().putExtra("order_id", "103"));
    }

    @Test
    public void buttonsOpenTheirActions() throws Exception {
        backend = TestBackend.start();
        loggedInShop();
        LeaseOrderInfoActivity leasing = order("3");
        leasing.findViewById(R.id.order_info_unLookBtu).performClick();
        Intent control = started(leasing, CarControlActivity.class);
        assertEquals("8610000000000003", control.getStringExtra("gps_code"));
        assertEquals("ET500", control.getStringExtra("gps_version"));
        TestBackend.idle();
        leasing.findViewById(R.id.order_info_updateBatteryBtu).performClick();
        Intent battery = started(leasing, UpdateBatteryActivity.class);
        // The battery screen gets the order's two batteries as a serializable list extra.
        assertEquals(2, ((List<?>) battery.getSerializableExtra("battery_list")).size());
        backend.clearRequests();
        // A result with request code 21 and refreshLeaseOrderInfo true makes the screen fetch
        // order 103 again; requests were cleared just before so only that reload can satisfy the
        // check.
        shadowOf(leasing).receiveResult(battery, 21, new Intent().putExtra("refreshLeaseOrderInfo", true));
        TestBackend.idle();
        assertEquals("103", backend.getLastRequest("getLeaseOrderInformation").field("order_id"));
        leasing.findViewById(R.id.order_info_modifyCarBtu).performClick();
        assertEquals("103", started(leasing, ModifyCarActivity.class).getStringExtra("order_id"));

        LeaseOrderInfoActivity returning = order("5");
        returning.findViewById(R.id.order_info_endLeaseBtu).performClick();
        assertEquals("860123450000003", started(returning, ExitRentCheckCarActivity.class).getStringExtra("product_sn"));
        TestBackend.idle();
        returning.findViewById(R.id.order_info_cancelExitOrderBtu).performClick();
        // Cancelling a return is started for a result with request code 33, unlike the plain
        // starts checked above.
        IntentForResult cancel = shadowOf(returning).getNextStartedActivityForResult();
        assertEquals(CancelExitOrderReasonActivity.class.getName(), cancel.intent.getComponent().getClassName());
        assertEquals(33, cancel.requestCode);

        LeaseOrderInfoActivity pending = order("2");
        pending.findViewById(R.id.order_info_deliverBtu).performClick();
        // The pending order's lease type reaches the delivery screen as "1".
        assertEquals("1", started(pending, LeaseOrderDeliverActivity.class).getStringExtra("lease_type"));

        LeaseOrderInfoActivity buyBack = order("7");
        buyBack.findViewById(R.id.order_info_bizBuyBackBtu).performClick();
        // The buy-back screen receives product id 23, taken from the stored order answer.
        assertEquals("23", started(buyBack, BizBuyBackActivity.class).getStringExtra("product_id"));
    }
}

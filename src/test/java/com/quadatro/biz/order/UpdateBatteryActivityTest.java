/*
 * Drives a battery exchange from start to finish against the test backend. The order-info screen
 * starts UpdateBatteryActivity. A checked old battery opens AddDeliverBatteryActivity with the
 * number of batteries to pick. The pick comes back into the new-battery list, and confirming sends
 * bizAddLeaseButtery. The steps must run in this order because each screen is opened from the
 * intent the one before it started, and the backend's stubbed answers fix the row counts and ids
 * checked here.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.stock.AddDeliverBatteryActivity;
import com.quadatro.biz.module.stock.UpdateBatteryActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D12: a rented battery of an order is exchanged for one picked from stock. */
@RunWith(RobolectricTestRunner.class)
public class UpdateBatteryActivityTest {

    @Test
    public void exchangesCheckedBattery() {
        BackendServer backend = TestBackend.start();
        loggedInShop();
        LeaseOrderInfoActivity info = open(LeaseOrderInfoActivity.class, new Intent().putExtra("order_id", "103"));
        info.findViewById(R.id.order_info_updateBatteryBtu).performClick();
        // The screen is opened from the very intent the info button started, so it gets the order
        // extras the info screen put.
        UpdateBatteryActivity activity = open(UpdateBatteryActivity.class, parcelled(started(info, UpdateBatteryActivity.class)));
        RecyclerView old = activity.findViewById(R.id.update_battery_oldRecy);
        assertEquals(2, old.getAdapter().getItemCount());
        // Tapping select before any old row is checked must only toast and start nothing.
        tap(activity, R.id.update_battery_select);
        assertEquals("请勾选要更换的老电池", ShadowToast.getTextOfLatestToast());

        // Checking one old battery, row 1, makes the pick screen ask for exactly one replacement
        // through the "sum" extra.
        row(old, 1).performClick();
        tap(activity, R.id.update_battery_select);
        Intent pick = started(activity, AddDeliverBatteryActivity.class);
        assertEquals(1, pick.getIntExtra("sum", 0));
        AddDeliverBatteryActivity stock = open(AddDeliverBatteryActivity.class, pick);
        tap(row(stock, R.id.recyclerView, 2));
        // after a pull-to-refresh the same battery is tapped off and on again: it is still picked once
        ((TwinklingRefreshLayout) stock.findViewById(R.id.refreshLayout)).startRefresh();
        TestBackend.idle();
        tap(row(stock, R.id.recyclerView, 2));
        tap(row(stock, R.id.recyclerView, 2));
        // The footer button hands the pick back. The new list then holds one row, which shows the
        // off-and-on tap after the refresh did not add it twice.
        row(stock, R.id.bottom_recyclerView, 1).findViewById(R.id.add_deliver_battery_foot).performClick();
        assertEquals(1, count(activity, R.id.update_battery_newRecy));

        tap(activity, R.id.update_battery_btu);
        // The picked stock battery 303 goes out as buttery_ids and the checked old battery 302 as
        // exchange_ids, under order 103.
        BackendServer.Request sent = backend.getLastRequest("bizAddLeaseButtery");
        assertEquals("103", sent.field("order_id"));
        assertEquals("2", sent.field("type"));
        assertEquals("303", sent.field("buttery_ids"));
        assertEquals("302", sent.field("exchange_ids"));
        assertEquals("更换电池成功", ShadowToast.getTextOfLatestToast());
        // Result code 21 is what the order screen gets back on success, and the activity then
        // finishes itself.
        assertEquals(21, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the buttons on the pending tab's rows for shop 12. Before each test the list is opened and
 * the request log cleared, so the checks only see what the taps send. The second row answers a
 * return request by agreeing and then refusing. The third row's button refuses a buy-back.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.LeaseOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D3 / D4: the pending tab's row buttons for a return request and a buy-back. */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderActionsTest {
    private BackendServer backend;
    /**
     * The pending tab's list, shared by both tests, whose rows hold orders 101, 102 and 103 in
     * order.
     */
    private RecyclerView list;

    @Before
    public void openPendingTab() {
        backend = TestBackend.start();
        loggedInShop();
        list = open(LeaseOrderActivity.class, new Intent().putExtra("biz_id", "12")).findViewById(R.id.saleing_RecyclerView);
        // Clearing here drops the list's own loading request, so later list checks only see
        // reloads caused by the taps.
        backend.clearRequests();
    }

    @Test
    public void agreesAndRefusesReturnRequest() {
        // The second row is order 102; agreeing sends status 1 with the logged-in user id 7.
        tap(row(list, 1), R.id.retreat_order_agree_item);
        BackendServer.Request request = backend.getLastRequest("bizCheckUserCancelOrder");
        assertEquals("102", request.field("order_id"));
        assertEquals("1", request.field("status"));
        assertEquals("7", request.field("user_id"));
        assertEquals("退单成功", ShadowToast.getTextOfLatestToast());
        // After the agree, the pending list is loaded again with status 2.
        assertEquals("2", backend.getLastRequest("getBusinessLeaseOrderList").field("status"));

        tap(row(list, 1), R.id.retreat_order_refuse_item);
        // Refusing the same request sends status 2 and gives the refused toast.
        assertEquals("2", backend.getLastRequest("bizCheckUserCancelOrder").field("status"));
        assertEquals("订单已被拒绝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesBuyBack() {
        // The first row has no buy-back to refuse, so its button is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.lease_order_diniedBuyBackBtu_item).getVisibility());
        tap(row(list, 2), R.id.lease_order_diniedBuyBackBtu_item);
        BackendServer.Request request = backend.getLastRequest("cancelBuyBackActLease");
        assertEquals("103", request.field("order_id"));
        assertEquals("7", request.field("user_id"));
        // Exactly one list reload follows the refusal.
        assertEquals(1, backend.getRequests("getBusinessLeaseOrderList").size());
    }
}

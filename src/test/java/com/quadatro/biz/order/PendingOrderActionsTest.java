package com.quadatro.biz.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.LeaseOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D3 / D4: the pending tab's row buttons for a return request and a buy-back. */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderActionsTest {
    private BackendServer backend;
    private RecyclerView list;

    @Before
    public void openPendingTab() {
        backend = TestBackend.start();
        TestBackend.loggedIn();
        MyApplication.batteryPrefs.edit().putInt("is_agent", 0).commit();
        LeaseOrderActivity activity = Robolectric.buildActivity(LeaseOrderActivity.class,
                new Intent().putExtra("biz_id", "12")).setup().get();
        TestBackend.idle();
        list = activity.findViewById(R.id.saleing_RecyclerView);
        backend.clearRequests();
    }

    @Test
    public void agreesAndRefusesReturnRequest() {
        Steps.row(list, 1).findViewById(R.id.retreat_order_agree_item).performClick();
        TestBackend.idle();
        BackendServer.Request request = backend.getLastRequest("bizCheckUserCancelOrder");
        assertEquals("102", request.field("order_id"));
        assertEquals("1", request.field("status"));
        assertEquals("7", request.field("user_id"));
        assertEquals("退单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", backend.getLastRequest("getBusinessLeaseOrderList").field("status"));

        Steps.row(list, 1).findViewById(R.id.retreat_order_refuse_item).performClick();
        TestBackend.idle();
        assertEquals("2", backend.getLastRequest("bizCheckUserCancelOrder").field("status"));
        assertEquals("订单已被拒绝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesBuyBack() {
        Steps.row(list, 2).findViewById(R.id.lease_order_diniedBuyBackBtu_item).performClick();
        TestBackend.idle();
        BackendServer.Request request = backend.getLastRequest("cancelBuyBackActLease");
        assertEquals("103", request.field("order_id"));
        assertEquals("7", request.field("user_id"));
        assertEquals(1, backend.getRequests("getBusinessLeaseOrderList").size());
    }
}

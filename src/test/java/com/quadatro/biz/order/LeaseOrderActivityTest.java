/*
 * Two tests on the order list screen for shop 12. The first checks the pending tab's request and
 * count, switches to the other two tabs, and then checks that after a LeaseOrderEvent and a pause
 * and resume the pending list is requested again. The second checks paging on the pending and
 * completed tabs. A failed load-more must not advance the page or lose rows, and an empty later
 * page must leave the rows as they are.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.LeaseOrderEvent;
import com.quadatro.biz.module.main.fragment.LeaseCompleteOrderFragment;
import com.quadatro.biz.module.main.fragment.LeaseNewOrderFragment;
import com.quadatro.biz.module.order.LeaseOrderActivity;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** D1: the three order tabs load their lists, show the counts, and the pending tab reloads on LeaseOrderEvent. */
@RunWith(RobolectricTestRunner.class)
public class LeaseOrderActivityTest {

    @Test
    public void tabsLoadOrdersAndCounts() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        ActivityController<LeaseOrderActivity> controller = Robolectric.buildActivity(LeaseOrderActivity.class,
                new Intent().putExtra("biz_id", "12")).setup();
        TestBackend.idle();
        LeaseOrderActivity activity = controller.get();
        BackendServer.Request request = backend.getLastRequest("getBusinessLeaseOrderList");
        assertEquals("2", request.field("status"));
        assertEquals("12", request.field("biz_id"));
        assertEquals("1", request.field("page"));
        TabLayout tabs = activity.findViewById(R.id.recycling_battery_Tablayout);
        // Each tab title shows its order count in parentheses, here the three orders of the stored
        // answer.
        assertEquals("待处理(3)", tabs.getTabAt(0).getText().toString());
        RecyclerView list = activity.findViewById(R.id.saleing_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("LO20240301001", text(row(list, 0), R.id.lease_order_id_item));

        tab(tabs, 1);
        // The second tab asks for status 3, while the first asks for status 2.
        assertEquals("3", backend.getLastRequest("getBusinessLeaseOrderList").field("status"));
        assertEquals("租赁中(3)", tabs.getTabAt(1).getText().toString());
        tab(tabs, 2);
        assertEquals("已完成(3)", tabs.getTabAt(2).getText().toString());

        tab(tabs, 0);
        // Requests are cleared so the status assertion below can only be met by a request made
        // after the event.
        backend.clearRequests();
        EventBus.getDefault().post(new LeaseOrderEvent("freshLeaseNewOrder"));
        // The reload is checked only after the event is followed by a pause and resume of the
        // activity.
        controller.pause().resume();
        TestBackend.idle();
        assertEquals("2", backend.getLastRequest("getBusinessLeaseOrderList").field("status"));
    }

    @Test
    public void laterPagesThatFailOrComeEmptyKeepPagingAndRows() throws IOException {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The stored list answer is taken with "total":3 replaced by "total":25, so the three rows
        // look like the first of several pages.
        String orders = answer("getBusinessLeaseOrderList", "\"total\":3", "\"total\":25");
        // Three answers are queued for the list endpoint in order: the first page, an error with
        // code 300, then the first page again.
        backend.answer("getBusinessLeaseOrderList", orders, "{\"status\":\"error\",\"code\":300,\"message\":\"稍后再试\"}", orders);
        LeaseOrderActivity activity = open(LeaseOrderActivity.class, new Intent().putExtra("biz_id", "12"));
        View pending = page(activity, LeaseNewOrderFragment.class);
        TwinklingRefreshLayout refresh = pending.findViewById(R.id.saleing_RefreshLayout);
        refresh.startLoadMore();
        TestBackend.idle();
        refresh.startLoadMore();
        TestBackend.idle();
        // Three requests: the tab's own load, the failed load-more and the retry. The retry asks
        // for page 2 again, and rows go from 3 to 6 only once, so the failure neither advanced the
        // page nor dropped rows.
        assertEquals(3, backend.getRequests("getBusinessLeaseOrderList").size());
        assertEquals("2", backend.getLastRequest("getBusinessLeaseOrderList").field("page"));
        assertEquals(6, count(pending, R.id.saleing_RecyclerView));

        // For the completed tab, its first load gets the list and the load-more gets a success
        // answer holding only pageInfo with no rows.
        backend.answer("getBusinessLeaseOrderList", orders, OK + "{\"pageInfo\":{\"total\":25}}}");
        tab(activity.findViewById(R.id.recycling_battery_Tablayout), 2);
        View done = page(activity, LeaseCompleteOrderFragment.class);
        ((TwinklingRefreshLayout) done.findViewById(R.id.saleing_RefreshLayout)).startLoadMore();
        TestBackend.idle();
        assertEquals("2", backend.getLastRequest("getBusinessLeaseOrderList").field("page"));
        // The empty second page leaves the completed tab with the three rows from its first load.
        assertEquals(3, count(done, R.id.saleing_RecyclerView));
    }
}

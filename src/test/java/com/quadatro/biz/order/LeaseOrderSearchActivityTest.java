/*
 * Opens the search screen from the list's right-hand title button and searches by keyword. An
 * empty keyword must give a toast. A real keyword must send a list request carrying it and the
 * shop id, and then fill three rows. A row's deliver button and the row itself open the delivery
 * and the detail screens for order 101.
 */
package com.quadatro.biz.order;

import static android.os.Looper.getMainLooper;
import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.LeaseOrderActivity;
import com.quadatro.biz.module.order.LeaseOrderDeliverActivity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.order.LeaseOrderSearchActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D2: search from the order list by keyword, then open an order or its delivery. */
@RunWith(RobolectricTestRunner.class)
public class LeaseOrderSearchActivityTest {

    @Test
    public void searchesAndOpensOrders() {
        BackendServer backend = TestBackend.start();
        loggedInShop();
        LeaseOrderActivity list = open(LeaseOrderActivity.class, new Intent().putExtra("biz_id", "12"));
        LeaseOrderSearchActivity search = next(list, R.id.activity_right_tv, LeaseOrderSearchActivity.class);
        EditText keyword = search.findViewById(R.id.lease_order_search_edittext);

        // Pressing search with nothing typed must stop at the "enter a keyword" toast.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        keyword.setText("李四");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The main looper is run 300 ms ahead before the backend is idled, so work the search
        // posts with a delay runs before the request is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        TestBackend.idle();
        BackendServer.Request request = backend.getLastRequest("getBusinessLeaseOrderList");
        assertEquals("李四", request.field("keywords"));
        // The shop id "12" given to the list screen also reaches the search request.
        assertEquals("12", request.field("biz_id"));
        RecyclerView rows = search.findViewById(R.id.order_RecyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());

        // The deliver button inside the row starts the delivery screen, while the row itself
        // starts the detail screen.
        row(rows, 0).findViewById(R.id.lease_order_deliverBtu_item).performClick();
        assertEquals("101", started(search, LeaseOrderDeliverActivity.class).getStringExtra("order_id"));
        row(rows, 0).performClick();
        assertEquals("101", started(search, LeaseOrderInfoActivity.class).getStringExtra("order_id"));
    }
}

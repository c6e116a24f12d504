package com.quadatro.biz.order;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.LeaseOrderActivity;
import com.quadatro.biz.module.order.LeaseOrderDeliverActivity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.order.LeaseOrderSearchActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D2: search from the order list by keyword, then open an order or its delivery. */
@RunWith(RobolectricTestRunner.class)
public class LeaseOrderSearchActivityTest {

    @Test
    public void searchesAndOpensOrders() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        MyApplication.batteryPrefs.edit().putInt("is_agent", 0).commit();
        LeaseOrderActivity list = Robolectric.buildActivity(LeaseOrderActivity.class,
                new Intent().putExtra("biz_id", "12")).setup().get();
        list.findViewById(R.id.activity_right_tv).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LeaseOrderSearchActivity.class.getName(), intent.getComponent().getClassName());
        LeaseOrderSearchActivity search = Robolectric.buildActivity(LeaseOrderSearchActivity.class, intent).setup().get();
        EditText keyword = search.findViewById(R.id.lease_order_search_edittext);

        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        keyword.setText("李四");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        TestBackend.idle();
        BackendServer.Request request = backend.getLastRequest("getBusinessLeaseOrderList");
        assertEquals("李四", request.field("keywords"));
        assertEquals("12", request.field("biz_id"));
        RecyclerView rows = search.findViewById(R.id.order_RecyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lease_order_deliverBtu_item).performClick();
        Intent deliver = shadowOf(search).getNextStartedActivity();
        assertEquals(LeaseOrderDeliverActivity.class.getName(), deliver.getComponent().getClassName());
        assertEquals("101", deliver.getStringExtra("order_id"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent info = shadowOf(search).getNextStartedActivity();
        assertEquals(LeaseOrderInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("101", info.getStringExtra("order_id"));
    }
}

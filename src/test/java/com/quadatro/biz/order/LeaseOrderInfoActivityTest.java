/*
 * Opens the first order from the list and checks what the detail screen shows. The detail is
 * opened with the intent the list started, so the status and order id come from the tapped row.
 * The test checks the header, the fee records, the order tab, the activity page reached from the
 * order, and the start of the parts detail screen.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.DeliverGoodDetailActivity;
import com.quadatro.biz.module.order.LeaseOrderActivity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.user.LeaseBannerInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D6: an order opened from the list shows its header, fee log and order tab, its activity page and parts. */
@RunWith(RobolectricTestRunner.class)
public class LeaseOrderInfoActivityTest {

    @Test
    public void showsOrderWithFeesAndDetails() {
        BackendServer backend = TestBackend.start();
        loggedInShop();
        LeaseOrderActivity orders = open(LeaseOrderActivity.class);
        // Tapping a row only records the start; the detail is then opened here by hand with that
        // same intent.
        row(orders, R.id.saleing_RecyclerView, 0).performClick();
        Intent intent = started(orders, LeaseOrderInfoActivity.class);
        assertEquals("2", intent.getStringExtra("status"));
        LeaseOrderInfoActivity activity = open(LeaseOrderInfoActivity.class, intent);
        assertEquals("101", backend.getLastRequest("getLeaseOrderInformation").field("order_id"));
        assertEquals("租赁中", text(activity, R.id.order_info_product_status));
        assertEquals("车架号：860123450000003", text(activity, R.id.order_info_product_rent));
        // The buy-back button is hidden for this order's stored answer.
        assertEquals(View.GONE, activity.findViewById(R.id.order_info_bizBuyBackBtu).getVisibility());
        RecyclerView fees = activity.findViewById(R.id.saleing_RecyclerView);
        assertEquals(3, fees.getAdapter().getItemCount());
        // The third fee record is shown as not yet paid.
        assertEquals("待缴纳", text(row(fees, 2), R.id.order_info_record_status_item));
        assertEquals("LO20240303003", text(activity, R.id.order_info_id));
        assertEquals("信用租", text(activity, R.id.order_info_lease_type));
        assertEquals("赵六", text(activity, R.id.order_info_name));

        // Tapping the activity layout opens the banner screen, whose title and loaded page come
        // from the order's activity data.
        LeaseBannerInfoActivity banner = next(activity, R.id.order_info_activity_layout, LeaseBannerInfoActivity.class);
        assertEquals("春季租车优惠", text(banner, R.id.activity_title_tv));
        WebView page = banner.findViewById(R.id.zhima_credit_score_webView);
        assertEquals("http://127.0.0.1:8080/activity/spring.html", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.order_info_lease_look_part).performClick();
        // The parts detail screen receives the order id 101.
        assertEquals("101", started(activity, DeliverGoodDetailActivity.class).getStringExtra("order_id"));
    }
}

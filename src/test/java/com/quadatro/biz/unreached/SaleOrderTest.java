/*
 * Opens the sale-order list, follows its first order into the detail screen and cancels it there.
 * After cancelling, the detail screen is expected to query the same order again and show the
 * cancelled status from that reply.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.OrderInfoActivity;
import com.quadatro.biz.module.order.SaleOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** R3: OrderFragment's 卖厂订单 opens SaleOrderActivity; an order opens OrderInfoActivity, which cancels it. */
@RunWith(RobolectricTestRunner.class)
public class SaleOrderTest {

    @Test
    public void cancelsAnOrderFromTheList() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        SaleOrderActivity list = open(SaleOrderActivity.class);
        // The list's first request asks for page 1.
        assertEquals("1", backend.getLastRequest("getRecycleOrderInformation").field("page"));
        assertEquals(3, count(list, R.id.buy_order_Recy));
        tap(row(list, R.id.buy_order_Recy, 0));
        OrderInfoActivity info = next(list, OrderInfoActivity.class);
        assertEquals("R20240501001", text(info, R.id.order_info_id));
        assertEquals("浙江省杭州市西湖区文三路90号", text(info, R.id.order_info_address));
        // This answer is swapped in before cancelling, so the refresh afterwards returns status 5
        // with the cancelled label that the last assertion reads.
        backend.answer("getRecycleOrderInformation", OK + "{\"pageInfo\":{\"total\":1},\"items\":[{\"id\":301,"
                + "\"order_status\":5,\"order_status_msg\":\"已取消\",\"updated_at\":\"2024-05-01 11:00:00\"}]}}");
        tap(info, R.id.battery_cancel);
        BackendServer.Request sent = backend.getLastRequest("cancelRecycleOrderInformation");
        // The cancel request carries user 7 and the order id 301 shown on the detail screen.
        assertEquals("7", sent.field("user_id"));
        assertEquals("301", sent.field("order_id"));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // The refresh asks for order 301 by id, the same order that was cancelled.
        assertEquals("301", backend.getLastRequest("getRecycleOrderInformation").field("order_id"));
        assertEquals("已取消", text(info, R.id.order_info_update_status));
    }
}

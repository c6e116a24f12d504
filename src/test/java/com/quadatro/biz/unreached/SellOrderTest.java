/*
 * Follows an agent's mall order from the new-order tab, through taking it, to shipping it. The
 * detail screen loads the order's items, and the take-order screen needs a pay type before saving
 * and then sends that type and the real amount. Once the detail screen reloads the order as paid,
 * the deliver button sends it out. A second test opens the take-order screen for an order the
 * backend doesn't return, and checks that it shows no balance, raises no toast and stays open.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.GetOrderActivity;
import com.quadatro.biz.module.order.SellOrderInfoActivity;
import com.quadatro.biz.module.products.SellOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** R6: OrderFragment's function_saleBattery opens SellOrderActivity (新订单/待支付/待发货/完成). */
@RunWith(RobolectricTestRunner.class)
public class SellOrderTest {

    @Test
    public void takesAnOrderAndShipsIt() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        SellOrderActivity tabs = open(SellOrderActivity.class);
        // The tabbed list opens on status 0, the new-order tab.
        assertEquals("0", backend.getLastRequest("getAgentMallOrderInformation").field("status"));
        assertEquals(3, count(tabs, R.id.saleing_RecyclerView));
        tap(row(tabs, R.id.saleing_RecyclerView, 0));
        SellOrderInfoActivity info = next(tabs, SellOrderInfoActivity.class);
        assertEquals("801", backend.getLastRequest("getMallOrderItems").field("order_id"));
        assertEquals("未接单", text(info, R.id.sell_order_info_status));
        // The count line reports the 2 items of the canned order.
        assertEquals("共计2件商品", text(info, R.id.sell_order_info_num));

        GetOrderActivity take = next(info, R.id.sell_order_info_getOrderBtu, GetOrderActivity.class);
        assertEquals("2980.00元", text(take, R.id.get_order_balance));
        tap(take, R.id.get_order_save);
        // Saving before a pay type is chosen is refused.
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(take, R.id.get_order_pay_Type);
        // Picks a pay type through the popup's tv_pick_gallery entry; the request below then
        // carries pay_type 2.
        tap(popup(), R.id.tv_pick_gallery);
        // The real amount 2900 differs from the 2980.00 shown and is sent exactly as typed.
        type(take, R.id.get_order_editText, "2900");
        tap(take, R.id.get_order_save);
        BackendServer.Request taken = backend.getLastRequest("receiveAgentMallOrder");
        assertEquals("7|801|2|2900", String.join("|", taken.field("agent_user_id"), taken.field("order_id"),
                taken.field("pay_type"), taken.field("real_amount")));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());

        // Status 3 with pay_type 2 is what the reloaded detail screen must show as paid and as
        // offline payment.
        backend.answer("getMallOrderItems", OK + "{\"orders\":[{\"order_id\":801,\"order_status\":3,\"pay_type\":2,\"items\":[]}]}}");
        result(info, take);
        assertEquals("已付款", text(info, R.id.sell_order_info_status));
        assertEquals("线下支付", text(info, R.id.sell_order_info_pay_type));
        tap(info, R.id.sell_order_info_DeliverBtu);
        assertEquals("801", backend.getLastRequest("sendAgentMallOrder").field("order_id"));
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrderLeavesThePickUpScreenAsItIs() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The item query answers with no orders, so order 804 is not found.
        backend.answer("getMallOrderItems", OK + "{\"orders\":[]}}");
        GetOrderActivity take = open(GetOrderActivity.class, intent(GetOrderActivity.class)
                .putExtra("order_id", 804).putExtra("money", "2980.00"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The balance stays empty even though the intent carries money 2980.00, so this screen
        // doesn't show that extra when the order query returns nothing.
        assertEquals("", text(take, R.id.get_order_balance));
        assertFalse(take.isFinishing());
    }
}

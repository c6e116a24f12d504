/*
 * Drives an agent through a recycling order. The list opens on status 0, the first order opens its
 * detail screen, accepting it sends the agent and order ids, and a second tap on the same button
 * opens the goods payment screen. Payment is refused before an amount is typed, then sent with an
 * amount, a note and the pay password. After a completed order is fed into the detail query and
 * the payment result is returned, the detail screen must reload order 701 and show its new status.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.products.PaymentGoodsActivity;
import com.quadatro.biz.module.products.RecyclingBatteryActivity;
import com.quadatro.biz.module.products.RecyclingOrderInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** R5: OrderFragment's function_recyclingBattery opens RecyclingBatteryActivity (未完成/已完成). */
@RunWith(RobolectricTestRunner.class)
public class RecyclingBatteryTest {

    @Test
    public void acceptsAnOrderAndPaysForIt() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        RecyclingBatteryActivity tabs = open(RecyclingBatteryActivity.class);
        // The list's first request asks for status 0, the unfinished tab.
        assertEquals("0", backend.getLastRequest("getAgentRecycleOrderInformation").field("status"));
        assertEquals(3, count(tabs, R.id.saleing_RecyclerView));
        tap(row(tabs, R.id.saleing_RecyclerView, 0));
        RecyclingOrderInfoActivity info = next(tabs, RecyclingOrderInfoActivity.class);
        assertEquals("A20240520001", text(info, R.id.recycling_order_info_id));
        tap(info, R.id.recycling_order_info_confirmBtu);
        BackendServer.Request accepted = backend.getLastRequest("receiveAgentRecycleOrder");
        // Agent 7 and order 701 are joined into one string so a single assertion checks both.
        assertEquals("7|701", accepted.field("agent_user_id") + "|" + accepted.field("order_id"));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());

        // The same confirm button, tapped again after accepting, now opens the payment screen.
        PaymentGoodsActivity pay = next(info, R.id.recycling_order_info_confirmBtu, PaymentGoodsActivity.class);
        assertEquals("150.00", text(pay, R.id.payment_goods_availableBalance));
        tap(pay, R.id.payment_goods_Settlement);
        // Before any amount is typed, settling is refused with the not-below-zero message.
        assertEquals("支付货款不能低于0", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.payment_goods_EdittotalBalance, "360");
        type(pay, R.id.payment_goods_mark, "60斤");
        tap(pay, R.id.payment_goods_Settlement);
        payPassword("123456");
        assertEquals("123456", backend.getLastRequest("checkPayCredential").field("credential"));
        BackendServer.Request paid = backend.getLastRequest("agentConfirmRecycleOrderPay");
        // The amount 360 and the note "60斤" are sent exactly as typed, alongside agent 7 and order
        // 701.
        assertEquals("7|701|360|60斤", String.join("|", paid.field("agent_user_id"), paid.field("order_id"),
                paid.field("money"), paid.field("agent_mark")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // Replaces the detail query's answer with a finished order, so the reload after payment
        // can be told apart from the first load.
        backend.answer("getAgentRecycleOrderInformation", OK + "{\"pageInfo\":{\"total\":1},\"items\":[{\"id\":701,"
                + "\"order_status\":4,\"order_status_msg\":\"已完成\",\"money\":\"360\",\"updated_at\":\"2024-05-20 10:00:00\"}]}}");
        // Delivers the payment screen's result to the detail screen, which is expected to query
        // order 701 again.
        result(info, pay);
        assertEquals("701", backend.getLastRequest("getAgentRecycleOrderInformation").field("order_id"));
        assertEquals("已完成", text(info, R.id.recycling_order_info_status));
    }
}

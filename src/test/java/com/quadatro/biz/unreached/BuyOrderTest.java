/*
 * Robolectric tests drive the buy-order list against a test backend. The first test cancels the
 * first listed order and pays the second through the payment sheet and password entry, checking
 * each request the screen sends. The second test checks that the purchase-order list shows the
 * same three rows but no pay button. Each test starts the backend and marks the user logged in
 * before opening a screen.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.BuyOrderActivity;
import com.quadatro.biz.module.products.PurchaseOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** R8: OrderFragment's order_fragment_purchase opens BuyOrderActivity (进货订单): cancel one, pay one;
 * PurchaseOrderActivity lists the same orders without actions. */
@RunWith(RobolectricTestRunner.class)
public class BuyOrderTest {

    @Test
    public void cancelsOneOrderAndPaysAnother() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        BuyOrderActivity list = open(BuyOrderActivity.class);
        assertEquals(3, count(list, R.id.buy_order_Recy));
        // Cancelling row 0 sends its order id, 801, and that same row's status text then reads as
        // cancelled.
        tap(row(list, R.id.buy_order_Recy, 0), R.id.buy_order_cancelBtu_item);
        assertEquals("801", backend.getLastRequest("cancelMallOrder").field("order_id"));
        assertEquals("已取消", text(row(list, R.id.buy_order_Recy, 0), R.id.buy_order_status_item));
        // Row 2's cancel button is hidden, so the third canned order must be in a state that
        // offers no cancel.
        assertFalse(row(list, R.id.buy_order_Recy, 2).findViewById(R.id.buy_order_cancelBtu_item).isShown());

        tap(row(list, R.id.buy_order_Recy, 1), R.id.buy_order_paymentBtu_item);
        View sheet = popup();
        // Both amounts are shown with a currency sign and two decimals, e.g. 1490 as "¥ 1490.00".
        assertEquals("¥ 1490.00", text(sheet, R.id.payment_balance));
        assertEquals("¥ 150.00", text(sheet, R.id.payment_available_balance));
        tap(sheet, R.id.payment_btu);
        payPassword("123456");
        assertEquals("123456", backend.getLastRequest("checkPayCredential").field("credential"));
        BackendServer.Request paid = backend.getLastRequest("confirmOrderPay");
        // The three fields are joined into one string so that a single assertion checks user 7,
        // order 802 and type 1 together.
        assertEquals("7|802|1", paid.field("user_id") + "|" + paid.field("order_id") + "|" + paid.field("type"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Exactly two order-list requests are expected over the whole flow, so one extra reload
        // after cancelling or paying would fail this check.
        assertEquals(2, backend.getRequests("getMallOrderItems").size());
    }

    @Test
    public void purchaseOrdersShowNoActions() {
        TestBackend.start();
        TestBackend.loggedIn();
        PurchaseOrderActivity list = open(PurchaseOrderActivity.class);
        assertEquals(3, count(list, R.id.buy_order_Recy));
        // Row 1 is the order that has a pay button on the buy-order screen, but here that button
        // must be hidden.
        assertFalse(row(list, R.id.buy_order_Recy, 1).findViewById(R.id.buy_order_paymentBtu_item).isShown());
    }
}

package com.quadatro.biz.unreached;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.BuyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** R8: OrderFragment's order_fragment_purchase opens BuyOrderActivity (进货订单): cancel one, pay one. */
@RunWith(RobolectricTestRunner.class)
public class BuyOrderTest {

    @Test
    public void cancelsOneOrderAndPaysAnother() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        BuyOrderActivity list = Ui.open(BuyOrderActivity.class, Ui.intent(BuyOrderActivity.class));
        assertEquals(3, Ui.count(list, R.id.buy_order_Recy));
        Ui.click(Ui.row(list, R.id.buy_order_Recy, 0).findViewById(R.id.buy_order_cancelBtu_item));
        assertEquals("801", backend.getLastRequest("cancelMallOrder").field("order_id"));
        assertEquals("已取消", Ui.text(Ui.row(list, R.id.buy_order_Recy, 0), R.id.buy_order_status_item));

        Ui.click(Ui.row(list, R.id.buy_order_Recy, 1).findViewById(R.id.buy_order_paymentBtu_item));
        View sheet = Ui.popup();
        assertEquals("¥ 1490.00", Ui.text(sheet, R.id.payment_balance));
        assertEquals("¥ 150.00", Ui.text(sheet, R.id.payment_available_balance));
        Ui.click(sheet.findViewById(R.id.payment_btu));
        View password = Ui.popup();
        ((TextView) password.findViewById(R.id.check_password)).setText("123456");
        Ui.click(password.findViewById(R.id.confirm));
        assertEquals("123456", backend.getLastRequest("checkPayCredential").field("credential"));
        BackendServer.Request paid = backend.getLastRequest("confirmOrderPay");
        assertEquals("7|802|1", paid.field("user_id") + "|" + paid.field("order_id") + "|" + paid.field("type"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.getRequests("getMallOrderItems").size());
    }
}

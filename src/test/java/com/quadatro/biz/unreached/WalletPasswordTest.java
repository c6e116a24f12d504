/*
 * Checks that the wallet password popup used when paying for goods stops the payment if the
 * backend rejects the password. The credential check is answered with an error, and the payment is
 * tried with amount 240 and password 111111. The test then asserts that the password was sent, the
 * error was toasted, no pay confirmation was requested and the popup is still showing.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.products.PaymentGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** P3: the wallet password popup (here PaymentGoodsActivity's); a wrong password pays nothing. */
@RunWith(RobolectricTestRunner.class)
public class WalletPasswordTest {

    @Test
    public void aWrongPasswordStopsThePayment() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The error status with code 300 is the rejection the popup must handle; its message is
        // expected back as the toast.
        backend.answer("checkPayCredential", "{\"status\":\"error\",\"code\":300,\"message\":\"支付密码错误\"}");
        PaymentGoodsActivity pay = open(PaymentGoodsActivity.class, intent(PaymentGoodsActivity.class)
                .putExtra("order_id", "702").putExtra("agent_user_id", "7"));
        type(pay, R.id.payment_goods_EdittotalBalance, "240");
        tap(pay, R.id.payment_goods_Settlement);
        payPassword("111111");
        assertEquals("111111", backend.getLastRequest("checkPayCredential").field("credential"));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // A null last request means agentConfirmRecycleOrderPay was never called.
        assertNull(backend.getLastRequest("agentConfirmRecycleOrderPay"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}

/*
 * Opens the buy-back screen for order 103 and product 23 against the test backend with a logged-in
 * user. It checks the product and the highest price fetched for it, then sends a price and follows
 * it into the payment request. The pay answer is set to the WeChat order before the screen opens.
 * Because WeChat is not on the test device, the flow ends in the toast checked last, after both
 * requests have been made.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.BizBuyBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D16: the merchant buys a vehicle back: its order and highest price shown, a price sent and the pay request made. */
@RunWith(RobolectricTestRunner.class)
public class BizBuyBackActivityTest {

    @Test
    public void buysBackAtPriceAndRequestsPayment() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        backend.answer("commonOrderPay", WX_ORDER);
        BizBuyBackActivity activity = open(BizBuyBackActivity.class, new Intent()
                .putExtra("order_id", "103").putExtra("product_id", "23"));
        assertEquals("23", backend.getLastRequest("getHighestBuyBackPriceByProductId").field("product_id"));
        assertEquals("台铃 电动车 T1", text(activity, R.id.biz_buy_back_product_name));
        assertEquals("8610000000000003", text(activity, R.id.biz_buy_back_product_gps));
        // The price from the answer is shown as 最大 (max) with a ¥ sign and two decimals.
        assertEquals("最大\u00a51500.00", text(activity, R.id.biz_buy_back_product_max_price));
        tap(activity, R.id.biz_buy_back_pay_btu);
        // An empty price stops the flow with a toast, before any request is sent.
        assertEquals("请输入回购金额", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.biz_buy_back_product_price, "1200");
        // Choosing out-of-stock handling is sent as product_handle 2.
        tap(activity, R.id.biz_buy_back_out_stock_layout);
        tap(activity, R.id.biz_buy_back_pay_btu);
        BackendServer.Request buyBack = backend.getLastRequest("buyBackActLease");
        assertEquals("1200", buyBack.field("biz_amount"));
        assertEquals("103", buyBack.field("order_id"));
        assertEquals("2", buyBack.field("product_handle"));
        BackendServer.Request pay = backend.getLastRequest("commonOrderPay");
        // No payment method is tapped, so payment goes by wxpay, with fee type biz_buy_back.
        assertEquals("wxpay", pay.field("type"));
        assertEquals("biz_buy_back", pay.field("fee_type"));
        assertEquals("手机未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
    }
}

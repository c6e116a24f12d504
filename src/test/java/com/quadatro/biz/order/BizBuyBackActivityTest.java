package com.quadatro.biz.order;

import static com.quadatro.biz.order.Steps.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.BizBuyBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D16: the merchant buys a vehicle back: its order and highest price shown, a price sent and the pay request made. */
@RunWith(RobolectricTestRunner.class)
public class BizBuyBackActivityTest {
    static final String WX_ORDER = "{\"status\":\"success\",\"code\":200,\"message\":\"ok\",\"data\":{\"sign_data\":"
            + "\"{\\\"appid\\\":\\\"wx5c3e8f2a9b1d4e70\\\",\\\"partnerid\\\":\\\"1603456789\\\",\\\"prepayid\\\":\\\"wx021030001234567890abcdef\\\","
            + "\\\"package\\\":\\\"Sign=WXPay\\\",\\\"noncestr\\\":\\\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\\\",\\\"timestamp\\\":\\\"1709346600\\\","
            + "\\\"sign\\\":\\\"C380BEC2BFD727A4B6845133519F3AD6\\\"}\"}}";

    @Test
    public void buysBackAtPriceAndRequestsPayment() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        backend.answer("commonOrderPay", WX_ORDER);
        BizBuyBackActivity activity = Robolectric.buildActivity(BizBuyBackActivity.class, new Intent()
                .putExtra("order_id", "103").putExtra("product_id", "23")).setup().get();
        TestBackend.idle();
        assertEquals("23", backend.getLastRequest("getHighestBuyBackPriceByProductId").field("product_id"));
        assertEquals("台铃 电动车 T1", text(activity, R.id.biz_buy_back_product_name));
        assertEquals("8610000000000003", text(activity, R.id.biz_buy_back_product_gps));
        assertEquals("最大\u00a51500.00", text(activity, R.id.biz_buy_back_product_max_price));
        activity.findViewById(R.id.biz_buy_back_pay_btu).performClick();
        TestBackend.idle();
        assertEquals("请输入回购金额", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.biz_buy_back_product_price)).setText("1200");
        activity.findViewById(R.id.biz_buy_back_out_stock_layout).performClick();
        TestBackend.idle();
        activity.findViewById(R.id.biz_buy_back_pay_btu).performClick();
        TestBackend.idle();
        BackendServer.Request buyBack = backend.getLastRequest("buyBackActLease");
        assertEquals("1200", buyBack.field("biz_amount"));
        assertEquals("103", buyBack.field("order_id"));
        assertEquals("2", buyBack.field("product_handle"));
        BackendServer.Request pay = backend.getLastRequest("commonOrderPay");
        assertEquals("wxpay", pay.field("type"));
        assertEquals("biz_buy_back", pay.field("fee_type"));
        assertEquals("手机未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
    }
}

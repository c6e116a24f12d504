/*
 * Checks that paying an overdue buy-back order with Alipay asks the test backend for a signed
 * order and hands it to the Alipay SDK's PayTask. openOverdueRepInfo builds the screen's order row
 * from the ITEM JSON, and WxPayTest reuses it. The run ends with the network-error toast and the
 * order screen still open.
 */
package com.quadatro.biz.pay;

import static android.os.Looper.getMainLooper;
import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

import com.google.gson.Gson;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.OverdueRepEntity;
import com.quadatro.biz.module.order.OverdueRepInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest {
    /**
     * The order_id 5012 in this JSON is the value the commonOrderPay request is expected to carry.
     */
    static final String ITEM = "{\"order_id\":5012,\"product_sn\":\"YD2023110087\",\"product_name\":\"雅迪 DE3 电动车\","
            + "\"name\":\"王小明\",\"phone\":\"13912345678\",\"need_amount\":\"1280.00\",\"overdue_days\":\"35\",\"created_at\":\"2024-02-26 09:00:00\"}";

    /** OverdueRepInfoActivity as WaitDoFragment opens it for a row of the 逾期收购 list. */
    static OverdueRepInfoActivity openOverdueRepInfo() {
        return open(OverdueRepInfoActivity.class, intent(OverdueRepInfoActivity.class)
                .putExtra("item", new Gson().fromJson(ITEM, OverdueRepEntity.DataBean.ItemsBean.class)));
    }

    @Test
    public void theSignedOrderGoesToAlipayAndNotPaidIsShown() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        OverdueRepInfoActivity activity = openOverdueRepInfo();
        tap(activity, R.id.pay_aliPay_layout);
        waitBeforeTap();
        tap(activity, R.id.overdue_rep_info_pay_btu);
        // The pay call may finish off the main thread. If no toast has shown yet, the main looper
        // is polled for up to 5000 ms and the backend is idled, so the result can reach the screen
        // before the checks.
        if (ShadowToast.getTextOfLatestToast() == null) {
            ((ShadowPausedLooper) shadowOf(getMainLooper())).poll(5000);
            TestBackend.idle();
        }

        BackendServer.Request request = backend.getLastRequest("commonOrderPay");
        // User id 7 is the one TestBackend.loggedIn sets up, as the other tests here also assert.
        assertEquals("7", request.field("user_id"));
        assertEquals("alipay", request.field("type"));
        assertEquals("5012", request.field("order_id"));
        assertEquals("biz_buy_back", request.field("fee_type"));
        // The first PayTask log line records the order string handed to payV2. It must contain the
        // order number from the backend's stubbed answer.
        String handed = ShadowLog.getLogsForTag("PayTask").get(0).msg;
        assertTrue(handed.startsWith("payV2 alipay_sdk=") && handed.contains("BB202403020015"));
        assertEquals("网络连接出错", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Walks through the three parts of an unconfirmed return for order 1011. First comes the log list
 * and one entry's reason, then the merchant tab with the overdue fee and its WeChat payment, and
 * last the user tab, where a reason and photos are submitted. Each tab is opened by tapping its
 * tab view, and each request is checked by the fields it carried. AsyncTasks run inline and two
 * photos are queued, so that picking finishes before submit.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.ExitOderUnconfirmedActivity;
import com.quadatro.biz.module.order.ReasonInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** D11: an unconfirmed return: its log and a reason, the merchant's fee and pay request, the user's side submitted. */
@RunWith(RobolectricTestRunner.class)
public class ExitOderUnconfirmedActivityTest {

    @Test
    public void settlesUnconfirmedReturn() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        photos(2);
        ExitOderUnconfirmedActivity activity = open(ExitOderUnconfirmedActivity.class, new Intent().putExtra("order_id", "1011"));
        assertEquals("1011", backend.getLastRequest("getUnDoDetail").field("order_id"));
        assertEquals("赵六", text(activity, R.id.exit_order_unconfirmed_name));
        RecyclerView logs = activity.findViewById(R.id.exit_order_unconfirmed_logs);
        assertEquals(3, logs.getAdapter().getItemCount());
        // Only the entry's click view opens its reason, and the ref_id 502 is taken from that log
        // entry.
        row(logs, 1).findViewById(R.id.order_logs_click).performClick();
        ReasonInfoActivity reason = next(activity, ReasonInfoActivity.class);
        assertEquals("502", backend.getLastRequest("getUnDoReasonById").field("ref_id"));
        assertEquals("车身左侧有划痕，用户不认可", text(reason, R.id.reason_info_reason));

        tap(activity, R.id.tab_biz);
        assertEquals("1011", backend.getLastRequest("getOverdueLoanInfo").field("order_id"));
        // Days and the fee sum come from the getOverdueLoanInfo answer.
        assertEquals("6天", text(activity, R.id.biz_days));
        assertEquals("¥90.00", text(activity, R.id.biz_fee_sum));
        // The pay answer is set before the pay tap, and the WeChat option is chosen first.
        backend.answer("commonOrderPay", WX_ORDER);
        tap(activity, R.id.pay_wxPay_layout);
        tap(activity, R.id.pay_btu);
        BackendServer.Request pay = backend.getLastRequest("commonOrderPay");
        assertEquals("wxpay", pay.field("type"));
        // WeChat is not on the test device, so the pay request is still made and then the toast is
        // shown.
        assertEquals("手机未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
        assertEquals("overdue_biz", pay.field("fee_type"));
        assertEquals("1011", pay.field("order_id"));

        tap(activity, R.id.tab_user);
        type(activity, R.id.user_editText, "划痕 为用户使用造成");
        pick(activity, row(activity, R.id.user_img_recy, 0));
        waitBeforeTap();
        tap(activity, R.id.user_btu);
        BackendServer.Request sent = backend.getLastRequest("setUndoReasonByBiz");
        assertEquals("1", sent.field("type"));
        // The space in the typed reason is removed before sending.
        assertEquals("划痕为用户使用造成", sent.field("reason"));
        // Both queued photos are sent, joined by a comma.
        assertEquals(2, sent.field("imgs").split(",").length);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

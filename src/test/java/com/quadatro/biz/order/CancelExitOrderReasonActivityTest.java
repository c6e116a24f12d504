/*
 * Reaches the cancel-return screen from an order whose default answer has order_status 5 in place
 * of 3. There it picks two reasons, types text and adds photos, then checks the cancel request and
 * that the order screen reloads when the result comes back. AsyncTasks are made to run inline, so
 * photo work finishes before the next step. waitBeforeTap is called before each tap of the submit
 * button.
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
import com.quadatro.biz.module.order.CancelExitOrderReasonActivity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** D10: a return is cancelled from the order screen with reasons, a typed reason and photos. */
@RunWith(RobolectricTestRunner.class)
public class CancelExitOrderReasonActivityTest {

    @Test
    public void cancelsReturnWithReasonsAndPhotos() throws Exception {
        BackendServer backend = TestBackend.start();
        loggedInShop();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        photos(2);
        backend.answer("getLeaseOrderInformation", answer("getLeaseOrderInformation", "\"order_status\":3", "\"order_status\":5"));
        LeaseOrderInfoActivity info = open(LeaseOrderInfoActivity.class, new Intent().putExtra("order_id", "103"));
        CancelExitOrderReasonActivity activity = next(info, R.id.order_info_cancelExitOrderBtu, CancelExitOrderReasonActivity.class);
        RecyclerView reasons = activity.findViewById(R.id.cancel_exit_order_reason_recy);
        // There are four reasons in the list, and submitting with none picked shows the
        // empty-reason toast.
        assertEquals(4, reasons.getAdapter().getItemCount());
        waitBeforeTap();
        tap(activity, R.id.cancel_exit_order_reason_btu);
        assertEquals("取消原因不能为空", ShadowToast.getTextOfLatestToast());

        row(reasons, 0).performClick();
        row(reasons, 3).performClick();
        // The typed text contains a space, which is checked again in the sent reason.
        type(activity, R.id.cancel_exit_order_reason_edittext, "用户 已取回车辆");
        pick(activity, row(activity, R.id.cancel_exit_order_img_recy, 0));
        waitBeforeTap();
        tap(activity, R.id.cancel_exit_order_reason_btu);
        BackendServer.Request sent = backend.getLastRequest("cancelFinishLeaseOrderByUser");
        assertEquals("103", sent.field("order_id"));
        // The sent reason has two parts joined by |: the first row's text, and the typed text with
        // its space removed.
        assertEquals("用户改变主意，继续租用|用户已取回车辆", sent.field("reason"));
        // The two photos queued by photos(2) arrive as two comma-separated image values.
        assertEquals(2, sent.field("imgs").split(",").length);
        assertEquals("取消退租成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Requests are cleared first, so the order request found after the result can only come
        // from the reload.
        backend.clearRequests();
        result(info, activity);
        assertEquals("103", backend.getLastRequest("getLeaseOrderInformation").field("order_id"));
    }
}

package com.quadatro.biz.order;

import static com.quadatro.biz.order.Steps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.CancelExitOrderReasonActivity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** D10: a return is cancelled from the order screen with reasons, a typed reason and photos. */
@RunWith(RobolectricTestRunner.class)
public class CancelExitOrderReasonActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("biz.picker.dir");
    }

    @Test
    public void cancelsReturnWithReasonsAndPhotos() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        MyApplication.batteryPrefs.edit().putInt("is_agent", 0).commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Steps.photos(folder.newFolder("DCIM"), 2);
        String order = new String(Files.readAllBytes(Paths.get("src/test/resources/answers/getLeaseOrderInformation.json")), "UTF-8");
        backend.answer("getLeaseOrderInformation", order.replace("\"order_status\":3", "\"order_status\":5"));
        LeaseOrderInfoActivity info = Robolectric.buildActivity(LeaseOrderInfoActivity.class,
                new Intent().putExtra("order_id", "103")).setup().get();
        TestBackend.idle();
        info.findViewById(R.id.order_info_cancelExitOrderBtu).performClick();
        IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        CancelExitOrderReasonActivity activity = Robolectric.buildActivity(CancelExitOrderReasonActivity.class,
                started.intent).setup().get();
        TestBackend.idle();
        RecyclerView reasons = activity.findViewById(R.id.cancel_exit_order_reason_recy);
        assertEquals(4, reasons.getAdapter().getItemCount());
        Steps.waitBeforeTap();
        activity.findViewById(R.id.cancel_exit_order_reason_btu).performClick();
        TestBackend.idle();
        assertEquals("取消原因不能为空", ShadowToast.getTextOfLatestToast());

        row(reasons, 0).performClick();
        row(reasons, 3).performClick();
        ((EditText) activity.findViewById(R.id.cancel_exit_order_reason_edittext)).setText("用户 已取回车辆");
        row(activity.findViewById(R.id.cancel_exit_order_img_recy), 0).performClick();
        Steps.pickAll(activity);
        Steps.waitBeforeTap();
        activity.findViewById(R.id.cancel_exit_order_reason_btu).performClick();
        TestBackend.idle();
        BackendServer.Request sent = backend.getLastRequest("cancelFinishLeaseOrderByUser");
        assertEquals("103", sent.field("order_id"));
        assertEquals("用户改变主意，继续租用|用户已取回车辆", sent.field("reason"));
        assertEquals(2, sent.field("imgs").split(",").length);
        assertEquals("取消退租成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        backend.clearRequests();
        shadowOf(info).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        TestBackend.idle();
        assertEquals("103", backend.getLastRequest("getLeaseOrderInformation").field("order_id"));
    }
}

package com.quadatro.biz.order;

import static com.quadatro.biz.order.Steps.row;
import static com.quadatro.biz.order.Steps.started;
import static com.quadatro.biz.order.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.CaptureActivity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.products.ModifyCarActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** D15: an order's vehicle is replaced: a typed frame number and a scanned GPS code looked up, a reason and photos sent. */
@RunWith(RobolectricTestRunner.class)
public class ModifyCarActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("biz.picker.dir");
    }

    @Test
    public void replacesVehicle() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        MyApplication.batteryPrefs.edit().putInt("is_agent", 0).commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Steps.photos(folder.newFolder("DCIM"), 5);
        LeaseOrderInfoActivity info = Robolectric.buildActivity(LeaseOrderInfoActivity.class,
                new Intent().putExtra("order_id", "103")).setup().get();
        TestBackend.idle();
        info.findViewById(R.id.order_info_modifyCarBtu).performClick();
        Intent intent = started(info, ModifyCarActivity.class);
        ModifyCarActivity activity = Robolectric.buildActivity(ModifyCarActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.modify_car_productSn_edit)).setText("860123450000009");
        TestBackend.idle();
        assertEquals("product_sn", backend.getLastRequest("getThreeCodeInOne").field("type"));
        assertEquals("5310000000000009", text(activity, R.id.modify_car_meter_edit));
        Steps.grant();
        activity.findViewById(R.id.modify_car_gps_click).performClick();
        TestBackend.idle();
        Intent scan = started(activity, CaptureActivity.class);
        shadowOf(activity).receiveResult(scan, 21, new Intent().putExtra("result_type", 1).putExtra("result_string", "8610000000000009"));
        TestBackend.idle();
        assertEquals("gps_code", backend.getLastRequest("getThreeCodeInOne").field("type"));

        Steps.waitBeforeTap();
        activity.findViewById(R.id.modify_car_btu).performClick();
        TestBackend.idle();
        assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.modify_car_reason)).setText("原车 电机故障");
        row(activity.findViewById(R.id.modify_car_img_Recy), 0).performClick();
        Steps.pickAll(activity);
        Steps.waitBeforeTap();
        activity.findViewById(R.id.modify_car_btu).performClick();
        TestBackend.idle();
        BackendServer.Request sent = backend.getLastRequest("bizChangeOrderProductSn");
        assertEquals("103", sent.field("order_id"));
        assertEquals("860123450000009", sent.field("product_sn"));
        assertEquals("8610000000000009", sent.field("gps_code"));
        assertEquals("5310000000000009", sent.field("meter_code"));
        assertEquals("原车电机故障", sent.field("reason"));
        assertEquals(5, sent.field("imgs").split(",").length);
        assertEquals("等待系统确认", ShadowToast.getTextOfLatestToast());

        backend.clearRequests();
        shadowOf(info).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        TestBackend.idle();
        assertEquals("103", backend.getLastRequest("getLeaseOrderInformation").field("order_id"));
    }
}

/*
 * Replaces the vehicle of order 103 from its detail screen. A typed frame number and a scanned GPS
 * code are each looked up, a reason is required, five photos are uploaded, and the change request
 * is sent. The screen's result must then make the detail screen reload the order.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.products.ModifyCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** D15: an order's vehicle is replaced: a typed frame number and a scanned GPS code looked up, a reason and photos sent. */
@RunWith(RobolectricTestRunner.class)
public class ModifyCarActivityTest {

    @Test
    public void replacesVehicle() throws Exception {
        BackendServer backend = TestBackend.start();
        loggedInShop();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        photos(5);
        LeaseOrderInfoActivity info = open(LeaseOrderInfoActivity.class, new Intent().putExtra("order_id", "103"));
        ModifyCarActivity activity = next(info, R.id.order_info_modifyCarBtu, ModifyCarActivity.class);

        // Typing the frame number alone is enough to start the three-in-one lookup of type
        // product_sn, which fills the meter code.
        type(activity, R.id.modify_car_productSn_edit, "860123450000009");
        TestBackend.idle();
        assertEquals("product_sn", backend.getLastRequest("getThreeCodeInOne").field("type"));
        assertEquals("5310000000000009", text(activity, R.id.modify_car_meter_edit));
        // A scanned GPS code is looked up with type gps_code.
        scan(activity, R.id.modify_car_gps_click, "8610000000000009");
        assertEquals("gps_code", backend.getLastRequest("getThreeCodeInOne").field("type"));

        waitBeforeTap();
        tap(activity, R.id.modify_car_btu);
        // With no reason typed, the submit stops at the "reason can't be empty" toast.
        assertEquals("原因不能为空", ShadowToast.getTextOfLatestToast());
        // The reason is typed with a space and sent as "原车电机故障", so the space is removed before
        // sending.
        type(activity, R.id.modify_car_reason, "原车 电机故障");
        pick(activity, row(activity, R.id.modify_car_img_Recy, 0));
        waitBeforeTap();
        tap(activity, R.id.modify_car_btu);
        BackendServer.Request sent = backend.getLastRequest("bizChangeOrderProductSn");
        assertEquals("103", sent.field("order_id"));
        assertEquals("860123450000009", sent.field("product_sn"));
        assertEquals("8610000000000009", sent.field("gps_code"));
        // The meter code sent is the one filled by the frame-number lookup.
        assertEquals("5310000000000009", sent.field("meter_code"));
        assertEquals("原车电机故障", sent.field("reason"));
        assertEquals(5, sent.field("imgs").split(",").length);
        assertEquals("等待系统确认", ShadowToast.getTextOfLatestToast());

        backend.clearRequests();
        // The replacement screen's result is handed back to the detail screen, which then asks for
        // order 103 again.
        result(info, activity);
        assertEquals("103", backend.getLastRequest("getLeaseOrderInformation").field("order_id"));
    }
}

/*
 * Walks the delivery of the first pending order, starting from the order list. A scanned frame
 * number is looked up to fill the GPS and meter codes and the rent count, and a part and a battery
 * are added through the parts screen. Submitting is first refused for too few photos and accepted
 * after five are uploaded. The final checks tie each field of the send request to an earlier step.
 * Afterwards, a pause and resume of the list must reload the pending orders.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import backend.BackendServer;

import com.google.gson.Gson;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.AddDeliverBatteryEvent;
import com.quadatro.biz.entity.BatteryStockEntity;
import com.quadatro.biz.module.order.AddDeliverPartActivity;
import com.quadatro.biz.module.order.LeaseOrderActivity;
import com.quadatro.biz.module.order.LeaseOrderDeliverActivity;
import com.quadatro.biz.module.order.adapter.DeliverImagePickerAdapter;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** D5: deliver a pending order's vehicle: scanned codes, parts and a battery, five photos to OSS, submit. */
@RunWith(RobolectricTestRunner.class)
public class LeaseOrderDeliverActivityTest {

    @Test
    public void deliversScannedVehicleWithPartsAndPhotos() throws Exception {
        BackendServer backend = TestBackend.start();
        loggedInShop();
        photos(5);
        // The list is opened with no biz_id extra, unlike the list tests.
        ActivityController<LeaseOrderActivity> orders = Robolectric.buildActivity(LeaseOrderActivity.class).setup();
        TestBackend.idle();
        row(orders.get(), R.id.saleing_RecyclerView, 0).findViewById(R.id.lease_order_deliverBtu_item).performClick();
        LeaseOrderDeliverActivity activity = next(orders.get(), LeaseOrderDeliverActivity.class);
        assertEquals("雅迪 电动车 G5", text(activity, R.id.lease_order_productName));
        assertEquals("信用租", text(activity, R.id.lease_order_deliver_type));

        // Scanning the frame number sends a three-in-one lookup of type product_sn, whose answer
        // fills both the GPS code and the meter code.
        scan(activity, R.id.lease_order_car_no_layout, "860123450000009");
        assertEquals("product_sn", backend.getLastRequest("getThreeCodeInOne").field("type"));
        assertEquals("8610000000000009", text(activity, R.id.lease_order_gps));
        assertEquals("5310000000000009", text(activity, R.id.lease_order_meter));
        // The rent count shown, 12, comes from a second lookup by the same frame number.
        assertEquals("860123450000009", backend.getLastRequest("queryRentTimesByProductSn").field("product_sn"));
        assertEquals("12", text(activity, R.id.lease_order_times));

        RecyclerView partList = activity.findViewById(R.id.lease_order_part_Recy);
        ((ViewGroup) row(partList, 0)).getChildAt(0).performClick();
        AddDeliverPartActivity parts = next(activity, AddDeliverPartActivity.class);
        RecyclerView partRows = parts.findViewById(R.id.add_deliver_part_Recy);
        // Checking the part and tapping its add control gives the part that later appears in the
        // sent parts as 充电器 with count 2.
        row(partRows, 0).findViewById(R.id.add_deliver_part_checkBox_item).performClick();
        row(partRows, 0).findViewById(R.id.add_deliver_part_add_pic_item).performClick();
        // The battery choice comes in as an AddDeliverBatteryEvent posted on the default EventBus.
        // Battery id 301 must come out as battery_ids.
        AddDeliverBatteryEvent battery = new AddDeliverBatteryEvent();
        battery.setList(Collections.singletonList(new Gson().fromJson("{\"id\":301,\"code\":\"BT4860012024001\"}",
                BatteryStockEntity.DataBean.ListBean.class)));
        EventBus.getDefault().post(battery);
        tap(parts, R.id.add_deliver_part_submit_btu);
        // After the parts screen is submitted, the delivery screen's part list holds three rows.
        assertEquals(3, partList.getAdapter().getItemCount());

        ((CheckBox) activity.findViewById(R.id.lease_order_deliver_checkBox)).setChecked(true);
        type(activity, R.id.lease_order_deliver_mark, "车况良好");
        waitBeforeTap();
        tap(activity, R.id.lease_order_btu);
        // The first submit checks the device status by the GPS code before the photo count is
        // checked, and then stops at the five-photo minimum.
        assertEquals("8610000000000009", backend.getLastRequest("device/index/getdevicestatus").field("imei"));
        assertEquals("至少要上传5张图片", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = activity.findViewById(R.id.lease_order_deliver_Recy);
        pick(activity, row(photos, 0));
        waitFor(() -> ((DeliverImagePickerAdapter) photos.getAdapter()).getItems().stream().filter(p -> p.getObjectkey() != null).count() == 5);
        // The first PUT upload carries the OSS bucket's host header, so photo uploads are
        // addressed to that host even though the test backend records them.
        assertEquals("yaomizuche.oss-cn-hangzhou.aliyuncs.com", backend.getRequests().stream().filter(r -> "PUT".equals(r.method)).findFirst().get().headers.get("host"));
        waitBeforeTap();
        tap(activity, R.id.lease_order_btu);
        // The accepted submit first checks that the device fits order 101, and only then sends the
        // delivery.
        assertEquals("101", backend.getLastRequest("getDeviceProductIdIsRightByOrderId").field("order_id"));
        BackendServer.Request sent = backend.getLastRequest("sendBusinessLeaseOrder");
        assertEquals("101", sent.field("order_id"));
        assertEquals("860123450000009", sent.field("product_sn"));
        assertEquals("8610000000000009", sent.field("gps_code"));
        assertEquals(5, sent.field("imgs").split(",").length);
        // Parts are sent as a JSON array of name and count, and the battery as its id alone.
        assertEquals("[{\"name\":\"充电器\",\"count\":2}]", sent.field("parts"));
        assertEquals("301", sent.field("battery_ids"));
        assertEquals("车况良好", sent.field("mark"));
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        backend.clearRequests();
        orders.pause().resume();
        TestBackend.idle();
        // Reopening the list reloads the pending tab, status 2, so the delivered order can leave
        // it.
        assertEquals("2", backend.getLastRequest("getBusinessLeaseOrderList").field("status"));
    }
}

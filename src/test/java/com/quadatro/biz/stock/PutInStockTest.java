/*
 * Covers two ways to put a device into stock. CarAddStockActivity looks up the other codes from a
 * typed meter code, takes a scanned plate and a chosen product, and sends all of them in one
 * request. OldCodeWarehouseActivity needs only a typed serial and a scanned GPS code. Both refuse
 * to submit while the serial is empty, and both end with a toast and an activity result for their
 * caller.
 */
package com.quadatro.biz.stock;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.OldCodeWarehouseActivity;
import com.quadatro.biz.module.products.CarAddStockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F2 put a vehicle into stock, F13 stock a device without a meter code; codes typed or scanned. */
@RunWith(RobolectricTestRunner.class)
public class PutInStockTest {

    @Test
    public void vehicleIsPutIntoStockWithItsCodes() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        grant();
        CarAddStockActivity activity = open(CarAddStockActivity.class);
        // The product list is loaded for the logged-in user as the screen opens, and the test
        // expects three products.
        assertEquals("7", backend.getLastRequest("getBizProductInfo").field("user_id"));
        RecyclerView products = activity.findViewById(R.id.car_add_stock_recy);
        assertEquals(3, products.getAdapter().getItemCount());
        // Saving before any code is entered toasts that the frame number is empty.
        tap(activity, R.id.car_add_stock_btu);
        assertEquals("车架号不能为空", ShadowToast.getTextOfLatestToast());

        // Typing the meter code alone triggers the lookup; the test idles backend work so the
        // reply can fill the serial and GPS fields.
        type(activity, R.id.car_add_stock_meter, "5310000000000009");
        TestBackend.idle();
        BackendServer.Request query = backend.getLastRequest("getThreeCodeInOne");
        assertEquals("meter_code", query.field("type"));
        assertEquals("5310000000000009", query.field("value"));
        assertEquals("860123450000009", text(activity, R.id.car_add_stock_productSn));
        assertEquals("8610000000000009", text(activity, R.id.car_add_stock_gps));
        // The plate comes from the scanner started by this button rather than from typing.
        scan(activity, R.id.car_add_stock_scan_carNum, "浙A34567");
        assertEquals("浙A34567", text(activity, R.id.car_add_stock_car_num));
        // The second product row supplies product_id 22 in the request.
        row(products, 1).performClick();
        type(activity, R.id.car_add_stock_mark, "新车");
        tap(activity, R.id.car_add_stock_btu);
        BackendServer.Request put = backend.getLastRequest("putDeviceByBiz");
        assertEquals("22", put.field("product_id"));
        assertEquals("5310000000000009", put.field("meter_code"));
        assertEquals("860123450000009", put.field("product_sn"));
        assertEquals("8610000000000009", put.field("gps_code"));
        assertEquals("浙A34567", put.field("license_plate"));
        assertEquals("新车", put.field("biz_mark"));
        assertEquals("车辆入库成功", ShadowToast.getTextOfLatestToast());
        // A successful stock-in sets result code 36 with addDeviceSuccess true.
        assertEquals(36, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("addDeviceSuccess", false));
    }

    @Test
    public void deviceWithoutMeterCodeIsStockedWithAScannedGps() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        grant();
        OldCodeWarehouseActivity activity = open(OldCodeWarehouseActivity.class);
        waitBeforeTap();
        tap(activity, R.id.old_code_warehouse_btu);
        assertEquals("车架号不能为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.old_code_warehouse_product_sn, "860123450000005");
        // A 20-digit scanned GPS code is shown and sent unchanged.
        scan(activity, R.id.old_code_warehouse_scan_layout, "86100000000000000005");
        assertEquals("86100000000000000005", text(activity, R.id.old_code_warehouse_gps));
        waitBeforeTap();
        tap(activity, R.id.old_code_warehouse_btu);
        BackendServer.Request put = backend.getLastRequest("putOldDeviceByBiz");
        assertEquals("860123450000005", put.field("product_sn"));
        assertEquals("86100000000000000005", put.field("gps_code"));
        assertEquals("入库成功", ShadowToast.getTextOfLatestToast());
        // Success sets result code 34; no result extra is checked on this screen.
        assertEquals(34, shadowOf(activity).getResultCode());
    }
}

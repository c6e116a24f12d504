/*
 * Checks the vehicle stock list and a single device's management screen against the test backend.
 * The list screen requests both stock types as it opens, which fills both tab counts before any
 * tab is chosen, and a row click hands the tab type and the device serial to
 * DeviceManagementActivity. That screen loads the device and its latest GPS status, rejects a
 * blank remark before sending a change, and opens the GPS scanner and the repair screen with the
 * extras those screens read.
 */
package com.quadatro.biz.stock;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.CaptureActivity;
import com.quadatro.biz.module.order.DeviceManagementActivity;
import com.quadatro.biz.module.order.DeviceRepairActivity;
import com.quadatro.biz.module.order.InventoryManagementActivity;
import com.quadatro.biz.module.products.CarAddStockActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F1 vehicle stock tabs, F3 one device's management screen. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    @Test
    public void stockTabsListDevicesAndOpenThem() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        InventoryManagementActivity activity = open(InventoryManagementActivity.class);
        // Both tabs are requested as the screen opens, type 1 first and then type 2, each from
        // page 1 for user 7.
        List<BackendServer.Request> sent = backend.getRequests("getDeviceListByBiz");
        assertEquals("7", sent.get(0).field("user_id"));
        assertEquals("1", sent.get(0).field("type"));
        assertEquals("1", sent.get(0).field("page"));
        assertEquals("2", sent.get(1).field("type"));
        TabLayout tabs = activity.findViewById(R.id.inventory_management_tablayout);
        assertEquals("入库库存(3)", tabs.getTabAt(0).getText().toString());
        assertEquals("遥米库存(3)", tabs.getTabAt(1).getText().toString());
        // The list sits in the first fragment's view rather than in the activity's own layout.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.saleing_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // The second device is shown with the under-repair status.
        assertEquals("维修中", text(row(list, 1), R.id.inventory_management_status_item));
        row(list, 1).performClick();
        Intent device = started(activity, DeviceManagementActivity.class);
        // The row passes the tab's type and the device serial as string extras.
        assertEquals("1", device.getStringExtra("type"));
        assertEquals("860123450000002", device.getStringExtra("product_sn"));
        tap(activity, R.id.inventory_management_addscan);
        started(activity, CarAddStockActivity.class);

        // Choosing the second tab requests type 2 again, after the request already made when the
        // screen opened.
        tab(tabs, 1);
        assertEquals("2", backend.getLastRequest("getDeviceListByBiz").field("type"));
    }

    @Test
    public void deviceShowsItsStateTakesARemarkAndOpensItsTools() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        grant();
        DeviceManagementActivity activity = open(DeviceManagementActivity.class, new Intent()
                .putExtra("type", "1").putExtra("biz_id", "").putExtra("product_sn", "860123450000001"));
        // One serial drives both requests: the device details and its latest GPS status.
        assertEquals("860123450000001", backend.getLastRequest("getDeviceListByBiz").field("product_sn"));
        assertEquals("860123450000001", backend.getLastRequest("getLatestDeviceGpsStatus").field("product_sn"));
        assertEquals("雅迪 电动车 G5", text(activity, R.id.device_product_name));
        assertEquals("在线", text(activity, R.id.device_gps_status));
        assertEquals("3次", text(activity, R.id.device_lease_time));

        EditText remark = activity.findViewById(R.id.device_mark_edit);
        // A remark made of a single space counts as empty and is refused with a toast.
        remark.setText(" ");
        remark.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        remark.setText("电池已换新");
        remark.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The remark request only appears after the main looper's clock moves on, so the test
        // advances it 600 ms before reading it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        BackendServer.Request mark = backend.getLastRequest("changeDeviceBizMark");
        assertEquals("电池已换新", mark.field("biz_mark"));
        assertEquals("860123450000001", mark.field("product_sn"));
        assertEquals("修改备注成功", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.device_gps_update_btu);
        // The GPS button opens the scanner marked as coming from DeviceManagement, which
        // CaptureTest shows makes it offer a GPS code change.
        assertEquals("DeviceManagement", started(activity, CaptureActivity.class).getStringExtra("isfrom"));
        tap(activity, R.id.device_repair_before_btu);
        // The repair-before button opens the repair screen with repair_status repair_before;
        // StockPhotoTest covers repair_finish.
        assertEquals("repair_before", started(activity, DeviceRepairActivity.class).getStringExtra("repair_status"));
    }
}

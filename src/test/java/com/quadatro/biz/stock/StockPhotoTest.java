/*
 * Tests two screens that need photos before they submit. photos(3) sets up three images before
 * each screen opens, and pick chooses them from the screen's first photo tile; the request then
 * carries three comma-separated image entries. The repair screen in finish mode preloads the
 * latest repair log and sends type 2, and the product change screen sends the old and new product
 * ids with a reason.
 */
package com.quadatro.biz.stock;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.DeviceRepairActivity;
import com.quadatro.biz.module.products.ModifyStockedProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** F4 report / finish a repair, F5 change a stocked device's product; both with photos from the picker. */
@RunWith(RobolectricTestRunner.class)
public class StockPhotoTest {

    @Test
    public void repairIsFinishedWithThreePhotos() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        photos(3);
        DeviceRepairActivity activity = open(DeviceRepairActivity.class, new Intent()
                .putExtra("repair_status", "repair_finish").putExtra("product_sn", "860123450000002"));
        assertEquals("860123450000002", backend.getLastRequest("getLatestDeviceRepairLog").field("product_sn"));
        // In finish mode the note is preloaded from the latest repair log and is sent unchanged
        // below.
        assertEquals("刹车异响，已更换刹车片", text(activity, R.id.device_repair_edittext));
        waitBeforeTap();
        tap(activity, R.id.device_repair_subBtu);
        // With no photos the submit is refused with a toast that at least three are needed.
        assertEquals("至少要上传三张图片", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = activity.findViewById(R.id.device_repair_Recy);
        pick(activity, row(grid, 0));
        // The grid holds one more item than there are photos, so four items mean three photos.
        assertEquals(3, grid.getAdapter().getItemCount() - 1);
        waitBeforeTap();
        tap(activity, R.id.device_repair_subBtu);
        BackendServer.Request sent = backend.getLastRequest("createOrFinishDeviceRepairLog");
        // repair_finish is sent as type 2.
        assertEquals("2", sent.field("type"));
        assertEquals("860123450000002", sent.field("product_sn"));
        assertEquals("刹车异响，已更换刹车片", sent.field("mark"));
        assertEquals(3, sent.field("img").split(",").length);
        assertTrue(ShadowToast.showedToast("报修成功"));
        assertEquals(34, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("RepairSuccessful", false));
    }

    @Test
    public void stockedDeviceGetsAnotherProduct() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        photos(3);
        // Runs AsyncTask work inline on the calling thread, so any background step of this screen
        // finishes before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ModifyStockedProductActivity activity = open(ModifyStockedProductActivity.class, new Intent()
                .putExtra("product_sn", "860123450000001").putExtra("product_id", 21));
        RecyclerView products = activity.findViewById(R.id.modify_stocked_product_recy);
        // Two products are listed; the first is checked by name and the second is picked below.
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals("爱玛 电动车 A3", text(row(products, 0), R.id.car_add_stock_name_item));
        waitBeforeTap();
        tap(activity, R.id.modify_stocked_product_btu);
        // Submitting without a reason is refused first.
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());

        pick(activity, row(activity, R.id.modify_stocked_photo_Recy, 0));
        row(products, 1).performClick();
        type(activity, R.id.modify_stocked_product_mark_edit, "型号录错");
        waitBeforeTap();
        tap(activity, R.id.modify_stocked_product_btu);
        BackendServer.Request sent = backend.getLastRequest("bizChangeDeviceProduct");
        assertEquals("860123450000001", sent.field("product_sn"));
        // The new id 23 comes from the second row and the old id 21 from the int extra, both sent
        // as strings.
        assertEquals("23", sent.field("new_product_id"));
        assertEquals("21", sent.field("old_product_id"));
        assertEquals("型号录错", sent.field("reason"));
        assertEquals(3, sent.field("imgs").split(",").length);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Success sets result code 32.
        assertEquals(32, shadowOf(activity).getResultCode());
    }
}

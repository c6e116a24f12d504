package com.quadatro.biz.stock;

import static com.quadatro.biz.stock.StockSteps.row;
import static com.quadatro.biz.stock.StockSteps.started;
import static com.quadatro.biz.stock.StockSteps.tap;
import static com.quadatro.biz.stock.StockSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.DeviceRepairActivity;
import com.quadatro.biz.module.products.ModifyStockedProductActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** F4 report / finish a repair, F5 change a stocked device's product; both with photos from the picker. */
@RunWith(RobolectricTestRunner.class)
public class StockPhotoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("biz.picker.dir");
    }

    /** Three photos in the folder the picker stand-in lists. */
    private void photos() throws IOException {
        File dir = folder.newFolder("DCIM");
        for (int i = 0; i < 3; i++) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0xff0000);
            ImageIO.write(image, "png", new File(dir, "part" + i + ".png"));
        }
        System.setProperty("biz.picker.dir", dir.getPath());
    }

    /** Taps the add tile, picks the gallery, checks every photo the picker lists and returns them. */
    private static void pickAll(Activity activity, RecyclerView grid) {
        StockSteps.grantCameraAndStorage();
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pick_gallery).performClick();
        Intent gallery = started(activity, ImageGridActivity.class);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, gallery).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView images = (ListView) root.getChildAt(1);
        for (int i = 0; i < images.getCount(); i++) {
            images.performItemClick(null, i, i);
        }
        root.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(gallery, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestBackend.idle();
    }

    @Test
    public void repairIsFinishedWithThreePhotos() throws IOException {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        photos();
        DeviceRepairActivity activity = Robolectric.buildActivity(DeviceRepairActivity.class, new Intent()
                .putExtra("repair_status", "repair_finish").putExtra("product_sn", "860123450000002")).setup().get();
        TestBackend.idle();
        assertEquals("860123450000002", backend.getLastRequest("getLatestDeviceRepairLog").field("product_sn"));
        assertEquals("刹车异响，已更换刹车片", text(activity, R.id.device_repair_edittext));
        StockSteps.waitBeforeTap();
        tap(activity, R.id.device_repair_subBtu);
        assertEquals("至少要上传三张图片", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = activity.findViewById(R.id.device_repair_Recy);
        pickAll(activity, grid);
        assertEquals(3, grid.getAdapter().getItemCount() - 1);
        StockSteps.waitBeforeTap();
        tap(activity, R.id.device_repair_subBtu);
        BackendServer.Request sent = backend.getLastRequest("createOrFinishDeviceRepairLog");
        assertEquals("2", sent.field("type"));
        assertEquals("860123450000002", sent.field("product_sn"));
        assertEquals("刹车异响，已更换刹车片", sent.field("mark"));
        assertEquals(3, sent.field("img").split(",").length);
        assertTrue(ShadowToast.showedToast("报修成功"));
        assertEquals(34, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("RepairSuccessful", false));
    }

    @Test
    public void stockedDeviceGetsAnotherProduct() throws IOException {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        photos();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ModifyStockedProductActivity activity = Robolectric.buildActivity(ModifyStockedProductActivity.class, new Intent()
                .putExtra("product_sn", "860123450000001").putExtra("product_id", 21)).setup().get();
        TestBackend.idle();
        RecyclerView products = activity.findViewById(R.id.modify_stocked_product_recy);
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals("爱玛 电动车 A3", text(row(products, 0), R.id.car_add_stock_name_item));
        StockSteps.waitBeforeTap();
        tap(activity, R.id.modify_stocked_product_btu);
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());

        pickAll(activity, activity.findViewById(R.id.modify_stocked_photo_Recy));
        row(products, 1).performClick();
        ((EditText) activity.findViewById(R.id.modify_stocked_product_mark_edit)).setText("型号录错");
        StockSteps.waitBeforeTap();
        tap(activity, R.id.modify_stocked_product_btu);
        BackendServer.Request sent = backend.getLastRequest("bizChangeDeviceProduct");
        assertEquals("860123450000001", sent.field("product_sn"));
        assertEquals("23", sent.field("new_product_id"));
        assertEquals("21", sent.field("old_product_id"));
        assertEquals("型号录错", sent.field("reason"));
        assertEquals(3, sent.field("imgs").split(",").length);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(32, shadowOf(activity).getResultCode());
    }
}

/*
 * Exercises the draft box of StoreCreateOrderActivity. Saving with no input is refused. A filled
 * form (product type, weight, photo and remark) is then stored in the PRODUCT_TYPE table of
 * lenve.db. The draft survives a schema upgrade from version 2 to 3 and is restored into a new
 * screen, and sending the order clears it. The drafts helper reads the table directly, so each
 * step is checked against what the app stored rather than what the screen shows.
 */
package com.quadatro.biz.pay;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.lzy.imagepicker.bean.ImageItem;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.products.StoreCreateOrderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DraftTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static View firstRow(StoreCreateOrderActivity screen) {
        return row(screen, R.id.store_create_order_TypeRecyclerView, 0);
    }

    /** PRODUCT_TYPE as the app's database holds it (TOTALWEIGHT|TOTALBALANCE|MARK|URLS), one line per draft. */
    private String drafts() {
        // Flag 0 opens the existing database for reading and writing. TYPES is selected, but only
        // the first four columns are joined into each line, and an empty table yields an empty
        // string.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("lenve.db").getPath(), null, 0);
        StringBuilder rows = new StringBuilder();
        try (Cursor c = db.rawQuery("SELECT TOTALWEIGHT, TOTALBALANCE, MARK, URLS, TYPES FROM PRODUCT_TYPE", null)) {
            while (c.moveToNext()) {
                rows.append(String.join("|", c.getString(0), c.getString(1), c.getString(2), c.getString(3))).append('\n');
            }
        }
        return rows.toString();
    }

    @Test
    public void aSavedDraftIsKeptOnceRestoredAfterAnUpgradeAndClearedBySending() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        grant();
        File photo = new File(app.getFilesDir(), "battery.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64x48 bitmap written as a JPEG at quality 90 gives the picker a real, readable
            // file. The send step later expects the imgs field to be longer than 100 characters.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        StoreCreateOrderActivity screen = open(StoreCreateOrderActivity.class);
        tap(screen, R.id.store_create_order_saveBtu);
        assertEquals("您未有任何操作，无需保存", ShadowToast.getTextOfLatestToast());
        assertEquals("", drafts());

        firstRow(screen).findViewById(R.id.store_create_order_selectType_item).performClick();
        Intent chooseType = shadowOf(screen).getNextStartedActivity();
        // Answers the type picker with request code 0x13, choosing product 2 at price 9.5.
        shadowOf(screen).receiveResult(chooseType, 0x13, new Intent()
                .putExtra("productId", 2).putExtra("productName", "锂电池").putExtra("productPrice", "9.5"));
        ((TextView) firstRow(screen).findViewById(R.id.store_create_order_weight_item)).setText("20");
        tap(screen, R.id.store_create_order_camera);
        popup().findViewById(R.id.tv_pick_gallery).performClick();
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(new ImageItem()));
        items.get(0).path = photo.getPath();
        // Request code 1004 with extra_result_items is the image picker's result. The list carries
        // the one photo path.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1004,
                new Intent().putExtra("extra_result_items", items));
        type(screen, R.id.store_create_order_mark, "周五前取货");
        tap(screen, R.id.store_create_order_saveBtu);
        assertEquals("已为您保存至草稿箱", ShadowToast.getTextOfLatestToast());
        // Worked example: a weight of 20 at price 9.5 gives a total of 190.0, and URLS is a JSON
        // array holding the photo path.
        assertEquals("20.0|190.0|周五前取货|[\"" + photo.getPath() + "\"]\n", drafts());

        // The draft was left by the app's previous database version: MyOpenHelper migrates it on opening.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("lenve.db").getPath(), null, 0);
        // Only the stored version number is rewound. Opening the screen again must bring it back
        // to 3 while keeping the draft row.
        db.setVersion(2);
        StoreCreateOrderActivity again = open(StoreCreateOrderActivity.class);
        assertEquals(3, db.getVersion());
        assertEquals("20.0", text(again, R.id.store_create_order_totalWeight));
        assertEquals("锂电池", text(firstRow(again), R.id.store_create_order_typeText_item));
        type(again, R.id.store_create_order_mark, "周六前取货");
        // Saving again updates the one draft rather than adding a row: the table still has a
        // single line, now with the new remark.
        tap(again, R.id.store_create_order_saveBtu);
        assertEquals("20.0|190.0|周六前取货|[\"" + photo.getPath() + "\"]\n", drafts());

        tap(again, R.id.store_create_order_newBtu);
        BackendServer.Request sent = backend.getLastRequest("addFactoryRecycleOrder");
        // The order is sent as a JSON list of product id and weight, with the photo in imgs. A
        // successful send empties the draft table.
        assertEquals("[{\"product_id\":\"2\",\"weight\":\"20\"}]", sent.field("data"));
        assertTrue(sent.field("imgs").length() > 100);
        assertEquals("新增代理商卖厂回收订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", drafts());
    }
}

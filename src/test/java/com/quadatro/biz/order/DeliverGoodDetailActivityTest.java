/*
 * Opens the delivery detail of order 103 and checks the rows for batteries, parts and user photos
 * from the default answer. It then opens the second delivery photo and the preview screen built
 * from the intent that was started.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.DeliverGoodDetailActivity;
import com.quadatro.biz.module.user.ImageNormalPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D8: what was delivered with an order, and a delivery photo opened full size. */
@RunWith(RobolectricTestRunner.class)
public class DeliverGoodDetailActivityTest {

    @Test
    public void showsDeliveryAndOpensPhoto() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        DeliverGoodDetailActivity activity = open(DeliverGoodDetailActivity.class, new Intent().putExtra("order_id", "103"));
        assertEquals("103", backend.getLastRequest("bizGetPartsDetail").field("order_id"));
        assertEquals("8610000000000003", text(activity, R.id.deliver_good_detail_gps));
        assertEquals("车况良好，已交付钥匙两把", text(activity, R.id.deliver_good_detail_mark));
        // Row counts come from the lists in the default bizGetPartsDetail answer.
        assertEquals(2, count(activity, R.id.deliver_good_detail_batteryRecy));
        assertEquals(3, count(activity, R.id.deliver_good_detail_partRecy));
        assertEquals(2, count(activity, R.id.deliver_good_detail_userRecy));

        row(activity, R.id.deliver_good_detail_deliverRecy, 1).performClick();
        Intent intent = started(activity, ImageNormalPreviewActivity.class);
        // Position counts from zero, so row 1 is the second photo.
        assertEquals(1, intent.getIntExtra("position", -1));
        // Opened with the same intent the detail screen started, so the preview gets exactly those
        // extras.
        ImageNormalPreviewActivity preview = open(ImageNormalPreviewActivity.class, intent);
        // The title counts from one, so position 1 of three photos reads 2/3.
        assertEquals("2/3", text(preview, R.id.activity_title_tv));
        assertEquals(3, ((ViewPager) preview.findViewById(R.id.image_preview_viewPager)).getAdapter().getCount());
    }
}

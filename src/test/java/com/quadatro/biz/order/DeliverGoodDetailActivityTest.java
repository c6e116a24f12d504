package com.quadatro.biz.order;

import static com.quadatro.biz.order.Steps.row;
import static com.quadatro.biz.order.Steps.started;
import static com.quadatro.biz.order.Steps.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.DeliverGoodDetailActivity;
import com.quadatro.biz.module.user.ImageNormalPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D8: what was delivered with an order, and a delivery photo opened full size. */
@RunWith(RobolectricTestRunner.class)
public class DeliverGoodDetailActivityTest {

    @Test
    public void showsDeliveryAndOpensPhoto() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        DeliverGoodDetailActivity activity = Robolectric.buildActivity(DeliverGoodDetailActivity.class,
                new Intent().putExtra("order_id", "103")).setup().get();
        TestBackend.idle();
        assertEquals("103", backend.getLastRequest("bizGetPartsDetail").field("order_id"));
        assertEquals("8610000000000003", text(activity, R.id.deliver_good_detail_gps));
        assertEquals("车况良好，已交付钥匙两把", text(activity, R.id.deliver_good_detail_mark));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.deliver_good_detail_batteryRecy)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.deliver_good_detail_partRecy)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.deliver_good_detail_userRecy)).getAdapter().getItemCount());

        row(activity.findViewById(R.id.deliver_good_detail_deliverRecy), 1).performClick();
        Intent intent = started(activity, ImageNormalPreviewActivity.class);
        assertEquals(1, intent.getIntExtra("position", -1));
        ImageNormalPreviewActivity preview = Robolectric.buildActivity(ImageNormalPreviewActivity.class, intent).setup().get();
        assertEquals("2/3", text(preview, R.id.activity_title_tv));
        assertEquals(3, ((ViewPager) preview.findViewById(R.id.image_preview_viewPager)).getAdapter().getCount());
    }
}

/*
 * Drives the end-of-lease check screen for order 1019 against the test backend. It first checks
 * that opening the screen asks for the order's parts detail and fills the mark and three part
 * rows. A submit with a frame-number ending that doesn't match is refused. Five photos are then
 * uploaded, and one is deleted through the preview screen, whose result is handed back to the
 * check screen by hand. The last submit, with the matching ending, must carry the order, the frame
 * number and the four remaining image keys, and must close the screen.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.DeliverImagePreviewActivity;
import com.quadatro.biz.module.order.ExitRentCheckCarActivity;
import com.quadatro.biz.module.order.adapter.DeliverImagePickerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** D9: a returned vehicle is checked (parts, end number, photos to OSS, one deleted in the preview) and the lease ended. */
@RunWith(RobolectricTestRunner.class)
public class ExitRentCheckCarActivityTest {

    @Test
    public void endsLeaseAfterCheck() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // With AsyncTask work routed through Runnable::run, background tasks started by the
        // screens run inline on the calling thread, so their results are already in place when the
        // next line runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Five photos are prepared before the screen opens so the single pick below yields five
        // images, the count the upload wait expects.
        photos(5);
        ExitRentCheckCarActivity activity = open(ExitRentCheckCarActivity.class, new Intent()
                .putExtra("order_id", "1019").putExtra("product_name", "爱玛电动车 A3").putExtra("product_sn", "AM20240101"));
        assertEquals("1019", backend.getLastRequest("bizGetPartsDetail").field("order_id"));
        assertEquals("车况良好，已交付钥匙两把", text(activity, R.id.exit_rent_check_bizMark));
        assertEquals(3, count(activity, R.id.exit_rent_check_parts));
        ((CheckBox) activity.findViewById(R.id.exit_rent_check_checkBox)).setChecked(true);
        // "9999" differs from the last four characters of the product_sn extra "AM20240101", which
        // are "0101", so this submit must end in the mismatch toast and send nothing.
        type(activity, R.id.exit_rent_check_serialEnd, "9999");
        waitBeforeTap();
        tap(activity, R.id.exit_rent_check_btu);
        assertEquals("车架号后四位不匹配", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = activity.findViewById(R.id.exit_rent_check_Recy);
        pick(activity, row(photos, 0));
        // Only photos given an object key count here, so the wait ends once all five uploads have
        // come back with a key, not just when the tiles appear.
        waitFor(() -> ((DeliverImagePickerAdapter) photos.getAdapter()).getItems().stream().filter(p -> p.getObjectkey() != null).count() == 5);
        // Row 4 is the fifth photo; clicking a photo tile opens the preview screen, whose intent
        // is read back below.
        row(photos, 4).performClick();
        Intent intent = started(activity, DeliverImagePreviewActivity.class);
        DeliverImagePreviewActivity preview = open(DeliverImagePreviewActivity.class, parcelled(intent));
        preview.findViewById(R.id.activity_right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        preview.onBackPressed();
        // The preview's result code and parcelled result intent are delivered to the check screen
        // as the answer to the intent that started the preview, which is how the deletion reaches
        // the check screen's photo list.
        shadowOf(activity).receiveResult(intent, shadowOf(preview).getResultCode(), parcelled(shadowOf(preview).getResultIntent()));
        // Exactly one DELETE request must reach the backend for the removed photo.
        waitFor(() -> backend.getRequests().stream().filter(r -> "DELETE".equals(r.method)).count() == 1);
        assertEquals(5, photos.getAdapter().getItemCount()); // four photos and the add tile

        type(activity, R.id.exit_rent_check_serialEnd, "0101");
        // The submit is repeated inside waitFor until the finish request has been recorded, with
        // waitBeforeTap before each tap, as before the other taps.
        waitFor(() -> {
            waitBeforeTap();
            tap(activity, R.id.exit_rent_check_btu);
            return backend.getLastRequest("finishLeaseOrderByBusiness") != null;
        });
        BackendServer.Request sent = backend.getLastRequest("finishLeaseOrderByBusiness");
        assertEquals("1019", sent.field("order_id"));
        assertEquals("AM20240101", sent.field("product_sn"));
        // Five uploaded images minus the one deleted leaves four comma-separated keys in imgs.
        assertEquals(4, sent.field("imgs").split(",").length);
        assertEquals("结束租赁成功", ShadowToast.getTextOfLatestToast());
        // A successful end of lease shows the success toast and also finishes the screen.
        assertTrue(activity.isFinishing());
    }
}

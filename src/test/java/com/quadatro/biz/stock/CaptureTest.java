/*
 * Checks the scanner screen in its two uses: opened from device management it offers to replace a
 * device's GPS code and reports back through an activity result, and with no isfrom extra it
 * returns the scanned text as it is. Both scanned text, passed to scanner, and typed text, entered
 * through the keymap dialog, are covered.
 */
package com.quadatro.biz.stock;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F6: the scanner reads a QR code, or takes a typed one, and changes a device's GPS code or hands the text back. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    @Test
    public void scannedGpsCodeIsSentAndACodeIsHandedBack() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        CaptureActivity activity = scanner(new Intent().putExtra("isfrom", "DeviceManagement")
                .putExtra("product_sn", "860123450000001"), "8610000000000007");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The scanned 16-digit code is first shown in a confirm dialog, and the change request is
        // only sent once confirm is tapped.
        assertEquals("GPS码：8610000000000007识别成功，是否更换？", text(dialog.getWindow().getDecorView(), R.id.dialog_content));
        tap(dialog, R.id.confirm);
        BackendServer.Request sent = backend.getLastRequest("changeDeviceGpsCode");
        assertEquals("8610000000000007", sent.field("gps_code"));
        assertEquals("860123450000001", sent.field("product_sn"));
        assertEquals("更新GPS码成功", ShadowToast.getTextOfLatestToast());
        // After a successful change the screen sets result code 21 with updateGpsSuccess true for
        // its caller.
        assertEquals(21, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("updateGpsSuccess", false));

        CaptureActivity typed = open(CaptureActivity.class, new Intent()
                .putExtra("isfrom", "DeviceManagement").putExtra("product_sn", "860123450000001"));
        waitBeforeTap();
        tap(typed, R.id.keymap_layout);
        Dialog keymap = ShadowDialog.getLatestDialog();
        // An 11-digit typed code is refused with a format toast, unlike the 16-digit scanned code
        // accepted above.
        type(keymap, R.id.key_map_editText, "86100000007");
        tap(keymap, R.id.confirm);
        assertEquals("GPS码格式不正确", ShadowToast.getTextOfLatestToast());

        // Without isfrom the text is not treated as a GPS code: a plate number comes back under
        // result_string with result code 21, and the screen finishes.
        CaptureActivity plain = scanner(new Intent(), "浙A34567");
        assertEquals(21, shadowOf(plain).getResultCode());
        assertEquals("浙A34567", shadowOf(plain).getResultIntent().getExtras().getString("result_string"));
        assertTrue(plain.isFinishing());
    }
}

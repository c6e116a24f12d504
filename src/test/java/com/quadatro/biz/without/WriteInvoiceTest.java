package com.quadatro.biz.without;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.CaptureActivity;
import com.quadatro.biz.module.without.CommissionWithoutActivity;
import com.quadatro.biz.module.without.LookFullScreenActivity;
import com.quadatro.biz.module.without.WriteInvoiceActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteInvoiceTest {

    @Test
    public void scansTheInvoiceAndSubmitsIt() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WriteInvoiceActivity screen = Robolectric.buildActivity(WriteInvoiceActivity.class,
                new Intent().putExtra("w_id", "72")).setup().get();
        screen.findViewById(R.id.write_invoice_submit_btu).performClick();
        TestBackend.idle();
        assertEquals("请填写发票号码", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.write_invoice_scan_layout).performClick();
        TestBackend.idle();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        CaptureFragment camera = (CaptureFragment) capture.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        camera.analyze(CodeUtils.createImage("01,10,044031900111,12345678,1000.00,20240520,64251,A1B2", 400, 400, null));
        shadowOf(screen).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("044031900111", Screens.text(screen, R.id.write_invoice_code));
        ((EditText) screen.findViewById(R.id.write_invoice_valorem_balance)).setText("1060.00");
        screen.findViewById(R.id.write_invoice_submit_btu).performClick();
        TestBackend.idle();
        BackendServer.Request request = backend.getLastRequest("fillInInvoice");
        assertEquals("72", request.field("w_id"));
        assertEquals("12345678", request.field("invoice_number"));
        assertEquals("044031900111", request.field("invoice_code"));
        assertEquals(String.valueOf(new GregorianCalendar(2024, 4, 20).getTimeInMillis() / 1000), request.field("invoice_date"));
        assertEquals("1000.00", request.field("invoice_amount"));
        assertEquals("1060.00", request.field("invoice_total"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(CommissionWithoutActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.write_invoice_look_demo).performClick();
        assertEquals(LookFullScreenActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

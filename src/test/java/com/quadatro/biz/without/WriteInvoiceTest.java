/*
 * Checks the invoice form for withdrawal 72. Submitting it empty shows a toast. A scanned invoice
 * text fills the code, number, date and amount, and the total is typed by hand. The fillInInvoice
 * request must carry all of these. After that, the confirm dialog leads back to the withdrawal
 * list, and the demo link opens the full-screen image.
 */
package com.quadatro.biz.without;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.CaptureActivity;
import com.quadatro.biz.module.without.CommissionWithoutActivity;
import com.quadatro.biz.module.without.LookFullScreenActivity;
import com.quadatro.biz.module.without.WriteInvoiceActivity;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteInvoiceTest {

    @Test
    public void scansTheInvoiceAndSubmitsIt() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        grant();
        WriteInvoiceActivity screen = open(WriteInvoiceActivity.class, new Intent().putExtra("w_id", "72"));
        tap(screen, R.id.write_invoice_submit_btu);
        // With nothing filled in, the first missing-field toast is about the invoice number.
        assertEquals("请填写发票号码", ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.write_invoice_scan_layout);
        // The scan result is comma-separated: field 3 becomes the code, field 4 the number, field
        // 5 the amount and field 6 the date.
        result(screen, scanner(started(screen, CaptureActivity.class), "01,10,044031900111,12345678,1000.00,20240520,64251,A1B2"));
        assertEquals("044031900111", text(screen, R.id.write_invoice_code));
        // The total with tax is not taken from the scan and must be typed.
        type(screen, R.id.write_invoice_valorem_balance, "1060.00");
        tap(screen, R.id.write_invoice_submit_btu);
        BackendServer.Request request = backend.getLastRequest("fillInInvoice");
        assertEquals("72", request.field("w_id"));
        assertEquals("12345678", request.field("invoice_number"));
        assertEquals("044031900111", request.field("invoice_code"));
        // The scanned date "20240520" is sent as 20 May 2024 at local midnight in epoch seconds;
        // month 4 is May because GregorianCalendar months are zero-based.
        assertEquals(String.valueOf(new GregorianCalendar(2024, 4, 20).getTimeInMillis() / 1000), request.field("invoice_date"));
        assertEquals("1000.00", request.field("invoice_amount"));
        assertEquals("1060.00", request.field("invoice_total"));

        // After the submit a dialog is shown, and its confirm button starts the commission
        // withdrawal list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        started(screen, CommissionWithoutActivity.class);
        screen.findViewById(R.id.write_invoice_look_demo).performClick();
        started(screen, LookFullScreenActivity.class);
    }
}

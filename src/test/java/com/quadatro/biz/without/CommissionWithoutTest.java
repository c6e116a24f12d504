/*
 * Follows CapitalnActivity's commission-withdrawal entry to the list of withdrawals. On row 0 it
 * revokes the withdrawal through the confirm dialog and checks that the row's buttons disappear.
 * It then checks that row 1's fill-invoice button and the screen's apply button start the invoice
 * screen and the income picker.
 */
package com.quadatro.biz.without;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.without.CapitalnActivity;
import com.quadatro.biz.module.without.CommissionWithoutActivity;
import com.quadatro.biz.module.without.CommissionWithoutListActivity;
import com.quadatro.biz.module.without.WriteInvoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CommissionWithoutTest {

    @Test
    public void revokesAWithdrawalAndOpensInvoiceAndApply() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        CommissionWithoutActivity screen = next(open(CapitalnActivity.class), R.id.capitaln_commission_without, CommissionWithoutActivity.class);
        // Opened from the capital screen, the list asks for withdrawals of type "1", the
        // commission kind named by the bottom text.
        assertEquals("1", backend.getLastRequest("withdrawList").field("type"));
        assertEquals("申请佣金提现", text(screen, R.id.without_bottom_text));
        RecyclerView list = screen.findViewById(R.id.without_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        View row = row(list, 0);
        // Row 0 has a revoke button but no fill-invoice button.
        assertEquals(View.GONE, row.findViewById(R.id.without_fillInvoice_item).getVisibility());
        row.findViewById(R.id.without_revoke_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog, R.id.confirm);
        // cancelWithdraw is sent only after the dialog's confirm button, carrying row 0's w_id.
        assertEquals("71", backend.getLastRequest("cancelWithdraw").field("w_id"));
        // The row is looked up again because the list rebinds after the cancel and the old view
        // may be stale.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.without_btu_layout_item).getVisibility());

        row(list, 1).findViewById(R.id.without_fillInvoice_item).performClick();
        Intent invoice = started(screen, WriteInvoiceActivity.class);
        // The withdrawal id reaches the invoice screen as a String extra, not an int.
        assertEquals("72", invoice.getStringExtra("w_id"));
        screen.findViewById(R.id.commission_without_apply).performClick();
        started(screen, CommissionWithoutListActivity.class);
    }
}

package com.quadatro.biz.without;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.Robolectric;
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
        CapitalnActivity capitaln = Robolectric.buildActivity(CapitalnActivity.class).setup().get();
        capitaln.findViewById(R.id.capitaln_commission_without).performClick();
        CommissionWithoutActivity screen = Robolectric.buildActivity(CommissionWithoutActivity.class,
                shadowOf(capitaln).getNextStartedActivity()).setup().get();
        TestBackend.idle();
        assertEquals("1", backend.getLastRequest("withdrawList").field("type"));
        assertEquals("申请佣金提现", Screens.text(screen, R.id.without_bottom_text));
        RecyclerView list = screen.findViewById(R.id.without_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.without_fillInvoice_item).getVisibility());
        row.findViewById(R.id.without_revoke_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        TestBackend.idle();
        assertEquals("71", backend.getLastRequest("cancelWithdraw").field("w_id"));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.without_btu_layout_item).getVisibility());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.without_fillInvoice_item).performClick();
        Intent invoice = shadowOf(screen).getNextStartedActivity();
        assertEquals(WriteInvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("72", invoice.getStringExtra("w_id"));
        screen.findViewById(R.id.commission_without_apply).performClick();
        assertEquals(CommissionWithoutListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

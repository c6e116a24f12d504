package com.quadatro.biz.rent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.rent.OverdueInfoActivity;
import com.quadatro.biz.module.rent.RentBillActivity;
import com.quadatro.biz.module.rent.fragment.OverdueFragment;
import com.quadatro.biz.module.rent.fragment.UnpaidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E3: a bill row dials the renter after the confirm dialog and opens the overdue case or the lease order. */
@RunWith(RobolectricTestRunner.class)
public class RentBillRowsTest {

    static RecyclerView list(RentBillActivity activity, Class<?> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.saleing_RecyclerView);
            }
        }
        return null;
    }

    @Test
    public void rowsCallTheRenterAndOpenTheCaseOrTheOrder() {
        TestBackend.start();
        TestBackend.loggedIn();
        RentBillActivity activity = Robolectric.buildActivity(RentBillActivity.class).setup().get();
        TestBackend.idle();
        View row = list(activity, OverdueFragment.class).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.overdue_bill_call_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000501", dial.getDataString());

        row.findViewById(R.id.overdue_bill_lookinfo_item).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(OverdueInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(501, info.getIntExtra("order_id", -1));

        ((TabLayout) activity.findViewById(R.id.rent_bill_Tablayout)).getTabAt(1).select();
        TestBackend.idle();
        list(activity, UnpaidFragment.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rent_bill_look_order_item).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaseOrderInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("501", order.getStringExtra("order_id"));
    }
}

package com.quadatro.biz.rent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.rent.RentBillActivity;
import com.quadatro.biz.module.rent.RentBillInfoActivity;
import com.quadatro.biz.module.rent.fragment.UnpaidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E4: a tap on an unpaid bill opens its detail, loaded by the bill id. */
@RunWith(RobolectricTestRunner.class)
public class RentBillInfoTest {

    @Test
    public void billRowOpensItsDetail() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        RentBillActivity bills = Robolectric.buildActivity(RentBillActivity.class).setup().get();
        ((TabLayout) bills.findViewById(R.id.rent_bill_Tablayout)).getTabAt(1).select();
        TestBackend.idle();
        RentBillRowsTest.list(bills, UnpaidFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(bills).getNextStartedActivity();
        assertEquals("9001", next.getStringExtra("rentId"));

        RentBillInfoActivity info = Robolectric.buildActivity(RentBillInfoActivity.class, next).setup().get();
        TestBackend.idle();
        BackendServer.Request request = backend.getLastRequest("billDetail");
        assertEquals("7", request.field("user_id"));
        assertEquals("9001", request.field("lease_statement_id"));
        assertEquals("待扣款", ((TextView) info.findViewById(R.id.rent_bill_info_status)).getText().toString());
        assertEquals("雅迪电动车 48V", ((TextView) info.findViewById(R.id.rent_bill_info_productName)).getText().toString());
        assertEquals("3", ((TextView) info.findViewById(R.id.rent_bill_info_rent_times)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.rent_bill_info_pay_time_layout).getVisibility());
    }
}

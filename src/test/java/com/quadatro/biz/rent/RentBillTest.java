package com.quadatro.biz.rent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.rent.RentBillActivity;
import com.quadatro.biz.module.rent.RentBillFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** E2: the three bill tabs load their lists; the query form checks its fields and opens the filtered list. */
@RunWith(RobolectricTestRunner.class)
public class RentBillTest {

    private void pickTag(RentBillActivity activity, int position) {
        activity.findViewById(R.id.rent_bill_filter_tag).performClick();
        TestBackend.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView tags = popup.getContentView().findViewById(R.id.recycler);
        tags.measure(0, 0);
        tags.layout(0, 0, 400, 800);
        tags.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void pickDate(RentBillActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.idle();
    }

    @Test
    public void tabsLoadBillsAndQueryOpensTheFilteredList() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        RentBillActivity activity = Robolectric.buildActivity(RentBillActivity.class,
                new Intent().putExtra("identity", "agent").putExtra("biz_id", "12")).setup().get();
        TestBackend.idle();
        BackendServer.Request overdue = backend.getLastRequest("getOverdueList");
        assertEquals("7", overdue.field("user_id"));
        assertEquals("12", overdue.field("biz_id"));
        RecyclerView list = activity.findViewById(R.id.saleing_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView days = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.overdue_bill_days_item);
        assertEquals("逾期5天3小时", days.getText().toString());

        TabLayout tabs = activity.findViewById(R.id.rent_bill_Tablayout);
        tabs.getTabAt(2).select();
        TestBackend.idle();
        assertEquals("1", backend.getLastRequest("getBusinessLeaseStatementList").field("status"));
        tabs.getTabAt(1).select();
        TestBackend.idle();
        BackendServer.Request unpaid = backend.getLastRequest("getBusinessLeaseStatementList");
        assertEquals("0", unpaid.field("status"));
        assertEquals("12", unpaid.field("biz_id"));

        activity.findViewById(R.id.activity_right_tv).performClick();
        pickTag(activity, 3);
        ((EditText) activity.findViewById(R.id.rent_bill_filter_edittext)).setText("12345");
        activity.findViewById(R.id.rent_bill_filter_btu).performClick();
        assertEquals("手机号不存在", ShadowToast.getTextOfLatestToast());

        pickTag(activity, 0);
        pickDate(activity, R.id.rent_bill_start_time);
        pickDate(activity, R.id.rent_bill_end_time);
        activity.findViewById(R.id.rent_bill_filter_btu).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("0", next.getStringExtra("status"));
        assertEquals("pay_time", next.getStringExtra("type_key"));
        String[] span = next.getStringExtra("type_val").split(",");
        assertEquals(86399, Long.parseLong(span[1]) - Long.parseLong(span[0]));

        RentBillFilterActivity filtered = Robolectric.buildActivity(RentBillFilterActivity.class, next).setup().get();
        TestBackend.idle();
        BackendServer.Request query = backend.getLastRequest("queryBizLeaseStatement");
        assertEquals("0", query.field("status"));
        assertEquals(next.getStringExtra("type_val"), query.field("type_val"));
        assertEquals("12", query.field("biz_id"));
        assertEquals("未缴纳", ((TextView) filtered.findViewById(R.id.activity_title_tv)).getText().toString());
        assertEquals(2, ((RecyclerView) filtered.findViewById(R.id.order_RecyclerView)).getAdapter().getItemCount());
    }
}

/*
 * Opens overdue case 501 and checks its fields and its three remarks. The user then grants
 * call-log access through the permission screens, and a call's log line is uploaded as a remark.
 * For the upload, a fake call-log cursor is installed and the phone's call state is moved to
 * off-hook and then to idle, which makes the screen read the log. The case's other buttons are
 * then tapped; the click helper returns each started intent, and the rows helper opens that screen
 * and counts its list.
 */
package com.quadatro.biz.rent;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.rent.HistoryLogsActivity;
import com.quadatro.biz.module.rent.OverdueInfoActivity;
import com.quadatro.biz.module.rent.PayLogsActivity;
import com.quadatro.biz.module.rent.PersonalBillActivity;
import com.yanzhenjie.permission.PermissionActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

/** E5: an overdue case loads; call-log access is granted, a call's log line is uploaded; the case opens its other screens. */
@RunWith(RobolectricTestRunner.class)
public class OverdueInfoTest {
    /**
     * The screen under test, shared with the click helper.
     */
    private OverdueInfoActivity activity;

    /** The host's call log: one outgoing call of 120 s. */
    static class CallLogCursor extends BaseCursor {
        /**
         * The column names' order gives each column's index, and the row holds the values at the
         * same indexes.
         */
        final List<String> columns = Arrays.asList(CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.TYPE);
        final Object[] row = {"陈伟", "+8613700000501", 120, CallLog.Calls.OUTGOING_TYPE};

        /**
         * A single row: moving to the first row always succeeds, and getString and getInt cast the
         * stored values, so the duration and type must be Integers.
         */
        @Override public boolean moveToFirst() { return true; }
        @Override public int getColumnIndex(String column) { return columns.indexOf(column); }
        @Override public String getString(int i) { return (String) row[i]; }
        @Override public int getInt(int i) { return (Integer) row[i]; }
        @Override public void close() { }
    }

    /**
     * Clicks the view, lets the pending work run and returns the next started intent, or null when
     * nothing was started.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        TestBackend.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Opens the given screen with the intent and counts the rows in its order_RecyclerView.
     */
    private int rows(Intent intent, Class<? extends android.app.Activity> screen) {
        return count(open(screen, intent), R.id.order_RecyclerView);
    }

    @Test
    public void caseLoadsUploadsTheCallAndOpensItsScreens() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        activity = open(OverdueInfoActivity.class, new Intent().putExtra("order_id", 501));
        assertEquals("501", backend.getLastRequest("getOverdueInfo").field("order_id"));
        assertEquals("LO20240301001 >", text(activity, R.id.overdue_info_orderSn));
        RecyclerView marks = activity.findViewById(R.id.overdue_info_recy);
        // The adapter's data holds the three remarks of the case.
        assertEquals(3, ((BaseQuickAdapter) marks.getAdapter()).getData().size());
        TextView callLog = activity.findViewById(R.id.overdue_info_isOpen);
        assertEquals("通话记录未开启", callLog.getText().toString());

        // the system's permission screen asks (AndPermission's PermissionActivity, twice: rationale, request); the user allows
        activity.findViewById(R.id.overdue_info_setting).performClick();
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).create();
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).create().get();
        // Both permissions are granted before the result callback runs; code 1 and result 0
        // (PERMISSION_GRANTED) report that the call-log permission was allowed.
        grant(Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALL_LOG}, new int[]{0});
        assertEquals("通话记录已开启", callLog.getText().toString());
        TestBackend.idle();

        Intent call = click(R.id.overdue_info_call_phone);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000501", call.getDataString());
        // The cursor is installed after the call starts; the screen reads it when the state goes
        // from off-hook back to idle.
        shadowOf(activity.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, new CallLogCursor());
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        TestBackend.idle();
        BackendServer.Request mark = backend.getLastRequest("addOverdueMark");
        assertEquals("501", mark.field("order_id"));
        // 120 seconds of an outgoing call become 2 minutes and 0 seconds in the remark.
        assertEquals("去电 2分0秒", mark.field("mark"));
        assertEquals("通话记录日志上传成功", ShadowToast.getTextOfLatestToast());
        // The upload makes the case load a second time.
        assertEquals(2, backend.getRequests("getOverdueInfo").size());
        // a private caller's row has no number: that call is logged too
        CallLogCursor privateCall = new CallLogCursor();
        // Each cursor has its own row array, so only this copy loses its number.
        privateCall.row[1] = null;
        click(R.id.overdue_info_call_phone);
        shadowOf(activity.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, privateCall);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        TestBackend.idle();
        // The call without a number is uploaded too, which makes 2 uploads.
        assertEquals(2, backend.getRequests("addOverdueMark").size());

        // The add-remark screen gets the order id as an int extra, and the order screen below gets
        // it as a string.
        assertEquals(501, click(R.id.overdue_info_add_mark).getIntExtra("order_id", -1));
        assertEquals("501", click(R.id.overdue_info_orderSn_layout).getStringExtra("order_id"));
        assertEquals(3, rows(click(R.id.overdue_info_pay_logs), PayLogsActivity.class));
        assertEquals("501", backend.getLastRequest("getDeductionRecords").field("order_id"));
        assertEquals(3, rows(click(R.id.overdue_info_allBill), PersonalBillActivity.class));
        // The bill list for this case asks for status "3".
        assertEquals("3", backend.getLastRequest("getBusinessLeaseStatementList").field("status"));
        assertEquals("501", backend.getLastRequest("getBusinessLeaseStatementList").field("order_id"));
        ((ViewGroup) row(marks, 3)).getChildAt(0).performClick();
        assertEquals(4, rows(shadowOf(activity).getNextStartedActivity(), HistoryLogsActivity.class));
    }
}

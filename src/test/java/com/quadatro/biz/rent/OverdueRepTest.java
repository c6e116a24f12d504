/*
 * Opens the buy-back list screen under a kept ActivityController. It checks the pending tab's
 * request and first row, then the completed tab, whose row has no pay button. A pending row's
 * button opens the pay screen, where a canned pay answer leads to a toast. Posting a refresh event
 * and then pausing and resuming the screen makes the pending list load again, which is checked
 * after the recorded requests are cleared.
 */
package com.quadatro.biz.rent;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.OverdueRepEvent;
import com.quadatro.biz.module.order.OverdueRepActivity;
import com.quadatro.biz.module.order.OverdueRepInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** E7: the buy-back tabs load their lists, a row's pay button opens the order to pay, a paid order reloads the pending tab. */
@RunWith(RobolectricTestRunner.class)
public class OverdueRepTest {

    /**
     * Returns the first list row of the fragment at the given tab index.
     */
    private View firstRow(OverdueRepActivity activity, int page) {
        return row(activity.getSupportFragmentManager().getFragments().get(page).getView(), R.id.order_RecyclerView, 0);
    }

    @Test
    public void tabsLoadAndAPendingOrderIsPaid() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The controller is kept so that the screen can be paused and resumed at the end.
        ActivityController<OverdueRepActivity> controller = Robolectric.buildActivity(OverdueRepActivity.class).setup();
        OverdueRepActivity activity = controller.get();
        TestBackend.idle();
        BackendServer.Request list = backend.getLastRequest("getBizBuyBackList");
        // User id "7" comes from the login set up above; status "1" is the pending tab.
        assertEquals("7", list.field("user_id"));
        assertEquals("1", list.field("status"));
        View pending = firstRow(activity, 0);
        assertEquals("待支付", text(pending, R.id.overdue_rep_status_item));
        // The amount is shown with a currency sign and two decimals.
        assertEquals("¥1280.00", text(pending, R.id.overdue_rep_balance_item));

        tab(activity.findViewById(R.id.tablayout), 1);
        assertEquals("2", backend.getLastRequest("getBizBuyBackList").field("status"));
        assertEquals("已完成", text(firstRow(activity, 1), R.id.overdue_rep_status_item));
        // A completed order hides the pay button.
        assertEquals(View.GONE, firstRow(activity, 1).findViewById(R.id.overdue_rep_btu_item).getVisibility());
        tab(activity.findViewById(R.id.tablayout), 0);

        pending.findViewById(R.id.overdue_rep_btu_item).performClick();
        OverdueRepInfoActivity info = next(activity, OverdueRepInfoActivity.class);
        assertEquals("逾期35天", text(info, R.id.overdue_rep_info_days));
        // sign_data is a JSON string nested in the answer; inside it, single quotes are used.
        backend.answer("commonOrderPay", OK + "{\"sign_data\":"
                + "\"{'appid':'wx0000000000000001','partnerid':'1900000109','prepayid':'wx2024030210300001','package':'Sign=WXPay',"
                + "'noncestr':'5K8264ILTKCH16CQ','timestamp':'1709346600','sign':'C380BEC2BFD727A4B6845133519F3AD6'}\"}}");
        waitBeforeTap();
        tap(info, R.id.overdue_rep_info_pay_btu);
        BackendServer.Request pay = backend.getLastRequest("commonOrderPay");
        assertEquals("wxpay", pay.field("type"));
        assertEquals("5012", pay.field("order_id"));
        // The screen answers the pay data with its toast about a missing or outdated payment app.
        assertEquals("手机未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());

        // Cleared so that only the reload's request is found below.
        backend.clearRequests();
        OverdueRepEvent paid = new OverdueRepEvent();
        paid.setRefresh(true);
        EventBus.getDefault().post(paid);
        // The event is posted first, and the test then pauses and resumes the screen before
        // checking for the reload.
        controller.pause().resume();
        TestBackend.idle();
        // The reload asks for the pending tab again.
        assertEquals("1", backend.getLastRequest("getBizBuyBackList").field("status"));
    }
}

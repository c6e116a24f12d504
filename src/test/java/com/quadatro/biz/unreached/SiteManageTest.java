/*
 * Adds a station with a verification code, a region, its details and one photo. It then opens the
 * first station's riders, deletes the second rider through its swipe menu and adds a new rider,
 * checking the fields of each request. A phone number is required before a code can be sent, and a
 * rider's number must have the right length. find locates the swipe menu's first button inside a
 * row by walking the view tree.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.rider.AddRiderActivity;
import com.quadatro.biz.module.rider.AddSiteActivity;
import com.quadatro.biz.module.rider.RiderManageActivity;
import com.quadatro.biz.module.rider.SiteManageActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** R9: SiteManageActivity (no caller) adds a station, then manages the riders of a station. */
@RunWith(RobolectricTestRunner.class)
public class SiteManageTest {

    @Test
    public void addsAStationAndManagesItsRiders() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        photos(1);
        SiteManageActivity sites = open(SiteManageActivity.class);
        assertEquals(3, count(sites, R.id.order_RecyclerView));
        AddSiteActivity add = next(sites, R.id.activity_right_tv, AddSiteActivity.class);
        tap(add, R.id.add_site_send_code);
        // Asking for a code with an empty phone field is refused.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_site_charge_mobile, "13612345678");
        tap(add, R.id.add_site_send_code);
        // The code request goes to auth/seedCode with the typed number.
        assertEquals("13612345678", backend.getLastRequest("auth/seedCode").field("mobile"));
        assertEquals("验证码已下发至您的手机", ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_site_check_code, "8264");
        type(add, R.id.add_site_company, "城南物流");
        type(add, R.id.add_site_people, "5");
        type(add, R.id.add_site_name, "城南站");
        type(add, R.id.add_site_detail_address, "莫干山路100号");
        type(add, R.id.add_site_charge_name, "孙立");
        // The first region choice is expected to be 北京市, 北京市, 东城区, as the request below shows.
        pickFirstRegion(add, R.id.add_site_city);
        // Picks a photo through the first cell of the photo grid; the request's img field must
        // then hold it.
        pick(add, row(add, R.id.add_site_recyclerView, 0));
        waitBeforeTap(); // an earlier test's click must not count as a double click
        tap(add, R.id.add_site_sub_btu);
        BackendServer.Request sent = backend.getLastRequest("addStation");
        // All ten form fields are joined so one assertion checks the whole request; number carries
        // the "5" typed into the people field.
        assertEquals("城南物流|5|城南站|北京市|北京市|东城区|莫干山路100号|孙立|13612345678|8264", String.join("|",
                sent.field("company"), sent.field("number"), sent.field("name"), sent.field("province"), sent.field("city"),
                sent.field("area"), sent.field("street"), sent.field("leader"), sent.field("mobile"), sent.field("code")));
        // The photo is sent as text longer than 100 characters.
        assertTrue(sent.field("img").length() > 100);
        assertEquals("新增站点成功", ShadowToast.getTextOfLatestToast());

        tap(row(sites, R.id.order_RecyclerView, 0));
        RiderManageActivity riders = next(sites, RiderManageActivity.class);
        // The first station has id 31, which is used to fetch its riders.
        assertEquals("31", backend.getLastRequest("getStationUsers").field("station_id"));
        // Each row is a swipe layout, and row 1 is the rider to delete.
        SwipeMenuLayout row = (SwipeMenuLayout) row(riders, R.id.order_RecyclerView, 1);
        // Opens the right menu with zero duration; the looper then runs one second of scheduled
        // work, and computeScroll applies the scroller's position so the menu ends up open.
        row.smoothOpenRightMenu(0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        row.computeScroll();
        tap(find(row, SwipeMenuView.class)); // the menu's 删除
        // Deleting row 1 sends rider id 402.
        assertEquals("402", backend.getLastRequest("delStationUser").field("station_user_id"));
        assertEquals("删除骑手成功", ShadowToast.getTextOfLatestToast());

        AddRiderActivity rider = next(riders, R.id.activity_right_tv, AddRiderActivity.class);
        type(rider, R.id.add_rider_name, "骑手小孙");
        type(rider, R.id.add_rider_mobile, "1350000");
        tap(rider, R.id.add_rider_save_btu);
        // A seven-digit number is refused as having the wrong length.
        assertEquals("手机号位数有误", ShadowToast.getTextOfLatestToast());
        type(rider, R.id.add_rider_mobile, "13500004444");
        tap(rider, R.id.add_rider_save_btu);
        BackendServer.Request added = backend.getLastRequest("addStationUser");
        // The new rider is sent for user 7 and station 31, the station whose riders are listed.
        assertEquals("7|31|骑手小孙|13500004444", String.join("|", added.field("user_id"), added.field("station_id"),
                added.field("name"), added.field("mobile")));
        assertEquals("新增骑手成功", ShadowToast.getTextOfLatestToast());
    }

    /** The first item of the first non-empty view of the type (a swipe menu) under view. */
    private static View find(View view, Class<?> type) {
        // A matching view with no children falls through to the loop below, finds nothing there,
        // and the search goes on; the cast assumes every match is a ViewGroup.
        if (type.isInstance(view) && ((ViewGroup) view).getChildCount() > 0) {
            return ((ViewGroup) view).getChildAt(0);
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order, so the first match in an earlier subtree
            // wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no non-empty view of the type exists under view.
        return null;
    }
}

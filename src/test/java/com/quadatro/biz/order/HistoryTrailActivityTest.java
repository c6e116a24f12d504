/*
 * Checks the history track screen for one GPS device. The track endpoint is primed to answer first
 * with an invalid-token code and then with three points, so the screen has to get a GPS token and
 * send the track request again. In the time popup, choosing a custom range without a start time
 * must give a toast, while choosing today fetches and draws the track. The request fields and the
 * seek bar's end time are then checked, followed by the speed, play and pause controls. The fixed
 * location set in a system property is removed after the test.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.products.HistoryTrailActivity;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** D14: a day's track is fetched (after a token refresh), drawn and played back faster. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTrailActivityTest {

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so the fixed location would otherwise
        // stay set for tests that run after this one.
        System.clearProperty("biz.location");
    }

    @Test
    public void fetchesAndPlaysTodaysTrack() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("biz.location", "30.274085,120.155070");
        // Two answers are queued in order: code 1004 with an invalid access_token message, then
        // success with points at 16:00, 16:02 and 16:04.
        backend.answer("route/rest", "{\"code\":1004,\"message\":\"access_token无效\"}", "{\"code\":0,\"message\":\"success\",\"result\":["
                + "{\"gpsTime\":\"2024-04-27 16:00:00\",\"lat\":30.2740,\"lng\":120.1550},"
                + "{\"gpsTime\":\"2024-04-27 16:02:00\",\"lat\":30.2744,\"lng\":120.1554},"
                + "{\"gpsTime\":\"2024-04-27 16:04:00\",\"lat\":30.2748,\"lng\":120.1560}]}");
        HistoryTrailActivity activity = open(HistoryTrailActivity.class, new Intent()
                .putExtra("imei", "8610000000000003").putExtra("gps_version", "ET500"));
        View popup = popup();
        // The custom-range choice has no start time picked, so the look button must stop at the
        // "choose a start time" toast.
        popup.findViewById(R.id.history_trail_customer).performClick();
        popup.findViewById(R.id.history_trail_look_btu).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());

        popup.findViewById(R.id.history_trail_today).performClick();
        popup.findViewById(R.id.history_trail_look_btu).performClick();
        waitFor(() -> "数据处理完成".equals(ShadowToast.getTextOfLatestToast()));
        // Two track requests are expected: the one rejected for its token and the retry after
        // getGpsToken.
        assertEquals(2, backend.getRequests("route/rest").size());
        assertEquals("7", backend.getLastRequest("getGpsToken").field("user_id"));
        BackendServer.Request track = backend.getLastRequest("route/rest");
        assertEquals("jimi.device.track.list", track.field("method"));
        assertEquals("gps-7f3a9c2e5b", track.field("access_token"));
        // The begin time is built from the test's own clock as today at midnight, so the check
        // holds on whatever day it runs.
        assertEquals(DateTime.now().toString("yyyy-MM-dd") + " 00:00:00", track.field("begin_time"));
        // The seek bar's end label shows the gpsTime of the last of the three points.
        assertEquals("2024-04-27 16:04:00", text(activity, R.id.history_trail_seekbar_end));

        activity.findViewById(R.id.history_trail_acc_speed).performClick();
        // One tap on the speed-up control moves the shown speed to x2.
        assertEquals("速度：x2", text(activity, R.id.history_trail_play_speed));
        TestBackend.idle();
        activity.findViewById(R.id.history_trail_play_layout).performClick();
        assertEquals("暂停", text(activity, R.id.history_trail_play_text));
        // Two hundred milliseconds of main-looper time let playback advance. All three points fall
        // between 16:00 and 16:04, so the start label must begin with "2024-04-27 16:0".
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(text(activity, R.id.history_trail_seekbar_start).startsWith("2024-04-27 16:0"));
        // A second tap on the same layout pauses, and the label goes back to the play text.
        activity.findViewById(R.id.history_trail_play_layout).performClick();
        assertEquals("播放", text(activity, R.id.history_trail_play_text));
    }
}

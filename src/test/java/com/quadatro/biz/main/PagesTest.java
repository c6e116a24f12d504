/*
 * Opens the web page screen and the map screen directly with the extras their callers pass, with a
 * logged-in user on the test backend, and checks what they show and return. The map test sets the
 * biz.location system property to the fix the screen should locate at. It clears the property in
 * finally, so that later tests in the same JVM don't see it.
 */
package com.quadatro.biz.main;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.baidu.mapapi.map.MapView;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.map.MapActivity;
import com.quadatro.biz.module.order.WebInfoActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Screens opened with what their callers hand them: a web page, the map. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Both screens are opened only after the backend is up and the user is logged in.
     */
    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.loggedIn();
    }

    @Test
    public void webPageShowsTitleAndLoadsWithProgress() {
        WebInfoActivity page = open(WebInfoActivity.class, intent(WebInfoActivity.class)
                .putExtra("title", "五一租车优惠活动").putExtra("target_url", "http://127.0.0.1:8080/h5/notice_31.html"));
        assertEquals("五一租车优惠活动", text(page, R.id.activity_title_tv));
        WebView web = (WebView) page.findViewById(R.id.zhima_credit_score_webView);
        assertEquals("http://127.0.0.1:8080/h5/notice_31.html", shadowOf(web).getLastLoadedUrl());
        // The progress bar is the web view's first child.
        View bar = ((android.view.ViewGroup) web).getChildAt(0);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // At 100 the bar is hidden after a delay, and 250 ms of main looper time is enough for
        // that here.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void mapReturnsTheLocatedPoint() {
        // Comma separated: latitude and longitude come first, and only those two are checked
        // below.
        System.setProperty("biz.location", "30.2853,120.1602,25");
        try {
            // Only created, not yet started: tapping save at this point must leave the screen
            // open.
            ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class, intent(MapActivity.class)
                    .putExtra("preview_latitude", "30.2741").putExtra("preview_longitude", "120.1551").putExtra("save", true)).create();
            MapActivity map = screen.get();
            map.findViewById(R.id.activity_right_tv).performClick();
            assertFalse(map.isFinishing());
            // Bringing the screen up lets the map centre on the preview point it was given,
            // 30.2741.
            screen.start().resume().visible();
            TestBackend.idle();
            MapView mapView = (MapView) map.findViewById(R.id.bmapView);
            assertEquals(30.2741, mapView.getMap().getMapStatus().target.latitude, 1e-6);
            // Tapping locate moves the centre to the fix from biz.location.
            tap(map, R.id.request_layout);
            assertEquals(30.2853, mapView.getMap().getMapStatus().target.latitude, 1e-6);
            map.findViewById(R.id.activity_right_tv).performClick();
            // Save returns result code 1 with the located point as double extras, the form the
            // store settings screen receives from the map.
            assertEquals(1, shadowOf(map).getResultCode());
            assertEquals(30.2853, shadowOf(map).getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
            assertEquals(120.1602, shadowOf(map).getResultIntent().getDoubleExtra("longitude", 0), 1e-6);
            assertTrue(map.isFinishing());
        } finally {
            System.clearProperty("biz.location");
        }
    }
}

/*
 * Walks the store-profile step of registration. PerfectUserInfoActivity reads the identity
 * documents that SubmitInfoActivity leaves as a sticky SubmitInfoEvent. Here the event is posted
 * by hand, a location is supplied through a system property and a user id is written to prefs. The
 * test fills the shop form, marks the map and picks photos, then checks the addBusinessInfo
 * fields. It also checks that a successful submit finishes both the profile screen and the
 * document screen. The sticky event and the property are cleared at the end so later tests do not
 * see them.
 */
package com.quadatro.biz.user;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.SubmitInfoEvent;
import com.quadatro.biz.module.map.MapActivity;
import com.quadatro.biz.module.user.PerfectUserInfoActivity;
import com.quadatro.biz.module.user.SubmitInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B5 complete the store profile (PerfectUserInfoActivity opened by SubmitInfoActivity with its sticky event). */
@RunWith(RobolectricTestRunner.class)
public class PerfectUserInfoTest {

    @Test
    public void storeProfileIsSentWithDocumentsAndClosesRegistration() throws Exception {
        BackendServer backend = TestBackend.start();
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location property holds latitude, longitude and a third value; the first two must
        // come back as shop_latitude and shop_longitude.
        System.setProperty("biz.location", "30.2741,120.1551,20");
        // User id 8 and a mobile are written straight to prefs without loggedIn; user_id 8 is what
        // the request must carry.
        MyApplication.batteryPrefs.edit().putInt("id", 8).putString("mobile", "13900000000").commit();
        SubmitInfoEvent documents = new SubmitInfoEvent();
        documents.setIdentifyType(2);
        documents.setLegalName("李四");
        documents.setLicensePath("bGljZW5zZQ==");
        // The event is posted sticky before the screens open so the profile screen finds it; its
        // legal name must come back as corporation.
        EventBus.getDefault().postSticky(documents);
        SubmitInfoActivity submitInfo = open(SubmitInfoActivity.class);
        // SubmitInfoActivity is kept open so the end can check that the submit finishes it too.
        PerfectUserInfoActivity perfect = open(PerfectUserInfoActivity.class);

        waitBeforeTap();
        tap(perfect, R.id.prefect_submit);
        // Submitting with an empty form stops at the shop-name check.
        assertEquals("商铺姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(perfect, R.id.prefect_storeName, "西湖电动车行");
        type(perfect, R.id.prefect_street, "文三路 100 号");
        pickFirstRegion(perfect, R.id.prefect_picker_city);
        // The first region in the picker is shown as province plus district, and the two are sent
        // apart as shop_province and shop_area.
        assertEquals("北京市东城区", text(perfect, R.id.prefect_picker_city));

        MapActivity map = next(perfect, R.id.prefect_map, MapActivity.class);
        tap(map, R.id.activity_right_tv);
        result(perfect, map);
        // The map's right button returns a result that makes the position read as marked.
        assertEquals("已标记", text(perfect, R.id.prefect_lat_lon));

        photos(1);
        pick(perfect, R.id.prefect_store_face);
        photos(2);
        pick(perfect, R.id.prefect_store_in);
        // Three images in the list: the one face photo plus the two interior ones. shop_img
        // carries two comma-separated entries.
        assertEquals(3, count(perfect, R.id.prefect_picker_recyclerView));
        waitBeforeTap();
        tap(perfect, R.id.prefect_submit);

        BackendServer.Request sent = backend.getLastRequest("addBusinessInfo");
        assertEquals("8", sent.field("user_id"));
        assertEquals("西湖电动车行", sent.field("shop_name"));
        assertEquals("北京市", sent.field("shop_province"));
        assertEquals("东城区", sent.field("shop_area"));
        assertEquals("30.2741", sent.field("shop_latitude"));
        assertEquals("120.1551", sent.field("shop_longitude"));
        assertEquals("李四", sent.field("corporation"));
        assertEquals(2, sent.field("shop_img").split(",").length);
        assertEquals("资料提交成功，请等待审核通过", ShadowToast.getTextOfLatestToast());
        assertTrue(perfect.isFinishing());
        assertTrue(submitInfo.isFinishing());
        EventBus.getDefault().removeStickyEvent(documents);
        System.clearProperty("biz.location");
    }
}

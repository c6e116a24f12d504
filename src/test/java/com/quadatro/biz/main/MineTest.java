/*
 * Drives the merchant's own tab in the main screen under Robolectric against a local test backend.
 * It checks each request the screens send and what they show from the backend's answers. Before
 * every test, setUp starts the backend, opens the main screen and taps the mine tab, so the
 * fragment returned by mine() has already made its first loads. Tests that change an answer call
 * backend.answer before the action that sends the request, because an answer set afterwards would
 * come too late for a request already made. Screens further in are reached by clicking views and
 * taking the activity started next.
 */
package com.quadatro.biz.main;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import backend.BackendServer;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.main.fragment.MineFragment;
import com.quadatro.biz.module.map.MapActivity;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.order.WebInfoActivity;
import com.quadatro.biz.module.user.LeaseArgumentActivity;
import com.quadatro.biz.module.user.LookDemoActivity;
import com.quadatro.biz.module.user.MessageActivity;
import com.quadatro.biz.module.user.SettingActivity;
import com.quadatro.biz.module.user.StoreSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Kept so each test can read the requests the screens sent and swap in answers for later
     * calls.
     */
    private BackendServer backend;
    /**
     * Opened once per test in setUp; screens reached from it are taken as the next activity it
     * started.
     */
    private MainActivity main;

    /**
     * Order matters here: the backend must be up before main() opens the screen, so that its first
     * requests are answered. The mine tab is tapped last, so that its fragment exists when mine()
     * is called.
     */
    @Before
    public void setUp() {
        backend = TestBackend.start();
        main = main();
        tap(main, R.id.tab_mine);
    }

    /**
     * Looked up on each call rather than stored, so a test reads the view as it stands after its
     * own steps.
     */
    private View mine() {
        return page(main, MineFragment.class);
    }

    @Test
    public void profileLoadsAndRefreshes() {
        View mine = mine();
        // The unread count is fetched as soon as the tab opens, and the request carries user id 7.
        assertEquals("7", backend.getLastRequest("getUnreadMsgCount").field("user_id"));
        assertEquals("张三", text(mine, R.id.user_nickname));
        assertEquals("13800000000", text(mine, R.id.user_mobile));
        // The red point shows the unread count from the first answer, here 2.
        assertEquals("2", text(mine, R.id.user_red_point));
        assertTrue(((CompoundButton) mine.findViewById(R.id.store_status)).isChecked());
        // From here on the unread count is answered as zero, so the refresh below should hide the
        // red point rather than show 0.
        backend.answer("getUnreadMsgCount", OK + "{\"count\":0}}");
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) mine.findViewById(R.id.mine_refreshLayout);
        // idle lets the refresh's request be answered and its callbacks run before the checks.
        refresh.startRefresh();
        TestBackend.idle();
        // Two requests in all: one when the tab opened and one from the refresh.
        assertEquals(2, backend.getRequests("getUnreadMsgCount").size());
        assertEquals(View.GONE, mine.findViewById(R.id.user_red_point).getVisibility());
        // The refresh must stop once the answer is in, or the spinner would stay on.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void storeSwitchPausesTheStore() {
        // The switch starts checked, so one tap turns it off, and that is sent as is_rest 1.
        tap(mine(), R.id.store_status);
        BackendServer.Request update = backend.getLastRequest("businessUpdateInfo");
        assertEquals("7", update.field("user_id"));
        assertEquals("1", update.field("is_rest"));
        assertEquals("更新状态成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callDialsThePlatform() {
        mine().findViewById(R.id.mine_call_layout).performClick();
        // The dialog is found by the platform number it shows, and only its confirm button starts
        // the dial.
        dialog("400-000-0000").findViewById(R.id.confirm).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void settingsShowVersionCheckUpdateAndOpenArticles() {
        mine().findViewById(R.id.mine_setting_layout).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals("版本v1.0.0", text(setting, R.id.setting_version));
        // With the default answer the backend reports no newer version, so only the toast appears.
        tap(setting, R.id.setting_update);
        assertEquals("当前已经是最新版本了", ShadowToast.getTextOfLatestToast());
        // The answer now carries 1.10.0, which is newer than the shown 1.0.0, so the next tap must
        // bring up the update dialog instead of the toast.
        backend.answer("getLatestVersion", OK + "{\"version\":\"1.10.0\",\"download_url\":\"http://127.0.0.1:8080/download/biz-1.10.0.apk\"}}");
        tap(setting, R.id.setting_update);
        dialog("应用现在有新的版本可供更新");
        tap(setting, R.id.setting_procy_argu);
        // Each agreement link starts its page with a sign extra that names the article to show.
        assertEquals("ysxy", shadowOf(setting).getNextStartedActivity().getStringExtra("sign"));
        tap(setting, R.id.setting_fwxy_argu);
        assertEquals("register-sign", shadowOf(setting).getNextStartedActivity().getStringExtra("sign"));
        setting.findViewById(R.id.setting_about_us).performClick();
        LeaseArgumentActivity about = next(setting, LeaseArgumentActivity.class);
        // The about page is fetched by the alias about-article, and the web view then loads the
        // page url checked below.
        assertEquals("about-article", backend.getLastRequest("getContentByAlias").field("alias"));
        assertEquals("关于我们", text(about, R.id.activity_title_tv));
        assertEquals("http://127.0.0.1:8080/h5/article.html",
                shadowOf((WebView) about.findViewById(R.id.zhima_credit_score_webView)).getLastLoadedUrl());
    }

    @Test
    public void storeSettingsAreEditedAndSaved() throws Exception {
        mine().findViewById(R.id.mine_store_layout).performClick();
        StoreSettingActivity store = next(main, StoreSettingActivity.class);
        assertEquals("7", backend.getLastRequest("getShopInfoNew").field("user_id"));
        assertEquals("城东电动车行", text(store, R.id.preview_storeName));
        assertEquals("浙江省杭州市西湖区文三路90号", text(store, R.id.preview_storeAdress));
        assertEquals("营业中", text(store, R.id.preview_storeStatus));
        TextView right = (TextView) store.findViewById(R.id.activity_right_tv);
        // The right title button first switches the screen from preview to editing, and its label
        // changes to 保存 (save).
        right.performClick();
        assertEquals("保存", right.getText().toString());

        // A street alone is not enough: saving without a picked region shows a toast and sends
        // nothing.
        type(store, R.id.edit_street, "解放路12号");
        right.performClick();
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        assertNull(backend.getLastRequest("businessUpdateInfo"));

        // Taking the first entry of each region list gives 北京市 and 东城区, which are later sent as
        // province and area.
        pickFirstRegion(store, R.id.edit_picker_city_layout);
        assertEquals("北京市东城区", text(store, R.id.edit_picker_city));
        // Location permissions are granted first, so the map button opens the map instead of
        // asking for them.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(store, R.id.edit_map);
        Intent map = started(store, MapActivity.class);
        // The map is handed the shop's stored latitude as a string to start from.
        assertEquals("30.2741", map.getStringExtra("preview_latitude"));
        // Request code 1 with the new point is what the map sends back. The label then reads 已标记
        // (marked), and the latitude that is saved comes from this result.
        shadowOf(store).receiveResult(map, 1, new Intent().putExtra("latitude", 39.9288).putExtra("longitude", 116.4166));
        assertEquals("已标记", text(store, R.id.edit_lat_lon));
        // One photo is queued for the picker; after it is picked, the image list has two rows.
        photos(1);
        pick(store, R.id.edit_store_in);
        assertEquals(2, count(store, R.id.edit_store_recyclerView));
        // The typed name contains a space, but the request below has none, so spaces are removed
        // before sending.
        type(store, R.id.edit_storeName, "城东电动车行 二店");
        tap(store, R.id.edit_storeOpen);
        // This tap of the right button, which now reads 保存, sends the update.
        tap(right);

        BackendServer.Request save = backend.getLastRequest("businessUpdateInfo");
        assertEquals("城东电动车行二店", save.field("shop_name"));
        assertEquals("北京市", save.field("province"));
        assertEquals("东城区", save.field("area"));
        assertEquals("解放路12号", save.field("address"));
        assertEquals("39.9288", save.field("latitude"));
        // is_rest 0 follows from tapping the open switch during editing.
        assertEquals("0", save.field("is_rest"));
        assertFalse(save.field("shop_img").isEmpty());
        // Result code 34 with finishing hands control back to the main screen. Feeding that result
        // back must cause exactly one more getBusinessInformation request.
        assertEquals(34, shadowOf(store).getResultCode());
        assertTrue(store.isFinishing());
        int loads = backend.getRequests("getBusinessInformation").size();
        result(main, store);
        assertEquals(loads + 1, backend.getRequests("getBusinessInformation").size());
    }

    @Test
    public void demoPhotoIsShownFullSize() {
        // Opened directly instead of through the mine tab; switching to edit shows the demo photo
        // link.
        StoreSettingActivity store = open(StoreSettingActivity.class);
        store.findViewById(R.id.activity_right_tv).performClick();
        store.findViewById(R.id.edit_store_face_demo).performClick();
        LookDemoActivity demo = next(store, LookDemoActivity.class);
        ImageView image = (ImageView) demo.findViewById(R.id.look_full_screen_image);
        assertEquals(R.drawable.store_face_big, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The back key alone finishes the demo screen.
        demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(demo.isFinishing());
    }

    @Test
    public void messagesAreReadAndOpened() {
        mine().findViewById(R.id.user_red_point_layout).performClick();
        MessageActivity messages = next(main, MessageActivity.class);
        BackendServer.Request load = backend.getLastRequest("getMessageList");
        // The first load asks for page 1 and sends no recommend field.
        assertEquals("1", load.field("page"));
        assertNull(load.field("recommend"));
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.order_RecyclerView);
        // The default answer holds three messages: row 0 is a platform notice and row 2 is tied to
        // order 1019.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("平台消息", text(row(list, 0), R.id.message_title_type_item));

        // Opening a notice marks it as read by its id, 31, and opens its web page.
        tap(row(list, 0));
        assertEquals("31", backend.getLastRequest("markMsg").field("message_id"));
        assertEquals("http://127.0.0.1:8080/h5/notice_31.html", started(messages, WebInfoActivity.class).getStringExtra("target_url"));
        // Row 2 opens its order, while the markMsg count stays at 1, so this row sends no mark
        // request.
        row(list, 2).performClick();
        assertEquals("1019", started(messages, LeaseOrderInfoActivity.class).getStringExtra("order_id"));
        assertEquals(1, backend.getRequests("markMsg").size());

        ((TwinklingRefreshLayout) messages.findViewById(R.id.order_RefreshLayout)).startLoadMore();
        // Loading more when there is nothing further shows a toast instead of adding rows.
        assertEquals("没有更多消息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.message_red_point_item).getVisibility());
        // The right button sends markMsg with message_id 0, and row 1, which was still unread,
        // loses its red point.
        tap(messages, R.id.activity_right_tv);
        assertEquals("0", backend.getLastRequest("markMsg").field("message_id"));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.message_red_point_item).getVisibility());
    }
}

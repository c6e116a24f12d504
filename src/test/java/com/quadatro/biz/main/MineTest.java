package com.quadatro.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import backend.BackendServer;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        main = Screens.main();
        main.findViewById(R.id.tab_mine).performClick();
        TestBackend.idle();
    }

    private View mine() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no MineFragment");
    }

    @Test
    public void profileLoadsAndRefreshes() {
        View mine = mine();
        assertEquals("7", backend.getLastRequest("getUnreadMsgCount").field("user_id"));
        assertEquals("张三", Screens.text(mine, R.id.user_nickname));
        assertEquals("13800000000", Screens.text(mine, R.id.user_mobile));
        assertEquals("2", Screens.text(mine, R.id.user_red_point));
        assertTrue(((CompoundButton) mine.findViewById(R.id.store_status)).isChecked());
        backend.answer("getUnreadMsgCount", "{\"status\":\"success\",\"code\":200,\"message\":\"ok\",\"data\":{\"count\":0}}");
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) mine.findViewById(R.id.mine_refreshLayout);
        refresh.startRefresh();
        TestBackend.idle();
        assertEquals(2, backend.getRequests("getUnreadMsgCount").size());
        assertEquals(View.GONE, mine.findViewById(R.id.user_red_point).getVisibility());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void storeSwitchPausesTheStore() {
        mine().findViewById(R.id.store_status).performClick();
        TestBackend.idle();
        BackendServer.Request update = backend.getLastRequest("businessUpdateInfo");
        assertEquals("7", update.field("user_id"));
        assertEquals("1", update.field("is_rest"));
        assertEquals("更新状态成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callDialsThePlatform() {
        mine().findViewById(R.id.mine_call_layout).performClick();
        Screens.dialog("400-000-0000").findViewById(R.id.confirm).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void settingsShowVersionCheckUpdateAndOpenArticles() {
        mine().findViewById(R.id.mine_setting_layout).performClick();
        SettingActivity setting = Screens.next(main, SettingActivity.class);
        assertEquals("版本v1.0.0", Screens.text(setting.getWindow().getDecorView(), R.id.setting_version));
        setting.findViewById(R.id.setting_update).performClick();
        TestBackend.idle();
        assertEquals("当前已经是最新版本了", ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.setting_procy_argu).performClick();
        TestBackend.idle();
        assertEquals("ysxy", shadowOf(setting).getNextStartedActivity().getStringExtra("sign"));
        setting.findViewById(R.id.setting_fwxy_argu).performClick();
        TestBackend.idle();
        assertEquals("register-sign", shadowOf(setting).getNextStartedActivity().getStringExtra("sign"));
        setting.findViewById(R.id.setting_about_us).performClick();
        LeaseArgumentActivity about = Screens.next(setting, LeaseArgumentActivity.class);
        assertEquals("about-article", backend.getLastRequest("getContentByAlias").field("alias"));
        assertEquals("关于我们", Screens.text(about.getWindow().getDecorView(), R.id.activity_title_tv));
        assertEquals("http://127.0.0.1:8080/h5/article.html",
                shadowOf((WebView) about.findViewById(R.id.zhima_credit_score_webView)).getLastLoadedUrl());
    }

    @Test
    public void storeSettingsAreEditedAndSaved() throws Exception {
        mine().findViewById(R.id.mine_store_layout).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        StoreSettingActivity store = Robolectric.buildActivity(StoreSettingActivity.class, opened.intent).setup().get();
        TestBackend.idle();
        View screen = store.getWindow().getDecorView();
        assertEquals("7", backend.getLastRequest("getShopInfoNew").field("user_id"));
        assertEquals("城东电动车行", Screens.text(screen, R.id.preview_storeName));
        assertEquals("浙江省杭州市西湖区文三路90号", Screens.text(screen, R.id.preview_storeAdress));
        assertEquals("营业中", Screens.text(screen, R.id.preview_storeStatus));
        TextView right = (TextView) store.findViewById(R.id.activity_right_tv);
        right.performClick();
        assertEquals("保存", right.getText().toString());

        ((TextView) store.findViewById(R.id.edit_street)).setText("解放路12号");
        right.performClick();
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        assertNull(backend.getLastRequest("businessUpdateInfo"));

        Field loader = StoreSettingActivity.class.getDeclaredField("loadThread");
        loader.setAccessible(true);
        ((Thread) loader.get(store)).join();
        TestBackend.idle();
        store.findViewById(R.id.edit_picker_city_layout).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestBackend.idle();
        assertEquals("北京市东城区", Screens.text(screen, R.id.edit_picker_city));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        store.findViewById(R.id.edit_map).performClick();
        TestBackend.idle();
        Intent map = shadowOf(store).peekNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("30.2741", map.getStringExtra("preview_latitude"));
        shadowOf(store).receiveResult(map, 1, new Intent().putExtra("latitude", 39.9288).putExtra("longitude", 116.4166));
        assertEquals("已标记", Screens.text(screen, R.id.edit_lat_lon));
        File photo = new File(store.getCacheDir(), "shop_in.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        store.findViewById(R.id.edit_store_in).performClick();
        TestBackend.idle();
        Field popup = StoreSettingActivity.class.getDeclaredField("bottomPopup");
        popup.setAccessible(true);
        ((PopupWindow) popup.get(store)).getContentView().findViewById(R.id.tv_pick_gallery).performClick();
        Intent picker = shadowOf(store).peekNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem picked = new ImageItem();
        picked.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(picked);
        shadowOf(store).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        assertEquals(2, ((RecyclerView) store.findViewById(R.id.edit_store_recyclerView)).getAdapter().getItemCount());
        ((TextView) store.findViewById(R.id.edit_storeName)).setText("城东电动车行 二店");
        store.findViewById(R.id.edit_storeClose).performClick();
        TestBackend.idle();
        right.performClick();
        TestBackend.idle();

        BackendServer.Request save = backend.getLastRequest("businessUpdateInfo");
        assertEquals("城东电动车行二店", save.field("shop_name"));
        assertEquals("北京市", save.field("province"));
        assertEquals("东城区", save.field("area"));
        assertEquals("解放路12号", save.field("address"));
        assertEquals("39.9288", save.field("latitude"));
        assertEquals("1", save.field("is_rest"));
        assertFalse(save.field("shop_img").isEmpty());
        assertEquals(34, shadowOf(store).getResultCode());
        assertTrue(store.isFinishing());
        int loads = backend.getRequests("getBusinessInformation").size();
        shadowOf(main).callOnActivityResult(opened.requestCode, 34, shadowOf(store).getResultIntent());
        TestBackend.idle();
        assertEquals(loads + 1, backend.getRequests("getBusinessInformation").size());
    }

    @Test
    public void demoPhotoIsShownFullSize() {
        StoreSettingActivity store = Robolectric.buildActivity(StoreSettingActivity.class,
                new Intent(main, StoreSettingActivity.class)).setup().get();
        TestBackend.idle();
        store.findViewById(R.id.activity_right_tv).performClick();
        store.findViewById(R.id.edit_store_face_demo).performClick();
        LookDemoActivity demo = Screens.next(store, LookDemoActivity.class);
        ImageView image = (ImageView) demo.findViewById(R.id.look_full_screen_image);
        assertEquals(R.drawable.store_face_big, shadowOf(image.getDrawable()).getCreatedFromResId());
        demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(demo.isFinishing());
    }

    @Test
    public void messagesAreReadAndOpened() {
        mine().findViewById(R.id.user_red_point_layout).performClick();
        MessageActivity messages = Screens.next(main, MessageActivity.class);
        BackendServer.Request load = backend.getLastRequest("getMessageList");
        assertEquals("1", load.field("page"));
        assertNull(load.field("recommend"));
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.order_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("平台消息", Screens.text(Screens.row(list, 0), R.id.message_title_type_item));

        Screens.row(list, 0).performClick();
        TestBackend.idle();
        assertEquals("31", backend.getLastRequest("markMsg").field("message_id"));
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebInfoActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/h5/notice_31.html", web.getStringExtra("target_url"));
        Screens.row(list, 2).performClick();
        Intent order = shadowOf(messages).getNextStartedActivity();
        assertEquals(LeaseOrderInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1019", order.getStringExtra("order_id"));
        assertEquals(1, backend.getRequests("markMsg").size());

        ((TwinklingRefreshLayout) messages.findViewById(R.id.order_RefreshLayout)).startLoadMore();
        assertEquals("没有更多消息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, Screens.row(list, 1).findViewById(R.id.message_red_point_item).getVisibility());
        messages.findViewById(R.id.activity_right_tv).performClick();
        TestBackend.idle();
        assertEquals("0", backend.getLastRequest("markMsg").field("message_id"));
        assertEquals(View.GONE, Screens.row(list, 1).findViewById(R.id.message_red_point_item).getVisibility());
    }
}

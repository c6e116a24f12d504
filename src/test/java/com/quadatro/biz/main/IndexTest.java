package com.quadatro.biz.main;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import backend.BackendServer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.main.fragment.IndexFragment;
import com.quadatro.biz.module.order.ExitOderUnconfirmedActivity;
import com.quadatro.biz.module.order.ExitRentCheckCarActivity;
import com.quadatro.biz.module.order.LeaseOrderDeliverActivity;
import com.quadatro.biz.module.order.WebInfoActivity;
import com.quadatro.biz.module.rent.SelectStoreActivity;
import com.quadatro.biz.module.stock.StockAllocationActivity;
import com.quadatro.biz.util.CommUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    /**
     * The home page is whatever fragment sits in frame_content; its root view is what the row and
     * text lookups search.
     */
    private static View index(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_content).getView();
    }

    /**
     * The policy dialog and the platform notices are both found under the tag "dialog", so this
     * returns whichever of them is showing.
     */
    private static DialogFragment dialogFragment(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void newPolicyVersionIsAcceptedBeforeTheTodosLoad() {
        // The merchant's stored agreement is for version 1, while the test expects the later
        // agreement to be sent as version 2. So the policy dialog must appear, and no to-do
        // request may go out until the merchant agrees.
        backend.answer("getBusinessInformation", OK + "{\"name\":\"张三\",\"phone\":\"13800000000\","
                + "\"shop_name\":\"城东电动车行\",\"is_rest\":0,\"is_agree\":1,\"version\":1}}");
        // Order matters: the first agree gets an error, which must show as a toast and keep the
        // gate closed; the second agree succeeds.
        backend.answer("agreeYszc", "{\"status\":\"error\",\"code\":400,\"message\":\"提交失败，请重试\"}",
                "{\"status\":\"success\",\"code\":200,\"message\":\"已同意\"}");
        MainActivity main = main();
        assertEquals("yszc-tk", backend.getLastRequest("getContentByAlias").field("alias"));
        View policy = dialogFragment(main).getView();
        assertEquals("隐私政策更新条款", text(policy, R.id.privacy_argu_title));
        assertNull(backend.getLastRequest("getBizToDoList"));

        tap(policy, R.id.privacy_argu_agree);
        assertEquals("提交失败，请重试", ShadowToast.getTextOfLatestToast());
        // While the policy is unaccepted, tapping a grid cell must start nothing.
        tap(row(index(main), R.id.index_recy, 0));
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(dialogFragment(main).getView(), R.id.privacy_argu_agree);
        BackendServer.Request agree = backend.getLastRequest("agreeYszc");
        assertEquals("7", agree.field("user_id"));
        assertEquals("2", agree.field("version"));
        assertEquals("7", backend.getLastRequest("getBizToDoList").field("user_id"));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        String apkUrl = backend.getUrl() + "download/biz-1.0.1.apk";
        backend.answer("getLatestVersion", OK + "{\"version\":\"1.0.1\",\"download_url\":\"" + apkUrl + "\"}}");
        backend.answer("download/biz-1.0.1.apk", "APK 1.0.1");
        Application app = RuntimeEnvironment.getApplication();
        grant();
        // AsyncTask work runs on the calling thread, so the download finishes within the click and
        // the idle that follows it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The file is expected in the "recycling" cache folder under the name taken from the URL.
        File apk = new File(CommUtil.getInstance().getDiskCacheDir(app, "recycling"), "biz-1.0.1.apk");
        // The downloaded file's archive info gets this package's name and the same signatures as
        // the installed app, so the flow can get past the file and on to installing.
        Signature[] signed = {new Signature("0a0b0c")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = signed;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signed;
        MainActivity main = main();

        dialog("应用现在有新的版本可供更新").findViewById(R.id.update).performClick();
        TestBackend.idle();
        assertEquals("APK 1.0.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The app cannot yet request package installs, so a dialog first sends the user to the
        // unknown-sources settings for a result.
        dialog("安装应用需要打开未知来源权限，请去设置中开启权限").findViewById(R.id.confirm).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // Install permission is granted before the settings result comes back, so the result
        // handler goes on to start the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).callOnActivityResult(settings.requestCode, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the app's FileProvider, as a content URI with the
        // package-archive type.
        assertEquals("com.quadatro.biz.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void recreatedMainShowsOneHomePage() {
        TestBackend.loggedIn();
        // setup() runs create, start and resume. After recreate() the restored fragments must not
        // be joined by a second home page, and the one left must be visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.idle();
        controller.recreate();
        TestBackend.idle();
        List<Fragment> pages = controller.get().getSupportFragmentManager().getFragments();
        // Only IndexFragment instances are counted, since other pages may also be in the manager.
        pages.removeIf(page -> !(page instanceof IndexFragment));
        assertEquals(1, pages.size());
        assertFalse(pages.get(0).isHidden());
    }

    @Test
    public void versionWithTwoDigitPartsIsOffered() {
        // Each part must compare as a number. Compared as text, "1.10.0" would sort below a
        // version such as "1.9.0", and no update would be offered.
        backend.answer("getLatestVersion", OK + "{\"version\":\"1.10.0\",\"download_url\":\"http://127.0.0.1:8080/download/biz-1.10.0.apk\"}}");
        main();
        dialog("应用现在有新的版本可供更新");
    }

    @Test
    public void notificationsOffOpensTheirSettings() {
        // With notifications disabled, the dialog's confirm must open this app's notification
        // settings, naming the package in the extra.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = main();
        dialog("您的通知权限关闭，没有通知权限系统将无法给您推送消息").findViewById(R.id.confirm).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.quadatro.biz", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void platformNoticesAreShownInTurn() {
        MainActivity main = main();
        // Notices are requested with recommend set to 1.
        assertEquals("1", backend.getLastRequest("getMessageList").field("recommend"));
        tap(dialogFragment(main).getView(), R.id.top_image);
        Intent web = started(main, WebInfoActivity.class);
        assertEquals("五一租车优惠活动", web.getStringExtra("title"));
        assertEquals("http://127.0.0.1:8080/h5/notice_31.html", web.getStringExtra("target_url"));
        // Opening the notice's page leaves that notice up; each close shows the next one, and
        // after two closes no dialog is left.
        for (int i = 0; i < 2; i++) {
            assertTrue(dialogFragment(main).getDialog().isShowing());
            tap(dialogFragment(main).getView(), R.id.iv_close);
        }
        assertNull(dialogFragment(main));
    }

    @Test
    public void todosLoadCollapseAndRefresh() throws Exception {
        MainActivity main = main();
        View index = index(main);
        assertEquals("城东电动车行", text(index, R.id.title));
        RecyclerView todos = (RecyclerView) index.findViewById(R.id.head_recy);
        // The default answers give three to-dos, and the first row is the delivery task.
        assertEquals(3, todos.getAdapter().getItemCount());
        assertEquals("订单发货", text(row(todos, 0), R.id.head_type_text_item));
        // Collapsing the list shows the waiting count and hides the refresh layout.
        index.findViewById(R.id.head_pack_down_layout).performClick();
        assertEquals(View.VISIBLE, index.findViewById(R.id.head_waiting_layout).getVisibility());
        assertEquals("3", text(index, R.id.head_waiting_count));
        assertEquals(View.GONE, index.findViewById(R.id.swipe_refresh).getVisibility());

        backend.answer("getBizToDoList", OK + "{\"count\":1,\"items\":"
                + "[{\"type\":1,\"order_id\":1025,\"product_name\":\"小牛电动车 N1\",\"lease_type\":\"1\",\"user_name\":\"钱七\",\"updated_at\":\"2024-04-28 09:00:00\"}]}}");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) index.findViewById(R.id.swipe_refresh);
        // Setting setRefreshing(true) from code does not call the refresh listener, so the
        // listener is read by reflection and called directly to act like a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestBackend.idle();
        // A refresh also checks for updates again, which makes two version requests. The list and
        // the count then show the single new to-do, and the spinner stops.
        assertEquals(2, backend.getRequests("getLatestVersion").size());
        assertEquals("1", text(index, R.id.head_waiting_count));
        assertEquals(1, todos.getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void todoRowsOpenTheirTask() {
        MainActivity main = main();
        RecyclerView todos = (RecyclerView) index(main).findViewById(R.id.head_recy);
        // Rows 0 to 2 of the default answers map in order to these screens and order ids.
        Class<?>[] screens = {LeaseOrderDeliverActivity.class, ExitRentCheckCarActivity.class, ExitOderUnconfirmedActivity.class};
        String[] orders = {"1024", "1019", "1011"};
        for (int i = 0; i < 3; i++) {
            row(todos, i).findViewById(R.id.head_type_click_item).performClick();
            assertEquals(orders[i], started(main, screens[i]).getStringExtra("order_id"));
        }
        // Row 0 is tapped again so its intent can be read for the extras beyond order_id.
        row(todos, 0).findViewById(R.id.head_type_click_item).performClick();
        Intent deliver = shadowOf(main).getNextStartedActivity();
        assertEquals("雅迪电动车 G5", deliver.getStringExtra("product_name"));
        assertEquals("1", deliver.getStringExtra("lease_type"));
        assertEquals(1, deliver.getIntExtra("need_check", 0));
    }

    @Test
    public void storeCodeShowsAReadableQrCode() throws Exception {
        backend.answer("getBusinessInformation", OK + "{\"shop_name\":"
                + "\"城东电动车行\",\"shop_img\":\"" + backend.getUrl() + "upload/shop_7.jpg\",\"is_agree\":1,\"version\":2}}");
        MainActivity main = main();
        tap(index(main), R.id.right);
        assertEquals("7", backend.getLastRequest("getBusinessQrCode").field("user_id"));
        IndexFragment fragment = (IndexFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        DialogFragment code = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("storeCodeDialog");
        assertEquals("城东电动车行", text(code.getView(), R.id.tv_store_name));
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.getView().findViewById(R.id.iv_store_code)).getDrawable()).getBitmap();
        // The bitmap's pixels are decoded with ZXing, so the check covers what the code reads as,
        // not just that an image was set.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("https://127.0.0.1/shop?biz_id=7", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        assertEquals("/upload/shop_7.jpg", backend.getLastRequest("upload/shop_7.jpg").path);
        // Closing removes the dialog from the fragment's child manager.
        tap(code.getView(), R.id.btn_close);
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("storeCodeDialog"));
    }

    @Test
    public void gridOpensTheShopFunctions() {
        MainActivity main = main();
        RecyclerView grid = (RecyclerView) index(main).findViewById(R.id.index_recy);
        // The grid has nine cells: cell 3 opens store selection marked as coming from leaseOrder,
        // and cell 7 opens stock allocation.
        assertEquals(9, grid.getAdapter().getItemCount());
        row(grid, 3).performClick();
        assertEquals("leaseOrder", started(main, SelectStoreActivity.class).getStringExtra("isFrom"));
        row(grid, 7).performClick();
        started(main, StockAllocationActivity.class);
    }
}

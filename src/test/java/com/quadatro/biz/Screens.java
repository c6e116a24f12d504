package com.quadatro.biz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.order.CaptureActivity;
import com.quadatro.biz.util.CommUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The steps the tests share: screens started and followed, taps, texts, list rows, dialogs, permissions, photos, scans. */
public final class Screens {
    /** The start of a successful answer, up to its data. */
    public static final String OK = "{\"status\":\"success\",\"code\":200,\"message\":\"ok\",\"data\":";
    /** commonOrderPay's answer for a WeChat payment: the signed order. */
    public static final String WX_ORDER = OK + "{\"sign_data\":"
            + "\"{\\\"appid\\\":\\\"wx5c3e8f2a9b1d4e70\\\",\\\"partnerid\\\":\\\"1603456789\\\",\\\"prepayid\\\":\\\"wx021030001234567890abcdef\\\","
            + "\\\"package\\\":\\\"Sign=WXPay\\\",\\\"noncestr\\\":\\\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\\\",\\\"timestamp\\\":\\\"1709346600\\\","
            + "\\\"sign\\\":\\\"C380BEC2BFD727A4B6845133519F3AD6\\\"}\"}}";

    private static File gallery;

    private Screens() {
    }

    /** A merchant's login of a plain shop (not an agent). */
    public static void loggedInShop() {
        TestBackend.loggedIn();
        MyApplication.batteryPrefs.edit().putInt("is_agent", 0).commit();
    }

    /** The main screen after a merchant's login, its loads arrived. */
    public static MainActivity main() {
        TestBackend.loggedIn();
        return open(MainActivity.class);
    }

    /** The default answer NAME.json with each pair of strings (from, to) replaced. */
    public static String answer(String name, String... fromTo) throws IOException {
        String body = new String(Files.readAllBytes(Paths.get(System.getProperty("answers", "src/test/resources/answers"),
                name + ".json")), "UTF-8");
        for (int i = 0; i < fromTo.length; i += 2) {
            body = body.replace(fromTo[i], fromTo[i + 1]);
        }
        return body;
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, intent(screen));
    }

    /** Starts the screen from the intent as its caller would, and lets its loads arrive. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestBackend.idle();
        return activity;
    }

    /** The intent of the screen the activity started last, checked to be of the given class. */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but started " + next);
        }
        return next;
    }

    /** Opens the screen the activity started last (checked to be of the given class). */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    /** Taps the button, then opens the screen it started. */
    public static <T extends Activity> T next(Activity from, int button, Class<T> screen) {
        tap(from, button);
        return next(from, screen);
    }

    /** The caller receives what the screen it started for a result returned. */
    public static void result(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TestBackend.idle();
    }

    /** The intent as another screen receives it: extras copied through a Parcel, as Android does. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** A tap, then the main looper idles (butterknife's click guard lets the next tap through only then). */
    public static void tap(View view) {
        view.performClick();
        TestBackend.idle();
    }

    public static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    public static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    public static void tab(TabLayout tabs, int index) {
        tabs.getTabAt(index).select();
        TestBackend.idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The user waits before tapping: CommUtil.isFastClick() drops a tap within 3.5 s of the last one. */
    public static void waitBeforeTap() {
        ReflectionHelpers.setStaticField(CommUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
    }

    /** Idles the main looper until the condition holds (work of background threads such as uploads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            sleep(20);
            TestBackend.idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A row of a list, laid out (on a tall screen, scrolled to if need be) when it is not or no longer. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        for (int i = 0; i < 2 && (holder == null || list.hasPendingAdapterUpdates()); i++) {
            if (i > 0) {
                list.scrollToPosition(position);
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    public static View row(View root, int listId, int position) {
        return row((RecyclerView) root.findViewById(listId), position);
    }

    public static View row(Activity screen, int listId, int position) {
        return row(screen.getWindow().getDecorView(), listId, position);
    }

    public static int count(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static int count(Activity screen, int listId) {
        return count(screen.getWindow().getDecorView(), listId);
    }

    /** The view of the screen's first fragment of the given class. */
    public static View page(FragmentActivity screen, Class<?> fragment) {
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(shown)) {
                return shown.getView();
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** The showing dialog holding a text view with this text (waiting for it while background work runs). */
    public static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--) {
                if (dialogs.get(i).isShowing() && find(dialogs.get(i).getWindow().getDecorView(), text)) {
                    found[0] = dialogs.get(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The content of the popup window shown last (a photo sheet, the wallet password popup...). */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types the wallet password into its popup and confirms. */
    public static void payPassword(String password) {
        View popup = popup();
        ((TextView) popup.findViewById(R.id.check_password)).setText(password);
        tap(popup, R.id.confirm);
    }

    /** Taps the region field until its picker opens (the province list is read on a background thread), takes the first entries. */
    public static void pickFirstRegion(Activity screen, int id) {
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().getClass() != AlertDialog.class); i++) {
            sleep(20);
            tap(screen, id);
        }
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the day cell at row/column (0-based) of a CalendarView's month grid. */
    public static void tapDay(ViewGroup calendar, int row, int column) {
        View month = calendar.getChildAt(1);
        float x = (column + 0.5f) * month.getWidth() / 7, y = (row + 0.5f) * month.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The device is on Wi-Fi (Robolectric's default network has no type name: util/NetStatuUtils reads it as offline). */
    public static void online() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
    }

    /** The user allows the camera and the photo storage, and the other permissions named. */
    public static void grant(String... more) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(more);
    }

    /** A new gallery of small photos for the picker stand-in to list; the user allows the camera and storage. */
    public static void photos(int count) throws IOException {
        gallery = Files.createTempDirectory("gallery").toFile();
        gallery.deleteOnExit();
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0xff0000);
            File photo = new File(gallery, "photo" + i + ".jpg");
            ImageIO.write(image, "jpg", photo);
            photo.deleteOnExit();
        }
        grant();
    }

    public static void pick(Activity caller, int tile) throws InterruptedException {
        pick(caller, caller.findViewById(tile));
    }

    /**
     * Taps the photo tile, "从手机相册选择" in the sheet (where the tile shows one), checks every photo of the gallery
     * (setting biz.picker.dir) in the picker, taps "完成", and waits while the caller compresses or reads them.
     */
    public static void pick(Activity caller, View tile) throws InterruptedException {
        grant();
        tap(tile);
        Intent asked = shadowOf(caller).peekNextStartedActivity();
        if (asked == null || !ImageGridActivity.class.getName().equals(asked.getComponent().getClassName())) {
            tap(popup(), R.id.tv_pick_gallery);
        }
        System.setProperty("biz.picker.dir", gallery.getPath());
        ImageGridActivity picker;
        try {
            picker = next(caller, ImageGridActivity.class);
        } finally {
            System.clearProperty("biz.picker.dir");
        }
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView images = (ListView) root.getChildAt(1);
        for (int i = 0; i < images.getCount(); i++) {
            images.performItemClick(null, i, i);
        }
        tap(root.getChildAt(0));
        result(caller, picker);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("Luban".equals(thread.getName())) {
                thread.join();
            }
        }
        TestBackend.idle();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            TestBackend.idle();
        }
    }

    /** Taps the scan button and hands the screen what CaptureActivity returns for the code. */
    public static void scan(Activity screen, int button, String code) {
        grant();
        tap(screen, button);
        shadowOf(screen).receiveResult(started(screen, CaptureActivity.class), 21,
                new Intent().putExtra("result_type", 1).putExtra("result_string", code));
        TestBackend.idle();
    }

    /** The scanner started by the intent, its camera reading a QR code of the text. */
    public static CaptureActivity scanner(Intent intent, String code) {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        CaptureFragment camera = (CaptureFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        camera.analyze(CodeUtils.createImage(code, 400, 400, null));
        return activity;
    }
}

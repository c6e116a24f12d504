package com.quadatro.biz.unreached;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.TestBackend;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Small steps the tests of the screens no other screen opens share. */
final class Ui {
    static final String OK = "{\"status\":\"success\",\"code\":200,\"message\":\"ok\",\"data\":";

    private static File gallery;

    private Ui() {
    }

    /** The device is on Wi-Fi (Robolectric's default network has no type name: util/NetStatuUtils reads it as offline). */
    static void online() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Starts the screen from the intent as the host would, and lets its loads arrive. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestBackend.idle();
        return activity;
    }

    /** Starts the screen its caller asked for (the caller's last startActivity/ForResult). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity caller, Class<T> screen) {
        Intent next = shadowOf(caller).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but got " + next);
        }
        return open(screen, next);
    }

    static void click(View view) {
        view.performClick();
        TestBackend.idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The row at position of a list, laid out so it can be read and clicked. */
    static View row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(Activity screen, int listId, int position) {
        return row(screen.getWindow().getDecorView(), listId, position);
    }

    /** The content of the popup window shown last (e.g. the wallet password popup). */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static boolean popupShowing() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing();
    }

    static int count(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the region field until its picker opens (the province list is read on a background thread), takes the first entries. */
    static void pickFirstRegion(Activity screen, int id) throws InterruptedException {
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().getClass() != AlertDialog.class); i++) {
            Thread.sleep(20);
            click(screen, id);
        }
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Puts one JPEG in a folder for the picker stand-in to list; camera and storage are allowed. */
    static void photoInPicker() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery = Files.createTempDirectory("picker").toFile();
        File photo = new File(gallery, "photo1.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        photo.deleteOnExit();
        gallery.deleteOnExit();
    }

    /** In the picker the caller opened (listing biz.picker.dir), checks every image, taps 完成, hands the result back. */
    static void pickPhotos(Activity caller) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).peekNextStartedActivityForResult();
        System.setProperty("biz.picker.dir", gallery.getPath());
        ImageGridActivity picker;
        try {
            picker = follow(caller, ImageGridActivity.class);
        } finally {
            System.clearProperty("biz.picker.dir");
        }
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        for (int i = 0; i < list.getCount(); i++) {
            list.setItemChecked(i, true);
        }
        click(root.getChildAt(0));
        shadowOf(caller).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestBackend.idle();
    }
}

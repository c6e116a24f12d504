package com.quadatro.biz.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The user's hand: taps (one per frame, as butterknife wants), photo slots (sheet, gallery answer, compression). */
final class Tap {
    private Tap() {
    }

    static void on(Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestBackend.idle();
    }

    static void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Taps slot, "从手机相册选择" in the sheet, checks the named photos (small files written into the
     * gallery folder) in the picker stand-in, taps "完成" and waits for the compression.
     */
    static void pick(Activity screen, int slot, String... photos) throws Exception {
        File gallery = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery" + slot);
        gallery.mkdirs();
        for (String name : photos) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(new File(gallery, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        on(screen, slot);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pick_gallery).performClick();
        TestBackend.idle();
        Intent toPicker = shadowOf(screen).getNextStartedActivityForResult().intent;
        System.setProperty("biz.picker.dir", gallery.getPath());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker).setup().get();
        System.clearProperty("biz.picker.dir");
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        for (int i = 0; i < list.getCount(); i++) {
            list.setItemChecked(i, true);
        }
        root.getChildAt(0).performClick();
        shadowOf(screen).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestBackend.idle();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            TestBackend.idle();
        }
    }
}

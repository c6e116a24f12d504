package com.quadatro.biz.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.util.CommUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the order tests share. */
final class Steps {
    private Steps() {
    }

    /** A row of a list, laid out on a tall screen. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, checked to be of the given class. */
    static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " but started " + next);
        }
        return next;
    }

    /** The intent as another screen receives it: extras copied through a Parcel, as Android does. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The user allows the camera and the photo storage. */
    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The user waits before tapping: CommUtil.isFastClick() drops a tap soon after the last one. */
    static void waitBeforeTap() {
        try {
            Field last = CommUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Photos in the folder the picker stand-in lists (setting biz.picker.dir). */
    static void photos(File dir, int count) throws IOException {
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0xff0000);
            ImageIO.write(image, "png", new File(dir, "car" + i + ".png"));
        }
        System.setProperty("biz.picker.dir", dir.getPath());
    }

    /** From the popup the add tile opened: the gallery, every photo checked, confirmed and handed back. */
    static void pickAll(Activity activity) {
        grant();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pick_gallery).performClick();
        Intent gallery = started(activity, ImageGridActivity.class);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, gallery).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView images = (ListView) root.getChildAt(1);
        for (int i = 0; i < images.getCount(); i++) {
            images.performItemClick(null, i, i);
        }
        root.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(gallery, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestBackend.idle();
    }

    /** Idles the main looper until the condition holds (work of background threads such as OSS uploads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            TestBackend.idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}

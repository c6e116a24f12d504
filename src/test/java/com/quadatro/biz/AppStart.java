/*
 * A Robolectric test that starts the app from its launcher intent and walks through the screens it
 * reaches. follow runs the main looper, launches each activity the current screen starts in turn,
 * and calls show on the last one. show draws the activity and any showing dialogs onto one 480x800
 * bitmap, prints their visible texts and saves the picture under a running number. The clicks
 * property names view ids to press in order, and the screen is followed again after each press.
 */
package com.quadatro.biz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;

/**
 * The app's start on its host here, Robolectric: the backend stand-in answers from the folder named by
 * -Danswers (default src/test/resources/answers), the manifest's Application is created and the LAUNCHER
 * activity is launched as Android would. Every screen reached is printed (its visible texts) and drawn to
 * target/screens/N-Name.png. -Dclicks=id,id,... clicks those views (by id name), one on each screen then shown.
 * Run: mvn -B test -Dtest=AppStart [-Danswers=DIR] [-Dclicks=privacy_argu_agree]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The size of every saved picture; the activity is measured to exactly this size.
     */
    private static final int W = 480, H = 800;
    /**
     * Counts screens shown, giving each file its leading number.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        BackendServer backend = TestBackend.start();
        RxJavaHooks.setOnComputationScheduler(null); // the start keeps rx's real clock
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = follow(launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        // Splitting an empty property gives one empty string, which the check below skips.
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            View view = null;
            // Each later root that holds the id replaces an earlier match, so a showing dialog's
            // view wins over the activity's.
            for (View root : roots(screen)) {
                View found = root.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
                view = found != null ? found : view;
            }
            System.out.println("click " + id);
            view.performClick();
            screen = follow(screen);
        }
        System.out.println(backend.getRequests().size() + " requests reached the backend stand-in");
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws Exception {
        // The intent must carry an explicit component; its class name is loaded to build that
        // activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and makes it visible, as a
        // real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the screen run, follows the Activities it starts, and shows the one it reaches. */
    private Activity follow(Activity screen) throws Exception {
        // Three seconds of looper time let delayed posts, such as a timed splash hand-off, run
        // before checking what was started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Each pass takes the next activity the current screen started and makes it the current
        // screen, until a screen starts none.
        while (next != null) {
            screen = launch(next);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            next = shadowOf(screen).getNextStartedActivity();
        }
        show(screen);
        return screen;
    }

    private List<View> roots(Activity screen) {
        List<View> roots = new ArrayList<>();
        roots.add(screen.getWindow().getDecorView());
        // Only dialogs still showing count; dismissed ones stay in Robolectric's list of shown
        // dialogs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    private void show(Activity screen) throws Exception {
        String name = ++shown + "-" + screen.getClass().getSimpleName();
        System.out.println("== screen " + name);
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        boolean dialog = false;
        for (View root : roots(screen)) {
            if (dialog) {
                // Each dialog is drawn over a dark translucent layer covering what is already
                // painted.
                canvas.drawColor(0x99000000);
            }
            // Dialogs are measured AT_MOST so they keep their own size; the activity fills the
            // canvas exactly.
            int mode = dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
            root.measure(View.MeasureSpec.makeMeasureSpec(W, mode), View.MeasureSpec.makeMeasureSpec(H, mode));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            canvas.save();
            // Centres each root. A dialog measured 400x300 is shifted by (40, 250), and the
            // activity by (0, 0).
            canvas.translate((W - root.getMeasuredWidth()) / 2f, (H - root.getMeasuredHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
            printTexts(root);
            dialog = true;
        }
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens if it is missing, so the first screen can be written.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   drawn to " + out.getPath());
    }

    private void printTexts(View view) {
        // A hidden view's whole subtree is skipped, since its children are not visible either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, so buttons and edit fields print their text too; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

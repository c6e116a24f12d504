package com.quadatro.biz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.IOException;

import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The backend stand-in for the tests and the start: one server for the sandbox, answering from the folder
 * -Danswers names (default src/test/resources/answers) and from what a test sets. Requests run at once on the calling thread; their results reach the screen
 * when the main looper idles.
 */
public final class TestBackend {
    private static BackendServer server;
    private static TestScheduler clock;

    private TestBackend() {
    }

    public static BackendServer start() {
        try {
            if (server == null) {
                server = new BackendServer(0, new File(System.getProperty("answers", "src/test/resources/answers")));
                System.setProperty("biz.api.url", server.getUrl());
                // Plain-HTTP requests to other hosts (the OSS SDK's) go through the stand-in as their proxy.
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
                System.setProperty("biz.gps.url", server.getUrl() + "route/rest");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // rx's clock (SMS countdowns) stands still: a countdown a test leaves running can't tick into the next test
        clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        try {
            // screens an earlier test left open stay subscribed to the default bus: start each test with a new one
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // butterknife ignores clicks until the frame after a click; a test ending right after one leaves that flag off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        server.clearAnswers();
        server.clearRequests();
        return server;
    }

    /** Stores what LoginActivity stores after a merchant's login (and the privacy consent of the first start). */
    public static void loggedIn() {
        MyApplication.procyPrefs.edit().putBoolean("isAgree", true).commit();
        MyApplication.batteryPrefs.edit().putBoolean("isLogin", true).putInt("id", 7).putString("mobile", "13800000000")
                .putString("token", "t1").putString("password", "secret").putString("type", "mobile")
                .putInt("status", 2).putInt("is_agent", 1).putString("nickName", "张三").commit();
    }

    /** rx's clock of this test, for a test that moves it on (a debounce, a wait for a result). */
    public static TestScheduler clock() {
        return clock;
    }

    /** Idles the main looper, lets rx's clock run what is due now (a countdown's first tick), and idles again. */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
        clock.triggerActions();
        shadowOf(getMainLooper()).idle();
    }
}

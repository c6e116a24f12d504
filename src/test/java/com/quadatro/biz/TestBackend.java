package com.quadatro.biz;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

import java.io.File;
import java.io.IOException;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The backend stand-in for the tests: one server for the sandbox, answering from src/test/resources/answers
 * and from what a test sets. Requests run at once on the calling thread; their results reach the screen
 * when the main looper idles.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static BackendServer start() {
        try {
            if (server == null) {
                server = new BackendServer(0, new File("src/test/resources/answers"));
                System.setProperty("biz.api.url", server.getUrl());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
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

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}

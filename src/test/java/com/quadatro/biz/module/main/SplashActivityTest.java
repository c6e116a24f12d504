/*
 * Covers the launch screen's two paths. On a first run, the privacy dialog is shown, and agreeing,
 * denying or following its links each leads somewhere different. With a logged-in user, the screen
 * waits and then opens the main screen, passing on the push bundle it was started with. The timing
 * tests step the main looper by hand: the main screen must not have started at 1400 ms and must
 * have started by 1500 ms, and back pressed during the wait must keep it from starting at all.
 */
package com.quadatro.biz.module.main;

import static android.os.Looper.getMainLooper;
import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.user.LeaseArgumentActivity;
import com.quadatro.biz.module.user.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The backend is started without logging in before the screen opens.
     */
    private SplashActivity firstRun() {
        TestBackend.start();
        return open(SplashActivity.class);
    }

    /**
     * The dialog fragment is registered under the tag dialog; findFragmentByTag gives null if it
     * was never added.
     */
    private DialogFragment privacyDialog(SplashActivity splash) {
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void agreeingSavesTheConsentAndOpensLogin() {
        SplashActivity splash = firstRun();
        DialogFragment dialog = privacyDialog(splash);
        assertTrue(dialog.getDialog().isShowing());
        // The body text is the procy_argu string resource.
        assertEquals(splash.getString(R.string.procy_argu), text(dialog.getView(), R.id.privacy_argu_textView));

        tap(dialog.getView(), R.id.privacy_argu_agree);
        // Consent is stored as isAgree true in procyPrefs.
        assertTrue(MyApplication.procyPrefs.getBoolean("isAgree", false));
        Intent next = started(splash, LoginActivity.class);
        // Login gets isSplash true, and the splash finishes, so going back from login does not
        // return to it.
        assertTrue(next.getBooleanExtra("isSplash", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void denyingClosesTheScreen() {
        SplashActivity splash = firstRun();
        tap(privacyDialog(splash).getView(), R.id.privacy_argu_denied);
        assertTrue(splash.isFinishing());
        // Denying stores nothing, so isAgree still reads as its default, false.
        assertEquals(false, MyApplication.procyPrefs.getBoolean("isAgree", false));
    }

    @Test
    public void linksOpenThePolicyAndTheUserAgreement() {
        SplashActivity splash = firstRun();
        BackendServer backend = TestBackend.start();
        // Set before the policy link is tapped, so the policy page loads this url.
        backend.answer("getContentByAlias", OK + "{\"url\":\"http://127.0.0.1:8080/h5/ysxy.html\"}}");
        tap(privacyDialog(splash).getView(), R.id.privacy_regist_text);
        // The user agreement link starts a page with sign register-sign.
        assertEquals("register-sign", shadowOf(splash).getNextStartedActivity().getStringExtra("sign"));
        privacyDialog(splash).getView().findViewById(R.id.privacy_argu_text).performClick();
        LeaseArgumentActivity policy = next(splash, LeaseArgumentActivity.class);
        // The policy link fetches its content by the alias ysxy.
        assertEquals("ysxy", backend.getLastRequest("getContentByAlias").field("alias"));
        assertEquals("隐私政策", text(policy, R.id.activity_title_tv));
        WebView page = policy.findViewById(R.id.zhima_credit_score_webView);
        assertEquals("http://127.0.0.1:8080/h5/ysxy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void loggedInStartOpensMainAfterTheSplashWithThePushBundle() {
        TestBackend.start();
        TestBackend.loggedIn();
        Bundle push = new Bundle();
        push.putInt("id", 3);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("bundles", push)).setup().get();
        // Nothing has started at 1400 ms; 100 ms more must start the main screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = started(splash, MainActivity.class);
        // The push bundle is passed through under the extra bundles with its id intact.
        assertEquals(3, next.getBundleExtra("bundles").getInt("id"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothingAfterIt() {
        TestBackend.start();
        TestBackend.loggedIn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // Back is pressed at 500 ms, before the wait is over. The 2000 ms that follow cover the
        // rest of the delay, and still nothing starts.
        splash.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

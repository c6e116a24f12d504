package com.quadatro.biz.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity firstRun() {
        TestBackend.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.idle();
        return splash;
    }

    private DialogFragment privacyDialog(SplashActivity splash) {
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void agreeingSavesTheConsentAndOpensLogin() {
        SplashActivity splash = firstRun();
        DialogFragment dialog = privacyDialog(splash);
        assertTrue(dialog.getDialog().isShowing());
        TextView text = (TextView) dialog.getView().findViewById(R.id.privacy_argu_textView);
        assertEquals(splash.getString(R.string.procy_argu), text.getText().toString());

        dialog.getView().findViewById(R.id.privacy_argu_agree).performClick();
        TestBackend.idle();
        assertTrue(MyApplication.procyPrefs.getBoolean("isAgree", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isSplash", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void denyingClosesTheScreen() {
        SplashActivity splash = firstRun();
        privacyDialog(splash).getView().findViewById(R.id.privacy_argu_denied).performClick();
        TestBackend.idle();
        assertTrue(splash.isFinishing());
        assertEquals(false, MyApplication.procyPrefs.getBoolean("isAgree", false));
    }
}

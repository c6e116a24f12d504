/*
 * Tests for logging in and for the registration link on the login screen, which setUp opens with
 * isSplash set as the splash screen does. The login test first checks the empty-form toast. It
 * then logs in and asserts the request fields, the session values stored in batteryPrefs, the
 * JPush alias log line and the move to MainActivity. The register test checks that the link leads
 * through the preparation screen to RegisterActivity.
 */
package com.quadatro.biz.user;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.user.LoginActivity;
import com.quadatro.biz.module.user.PreparationInfoActivity;
import com.quadatro.biz.module.user.RegisterActivity;
import com.quadatro.biz.util.CommUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** B1 log in, B2 registration needs (LoginActivity as SplashActivity opens it). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer backend;
    private LoginActivity login;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // The login screen is opened with isSplash=true before each test, as the splash screen
        // opens it.
        login = open(LoginActivity.class, new Intent().putExtra("isSplash", true));
    }

    @Test
    public void loginStoresTheSessionAndOpensMain() throws Exception {
        tap(login, R.id.login_btu);
        // An empty form stops at the first check, the mobile prompt.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_mobile, "13800000000");
        type(login, R.id.login_password, "secret");
        tap(login, R.id.login_btu);

        BackendServer.Request sent = backend.getLastRequest("auth/login");
        assertEquals("13800000000", sent.field("identifier"));
        assertEquals("secret", sent.field("credential"));
        assertEquals("mobile", sent.field("type"));
        // Token t1, isLogin and is_agent 1 must be stored from the login answer; the fallback
        // values would fail each check if nothing were stored.
        assertEquals("t1", MyApplication.batteryPrefs.getString("token", ""));
        assertTrue(MyApplication.batteryPrefs.getBoolean("isLogin", false));
        assertEquals(1, MyApplication.batteryPrefs.getInt("is_agent", -1));
        // The expected alias is the MD5 hex of the mobile, and a JPush log line must read setAlias
        // 0 followed by that alias.
        String alias = CommUtil.getInstance().md5Hex("13800000000");
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("setAlias 0 " + alias)));
        // MainActivity must be started and the login screen must finish.
        started(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerLinkShowsWhatIsNeededThenRegistration() {
        PreparationInfoActivity preparation = next(login, R.id.register_text, PreparationInfoActivity.class);
        // The next button on the preparation screen leads on to RegisterActivity.
        tap(preparation, R.id.apply_submit_next_btu);
        started(preparation, RegisterActivity.class);
    }
}

/*
 * Tests the two ways out of a session from the settings screen: changing the password and logging
 * out. Both must end in the same state, which assertLoggedOutToLogin checks. setUp starts the
 * backend, logs in and opens SettingActivity before each test.
 */
package com.quadatro.biz.user;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.user.LoginActivity;
import com.quadatro.biz.module.user.ModifyPasswordActivity;
import com.quadatro.biz.module.user.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** B7 change password, B8 log out (SettingActivity as MineFragment opens it). */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private BackendServer backend;
    private SettingActivity setting;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        TestBackend.loggedIn();
        setting = open(SettingActivity.class);
    }

    /**
     * Checks the end state shared by both paths: isLogin false and token empty, a JPush alias
     * reset to an empty alias, LoginActivity opened with isChange true, and the given screen
     * finishing. The log line ends in a space because the alias is empty.
     */
    private void assertLoggedOutToLogin(Activity from) {
        assertFalse(MyApplication.batteryPrefs.getBoolean("isLogin", false));
        assertEquals("", MyApplication.batteryPrefs.getString("token", ""));
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("setAlias 0 ")));
        assertTrue(started(from, LoginActivity.class).getBooleanExtra("isChange", false));
        assertTrue(from.isFinishing());
    }

    @Test
    public void changingThePasswordAsksForANewLogin() {
        ModifyPasswordActivity modify = next(setting, R.id.setting_modify_password, ModifyPasswordActivity.class);
        tap(modify, R.id.modify_password_submit_btu);
        // An empty form stops at the first check, the old-password prompt.
        assertEquals("请填写原密码", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.modify_password_old_editText, "secret");
        type(modify, R.id.modify_password_new_editText, "secret2");
        type(modify, R.id.modify_password_confirm_editText, "secret2");
        tap(modify, R.id.modify_password_submit_btu);

        BackendServer.Request sent = backend.getLastRequest("auth/modifyUserPassword");
        // user_id 7 comes from the logged-in session.
        assertEquals("7", sent.field("user_id"));
        assertEquals("secret", sent.field("credential_old"));
        assertEquals("secret2", sent.field("credential_new"));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // A successful change logs out from the modify screen itself, not from the settings
        // screen.
        assertLoggedOutToLogin(modify);
    }

    @Test
    public void loggingOutClearsTheSession() {
        tap(setting, R.id.setting_exit);
        assertLoggedOutToLogin(setting);
    }
}

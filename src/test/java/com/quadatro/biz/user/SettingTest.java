package com.quadatro.biz.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.Robolectric;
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
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void assertLoggedOutToLogin(android.app.Activity from) {
        assertFalse(MyApplication.batteryPrefs.getBoolean("isLogin", false));
        assertEquals("", MyApplication.batteryPrefs.getString("token", ""));
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("setAlias 0 ")));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isChange", false));
        assertTrue(from.isFinishing());
    }

    @Test
    public void changingThePasswordAsksForANewLogin() {
        Tap.on(setting, R.id.setting_modify_password);
        Intent next = shadowOf(setting).getNextStartedActivity();
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, next).setup().get();
        Tap.on(modify, R.id.modify_password_submit_btu);
        assertEquals("请填写原密码", ShadowToast.getTextOfLatestToast());

        ((EditText) modify.findViewById(R.id.modify_password_old_editText)).setText("secret");
        ((EditText) modify.findViewById(R.id.modify_password_new_editText)).setText("secret2");
        ((EditText) modify.findViewById(R.id.modify_password_confirm_editText)).setText("secret2");
        Tap.on(modify, R.id.modify_password_submit_btu);

        BackendServer.Request sent = backend.getLastRequest("auth/modifyUserPassword");
        assertEquals("7", sent.field("user_id"));
        assertEquals("secret", sent.field("credential_old"));
        assertEquals("secret2", sent.field("credential_new"));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertLoggedOutToLogin(modify);
    }

    @Test
    public void loggingOutClearsTheSession() {
        Tap.on(setting, R.id.setting_exit);
        assertLoggedOutToLogin(setting);
    }
}

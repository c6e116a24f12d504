package com.quadatro.biz.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.user.FindPasswordActivity;
import com.quadatro.biz.module.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B6 reset a forgotten password (LoginActivity findpassword_text). */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @Test
    public void codeAndNewPasswordResetTheAccount() {
        BackendServer backend = TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Tap.on(login, R.id.findpassword_text);
        Intent next = shadowOf(login).getNextStartedActivity();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();

        ((EditText) find.findViewById(R.id.find_password_mobile_editText)).setText("13800000000");
        Tap.on(find, R.id.find_password_sendCode_TextView);
        assertEquals("13800000000", backend.getLastRequest("auth/seedCode").field("mobile"));
        assertEquals("验证码已下发至您的手机", ShadowToast.getTextOfLatestToast());

        ((EditText) find.findViewById(R.id.find_password_checkCode_editText)).setText("1357");
        ((EditText) find.findViewById(R.id.find_password_newPass_editText)).setText("newpass1");
        ((EditText) find.findViewById(R.id.find_password_confirmPass_editText)).setText("newpass2");
        Tap.on(find, R.id.find_password_submit_btu);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) find.findViewById(R.id.find_password_confirmPass_editText)).setText("newpass1");
        Tap.on(find, R.id.find_password_submit_btu);

        BackendServer.Request sent = backend.getLastRequest("auth/retrievePasswordByMobile");
        assertEquals("13800000000", sent.field("identifier"));
        assertEquals("1357", sent.field("code"));
        assertEquals("newpass1", sent.field("credential_new"));
        assertEquals("newpass1", sent.field("confirm_credential_new"));
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());
    }
}

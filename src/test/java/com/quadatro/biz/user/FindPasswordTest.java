/*
 * Checks the forgotten-password reset reached from the login screen's link. It requests a code for
 * a mobile and is first refused because the two new passwords differ. It then resubmits with
 * matching passwords and checks the reset request, the success toast and that the screen closes.
 * No login session is set up, since the flow starts before login.
 */
package com.quadatro.biz.user;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.user.FindPasswordActivity;
import com.quadatro.biz.module.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B6 reset a forgotten password (LoginActivity findpassword_text). */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @Test
    public void codeAndNewPasswordResetTheAccount() {
        BackendServer backend = TestBackend.start();
        FindPasswordActivity find = next(open(LoginActivity.class), R.id.findpassword_text, FindPasswordActivity.class);

        type(find, R.id.find_password_mobile_editText, "13800000000");
        tap(find, R.id.find_password_sendCode_TextView);
        // The code request carries the typed mobile; the toast confirms the code was sent.
        assertEquals("13800000000", backend.getLastRequest("auth/seedCode").field("mobile"));
        assertEquals("验证码已下发至您的手机", ShadowToast.getTextOfLatestToast());

        type(find, R.id.find_password_checkCode_editText, "1357");
        type(find, R.id.find_password_newPass_editText, "newpass1");
        type(find, R.id.find_password_confirmPass_editText, "newpass2");
        tap(find, R.id.find_password_submit_btu);
        // Confirmation newpass2 does not match newpass1, so this submit is refused. The request
        // read below comes from the second submit.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(find, R.id.find_password_confirmPass_editText, "newpass1");
        tap(find, R.id.find_password_submit_btu);

        BackendServer.Request sent = backend.getLastRequest("auth/retrievePasswordByMobile");
        assertEquals("13800000000", sent.field("identifier"));
        assertEquals("1357", sent.field("code"));
        assertEquals("newpass1", sent.field("credential_new"));
        // Both new-password fields are sent with the same value, next to the identifier and the
        // code.
        assertEquals("newpass1", sent.field("confirm_credential_new"));
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());
    }
}

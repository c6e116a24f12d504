/*
 * Walks merchant registration on RegisterActivity. It agrees to the terms dialog, follows the
 * agreement link and requests an SMS code, checking that the button then counts down. It toggles
 * password visibility and is refused once for the unchecked agreement box. It then registers and
 * checks the request, the stored token and the move on to SubmitInfoActivity.
 */
package com.quadatro.biz.user;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.user.LeaseArgumentActivity;
import com.quadatro.biz.module.user.RegisterActivity;
import com.quadatro.biz.module.user.SubmitInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** B3 register a merchant account (RegisterActivity as PreparationInfoActivity opens it). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registeringSendsCodeAndAccountThenAsksForDocuments() throws Exception {
        BackendServer backend = TestBackend.start();
        RegisterActivity register = open(RegisterActivity.class);
        // Opening the screen loads the terms content by the alias yszc-tk; the dialog is found
        // under the tag dialog and agreed on its own view.
        assertEquals("yszc-tk", backend.getLastRequest("getContentByAlias").field("alias"));
        DialogFragment terms = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("dialog");
        tap(terms.getView(), R.id.privacy_argu_agree);

        tap(register, R.id.user_agreement);
        started(register, LeaseArgumentActivity.class);

        type(register, R.id.register_phone, "13900000000");
        tap(register, R.id.check_code_btu);
        assertEquals("13900000000", backend.getLastRequest("auth/seedCode").field("mobile"));
        assertEquals("验证码已下发至您的手机", ShadowToast.getTextOfLatestToast());
        Button codeButton = register.findViewById(R.id.check_code_btu);
        // Once the code is sent, the button is disabled and shows a countdown of digits followed
        // by s.
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().matches("\\d+s"));

        type(register, R.id.register_checkCode, "2468");
        EditText password = register.findViewById(R.id.register_password);
        password.setText("abc12345");
        tap(register, R.id.register_eyes);
        // The eye toggle switches the password field to a visible-password input type, compared
        // here as the combined flags.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());

        tap(register, R.id.register_next);
        // With the agreement box unchecked, next is refused. The box is then checked directly and
        // the same data is submitted again.
        assertEquals("请勾选注册协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.register_agreement_checkbox)).setChecked(true);
        tap(register, R.id.register_next);

        BackendServer.Request sent = backend.getLastRequest("auth/register");
        assertEquals("13900000000", sent.field("identifier"));
        assertEquals("abc12345", sent.field("credential"));
        assertEquals("2468", sent.field("code"));
        // Token t8 from the register answer must be stored before SubmitInfoActivity is started
        // and the screen finishes.
        assertEquals("t8", MyApplication.batteryPrefs.getString("token", ""));
        started(register, SubmitInfoActivity.class);
        assertTrue(register.isFinishing());
    }
}

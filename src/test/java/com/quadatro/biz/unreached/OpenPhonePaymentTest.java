/*
 * Tests the account-opening screen. ID card photos are sent to an OCR endpoint served by the test
 * backend, the bank card number is checked for length, and the confirm screen shows the read name
 * and validity dates before the account-opening request goes out. A second test checks that a
 * recognition message delivered after the screen is destroyed is handled without throwing. The OCR
 * endpoint is redirected through a system property before the screen opens.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.money.ConfirmOpenPaymentActivity;
import com.quadatro.biz.module.money.MyWalletActivity;
import com.quadatro.biz.module.money.OpenPhonePaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** R11: OpenPhonePaymentActivity (no caller): ID card photos read by the OCR service, then the account is opened. */
@RunWith(RobolectricTestRunner.class)
public class OpenPhonePaymentTest {
    /**
     * This path names the OCR endpoint both when answering or querying the backend and as the tail
     * of the URL put into the system property.
     */
    private static final String OCR = "rest/160601/ocr/ocr_idcard.json";

    /**
     * Wraps a JSON string as the OCR reply's dataValue, escaping quotes because the card data
     * travels as a string inside the outer JSON; for example {"name":"x"} becomes
     * "{\"name\":\"x\"}".
     */
    private static String ocr(String dataValue) {
        return "{\"outputs\":[{\"outputValue\":{\"dataType\":50,\"dataValue\":\"" + dataValue.replace("\"", "\\\"") + "\"}}]}";
    }

    @Test
    public void opensTheAccountFromTheIdCard() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // Points the OCR URL at the test backend before the screen opens.
        System.setProperty("biz.ocr.url", backend.getUrl() + OCR);
        // Two answers are served in order: the first for the card's front (name, birth, address,
        // number) and the second for its back (issuing office and validity dates), matching the
        // two picks below.
        backend.answer(OCR, ocr("{\"name\":\"张三\",\"sex\":\"男\",\"nationality\":\"汉\",\"birth\":\"19900101\","
                + "\"address\":\"浙江省杭州市西湖区文三路90号\",\"num\":\"330106199001011234\"}"),
                ocr("{\"issue\":\"杭州市公安局西湖分局\",\"start_date\":\"20150301\",\"end_date\":\"20350301\"}"));
        photos(1);
        OpenPhonePaymentActivity open = open(OpenPhonePaymentActivity.class);
        pick(open, R.id.open_phone_payment_picLeft);
        pick(open, R.id.open_phone_payment_picRight);
        // The last OCR request contains "back", so the second photo is read as the back of the
        // card.
        assertTrue(backend.getLastRequest(OCR).body.contains("back"));
        type(open, R.id.open_phone_payment_IdCard, "62220212345");
        type(open, R.id.open_phone_payment_phone, "13800000000");
        tap(open, R.id.open_phone_payment_btu);
        // Eleven digits is below the 16-digit minimum, so tapping the button only shows the length
        // message.
        assertEquals("银行卡位数不能低于16位", ShadowToast.getTextOfLatestToast());
        type(open, R.id.open_phone_payment_IdCard, "6222021234567894");
        ConfirmOpenPaymentActivity confirm = next(open, R.id.open_phone_payment_btu, ConfirmOpenPaymentActivity.class);
        assertEquals("张三", text(confirm, R.id.confirm_open_payment_name));
        // The validity dates are shown exactly as read, joined with " 至 ".
        assertEquals("20150301 至 20350301", text(confirm, R.id.confirm_open_payment_date));
        tap(confirm, R.id.confirm_open_payment_btu);
        BackendServer.Request sent = backend.getLastRequest("openJxBankAccount");
        // The request reformats the OCR dates from yyyyMMdd to yyyy-MM-dd, so 19900101 becomes
        // 1990-01-01 and 20350301 becomes 2035-03-01.
        assertEquals("7|张三|330106199001011234|1990-01-01|杭州市公安局西湖分局|2035-03-01|6222021234567894", String.join("|",
                sent.field("user_id"), sent.field("name"), sent.field("id_no"), sent.field("birth_date"), sent.field("organ"),
                sent.field("card_end_time"), sent.field("bank_no")));
        // The front photo is sent as a string, and only its length is checked, as more than 100
        // characters.
        assertTrue(sent.field("card_front").length() > 100);
        assertEquals("开户成功", ShadowToast.getTextOfLatestToast());
        started(confirm, MyWalletActivity.class);
    }

    @Test
    public void aReadingThatArrivesAfterLeavingIsDropped() {
        TestBackend.start();
        TestBackend.loggedIn();
        ActivityController<OpenPhonePaymentActivity> screen = Robolectric.buildActivity(OpenPhonePaymentActivity.class).setup();
        // The private handler is taken by reflection before the screen is destroyed, so that a
        // message can still be posted to it afterwards.
        Handler recognition = ReflectionHelpers.getField(screen.get(), "handler");
        screen.pause().stop().destroy();
        // Posts an OCR-shaped reply with empty outputs after the screen is gone.
        recognition.obtainMessage(0, "{\"outputs\":[]}").sendToTarget();
        // There is no assertion here: the test passes as long as processing the late message while
        // idling throws nothing.
        TestBackend.idle();
    }
}

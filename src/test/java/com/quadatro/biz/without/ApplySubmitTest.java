package com.quadatro.biz.without;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.without.AccountManageActivity;
import com.quadatro.biz.module.without.ApplySubmitActivity;
import com.quadatro.biz.module.without.WriteInvoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplySubmitTest {

    private static final Intent APPLY = new Intent().putExtra("id_list", "31,32").putExtra("withType", 1)
            .putExtra("balance", "200.50");

    @Test
    public void needsACardThenSendsCodeAndApplies() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        backend.answer("withdrawCardList", "{\"status\":\"success\",\"code\":200,\"message\":\"ok\",\"data\":[]}");
        ApplySubmitActivity noCard = Robolectric.buildActivity(ApplySubmitActivity.class, APPLY).setup().get();
        TestBackend.idle();
        assertEquals(View.VISIBLE, noCard.findViewById(R.id.apply_submit_nobank_layout).getVisibility());
        noCard.findViewById(R.id.apply_submit_next_btu).performClick();
        assertEquals("请先去绑定银行卡", ShadowToast.getTextOfLatestToast());

        backend.clearAnswers();
        ApplySubmitActivity screen = Robolectric.buildActivity(ApplySubmitActivity.class, APPLY).setup().get();
        TestBackend.idle();
        assertEquals("2", backend.getLastRequest("withdrawCardList").field("type"));
        assertEquals("¥200.50", Screens.text(screen, R.id.apply_submit_balance));
        assertEquals("中国工商银行(0123)", Screens.text(screen, R.id.apply_submit_bank_info));

        screen.findViewById(R.id.apply_submit_bank_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(true, pick.intent.getBooleanExtra("isClick", false));
        AccountManageActivity cards = Robolectric.buildActivity(AccountManageActivity.class, pick.intent).setup().get();
        TestBackend.idle();
        Screens.clickRow((RecyclerView) cards.findViewById(R.id.account_manage_recy), 1);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("招商银行(5678)", Screens.text(screen, R.id.apply_submit_bank_info));

        screen.findViewById(R.id.apply_submit_send_checkCode_btu).performClick();
        TestBackend.idle();
        assertEquals("13800000000", backend.getLastRequest("withdrawSendSmsCode").field("mobile"));
        assertEquals("60s", Screens.text(screen, R.id.apply_submit_send_checkCode_btu));
        ((EditText) screen.findViewById(R.id.apply_submit_checkCode)).setText("246810");
        screen.findViewById(R.id.apply_submit_next_btu).performClick();
        TestBackend.idle();
        BackendServer.Request request = backend.getLastRequest("applyForWithdraw");
        assertEquals("31,32", request.field("id_list"));
        assertEquals("246810", request.field("code"));
        assertEquals("82", request.field("biz_card_id"));
        assertEquals("1", request.field("type"));
        Intent invoice = shadowOf(screen).getNextStartedActivity();
        assertEquals(WriteInvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("74", invoice.getStringExtra("w_id"));
        assertEquals(true, invoice.getBooleanExtra("success", false));
    }
}

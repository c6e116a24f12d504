/*
 * Checks the withdrawal application screen in two states, opening it each time with the same APPLY
 * intent. With an empty card list it shows the no-bank layout and refuses to continue. With the
 * canned list it shows the balance and the first card. It lets another card be picked on
 * AccountManageActivity, sends an SMS code and submits the application, then goes on to the
 * invoice screen.
 */
package com.quadatro.biz.without;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.without.AccountManageActivity;
import com.quadatro.biz.module.without.ApplySubmitActivity;
import com.quadatro.biz.module.without.WriteInvoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplySubmitTest {

    /**
     * The ids, withdrawal type and balance that the apply request and the balance label must echo
     * back.
     */
    private static final Intent APPLY = new Intent().putExtra("id_list", "31,32").putExtra("withType", 1)
            .putExtra("balance", "200.50");

    @Test
    public void needsACardThenSendsCodeAndApplies() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The OK prefix closed by an empty array makes a card list with no entries.
        backend.answer("withdrawCardList", OK + "[]}");
        ApplySubmitActivity noCard = open(ApplySubmitActivity.class, APPLY);
        assertEquals(View.VISIBLE, noCard.findViewById(R.id.apply_submit_nobank_layout).getVisibility());
        noCard.findViewById(R.id.apply_submit_next_btu).performClick();
        assertEquals("请先去绑定银行卡", ShadowToast.getTextOfLatestToast());

        // With the override cleared, BackendServer falls back to the withdrawCardList file in its
        // answers folder.
        backend.clearAnswers();
        ApplySubmitActivity screen = open(ApplySubmitActivity.class, APPLY);
        assertEquals("2", backend.getLastRequest("withdrawCardList").field("type"));
        // The balance extra "200.50" is shown with a "¥" prefix.
        assertEquals("¥200.50", text(screen, R.id.apply_submit_balance));
        assertEquals("中国工商银行(0123)", text(screen, R.id.apply_submit_bank_info));

        // The card screen is started with isClick true, so tapping a row selects that card and
        // returns it instead of managing it.
        AccountManageActivity cards = next(screen, R.id.apply_submit_bank_layout, AccountManageActivity.class);
        assertEquals(true, cards.getIntent().getBooleanExtra("isClick", false));
        tap(row(cards, R.id.account_manage_recy, 1));
        result(screen, cards);
        assertEquals("招商银行(5678)", text(screen, R.id.apply_submit_bank_info));

        tap(screen, R.id.apply_submit_send_checkCode_btu);
        assertEquals("13800000000", backend.getLastRequest("withdrawSendSmsCode").field("mobile"));
        // Straight after the code is sent, the button turns into a countdown that starts at "60s".
        assertEquals("60s", text(screen, R.id.apply_submit_send_checkCode_btu));
        type(screen, R.id.apply_submit_checkCode, "246810");
        tap(screen, R.id.apply_submit_next_btu);
        BackendServer.Request request = backend.getLastRequest("applyForWithdraw");
        assertEquals("31,32", request.field("id_list"));
        assertEquals("246810", request.field("code"));
        // biz_card_id is the card picked on the list at row 1, not the first card shown.
        assertEquals("82", request.field("biz_card_id"));
        assertEquals("1", request.field("type"));
        // A successful application opens the invoice screen with the withdrawal id from the apply
        // answer and success set.
        Intent invoice = started(screen, WriteInvoiceActivity.class);
        assertEquals("74", invoice.getStringExtra("w_id"));
        assertEquals(true, invoice.getBooleanExtra("success", false));
    }
}

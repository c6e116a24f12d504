/*
 * Drives the account management screen end to end against the local HTTP backend, whose logged
 * requests each step checks. The screen is reached from CapitalnActivity's account-management
 * entry. The test then marks one card as default and deletes another through its confirm dialog.
 * It goes on to the add-account form, where it first submits without a card number and then
 * submits a complete personal account.
 */
package com.quadatro.biz.without;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.without.AccountManageActivity;
import com.quadatro.biz.module.without.AddAccountActivity;
import com.quadatro.biz.module.without.CapitalnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The h800dp qualifier gives the screen enough height for all three rows of the RecyclerView to be
 * laid out, so each can be reached by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class AccountManageTest {

    @Test
    public void setsDefaultDeletesAndAddsAnAccount() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        AccountManageActivity screen = next(open(CapitalnActivity.class), R.id.capitaln_account_management, AccountManageActivity.class);
        // The card list loaded from this screen carries type "1"; the apply screen asks for type
        // "2".
        assertEquals("1", backend.getLastRequest("withdrawCardList").field("type"));
        RecyclerView list = screen.findViewById(R.id.account_manage_recy);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1's default button must send that row's card id from the canned withdrawCardList
        // answer, "82".
        tap(row(list, 1), R.id.account_manage_default_item);
        assertEquals("82", backend.getLastRequest("setDefaultCard").field("card_id"));
        // Deleting goes through a dialog, and deleteCard is sent only after its confirm button is
        // tapped.
        row(list, 2).findViewById(R.id.account_manage_delete_item).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.confirm);
        assertEquals("83", backend.getLastRequest("deleteCard").field("card_id"));

        AddAccountActivity add = next(screen, R.id.account_manage_add_item, AddAccountActivity.class);
        tap(add, R.id.add_account_personal_checkBox);
        type(add, R.id.add_account_personal_name_edit, "张三");
        type(add, R.id.add_account_personal_bank_edit, "招商银行深圳分行");
        // This submit has no card number yet, so it must stop at the empty-card-number toast.
        tap(add, R.id.add_account_submit_btu);
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_account_personal_account_edit, "6214830099998888");
        photos(1);
        pick(add, R.id.add_account_add_certify);
        // The count is taken before the successful submit, so the last assertion proves that
        // exactly one card-list reload followed it.
        int loads = backend.getRequests("withdrawCardList").size();
        tap(add, R.id.add_account_submit_btu);
        BackendServer.Request request = backend.getLastRequest("addCard");
        assertEquals("1", request.field("type"));
        assertEquals("张三", request.field("holder"));
        assertEquals("6214830099998888", request.field("card_no"));
        assertEquals("招商银行深圳分行", request.field("bank_name"));
        // Only the length of the certificate field is checked, not its content.
        assertTrue(request.field("certify").length() > 20);
        assertEquals("添加账户成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals(loads + 1, backend.getRequests("withdrawCardList").size());
    }
}

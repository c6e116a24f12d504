/*
 * Robolectric tests for the wallet: its balance and revenue log, the bank card list, and a
 * recharge paid with a chosen card. The first test sets a default card, deletes one and adds one
 * from the card list, checking each backend request and toast. It then counts card-list loads to
 * prove that returning from the add form reloads the list. The second test runs a recharge end to
 * end: card choice, amount, SMS code, the jxBankRecharge request, and the detail screen's
 * hand-back to Settlement. setUp starts the backend, logs in and calls online() before each test.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.money.AccountRechargeActivity;
import com.quadatro.biz.module.money.AccountVerificActivity;
import com.quadatro.biz.module.money.AppendBankCardActivity;
import com.quadatro.biz.module.money.BankCardActivity;
import com.quadatro.biz.module.money.MyWalletActivity;
import com.quadatro.biz.module.money.RechargeDetailActivity;
import com.quadatro.biz.module.money.RevenueDetailActivity;
import com.quadatro.biz.module.shop.SettlementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R10: MyWalletActivity (after OpenPhonePayment / RechargeDetail), bank cards, recharge from Settlement's popup. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * A new backend comes from setUp for each test; it is used to read recorded requests.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        TestBackend.loggedIn();
        online();
    }

    @Test
    public void showsTheWalletLogAndManagesBankCards() {
        // balance and specal_gold come in as intent extras, and the balance text shows the extra
        // exactly as given.
        MyWalletActivity wallet = open(MyWalletActivity.class, intent(MyWalletActivity.class)
                .putExtra("balance", "5000.00").putExtra("specal_gold", "120.00"));
        assertEquals("5000.00", text(wallet, R.id.money_center_balance));
        // Row 0 of the wallet list opens the revenue log, which must list three entries.
        tap(row(wallet, R.id.my_walletRecyclerView, 0));
        RevenueDetailActivity log = next(wallet, RevenueDetailActivity.class);
        assertEquals(3, count(log, R.id.revenue_detail_Recy));

        BankCardActivity cards = open(BankCardActivity.class);
        // Two cards are listed: row 0 ends in 1234 and row 1 in 5675, and the default, delete and
        // add steps below rely on that order.
        assertEquals(2, count(cards, R.id.bank_card_RecyclerView));
        tap(row(cards, R.id.bank_card_RecyclerView, 1), R.id.bank_card_default_item);
        assertEquals("6225880012345675", backend.getLastRequest("setJxBankCard").field("primary_account"));
        tap(row(cards, R.id.bank_card_RecyclerView, 0), R.id.bank_card_delete_item);
        // A delete only happens after the dialog's confirm button, and it sends row 0's full
        // account number.
        tap(ShadowDialog.getLatestDialog(), R.id.confirm);
        assertEquals("6217000010001234", backend.getLastRequest("delJxBankCard").field("primary_account"));
        assertEquals("删除银行卡成功", ShadowToast.getTextOfLatestToast());

        tap(row(cards, R.id.bank_card_RecyclerView, 1), R.id.bank_card_add_item);
        AppendBankCardActivity add = next(cards, AppendBankCardActivity.class);
        // The add-card form opens with the holder's name already filled in.
        assertEquals("张三", text(add, R.id.append_bank_card_name));
        type(add, R.id.append_bank_card_num, "6222021234567890");
        type(add, R.id.append_bank_card_mobile, "13800000000");
        tap(add, R.id.append_bank_card_submit);
        // The first number is refused with this toast; changing only its last digit makes the
        // second submit go through.
        assertEquals("银行卡号不存在", ShadowToast.getTextOfLatestToast());
        type(add, R.id.append_bank_card_num, "6222021234567894");
        tap(add, R.id.append_bank_card_submit);
        BackendServer.Request bound = backend.getLastRequest("addJxBankCard");
        assertEquals("7|6222021234567894|13800000000", bound.field("user_id") + "|" + bound.field("primary_account")
                + "|" + bound.field("mobile"));
        assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast());
        // Card-list loads are counted before and after result(), so returning from the add form
        // must trigger exactly one more load.
        int loads = backend.getRequests("getCardList").size();
        result(cards, add);
        assertEquals(loads + 1, backend.getRequests("getCardList").size());
    }

    @Test
    public void rechargesWithAChosenCard() {
        // The extras mark the recharge as started from SettlementActivity, which the last step
        // expects to be opened again.
        AccountRechargeActivity recharge = open(AccountRechargeActivity.class, intent(AccountRechargeActivity.class)
                .putExtra("tag", "ACCOUNT").putExtra("SOURCE", "SettlementActivity"));
        // With no card picked, the card ending 1234 is shown. With no amount, recharge is refused
        // with this toast.
        assertEquals("中国建设银行（1234）", text(recharge, R.id.account_recharge_bank_name));
        tap(recharge, R.id.account_recharge_btu);
        assertEquals("金额必须大于0", ShadowToast.getTextOfLatestToast());
        BankCardActivity cards = next(recharge, R.id.account_recharge_select_bank, BankCardActivity.class);
        tap(row(cards, R.id.bank_card_RecyclerView, 1));
        result(recharge, cards);
        // Picking row 1 and returning switches the shown card to the one ending 5675.
        assertEquals("招商银行（5675）", text(recharge, R.id.account_recharge_bank_name));
        type(recharge, R.id.account_recharge_editBalance, "1000");
        // After 1000 is entered, the same recharge button opens the verification screen instead of
        // toasting.
        AccountVerificActivity verify = next(recharge, R.id.account_recharge_btu, AccountVerificActivity.class);
        tap(verify, R.id.account_verific_checkCode_btu);
        assertEquals("6225880012345675", backend.getLastRequest("sendJxBankMsgCode").field("primary_account"));
        type(verify, R.id.account_verific_checkCode, "572913");
        tap(verify, R.id.account_verific_submit);
        BackendServer.Request paid = backend.getLastRequest("jxBankRecharge");
        // trade_no is never typed in the test, so it reaches the request from the app or backend,
        // not from the user.
        assertEquals("1000|6225880012345675|JX20240608000123|572913", String.join("|", paid.field("amount"),
                paid.field("primary_account"), paid.field("trade_no"), paid.field("verify_code")));
        RechargeDetailActivity detail = next(verify, RechargeDetailActivity.class);
        // The amount is shown as ¥ followed by 1000 written as a double (1000.0), and the card as
        // its last four digits.
        assertEquals("¥1000.0", text(detail, R.id.recharge_detail_amount));
        assertEquals("尾号5675", text(detail, R.id.recharge_detail_last_num));
        tap(detail, R.id.recharge_detail_btu);
        Intent back = started(detail, SettlementActivity.class);
        // The detail button reopens Settlement with refresh set to true; false is the default if
        // the extra were missing.
        assertEquals(true, back.getBooleanExtra("refresh", false));
    }
}

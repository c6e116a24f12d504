/*
 * Opens the income screen from the main screen's grid entry at position 5, without logging in
 * first. It then checks the businessIncome request and the three balances and two withdrawal
 * status labels that the screen fills from the answer.
 */
package com.quadatro.biz.without;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.without.CapitalnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CapitalnTest {

    @Test
    public void gridEntryShowsTheIncome() {
        BackendServer backend = TestBackend.start();
        MainActivity main = main();
        row(main, R.id.index_recy, 5).performClick();
        CapitalnActivity screen = next(main, CapitalnActivity.class);
        assertEquals("7", backend.getLastRequest("businessIncome").field("user_id"));
        assertEquals("¥1280.50", text(screen, R.id.capitaln_withdrawable_balance));
        assertEquals("¥36.20", text(screen, R.id.capitaln_yesterday_balance));
        assertEquals("¥5620.00", text(screen, R.id.capitaln_total_balance));
        assertEquals("提现进行中", text(screen, R.id.capitaln_commission_without_statu));
        // The deposit status label stays empty while the commission label shows a status text.
        assertEquals("", text(screen, R.id.capitaln_deposit_without_statu));
    }
}

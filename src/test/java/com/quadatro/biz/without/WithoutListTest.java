/*
 * Checks the two pickers that choose what to withdraw, for income and for deposits. Ticking a
 * month header or a single row updates the selected count and total. Next passes the joined ids,
 * the type and the total to ApplySubmitActivity. On the deposit list, select-all sends "all" in
 * place of ids.
 */
package com.quadatro.biz.without;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.without.ApplySubmitActivity;
import com.quadatro.biz.module.without.CommissionWithoutActivity;
import com.quadatro.biz.module.without.CommissionWithoutListActivity;
import com.quadatro.biz.module.without.DepositWithoutListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class WithoutListTest {

    @Test
    public void picksIncomeByMonthAndRowThenAllDeposits() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The withdrawal list is opened with type 1, and its apply button leads to the income
        // picker.
        CommissionWithoutListActivity screen = next(open(CommissionWithoutActivity.class, new Intent().putExtra("type", 1)),
                R.id.commission_without_apply, CommissionWithoutListActivity.class);
        // The income picker asks for list type "2".
        assertEquals("2", backend.getLastRequest("businessIncomeList").field("type"));
        assertEquals("第1/1页", text(screen, R.id.commission_without_page));
        RecyclerView list = screen.findViewById(R.id.commission_without_recy);
        // The adapter's 5 items include the month header at position 0, titled "5月".
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("5月", text(list.getChildAt(0), R.id.without_list_title_header));

        tap(list.getChildAt(0), R.id.without_list_check_header);
        assertEquals("2", text(screen, R.id.commission_without_total_count));
        // Ticking the header selects that month's 2 items, worth 200.50 in all.
        assertEquals("200.50", text(screen, R.id.commission_without_total_balance));
        row(list, 4).findViewById(R.id.commission_without_list_checkbox_item).performClick();
        // Row 4 adds 45.00, since 245.50 − 200.50 = 45.00, making three selected ids.
        assertEquals("245.50", text(screen, R.id.commission_without_total_balance));
        screen.findViewById(R.id.commission_without_list_next).performClick();
        Intent apply = started(screen, ApplySubmitActivity.class);
        // The ids of the selected items are joined with commas in selection order, and the total
        // is sent as text.
        assertEquals("31,32,33", apply.getStringExtra("id_list"));
        assertEquals(1, apply.getIntExtra("withType", -1));
        assertEquals("245.50", apply.getStringExtra("balance"));

        // The deposit picker is opened directly and asks businessDepositList for type "2".
        DepositWithoutListActivity deposits = open(DepositWithoutListActivity.class);
        assertEquals("2", backend.getLastRequest("businessDepositList").field("type"));
        tap(row(deposits, R.id.commission_without_recy, 0), R.id.without_list_check_header);
        assertEquals("2", text(deposits, R.id.commission_without_total_count));
        assertEquals("800.00", text(deposits, R.id.commission_without_total_balance));
        tap(deposits, R.id.commission_without_list_next);
        // Ticking the first header selects deposits 51 and 52, worth 800.00 in all.
        assertEquals("51,52", started(deposits, ApplySubmitActivity.class).getStringExtra("id_list"));
        // Select-all keeps the count at 2 here but changes what Next sends.
        tap(deposits, R.id.commission_without_totalAll);
        assertEquals("2", text(deposits, R.id.commission_without_total_count));
        deposits.findViewById(R.id.commission_without_list_next).performClick();
        apply = shadowOf(deposits).getNextStartedActivity();
        // With select-all on, the id list is the literal "all" while the balance stays the summed
        // 800.00.
        assertEquals("all", apply.getStringExtra("id_list"));
        assertEquals("800.00", apply.getStringExtra("balance"));
    }
}

package com.quadatro.biz.without;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.without.CapitalnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CapitalnTest {

    @Test
    public void gridEntryShowsTheIncome() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.idle();
        RecyclerView grid = main.findViewById(R.id.index_recy);
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CapitalnActivity.class.getName(), intent.getComponent().getClassName());

        CapitalnActivity screen = Robolectric.buildActivity(CapitalnActivity.class, intent).setup().get();
        TestBackend.idle();
        assertEquals("7", backend.getLastRequest("businessIncome").field("user_id"));
        assertEquals("¥1280.50", Screens.text(screen, R.id.capitaln_withdrawable_balance));
        assertEquals("¥36.20", Screens.text(screen, R.id.capitaln_yesterday_balance));
        assertEquals("¥5620.00", Screens.text(screen, R.id.capitaln_total_balance));
        assertEquals("提现进行中", Screens.text(screen, R.id.capitaln_commission_without_statu));
        assertEquals("", Screens.text(screen, R.id.capitaln_deposit_without_statu));
    }
}

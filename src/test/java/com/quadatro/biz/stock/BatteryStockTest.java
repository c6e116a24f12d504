/*
 * Drives the battery stock screens through Robolectric against the test backend and checks both
 * what each screen shows and the fields of each request it sends. Each test starts the backend and
 * logs in before opening its activity, because the first assertions read the request the screen
 * makes as it opens. The first test covers the three-tab list. The second covers the detail screen
 * with its notice switch and deletion. The third covers the add form with brand picking and a
 * warranty date, where collectWheels reaches the date dialog's NumberPicker wheels.
 */
package com.quadatro.biz.stock;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.LeaseOrderInfoActivity;
import com.quadatro.biz.module.stock.AddBatteryStockActivity;
import com.quadatro.biz.module.stock.BatteryInfoActivity;
import com.quadatro.biz.module.stock.BatteryStockActivity;
import com.quadatro.biz.module.stock.SelectBrandActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F8 battery stock tabs, F9 one battery, F10 add a battery. */
@RunWith(RobolectricTestRunner.class)
public class BatteryStockTest {

    @Test
    public void batteryTabsListBatteriesAndOpenThem() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        BatteryStockActivity activity = open(BatteryStockActivity.class);
        // Opening the screen loads the first tab at once with list type 1; switching tabs below
        // sends types 2 and 3, so the tab index plus one is the type sent.
        assertEquals("1", backend.getLastRequest("bizButteryList").field("type"));
        TabLayout tabs = activity.findViewById(R.id.inventory_management_tablayout);
        // The tab title carries the count in brackets, and the test expects three batteries of
        // this type from the test backend.
        assertEquals("未租赁(3)", tabs.getTabAt(0).getText().toString());
        // The list lives in the first fragment's view, so it is reached through the fragment
        // manager rather than through the activity's own layout.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.saleing_RecyclerView);
        assertEquals("BT4860012024002", text(row(list, 1), R.id.battery_stock_code_item));
        row(list, 1).performClick();
        // Tapping the second row opens the detail screen with that battery's numeric id, 302, as
        // an int extra; the default of -1 would show the extra was missing.
        assertEquals(302, started(activity, BatteryInfoActivity.class).getIntExtra("battery_id", -1));
        tap(activity, R.id.inventory_management_addscan);
        started(activity, AddBatteryStockActivity.class);
        tab(tabs, 1);
        assertEquals("2", backend.getLastRequest("bizButteryList").field("type"));
        assertEquals("租赁中(3)", tabs.getTabAt(1).getText().toString());
        tab(tabs, 2);
        assertEquals("3", backend.getLastRequest("bizButteryList").field("type"));
        assertEquals("即将到期(3)", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void batteryShowsItsStateSwitchesNoticeAndIsDeleted() {
        BackendServer backend = TestBackend.start();
        loggedInShop();
        BatteryInfoActivity activity = open(BatteryInfoActivity.class, new Intent().putExtra("battery_id", 301));
        // The detail request sends the id as the string "301" under buttery_id, although the
        // intent carried it as an int.
        assertEquals("301", backend.getLastRequest("bizButteryDetail").field("buttery_id"));
        assertEquals("超威", text(activity, R.id.battery_info_brand));
        assertEquals("铅酸", text(activity, R.id.battery_info_type));
        assertEquals("租赁中", text(activity, R.id.battery_info_status));
        tap(activity, R.id.battery_info_switch);
        // One tap on the switch sends is_notify 1 together with the same battery id.
        assertEquals("1", backend.getLastRequest("batteryNotifySwitch").field("is_notify"));
        assertEquals("301", backend.getLastRequest("batteryNotifySwitch").field("battery_id"));
        tap(activity, R.id.battery_info_look_btu);
        // The lease button opens the order this battery belongs to, passing order id 101 as a
        // string extra.
        assertEquals("101", started(activity, LeaseOrderInfoActivity.class).getStringExtra("order_id"));

        // Deletion takes two steps: the title bar's right text opens a confirm dialog, and only
        // its confirm button sends bizDelButtery, after which a toast shows and the screen
        // finishes.
        tap(activity, R.id.activity_right_tv);
        tap(ShadowDialog.getLatestDialog(), R.id.confirm);
        assertEquals("301", backend.getLastRequest("bizDelButtery").field("buttery_id"));
        assertTrue(ShadowToast.showedToast("删除电池成功"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batteryIsAddedWithBrandTypeAndWarranty() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        AddBatteryStockActivity activity = open(AddBatteryStockActivity.class);
        // Saving the empty form must send nothing: no add request is recorded and the latest toast
        // text is empty.
        tap(activity, R.id.add_battery_stock_save_btu);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.getRequests("bizAddButtery").size());

        // The brand comes from SelectBrandActivity, which lists three brands; clicking its second
        // row and passing its result back to this activity fills the brand field with 天能.
        SelectBrandActivity select = next(activity, R.id.add_battery_stock_brand, SelectBrandActivity.class);
        RecyclerView list = select.findViewById(R.id.select_brand_Recy);
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        result(activity, select);
        assertEquals("天能", text(activity, R.id.add_battery_stock_brand));

        // The tap on add_battery_stock_li is what makes the saved request carry type 2, as
        // asserted below.
        tap(activity, R.id.add_battery_stock_li);
        tap(activity, R.id.add_battery_stock_quality_time_layout);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are found by walking the dialog's view tree; the test sets the first three as
        // year, month and day, and month 6 shows as 06 in the field, so the month wheel counts
        // from 1.
        collectWheels(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(2025);
        wheels.get(1).setValue(6);
        wheels.get(2).setValue(30);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2025-06-30", text(activity, R.id.add_battery_stock_quality_time_text));
        type(activity, R.id.add_battery_stock_code, "BT6020012024010");
        tap(activity, R.id.add_battery_stock_switch);
        tap(activity, R.id.add_battery_stock_save_btu);
        BackendServer.Request add = backend.getLastRequest("bizAddButtery");
        assertEquals("BT6020012024010", add.field("code"));
        assertEquals("天能", add.field("brand"));
        assertEquals("2", add.field("type"));
        // The expected deadline is midnight of 30 June 2025 in the default time zone, in whole
        // seconds: clear() zeroes every field, hours and milliseconds included, and the division
        // by 1000 turns milliseconds into the seconds the request carries.
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2025, Calendar.JUNE, 30);
        assertEquals(String.valueOf(day.getTimeInMillis() / 1000), add.field("deadline"));
        // notify is 1 because the switch was tapped once before saving.
        assertEquals("1", add.field("notify"));
        assertTrue(ShadowToast.showedToast("添加电池成功"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Collects every NumberPicker under view depth first and in child order, so wheels ends up in
     * layout order; views that are neither pickers nor groups are skipped, and a picker's own
     * children are not searched.
     */
    private static void collectWheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}

/*
 * Tests the two pickers that feed a delivery: AddDeliverBatteryActivity, where batteries are
 * chosen from a list or a code search, and AddDeliverPartActivity, where parts are edited, saved
 * to the backend and chosen. Neither result is checked as an activity result; each choice is
 * posted on the default EventBus, so Receiver is registered before the screen opens and its fields
 * are read after the final tap. tearDown unregisters the receiver after every test because the
 * default bus outlives a single test.
 */
package com.quadatro.biz.stock;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.AddDeliverBatteryEvent;
import com.quadatro.biz.entity.PartEvent;
import com.quadatro.biz.module.order.AddDeliverPartActivity;
import com.quadatro.biz.module.stock.AddDeliverBatteryActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.schedulers.TestScheduler;

/** F11 pick batteries for a delivery, F12 set the delivery parts; both hand their choice on by EventBus. */
@RunWith(RobolectricTestRunner.class)
public class DeliverPickTest {

    /** What the delivery screen would receive. */
    public static class Receiver {
        /**
         * Last battery event delivered, or null if none arrived.
         */
        AddDeliverBatteryEvent batteries;
        /**
         * Last part event delivered, or null if none arrived.
         */
        PartEvent parts;

        @Subscribe
        public void onBatteries(AddDeliverBatteryEvent event) {
            batteries = event;
        }

        @Subscribe
        public void onParts(PartEvent event) {
            parts = event;
        }
    }

    /**
     * One receiver per test instance; each test registers it itself, and tearDown unregisters it.
     */
    private final Receiver receiver = new Receiver();

    @After
    public void tearDown() {
        // Without this the default bus would keep this receiver and hand it events posted in later
        // tests.
        EventBus.getDefault().unregister(receiver);
    }

    @Test
    public void batteriesAreSearchedPickedAndHandedOn() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        TestScheduler clock = TestBackend.clock();
        EventBus.getDefault().register(receiver);
        // sum 2 is how many batteries the screen requires; with fewer picked, the finish row shows
        // a toast instead of posting.
        AddDeliverBatteryActivity activity = open(AddDeliverBatteryActivity.class, new Intent().putExtra("sum", 2));
        assertEquals("1", backend.getLastRequest("bizButteryList").field("type"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView picked = activity.findViewById(R.id.bottom_recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        // The test idles the backend work after each pick before reading the picked list.
        TestBackend.idle();
        assertEquals("BT4860012024001", text(row(picked, 0), R.id.check_battery_code_item));
        // The finish row sits after the picked items, at index 1 with one pick and at index 2
        // after the second pick.
        row(picked, 1).findViewById(R.id.add_deliver_battery_foot).performClick();
        assertEquals("您需要选择两个电池编码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.add_deliver_battery_search, "BT4860");
        // The search request only goes out once the test scheduler's virtual time moves forward;
        // 600 ms is enough here, and idle then delivers the two results.
        clock.advanceTimeBy(600, TimeUnit.MILLISECONDS);
        TestBackend.idle();
        assertEquals("BT4860", backend.getLastRequest("searchBatteryByCode").field("code"));
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).performClick();
        TestBackend.idle();
        row(picked, 2).findViewById(R.id.add_deliver_battery_foot).performClick();
        // The event carries the picks in the order they were made, so the battery picked from the
        // search comes second.
        assertEquals(2, receiver.batteries.getList().size());
        assertEquals("BT4860012024002", receiver.batteries.getList().get(1).getCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void partsAreEditedSavedAndHandedOn() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        EventBus.getDefault().register(receiver);
        AddDeliverPartActivity activity = open(AddDeliverPartActivity.class);
        // The parts request uses the logged-in user id, 7.
        assertEquals("7", backend.getLastRequest("partsList").field("user_id"));
        RecyclerView parts = activity.findViewById(R.id.add_deliver_part_Recy);
        assertEquals(3, parts.getAdapter().getItemCount());
        // The right title text switches editing on; in edit mode the row after the three parts,
        // index 3, is the add row.
        tap(activity, R.id.activity_right_tv);
        row(parts, 3).findViewById(R.id.add_deliver_part_foot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty name only toasts, and the dialog stays open for the name typed
        // next.
        tap(dialog, R.id.dialog_confirm);
        assertEquals("请输入要添加的配件名称", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.dialog_edit, "后视镜");
        tap(dialog, R.id.dialog_confirm);
        // Tapping the right text again leaves edit mode and saves the whole list, with the new
        // part appended after the three existing ones and all joined by commas.
        tap(activity, R.id.activity_right_tv);
        assertEquals("充电器,头盔,车锁,后视镜", backend.getLastRequest("saveParts").field("parts"));
        assertEquals("配件添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("设置", text(activity, R.id.activity_right_tv));

        // Checking part 0 and tapping its add control once takes its count to 2; only the checked
        // part reaches the posted event.
        row(parts, 0).findViewById(R.id.add_deliver_part_checkBox_item).performClick();
        row(parts, 0).findViewById(R.id.add_deliver_part_add_pic_item).performClick();
        RecyclerView batteries = activity.findViewById(R.id.add_deliver_battery_Recy);
        // Choosing batteries from a battery row opens the battery picker tested above.
        row(batteries, 0).findViewById(R.id.add_deliver_part_select_layout).performClick();
        started(activity, AddDeliverBatteryActivity.class);
        tap(activity, R.id.add_deliver_part_submit_btu);
        assertEquals(1, receiver.parts.getList().size());
        assertEquals("充电器", receiver.parts.getList().get(0).getPartName());
        assertEquals(2, receiver.parts.getList().get(0).getPartCount());
        assertTrue(activity.isFinishing());
    }
}

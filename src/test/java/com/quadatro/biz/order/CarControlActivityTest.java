/*
 * Opens the vehicle control screen for one GPS device and checks how it talks to the GPS platform
 * through the backend's route/rest endpoint, which is given three answers. The screen's popup
 * shows the vehicle state, and its lock button sends a command. The dialog offers to view the
 * result only after 60 seconds, which are advanced on the TestScheduler from TestBackend.clock()
 * instead of being waited. The last step opens the track screen for the same device.
 */
package com.quadatro.biz.order;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.products.CarControlActivity;
import com.quadatro.biz.module.products.HistoryTrailActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.schedulers.TestScheduler;

/** D13: the vehicle's state from the GPS platform, a lock command and its result, then its track. */
@RunWith(RobolectricTestRunner.class)
public class CarControlActivityTest {

    @Test
    public void showsVehicleLocksItAndOpensTrack() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        TestScheduler clock = TestBackend.clock();
        // Three answers for the three route/rest calls below: the location query, the lock command
        // and its result, in the order those calls are made.
        backend.answer("route/rest", answer("route/rest"), "{\"code\":0,\"message\":\"指令已发送\",\"result\":\"LOCKCAR,10#\"}",
                "{\"code\":0,\"message\":\"success\",\"result\":[{\"imei\":\"8610000000000003\",\"content\":\"锁车成功\"}]}");
        CarControlActivity activity = open(CarControlActivity.class, new Intent()
                .putExtra("productSn", "860123450000003").putExtra("gps_code", "8610000000000003")
                .putExtra("gps_version", "ET500"));
        // waitFor keeps checking until the state popup exists, since it appears only once the
        // state has loaded.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The platform token is kept in batteryPrefs under gpsToken.
        assertEquals("gps-7f3a9c2e5b", MyApplication.batteryPrefs.getString("gpsToken", ""));
        BackendServer.Request query = backend.getLastRequest("route/rest");
        // The location query is sent by method name with the GPS code as imeis, not with the
        // product serial.
        assertEquals("jimi.device.location.getByImei", query.field("method"));
        assertEquals("8610000000000003", query.field("imeis"));
        View popup = popup();
        assertEquals("电源：已接通", text(popup, R.id.car_control_power));
        assertEquals("状态：在线", text(popup, R.id.car_control_start));
        assertEquals("35km/h", text(popup, R.id.car_control_speed));

        popup.findViewById(R.id.car_control_lockBtu).performClick();
        Dialog sent = dialog("指令已发送");
        BackendServer.Request lock = backend.getLastRequest("route/rest");
        assertEquals("jimi.open.instruction.send", lock.field("method"));
        assertTrue(lock.field("inst_param_json").contains("LOCKCAR,10#"));
        // The screen waits 60 seconds of scheduler time. idle then runs the work that waiting
        // released, which changes the confirm label to 查看结果 (view result).
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        TestBackend.idle();
        assertEquals("查看结果", text(sent.getWindow().getDecorView(), R.id.confirm));
        // Confirming asks for the command's result, which is shown in a new dialog.
        sent.findViewById(R.id.confirm).performClick();
        dialog("锁车成功");
        assertEquals("jimi.open.instruction.result", backend.getLastRequest("route/rest").field("method"));

        popup.findViewById(R.id.car_control_trail).performClick();
        // The track screen gets the GPS code as imei.
        assertEquals("8610000000000003", started(activity, HistoryTrailActivity.class).getStringExtra("imei"));
    }
}

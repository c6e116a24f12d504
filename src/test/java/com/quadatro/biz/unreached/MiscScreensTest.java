/*
 * Opens three screens directly with the extras a caller would pass and checks what each one shows.
 * These are the divide screen's title, the map centred on the given coordinates at zoom 17, and
 * the settlement result built from a Gson-parsed list of payment items. Tapping the result
 * screen's see-order button must then start the main screen with Tag "1".
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.SettlementToPayEntity;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.order.DivideActivity;
import com.quadatro.biz.module.shop.SettlementResultActivity;
import com.quadatro.biz.module.user.LookMapActivity;

import java.util.ArrayList;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** R12: DivideActivity, LookMapActivity(lat, lng) and SettlementResultActivity, started as the host would. */
@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest {

    @Test
    public void showWhatTheirIntentsCarry() {
        TestBackend.start();
        TestBackend.loggedIn();
        DivideActivity divide = open(DivideActivity.class);
        assertEquals("分成", text(divide, R.id.activity_title_tv));

        LookMapActivity map = open(LookMapActivity.class, intent(LookMapActivity.class)
                .putExtra("lat", 30.2741).putExtra("lng", 120.1551));
        MapStatus status = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus();
        // The map target is compared to the extras within 1e-9, so the doubles must reach the map
        // without rounding.
        assertEquals(30.2741, status.target.latitude, 1e-9);
        assertEquals(120.1551, status.target.longitude, 1e-9);
        // Zoom is compared exactly, with zero tolerance.
        assertEquals(17f, status.zoom, 0f);

        // There are two payment items: type 1 with status 2 paid 1490.00, and type 2 with status 1
        // paid 0.00. The assertions below pair type 1 with the special-fund line and type 2 with
        // the balance line.
        SettlementToPayEntity paid = new Gson().fromJson("{\"data\":{\"item\":[{\"type\":1,\"status\":2,\"pay_money\":"
                + "\"1490.00\"},{\"type\":2,\"status\":1,\"pay_money\":\"0.00\"}]}}", SettlementToPayEntity.class);
        // The item list is copied into an ArrayList because putExtra has no List overload and
        // accepts an ArrayList as a Serializable extra.
        SettlementResultActivity result = open(SettlementResultActivity.class, intent(SettlementResultActivity.class)
                .putExtra("order_status", "支付成功").putExtra("order_money", "1490.00")
                .putExtra("items", new ArrayList<>(paid.getData().getItem())));
        // The heading is not the order_status extra: "支付成功" is passed, yet "订单创建成功" is expected.
        assertEquals("订单创建成功", text(result, R.id.result_status));
        assertEquals("1490.00元", text(result, R.id.result_total_money));
        // Each line is read as the label view's text followed by the amount view's text.
        assertEquals("专用金支付成功，扣款¥1490.00", text(result, R.id.rerult_blocked_status) + text(result, R.id.rerult_blocked));
        assertEquals("余额支付，扣款¥0.00", text(result, R.id.rerult_money_status) + text(result, R.id.rerult_money));
        tap(result, R.id.rerult_seeOrder_btu);
        Intent next = started(result, MainActivity.class);
        assertEquals("1", next.getStringExtra("Tag"));
    }
}

/*
 * Tests the order-creation screen opened with a weight of 50. With the backend's default address,
 * the screen loads the address list, shows the default address and submits a recycle order
 * carrying the weight and that address's contact. With an empty address list, it refuses to
 * submit. The fixture starts a fresh backend and logs in before each test, so the canned answers
 * and user id 7 are in place when the screen opens.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.order.CreateOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** R1: HomeFragment's sale button (shops with is_agent 0) opens CreateOrderActivity with the typed weight. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        TestBackend.loggedIn();
    }

    private CreateOrderActivity screen() {
        // The weight extra is the string "50", and the request is expected to carry it unchanged
        // as the weight field.
        return open(CreateOrderActivity.class, intent(CreateOrderActivity.class).putExtra("weight", "50"));
    }

    @Test
    public void sendsTheOrderWithTheDefaultAddress() {
        CreateOrderActivity screen = screen();
        assertEquals("7", backend.getLastRequest("getUserAddressInformation").field("user_id"));
        assertEquals(3, count(screen, R.id.create_order_RecyclerView));
        assertEquals("浙江省杭州市西湖区文三路90号", text(screen, R.id.create_order_address));
        // After one tap on this switch, the sent request is expected to carry type 1.
        tap(screen, R.id.oldTonew_switch);
        tap(screen, R.id.create_order_btu);
        BackendServer.Request sent = backend.getLastRequest("addRecycleOrderInformation");
        assertEquals("50", sent.field("weight"));
        assertEquals("李四", sent.field("name"));
        assertEquals("13911112222", sent.field("phone"));
        assertEquals("1", sent.field("type"));
        assertEquals("创建订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesAnOrderWithoutAddress() {
        // This must be set before screen() opens the activity, because the address list is
        // requested when the screen opens; here the reply's data is an empty list.
        backend.answer("getUserAddressInformation", OK + "[]}");
        tap(screen(), R.id.create_order_btu);
        assertEquals("地址信息不能为空", ShadowToast.getTextOfLatestToast());
        // When the address is missing, no order request may reach the backend.
        assertNull(backend.getLastRequest("addRecycleOrderInformation"));
    }
}

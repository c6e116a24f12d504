/*
 * Robolectric tests that walk the store's factory-recycle order screens against the test backend.
 * One test follows an accepted order from the list into its detail screen, through the delivery
 * form and back to a refreshed detail. The other builds a new factory order from a picked product
 * type. Each step drives the UI through the Screens helpers, then checks the last request the
 * backend recorded or the latest toast. setUp starts the backend and logs in before each test, and
 * the requests below expect agent id 7 from that session.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.products.LogisticDeliverActivity;
import com.quadatro.biz.module.products.SelectTypeActivity;
import com.quadatro.biz.module.products.StoreCreateOrderActivity;
import com.quadatro.biz.module.products.StoreOrderActivity;
import com.quadatro.biz.module.products.StoreOrderInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** R4: OrderFragment's function_storeOrder opens StoreOrderActivity (tabs 新订单/已取消/已完成). */
@RunWith(RobolectricTestRunner.class)
public class StoreOrderTest {
    /**
     * A new backend comes from setUp for each test; it is used to read back recorded requests and
     * to queue answers.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        TestBackend.loggedIn();
    }

    @Test
    public void deliversAnAcceptedOrder() throws Exception {
        // One photo is set up before anything opens, ready for the camera pick in the delivery
        // form further down.
        photos(1);
        StoreOrderActivity tabs = open(StoreOrderActivity.class);
        BackendServer.Request load = backend.getLastRequest("getFactoryRecycleOrderInformation");
        // Opening the list loads the first tab: agent 7, status 0, page 1. Joining the three
        // fields with | checks them in one assertion.
        assertEquals("7|0|1", load.field("agent_user_id") + "|" + load.field("status") + "|" + load.field("page"));
        // Row 1 is the second list item, and its detail screen must show that order's number.
        tap(row(tabs, R.id.saleing_RecyclerView, 1));
        StoreOrderInfoActivity info = next(tabs, StoreOrderInfoActivity.class);
        assertEquals("F20240511002", text(info, R.id.store_order_info_id));
        LogisticDeliverActivity deliver = next(info, R.id.store_order_info_logisticBtu, LogisticDeliverActivity.class);
        type(deliver, R.id.logistic_deliver_name, "刘师傅");
        type(deliver, R.id.logistic_deliver_mobile, "1356666");
        type(deliver, R.id.logistic_deliver_carNum, "浙A12345");
        tap(deliver, R.id.logistic_deliver_submitDelive);
        // A seven-digit mobile is refused with this toast, so the form stays open for a corrected
        // number.
        assertEquals("手机号不存在", ShadowToast.getTextOfLatestToast());
        // With an eleven-digit mobile and a photo picked, the second submit goes through to
        // sendFactoryRecycleOrder.
        type(deliver, R.id.logistic_deliver_mobile, "13566667777");
        pick(deliver, R.id.logistic_deliver_camera);
        tap(deliver, R.id.logistic_deliver_submitDelive);
        BackendServer.Request sent = backend.getLastRequest("sendFactoryRecycleOrder");
        assertEquals("7|502|刘师傅|13566667777|浙A12345", String.join("|", sent.field("agent_user_id"),
                sent.field("order_id"), sent.field("car_name"), sent.field("car_phone"), sent.field("car_id")));
        // imgs only has to be longer than 100 characters, so any encoded photo passes; its content
        // is not compared.
        assertTrue(sent.field("imgs").length() > 100);
        assertEquals("代理商卖厂回收订单发货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(deliver.isFinishing());

        // The next detail reload is answered with order 502 at status 2, now carrying the driver's
        // name. The answer must be queued before result() hands the delivery result back to the
        // detail screen, since the reload follows from that.
        backend.answer("getFactoryRecycleOrderInformation", OK + "{\"pageInfo\":{\"total\":1},\"items\":[{\"id\":502,"
                + "\"order_status\":2,\"order_status_msg\":\"已发货\",\"car_name\":\"刘师傅\",\"exprexss_imgs\":[]}]}}");
        result(info, deliver);
        // The reload asks for order 502 alone, and the status and driver fields it shows come from
        // the queued answer.
        assertEquals("502", backend.getLastRequest("getFactoryRecycleOrderInformation").field("order_id"));
        assertEquals("已发货", text(info, R.id.store_order_info_status));
        assertEquals("刘师傅", text(info, R.id.store_order_info_carName));
    }

    @Test
    public void createsAFactoryOrderFromChosenTypes() {
        StoreCreateOrderActivity create = open(StoreCreateOrderActivity.class);
        tap(create, R.id.store_create_order_newBtu);
        // With no product type chosen yet, submitting is refused with a toast asking for category
        // data first.
        assertEquals("请先添加分类数据", ShadowToast.getTextOfLatestToast());
        tap(row(create, R.id.store_create_order_TypeRecyclerView, 0), R.id.store_create_order_selectType_item);
        SelectTypeActivity types = next(create, SelectTypeActivity.class);
        // The type picker lists three types; row 1 is picked and handed back through result().
        assertEquals(3, count(types, R.id.select_type_RecyclerView));
        tap(row(types, R.id.select_type_RecyclerView, 1));
        result(create, types);
        View row = row(create, R.id.store_create_order_TypeRecyclerView, 0);
        assertEquals("锂电池", text(row, R.id.store_create_order_typeText_item));
        // The weight is set directly on the row's TextView, and the total is checked only after
        // that change.
        type(create, R.id.store_create_order_mark, "周五前取货");
        ((android.widget.TextView) row.findViewById(R.id.store_create_order_weight_item)).setText("20");
        assertEquals("190.0", text(create, R.id.store_create_order_totalPrice));
        tap(create, R.id.store_create_order_newBtu);
        BackendServer.Request sent = backend.getLastRequest("addFactoryRecycleOrder");
        // data is a JSON array with one product_id/weight pair, both sent as strings; product 2 is
        // the type picked from row 1.
        assertEquals("[{\"product_id\":\"2\",\"weight\":\"20\"}]", sent.field("data"));
        assertEquals("周五前取货", sent.field("agent_mark"));
        assertEquals("新增代理商卖厂回收订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
    }
}

package com.quadatro.biz.unreached;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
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
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        TestBackend.loggedIn();
    }

    @Test
    public void deliversAnAcceptedOrder() throws Exception {
        Ui.photoInPicker();
        StoreOrderActivity tabs = Ui.open(StoreOrderActivity.class, Ui.intent(StoreOrderActivity.class));
        BackendServer.Request load = backend.getLastRequest("getFactoryRecycleOrderInformation");
        assertEquals("7|0|1", load.field("agent_user_id") + "|" + load.field("status") + "|" + load.field("page"));
        Fragment newOrders = tabs.getSupportFragmentManager().getFragments().get(0);
        View row = Ui.row(newOrders.getActivity(), R.id.saleing_RecyclerView, 1);
        Ui.click(row);
        StoreOrderInfoActivity info = Ui.follow(tabs, StoreOrderInfoActivity.class);
        assertEquals("F20240511002", Ui.text(info, R.id.store_order_info_id));
        Ui.click(info, R.id.store_order_info_logisticBtu);
        Intent asked = shadowOf(info).peekNextStartedActivityForResult().intent;
        LogisticDeliverActivity deliver = Ui.follow(info, LogisticDeliverActivity.class);
        Ui.type(deliver, R.id.logistic_deliver_name, "刘师傅");
        Ui.type(deliver, R.id.logistic_deliver_mobile, "1356666");
        Ui.type(deliver, R.id.logistic_deliver_carNum, "浙A12345");
        Ui.click(deliver, R.id.logistic_deliver_submitDelive);
        assertEquals("手机号不存在", ShadowToast.getTextOfLatestToast());
        Ui.type(deliver, R.id.logistic_deliver_mobile, "13566667777");
        Ui.click(deliver, R.id.logistic_deliver_camera);
        Ui.click(Ui.popup().findViewById(R.id.tv_pick_gallery));
        Ui.pickPhotos(deliver);
        Ui.click(deliver, R.id.logistic_deliver_submitDelive);
        BackendServer.Request sent = backend.getLastRequest("sendFactoryRecycleOrder");
        assertEquals("7|502|刘师傅|13566667777|浙A12345", String.join("|", sent.field("agent_user_id"),
                sent.field("order_id"), sent.field("car_name"), sent.field("car_phone"), sent.field("car_id")));
        assertTrue(sent.field("imgs").length() > 100);
        assertEquals("代理商卖厂回收订单发货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(deliver.isFinishing());

        backend.answer("getFactoryRecycleOrderInformation", Ui.OK + "{\"pageInfo\":{\"total\":1},\"items\":[{\"id\":502,"
                + "\"order_status\":2,\"order_status_msg\":\"已发货\",\"car_name\":\"刘师傅\",\"exprexss_imgs\":[]}]}}");
        shadowOf(info).receiveResult(asked, shadowOf(deliver).getResultCode(), shadowOf(deliver).getResultIntent());
        TestBackend.idle();
        assertEquals("502", backend.getLastRequest("getFactoryRecycleOrderInformation").field("order_id"));
        assertEquals("已发货", Ui.text(info, R.id.store_order_info_status));
        assertEquals("刘师傅", Ui.text(info, R.id.store_order_info_carName));
    }

    @Test
    public void createsAFactoryOrderFromChosenTypes() {
        StoreCreateOrderActivity create = Ui.open(StoreCreateOrderActivity.class, Ui.intent(StoreCreateOrderActivity.class));
        Ui.click(create, R.id.store_create_order_newBtu);
        assertEquals("请先添加分类数据", ShadowToast.getTextOfLatestToast());
        Ui.click(Ui.row(create, R.id.store_create_order_TypeRecyclerView, 0).findViewById(R.id.store_create_order_selectType_item));
        Intent asked = shadowOf(create).peekNextStartedActivityForResult().intent;
        SelectTypeActivity types = Ui.follow(create, SelectTypeActivity.class);
        assertEquals(3, Ui.count(types, R.id.select_type_RecyclerView));
        Ui.click(Ui.row(types, R.id.select_type_RecyclerView, 1));
        shadowOf(create).receiveResult(asked, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        TestBackend.idle();
        View row = Ui.row(create, R.id.store_create_order_TypeRecyclerView, 0);
        assertEquals("锂电池", Ui.text(row, R.id.store_create_order_typeText_item));
        Ui.type(create, R.id.store_create_order_mark, "周五前取货");
        ((android.widget.TextView) row.findViewById(R.id.store_create_order_weight_item)).setText("20");
        assertEquals("190.0", Ui.text(create, R.id.store_create_order_totalPrice));
        Ui.click(create, R.id.store_create_order_newBtu);
        BackendServer.Request sent = backend.getLastRequest("addFactoryRecycleOrder");
        assertEquals("[{\"product_id\":\"2\",\"weight\":\"20\"}]", sent.field("data"));
        assertEquals("周五前取货", sent.field("agent_mark"));
        assertEquals("新增代理商卖厂回收订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
    }
}

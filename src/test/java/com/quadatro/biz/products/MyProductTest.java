package com.quadatro.biz.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.MyProductEvent;
import com.quadatro.biz.module.products.MyProductActivity;
import com.quadatro.biz.module.products.ProductInfoActivity;
import com.quadatro.biz.module.products.fragment.AllProductFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** G1: the three product tabs load, a row's button takes the product off the shelf, a row opens it, MyProductEvent reloads. */
@RunWith(RobolectricTestRunner.class)
public class MyProductTest {

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsLoadAndARowIsTakenOffTheShelf() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        MyProductActivity activity = Robolectric.buildActivity(MyProductActivity.class).setup().get();
        TestBackend.idle();
        BackendServer.Request all = backend.getLastRequest("getBizProductInfo");
        assertEquals("7", all.field("user_id"));
        assertNull(all.field("on_shelf"));
        Fragment allPage = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(AllProductFragment.class, allPage.getClass());
        RecyclerView list = allPage.getView().findViewById(R.id.saleing_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已上架", text(row, R.id.my_product_shelf_item));
        assertEquals("1", text(row, R.id.my_product_stock_item));

        row.findViewById(R.id.my_product_setting_item).performClick();
        TestBackend.idle();
        BackendServer.Request shelf = backend.getLastRequest("upOrDownShelfBizProduct");
        assertEquals("21", shelf.field("product_id"));
        assertEquals("0", shelf.field("up_down"));
        assertEquals("已下架", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.my_product_shelf_item));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(22, open.getIntExtra("product_id", -1));

        TabLayout tabs = activity.findViewById(R.id.recycling_battery_Tablayout);
        tabs.getTabAt(2).select();
        TestBackend.idle();
        assertEquals("0", backend.getLastRequest("getBizProductInfo").field("on_shelf"));
        tabs.getTabAt(1).select();
        TestBackend.idle();
        assertEquals("1", backend.getLastRequest("getBizProductInfo").field("on_shelf"));
        backend.clearRequests();
        EventBus.getDefault().post(new MyProductEvent("freshMyProduct"));
        TestBackend.idle();
        assertEquals("1", backend.getLastRequest("getBizProductInfo").field("on_shelf"));
    }
}

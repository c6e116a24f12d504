/*
 * Covers the product list screen. MyProductActivity opens on AllProductFragment, which calls
 * getBizProductInfo without on_shelf, and each row shows shelf state and stock. A row's setting
 * button sends upOrDownShelfBizProduct and changes that row's text in place. A row tap starts
 * ProductInfoActivity with the product id. The other two tabs ask with on_shelf 0 and 1, and a
 * MyProductEvent posted on the default EventBus reloads the list.
 */
package com.quadatro.biz.products;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import org.robolectric.RobolectricTestRunner;

/** G1: the three product tabs load, a row's button takes the product off the shelf, a row opens it, MyProductEvent reloads. */
@RunWith(RobolectricTestRunner.class)
public class MyProductTest {

    @Test
    public void tabsLoadAndARowIsTakenOffTheShelf() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        MyProductActivity activity = open(MyProductActivity.class);
        BackendServer.Request all = backend.getLastRequest("getBizProductInfo");
        assertEquals("7", all.field("user_id"));
        // The all-products tab sends no on_shelf filter at all.
        assertNull(all.field("on_shelf"));
        Fragment allPage = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(AllProductFragment.class, allPage.getClass());
        RecyclerView list = allPage.getView().findViewById(R.id.saleing_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("已上架", text(row, R.id.my_product_shelf_item));
        assertEquals("1", text(row, R.id.my_product_stock_item));

        // Product 21 is on the shelf, so its button asks for up_down 0 and the row switches to the
        // off-shelf text without the list being reopened.
        tap(row, R.id.my_product_setting_item);
        BackendServer.Request shelf = backend.getLastRequest("upOrDownShelfBizProduct");
        assertEquals("21", shelf.field("product_id"));
        assertEquals("0", shelf.field("up_down"));
        assertEquals("已下架", text(row(list, 0), R.id.my_product_shelf_item));

        row(list, 1).performClick();
        assertEquals(22, started(activity, ProductInfoActivity.class).getIntExtra("product_id", -1));

        TabLayout tabs = activity.findViewById(R.id.recycling_battery_Tablayout);
        // Tab 2 asks with on_shelf 0 and tab 1 with on_shelf 1.
        tab(tabs, 2);
        assertEquals("0", backend.getLastRequest("getBizProductInfo").field("on_shelf"));
        tab(tabs, 1);
        assertEquals("1", backend.getLastRequest("getBizProductInfo").field("on_shelf"));
        // Requests are cleared first, so the last getBizProductInfo can only come from the reload
        // the event causes. That reload repeats tab 1, the tab last shown.
        backend.clearRequests();
        EventBus.getDefault().post(new MyProductEvent("freshMyProduct"));
        TestBackend.idle();
        assertEquals("1", backend.getLastRequest("getBizProductInfo").field("on_shelf"));
    }
}

/*
 * Walks a vehicle transfer: a serial typed with spaces is searched through the keyboard action,
 * and the reply fills the meter code and current store. A target store comes back from
 * SelectStoreActivity as an activity result, and saving sends the serial, the new store's user id
 * and the reason. Saving without a chosen store only toasts.
 */
package com.quadatro.biz.stock;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.rent.SelectStoreActivity;
import com.quadatro.biz.module.stock.StockAllocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** F7: a vehicle found by its code is moved to a store picked in SelectStoreActivity. */
@RunWith(RobolectricTestRunner.class)
public class StockAllocationTest {

    @Test
    public void vehicleIsMovedToAnotherStore() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        StockAllocationActivity activity = open(StockAllocationActivity.class);
        EditText code = activity.findViewById(R.id.stock_allocation_code);
        // Spaces are removed before the lookup: "8601 2345 0000 009" goes out as 860123450000009
        // with type product_sn.
        code.setText("8601 2345 0000 009");
        // The search starts from the keyboard's search action.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idle();
        BackendServer.Request query = backend.getLastRequest("getThreeCodeInOne");
        assertEquals("product_sn", query.field("type"));
        assertEquals("860123450000009", query.field("value"));
        assertEquals("5310000000000009", text(activity, R.id.stock_allocation_meterCode));
        assertEquals("城西门店", text(activity, R.id.stock_allocation_bizName));

        tap(activity, R.id.stock_allocation_save_btu);
        assertEquals("请选择商家", ShadowToast.getTextOfLatestToast());
        tap(activity, R.id.stock_allocation_move_to_biz);
        Intent stores = started(activity, SelectStoreActivity.class);
        assertEquals("stockAllocation", stores.getStringExtra("isFrom"));
        // The store picker's answer is fed back directly as result code 34, carrying the new
        // store's user id 15 and its shop name, which the screen then shows.
        shadowOf(activity).receiveResult(stores, 34, new Intent(stores).putExtra("new_biz_user_id", 15)
                .putExtra("name", "钱七").putExtra("mobile", "13700000015").putExtra("shop_name", "城东门店").putExtra("shop_img", ""));
        TestBackend.idle();
        assertEquals("城东门店", text(activity, R.id.biz_list_item_shop_name));
        type(activity, R.id.stock_allocation_reason, "城东门店缺车");
        tap(activity, R.id.stock_allocation_save_btu);
        BackendServer.Request allot = backend.getLastRequest("deviceAllot");
        assertEquals("860123450000009", allot.field("product_sn"));
        // The id goes out as the string 15 although it came back as an int extra.
        assertEquals("15", allot.field("new_biz_user_id"));
        assertEquals("城东门店缺车", allot.field("reason"));
        assertEquals("调拨成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

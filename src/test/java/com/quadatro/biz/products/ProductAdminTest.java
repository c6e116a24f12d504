/*
 * Drives the product admin screen against the test backend through one session. It checks the
 * on-sale list request and counts, takes a product off through its confirm dialog, edits the next
 * product in the editor screen, and then switches to the off tab. Each action is checked through
 * the last request the backend recorded for an endpoint and through the latest toast, so every
 * assertion must come right after the action that sends that request. The list found at the start
 * is reused after the removal, so its counts follow the same adapter.
 */
package com.quadatro.biz.products;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;

import com.kyleduo.switchbutton.SwitchButton;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.main.fragment.UndercarFragment;
import com.quadatro.biz.module.products.EditUpShelveActivity;
import com.quadatro.biz.module.products.ProductAdminActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G4: the on-sale tab loads, a product is taken off after the confirm dialog, another is edited; the off tab loads. */
@RunWith(RobolectricTestRunner.class)
public class ProductAdminTest {

    @Test
    public void productsAreTakenOffAndEdited() {
        // The backend starts and the login is set before the screen opens, so the list request
        // sent on create is recorded.
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        ProductAdminActivity activity = open(ProductAdminActivity.class);
        BackendServer.Request sale = backend.getLastRequest("getAgentProductInfo");
        // "0" selects the on-sale products and page "1" is the first page.
        assertEquals("0", sale.field("is_off_shelf"));
        assertEquals("1", sale.field("page"));
        TabLayout tabs = activity.findViewById(R.id.product_admin_Tablayout);
        // The second tab's title carries the number of products already off, taken from the
        // response.
        assertEquals("已下架（2）", tabs.getTabAt(1).getText().toString());
        // The first fragment is the on-sale page, and the canned list fills it with 3 rows.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.saleing_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        // The take-off button only opens a dialog; nothing is sent until the dialog's confirm is
        // tapped.
        row(list, 0).findViewById(R.id.product_admin_item_undercar).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.confirm);
        BackendServer.Request off = backend.getLastRequest("offAgentProductInfo");
        assertEquals("301", off.field("agent_product_id"));
        assertEquals("1", off.field("is_off_shelf"));
        assertEquals("商品下架成功", ShadowToast.getTextOfLatestToast());
        // The removed row leaves the list, so the count goes from 3 to 2.
        assertEquals(2, list.getAdapter().getItemCount());

        // After the removal, the former second row is row 0, which is why the edit below sends id
        // 302.
        row(list, 0).findViewById(R.id.product_admin_item_edit).performClick();
        EditUpShelveActivity editor = next(activity, EditUpShelveActivity.class);
        assertEquals("天能 铅酸电池 48V12Ah", text(editor, R.id.edit_upshelve_name));
        assertEquals("30", text(editor, R.id.edit_upshelve_stock));
        // Only the price is changed; the stock keeps its prefilled "30", which is still sent
        // below.
        type(editor, R.id.edit_upshelve_price, "479.00");
        SwitchButton shelf = editor.findViewById(R.id.edit_upshelve_switch);
        assertEquals("上架|下架", shelf.getTextOn() + "|" + shelf.getTextOff());
        // The checked state is the first label, and it is sent as is_off_shelf "0".
        shelf.setChecked(true);
        tap(editor, R.id.edit_upshelve_submit);
        BackendServer.Request change = backend.getLastRequest("editAgentProductInfo");
        assertEquals("302", change.field("agent_product_id"));
        assertEquals("479.00", change.field("price"));
        assertEquals("30", change.field("stock"));
        assertEquals("0", change.field("is_off_shelf"));
        assertEquals("商品信息修改成功", ShadowToast.getTextOfLatestToast());
        // A successful save closes the editor.
        assertTrue(editor.isFinishing());

        tab(tabs, 1);
        assertEquals("1", backend.getLastRequest("getAgentProductInfo").field("is_off_shelf"));
        View taken = page(activity, UndercarFragment.class);
        // Switching to the off tab requests is_off_shelf "1", and that page shows 3 rows.
        assertEquals(3, count(taken, R.id.saleing_RecyclerView));
        ((TwinklingRefreshLayout) taken.findViewById(R.id.saleing_RefreshLayout)).startLoadMore();
        // Loading more on the off tab gives no further rows and shows the end-of-list toast.
        assertEquals("没有更多订单", ShadowToast.getTextOfLatestToast());
        tab(tabs, 0);
        tab(tabs, 1);
        // Leaving the tab and coming back still shows 3 rows, not a doubled list.
        assertEquals(3, count(taken, R.id.saleing_RecyclerView));
    }
}

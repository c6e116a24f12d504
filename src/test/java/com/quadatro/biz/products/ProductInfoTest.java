/*
 * Opens the product detail screen for product 21 and checks the two requests it sends on open, the
 * fields it shows and the web page each tab loads. It then toggles the shelf state and sets a
 * hidden stock through a dialog, checking the empty-field toast first. A second test answers the
 * detail request with an empty array and checks that the screen stays open and still loads its
 * description page. The page helper reads the URL from the newest fragment's WebView.
 */
package com.quadatro.biz.products;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.products.ProductInfoActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** G2: a product's detail and its pages load; the shelf button and the hidden-stock dialog change it. */
@RunWith(RobolectricTestRunner.class)
public class ProductInfoTest {

    /**
     * Reads the last URL loaded into the WebView of the last fragment in the manager. The test
     * relies on the current tab's page being that last fragment, including after a tab switch.
     */
    private String page(ProductInfoActivity activity) {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        WebView web = shown.get(shown.size() - 1).getView().findViewById(R.id.product_detail_webView);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void detailLoadsAndShelfAndHiddenStockChange() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The product id is passed as an int extra; it appears as "21" in both requests.
        ProductInfoActivity activity = open(ProductInfoActivity.class, new Intent().putExtra("product_id", 21));
        assertEquals("21", backend.getLastRequest("getBizProductInfo").field("product_id"));
        assertEquals("21", backend.getLastRequest("getLeaseProductDescription").field("product_id"));
        assertEquals("雅迪 电动车 G5", text(activity, R.id.product_info_name));
        assertEquals("1", text(activity, R.id.product_info_stock));
        assertEquals("http://127.0.0.1:8080/h5/product/21/description.html", page(activity));
        TabLayout tabs = activity.findViewById(R.id.product_info_tablayout);
        ((View) ReflectionHelpers.getField(tabs.getTabAt(2), "view")).performClick();
        // Lets the pending work run so that the new tab's page has loaded before its URL is read.
        TestBackend.idle();
        assertEquals("http://127.0.0.1:8080/h5/product/21/question.html", page(activity));

        tap(activity, R.id.product_info_shelf_btu);
        BackendServer.Request shelf = backend.getLastRequest("upOrDownShelfBizProduct");
        assertEquals("21", shelf.field("product_id"));
        // For this product the shelf button sends up_down "0".
        assertEquals("0", shelf.field("up_down"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.product_info_hideStock_btu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving with the count left empty only shows a toast and sends nothing.
        dialog.findViewById(R.id.hide_stock_save_btu).performClick();
        assertEquals("请设置隐藏库存", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.hide_stock_num_edit, "1");
        tap(dialog, R.id.hide_stock_save_btu);
        BackendServer.Request hide = backend.getLastRequest("bizSetProductHiddenStock");
        assertEquals("21", hide.field("product_id"));
        assertEquals("1", hide.field("count"));
        assertEquals("设置隐藏库存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noDetailLeavesTheScreenOpen() {
        // The detail answer is replaced by an empty array.
        TestBackend.start().answer("getBizProductInfo", OK + "[]}");
        TestBackend.loggedIn();
        ProductInfoActivity activity = open(ProductInfoActivity.class, new Intent().putExtra("product_id", 21));
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The description page depends only on the product id, so it loads even without a detail.
        assertEquals("http://127.0.0.1:8080/h5/product/21/description.html", page(activity));
    }
}

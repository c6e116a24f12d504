/*
 * Opens the coupon plan list, checks the plans built from getBusinessCouponList, and follows plan
 * row 1 into DiscountListActivity. That screen keeps one fragment per tab. Tab 0 loads coupons
 * with is_used 0, and a tap there copies the coupon code to the clipboard. Tab 1 loads with
 * is_used 1 and marks its rows as used. The coupon helper reads a row from the fragment of a given
 * tab.
 */
package com.quadatro.biz.products;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.products.DiscountListActivity;
import com.quadatro.biz.module.products.LeaseDiscountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** G3: the coupon plans load; a plan opens its coupons, unclaimed (copyable) and claimed. */
@RunWith(RobolectricTestRunner.class)
public class LeaseDiscountTest {

    private static View coupon(DiscountListActivity coupons, int page, int position) {
        return row(coupons.getSupportFragmentManager().getFragments().get(page).getView(), R.id.saleing_RecyclerView, position);
    }

    @Test
    public void plansOpenTheirCoupons() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        LeaseDiscountActivity plans = open(LeaseDiscountActivity.class);
        assertEquals("7", backend.getLastRequest("getBusinessCouponList").field("user_id"));
        RecyclerView list = plans.findViewById(R.id.order_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View plan = row(list, 1);
        // The plan row shows its balance with a currency sign and one decimal place.
        assertEquals("¥150.0", text(plan, R.id.lease_discount_balance_item));
        assertEquals("租金减免50元,减免3月", text(plan, R.id.lease_discount_content_item));
        plan.performClick();
        // Plan row 1 carries id P1002, which is passed as plan_id and reaches the first detail
        // request unchanged.
        DiscountListActivity coupons = next(plans, DiscountListActivity.class);
        assertEquals("P1002", coupons.getIntent().getStringExtra("plan_id"));
        BackendServer.Request unclaimed = backend.getLastRequest("getBusinessCouponDetailList");
        assertEquals("P1002", unclaimed.field("plan_id"));
        assertEquals("0", unclaimed.field("is_used"));
        // The first detail request asks for page 1.
        assertEquals("1", unclaimed.field("currentPage"));
        coupon(coupons, 0, 0).findViewById(R.id.discount_type_item).performClick();
        // The copied text is the coupon code from the stubbed answer, read back from the system
        // clipboard.
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) coupons.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CP202403010001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Switching to tab 1 sends a new detail request for used coupons.
        tab(coupons.findViewById(R.id.product_admin_Tablayout), 1);
        assertEquals("1", backend.getLastRequest("getBusinessCouponDetailList").field("is_used"));
        assertEquals("已使用", text(coupon(coupons, 1, 1), R.id.discount_type_item));
    }
}

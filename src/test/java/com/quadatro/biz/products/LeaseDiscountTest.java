package com.quadatro.biz.products;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.products.DiscountListActivity;
import com.quadatro.biz.module.products.LeaseDiscountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** G3: the coupon plans load; a plan opens its coupons, unclaimed (copyable) and claimed. */
@RunWith(RobolectricTestRunner.class)
public class LeaseDiscountTest {

    private View row(Fragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.saleing_RecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void plansOpenTheirCoupons() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        LeaseDiscountActivity plans = Robolectric.buildActivity(LeaseDiscountActivity.class).setup().get();
        TestBackend.idle();
        assertEquals("7", backend.getLastRequest("getBusinessCouponList").field("user_id"));
        RecyclerView list = plans.findViewById(R.id.order_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View plan = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("¥150.0", text(plan, R.id.lease_discount_balance_item));
        assertEquals("租金减免50元,减免3月", text(plan, R.id.lease_discount_content_item));
        plan.performClick();
        Intent open = shadowOf(plans).getNextStartedActivity();
        assertEquals("P1002", open.getStringExtra("plan_id"));

        DiscountListActivity coupons = Robolectric.buildActivity(DiscountListActivity.class, open).setup().get();
        TestBackend.idle();
        BackendServer.Request unclaimed = backend.getLastRequest("getBusinessCouponDetailList");
        assertEquals("P1002", unclaimed.field("plan_id"));
        assertEquals("0", unclaimed.field("is_used"));
        assertEquals("1", unclaimed.field("currentPage"));
        View coupon = row(coupons.getSupportFragmentManager().getFragments().get(0), 0);
        coupon.findViewById(R.id.discount_type_item).performClick();
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) coupons.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CP202403010001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((TabLayout) coupons.findViewById(R.id.product_admin_Tablayout)).getTabAt(1).select();
        TestBackend.idle();
        assertEquals("1", backend.getLastRequest("getBusinessCouponDetailList").field("is_used"));
        assertEquals("已使用", text(row(coupons.getSupportFragmentManager().getFragments().get(1), 1), R.id.discount_type_item));
    }
}

/*
 * Opens the store picker coming from the bill list, and checks that the agent's stores load for
 * the logged-in user. Checking a row's switch sends the store's rest status and shows the success
 * toast. An empty search is refused with a toast, and a typed keyword is sent with its space
 * removed. Tapping a store opens its bill list as the agent, with the store's id.
 */
package com.quadatro.biz.rent;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.rent.RentBillActivity;
import com.quadatro.biz.module.rent.SelectStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E1: the agent's stores load, a row's switch sends the rest status, search needs a keyword, a tap opens the store's bills. */
@RunWith(RobolectricTestRunner.class)
public class SelectStoreTest {

    @Test
    public void storesLoadSwitchSearchAndOpen() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // With isFrom "rentBill", a tap on a store opens the bill list.
        SelectStoreActivity activity = open(SelectStoreActivity.class, new Intent().putExtra("isFrom", "rentBill"));
        assertEquals("7", backend.getLastRequest("getAgentBusinesses").field("user_id"));
        RecyclerView list = activity.findViewById(R.id.order_RecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, 1);
        assertEquals("福田电池店", text(row, R.id.select_store_name_item));

        ((CheckBox) row.findViewById(R.id.select_store_status_item)).setChecked(true);
        TestBackend.idle();
        BackendServer.Request bind = backend.getLastRequest("businessUpdateInfo");
        assertEquals("7", bind.field("user_id"));
        assertEquals("13", bind.field("biz_id"));
        assertEquals("0", bind.field("is_rest"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        ViewGroup root = (ViewGroup) activity.findViewById(R.id.select_store_edit_search).getParent();
        // The search button is the last child of the search field's parent.
        View searchButton = root.getChildAt(root.getChildCount() - 1);
        searchButton.performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.select_store_edit_search, "南山 店");
        searchButton.performClick();
        TestBackend.idle();
        // The space typed in the keyword is gone in the request.
        assertEquals("南山店", backend.getLastRequest("getAgentBusinesses").field("keyword"));

        row(list, 0).performClick();
        Intent next = started(activity, RentBillActivity.class);
        assertEquals("agent", next.getStringExtra("identity"));
        // Row 0 is store 12, and the bill list gets the id as a string.
        assertEquals("12", next.getStringExtra("biz_id"));
    }
}

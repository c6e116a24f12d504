/*
 * Opens the user address list with status 0, deletes the second address after confirming, then
 * adds one through AppendAddressActivity opened from the list. The add form refuses a short mobile
 * number, and the accepted request is compared field by field in one joined string.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.user.AppendAddressActivity;
import com.quadatro.biz.module.user.UserAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R2: the address list CreateOrderActivity / SettlementActivity open (status 0); delete one, add one. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Test
    public void deletesAndAddsAddresses() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        UserAddressActivity list = open(UserAddressActivity.class, intent(UserAddressActivity.class).putExtra("status", 0));
        // The test expects three addresses, the second of which has id 12.
        assertEquals(3, count(list, R.id.address_RecyclerView));
        tap(row(list, R.id.address_RecyclerView, 1), R.id.user_address_delete_item);
        tap(ShadowDialog.getLatestDialog(), R.id.confirm);
        BackendServer.Request deleted = backend.getLastRequest("delUserAddressInformation");
        assertEquals("12", deleted.field("id"));
        assertEquals("7", deleted.field("user_id"));
        assertEquals("删除用户地址成功", ShadowToast.getTextOfLatestToast());

        // The add screen is opened from the list's add row.
        AppendAddressActivity add = next(list, R.id.add_address_layout, AppendAddressActivity.class);
        type(add, R.id.append_nameText, "孙七");
        type(add, R.id.append_mobileText, "1391111");
        type(add, R.id.append_streetText, "长安街1号");
        // Picking the first region fills one text with province and district; for Beijing the
        // province and city sent are both 北京市.
        pickFirstRegion(add, R.id.province_city_areaText);
        assertEquals("北京市东城区", text(add, R.id.province_city_areaText));
        tap(add, R.id.activity_right_tv);
        // A seven-digit mobile number is refused with a toast.
        assertEquals("手机号不存在", ShadowToast.getTextOfLatestToast());
        type(add, R.id.append_mobileText, "13911113333");
        tap(add, R.id.activity_right_tv);
        BackendServer.Request sent = backend.getLastRequest("addUserAddressInformation");
        // Joining the fields with | lets one assertion compare all eight at once; status 0 matches
        // the status extra the list was opened with.
        assertEquals("7|孙七|13911113333|北京市|北京市|东城区|长安街1号|0", String.join("|", sent.field("user_id"),
                sent.field("name"), sent.field("phone"), sent.field("province"), sent.field("city"), sent.field("area"),
                sent.field("address"), sent.field("status")));
        assertEquals("添加地址成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }
}

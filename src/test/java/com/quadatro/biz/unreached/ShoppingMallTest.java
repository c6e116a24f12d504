/*
 * Tests the mall, cart and settlement screens from end to end. The main test picks a category,
 * adds a product, syncs the cart, checks that a non-number quantity leaves the cart total alone,
 * and chooses a bank card in settlement. It then pays with the password, which creates the order
 * and pays for it with the card. The other tests cover an empty cart, a shop user who creates an
 * order without paying after choosing an address, and adding a bank card without losing the chosen
 * address. settleTwoHelmets opens settlement directly with one product line of two units of
 * product 22.
 */
package com.quadatro.biz.unreached;

import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.entity.GoodEntity;
import com.quadatro.biz.entity.ShoppingCarEntity;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.money.AppendBankCardActivity;
import com.quadatro.biz.module.shop.SettlementActivity;
import com.quadatro.biz.module.shop.ShoppingCarActivity;
import com.quadatro.biz.module.shop.ShoppingMallActivity;
import com.quadatro.biz.module.user.UserAddressActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** R7: HomeFragment's shop_market opens ShoppingMallActivity; cart, settlement and wallet payment (P3). */
@RunWith(RobolectricTestRunner.class)
public class ShoppingMallTest {

    @Test
    public void buysTheCartFromTheWallet() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        ShoppingMallActivity mall = open(ShoppingMallActivity.class);
        // There are two categories on the left, and the badge starts at 3 items from the canned
        // cart.
        assertEquals(2, count(mall, R.id.left_menu_recy));
        assertEquals("3", text(mall, R.id.shopping_car_total_num));
        tap(row(mall, R.id.left_menu_recy, 1), R.id.left_item_layout);
        assertEquals(3, count(mall, R.id.right_goods_recy));
        // Adding the first product of the second category raises the badge from 3 to 4.
        tap(row(mall, R.id.right_goods_recy, 0), R.id.right_item_add);
        assertEquals("4", text(mall, R.id.shopping_car_total_num));
        tap(mall, R.id.shop_car);
        assertEquals(3, count(mall, R.id.product_recy));
        tap(mall, R.id.shop_mall_createOrder);
        // The synced cart holds product 11 with 2 units and products 21 and 22 with 1 each, which
        // makes up the 4 items on the badge.
        assertEquals("[{\"product_id\":11,\"product_num\":2},{\"product_id\":21,\"product_num\":1},{\"product_id\":22,"
                + "\"product_num\":1}]", backend.getLastRequest("syncUserCartProduct").field("data"));

        ShoppingCarActivity cart = next(mall, ShoppingCarActivity.class);
        assertEquals("¥ 2660.00", text(cart, R.id.shopping_car_totalBalance));
        ((TextView) row(cart, R.id.shopping_car_Recy, 0).findViewById(R.id.right_item_num)).setText("a");
        // After the first row's quantity is set to the non-number "a", the total must stay at
        // 2660.00 and nothing may throw.
        assertEquals("¥ 2660.00", text(cart, R.id.shopping_car_totalBalance));
        SettlementActivity settle = next(cart, R.id.shopping_car_Settlement, SettlementActivity.class);
        assertEquals("浙江省杭州市西湖区文三路90号", text(settle, R.id.create_order_address));
        // The available balance comes from the wallet and is shown with the 元 suffix.
        assertEquals("可用余额5000.00元", text(settle, R.id.settlement_bank_avail));
        tap(settle, R.id.settlement_bank_select);
        // Chooses the second entry of the bank popup, which is expected to be the card ending
        // 1234.
        tap(row(popup(), R.id.bank_recy, 1));
        assertEquals("中国建设银行（1234）", text(settle, R.id.settlement_bank_mess));
        type(settle, R.id.settlement_leav_message, "工作日送货");
        tap(settle, R.id.settlement_pay);
        payPassword("123456");
        // The password check carries user 7 and the typed password.
        assertEquals("7|123456", backend.getLastRequest("checkPayCredential").field("user_id") + "|"
                + backend.getLastRequest("checkPayCredential").field("credential"));
        BackendServer.Request order = backend.getLastRequest("addRecycleOrderInformation");
        assertEquals("2|李四|工作日送货", order.field("type") + "|" + order.field("name") + "|" + order.field("mark"));
        // Product 21 from the synced cart is absent: the order's data carries only products 11 and
        // 22.
        assertEquals("[{\"product_id\":11,\"product_num\":2},{\"product_id\":22,\"product_num\":1}]", order.field("data"));
        BackendServer.Request pay = backend.getLastRequest("newOrderPay");
        // The payment request carries order 301, type 3 and the full number of the chosen card.
        assertEquals("301|3|6217000010001234", pay.field("order_id") + "|" + pay.field("type") + "|" + pay.field("primary_account"));
        assertEquals("订单支付成功", ShadowToast.getTextOfLatestToast());
        started(settle, MainActivity.class);
    }

    @Test
    public void anEmptyCartOrdersNothing() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The cart answer is an empty list, so nothing is selected when ordering.
        backend.answer("getUserCartList", OK + "[]}");
        ShoppingMallActivity mall = open(ShoppingMallActivity.class);
        tap(mall, R.id.shop_mall_createOrder);
        assertEquals("您未选择任何商品", ShadowToast.getTextOfLatestToast());
        // An empty cart never triggers a cart sync.
        assertEquals(0, backend.getRequests("syncUserCartProduct").size());
    }

    @Test
    public void aShopOrdersToAChosenAddress() {
        BackendServer backend = TestBackend.start();
        // Uses the shop login in place of TestBackend.loggedIn(); with this login, the pay button
        // reads 创建订单 below.
        loggedInShop();
        // Two answers are served in order: the first address query returns none, and the second
        // returns one Beijing address for the address screen to list.
        backend.answer("getUserAddressInformation", OK + "[]}", OK + "[{\"id\":12,\"name\":\"王五\",\"phone\":"
                + "\"13733334444\",\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"朝阳区\",\"address\":\"建国路8号\",\"status\":0}]}");
        SettlementActivity settle = settleTwoHelmets();
        // With this login, the pay button's label reads 创建订单, and paying later creates the order
        // without asking for a password.
        assertEquals("创建订单", text(settle, R.id.settlement_pay_text));
        tap(settle, R.id.settlement_pay);
        // Without an address, settling is refused.
        assertEquals("地址信息不能为空", ShadowToast.getTextOfLatestToast());
        UserAddressActivity addresses = next(settle, R.id.add_address_layout, UserAddressActivity.class);
        tap(row(addresses, R.id.address_RecyclerView, 0));
        // Returns the chosen address to settlement, which must then show it.
        result(settle, addresses);
        assertEquals("北京市朝阳区建国路8号", text(settle, R.id.create_order_address));
        tap(settle, R.id.settlement_pay);
        BackendServer.Request order = backend.getLastRequest("addRecycleOrderInformation");
        assertEquals("王五|2|[{\"product_id\":22,\"product_num\":2}]", order.field("name") + "|" + order.field("type") + "|" + order.field("data"));
        assertEquals("创建订单成功", ShadowToast.getTextOfLatestToast());
        // After the order is created, the next started activity carries Tag "1".
        assertEquals("1", shadowOf(settle).getNextStartedActivity().getStringExtra("Tag"));
    }

    @Test
    public void addingACardKeepsTheChosenAddress() {
        BackendServer backend = TestBackend.start();
        TestBackend.loggedIn();
        // The single address returned here is the one picked on the address screen, and it must
        // survive the trip to add a card.
        backend.answer("getUserAddressInformation", OK + "[{\"id\":12,\"name\":\"王五\",\"phone\":\"13733334444\","
                + "\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"朝阳区\",\"address\":\"建国路8号\",\"status\":0}]}");
        SettlementActivity settle = settleTwoHelmets();
        UserAddressActivity addresses = next(settle, R.id.add_address_layout, UserAddressActivity.class);
        tap(row(addresses, R.id.address_RecyclerView, 0));
        result(settle, addresses);
        tap(settle, R.id.settlement_bank_select);
        // Row 3 of the bank popup opens the add-card screen instead of choosing a card.
        tap(row(popup(), R.id.bank_recy, 3));
        AppendBankCardActivity add = next(settle, AppendBankCardActivity.class);
        type(add, R.id.append_bank_card_num, "6222021234567894");
        type(add, R.id.append_bank_card_mobile, "13800000000");
        tap(add, R.id.append_bank_card_submit);
        // Returning from the add-card screen must not reset the address chosen earlier.
        result(settle, add);
        assertEquals("北京市朝阳区建国路8号", text(settle, R.id.create_order_address));
        tap(settle, R.id.settlement_pay);
        payPassword("123456");
        assertEquals("订单支付成功", ShadowToast.getTextOfLatestToast());
        BackendServer.Request order = backend.getLastRequest("addRecycleOrderInformation");
        // The order is sent with the chosen address's name, province and street.
        assertEquals("王五|北京市|建国路8号", order.field("name") + "|" + order.field("province") + "|" + order.field("address"));
    }

    /**
     * Builds settlement for one product line, product 22 at 80.00 with 2 units. It is passed both
     * as a cart row in "products" and as an id-and-count entry in "datas", and each list is copied
     * into an ArrayList so it goes into the intent as a Serializable extra.
     */
    private static SettlementActivity settleTwoHelmets() {
        ShoppingCarEntity.DataBean helmet = new Gson().fromJson("{\"product_id\":22,\"product_price\":\"80.00\",\"product_num\":2}",
                ShoppingCarEntity.DataBean.class);
        return open(SettlementActivity.class, intent(SettlementActivity.class)
                .putExtra("products", new ArrayList<>(Collections.singletonList(helmet)))
                .putExtra("datas", new ArrayList<>(Collections.singletonList(new Gson().fromJson(
                        "{\"product_id\":22,\"product_num\":2}", GoodEntity.class)))));
    }
}

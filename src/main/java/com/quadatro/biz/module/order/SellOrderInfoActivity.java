/*
 * Shows one sell order in detail and lets the user accept, cancel or ship it. initViews takes the
 * order passed under the "itemsBean" extra and fills the delivery name, phone and address from it.
 * initData builds the product list and the presenter, then asks for the order's details.
 * showSellOrderInfo fills the time, pay type, item count and total, and calls updateStatus, which
 * picks the visible sections and wires the three action buttons. A successful cancel or ship, or a
 * matching reply from GetOrderActivity, reloads the details so the status view is rebuilt.
 */
package com.quadatro.biz.module.order;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.BuyOrderEntity;
import com.quadatro.biz.entity.SellOrderEntity;
import com.quadatro.biz.module.main.fragment.adapter.BuyOrderProductAdapter;
import com.quadatro.biz.module.presenter.SellOrderInfoPresenter;
import com.quadatro.biz.module.presenter.SellOrderInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class SellOrderInfoActivity extends BaseActivity implements SellOrderInfoView {
    @BindView(R.id.sell_order_info_time)
    TextView sellOrderInfoTime;
    @BindView(R.id.sell_order_info_status)
    TextView sellOrderInfoStatus;
    @BindView(R.id.sell_order_info_getOrderBtu)
    Button sellOrderInfoGetOrderBtu;
    @BindView(R.id.sell_order_info_cancelBtu)
    Button sellOrderInfoCancelBtu;
    @BindView(R.id.sell_order_info_BtuLayout)
    RelativeLayout sellOrderInfoBtuLayout;
    @BindView(R.id.sell_order_info_recyclerView)
    RecyclerView sellOrderInfoRecyclerView;
    @BindView(R.id.sell_order_info_num)
    TextView sellOrderInfoNum;
    @BindView(R.id.sell_order_info_balance)
    TextView sellOrderInfoBalance;
    @BindView(R.id.sell_order_info_payType_Layout)
    RelativeLayout sellOrderInfoPayTypeLayout;
    @BindView(R.id.sell_order_info_DeliverLayout)
    RelativeLayout sellOrderInfoDeliverLayout;
    @BindView(R.id.sell_order_info_pay_type)
    TextView sellOrderInfoPayType;
    @BindView(R.id.sell_order_info_name)
    TextView sellOrderInfoName;
    @BindView(R.id.sell_order_info_mobile)
    TextView sellOrderInfoMobile;
    @BindView(R.id.sell_order_info_address)
    TextView sellOrderInfoAddress;
    @BindView(R.id.sell_order_info_DeliverBtu)
    Button sellOrderInfoDeliverBtu;

    private SellOrderInfoPresenter presenter;
    private BuyOrderProductAdapter productAdapter;
    /**
     * Replaced by the passed order's id in initViews, before any presenter call uses it.
     */
    private int orderId = -1;

    /**
     * Values copied from the passed order. money is also sent to GetOrderActivity and shown as the
     * total.
     */
    private String money, name, phone, province, city, area, address;
    private SellOrderEntity.DataBean.ItemsBean itemsBean;
    /**
     * Pay type from the latest details reply, turned into a label in showSellOrderInfo.
     */
    private int payType;

    @Override
    protected int getLayoutId() {
        return R.layout.sell_order_info_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("订单详情");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // getSerializableExtra returns null when the extra is absent, and every line below reads
        // from itemsBean, so the launcher must pass it.
        itemsBean = (SellOrderEntity.DataBean.ItemsBean) getIntent().getSerializableExtra("itemsBean");

        //获取传递过来的信息
        orderId = itemsBean.getId();
        money = itemsBean.getMoney();
        name = itemsBean.getName();
        phone = itemsBean.getPhone();
        province = itemsBean.getProvince();
        city = itemsBean.getCity();
        area = itemsBean.getArea();
        address = itemsBean.getAddress();

        //设置收货信息
        sellOrderInfoName.setText(name);
        sellOrderInfoMobile.setText(phone);
        // When province equals city the name is written once: province and city both "X" with area
        // "Y" give "XY" plus the address. Otherwise all four parts are joined. equals is called on
        // province, so it must not be null.
        if (province.equals(city)) {
            sellOrderInfoAddress.setText(city + area + address);
        } else {
            sellOrderInfoAddress.setText(province + city + area + address);
        }


    }

    /**
     * Status 0 shows the accept and cancel buttons. Status 1 shows cancel and the pay-type row.
     * Status 3 shows pay type, the delivery section and the ship button, and status 4 shows only
     * pay type. Any other value, 2 included, shows the cancelled label and hides all of these.
     * Statuses 3 and 4 hide the button layout without changing the two buttons inside it. This
     * runs on every details reply, so the listeners below are set again each time, replacing the
     * earlier ones.
     */
    private void updateStatus(int status) {
        if(status == 0){
            sellOrderInfoStatus.setText("未接单");
            sellOrderInfoBtuLayout.setVisibility(View.VISIBLE);
            sellOrderInfoGetOrderBtu.setVisibility(View.VISIBLE);
            sellOrderInfoCancelBtu.setVisibility(View.VISIBLE);
            sellOrderInfoPayTypeLayout.setVisibility(View.GONE);
            sellOrderInfoDeliverLayout.setVisibility(View.GONE);
            sellOrderInfoDeliverBtu.setVisibility(View.GONE);
        }else if(status == 1){
            sellOrderInfoStatus.setText("已接单");
            sellOrderInfoBtuLayout.setVisibility(View.VISIBLE);
            sellOrderInfoGetOrderBtu.setVisibility(View.GONE);
            sellOrderInfoCancelBtu.setVisibility(View.VISIBLE);
            sellOrderInfoPayTypeLayout.setVisibility(View.VISIBLE);
            sellOrderInfoDeliverLayout.setVisibility(View.GONE);
            sellOrderInfoDeliverBtu.setVisibility(View.GONE);
        }else if(status == 3){
            sellOrderInfoStatus.setText("已付款");
            sellOrderInfoBtuLayout.setVisibility(View.GONE);
            sellOrderInfoPayTypeLayout.setVisibility(View.VISIBLE);
            sellOrderInfoDeliverLayout.setVisibility(View.VISIBLE);
            sellOrderInfoDeliverBtu.setVisibility(View.VISIBLE);
        }else if(status == 4){
            sellOrderInfoStatus.setText("已完成");
            sellOrderInfoBtuLayout.setVisibility(View.GONE);
            sellOrderInfoPayTypeLayout.setVisibility(View.VISIBLE);
            sellOrderInfoDeliverLayout.setVisibility(View.GONE);
            sellOrderInfoDeliverBtu.setVisibility(View.GONE);
        }else{
            sellOrderInfoStatus.setText("已取消");
            sellOrderInfoBtuLayout.setVisibility(View.GONE);
            sellOrderInfoPayTypeLayout.setVisibility(View.GONE);
            sellOrderInfoDeliverLayout.setVisibility(View.GONE);
            sellOrderInfoDeliverBtu.setVisibility(View.GONE);
        }

        //取消订单
        sellOrderInfoCancelBtu.setOnClickListener(view -> presenter.closeSellOrder(MyApplication.batteryPrefs.getInt("id", -1), orderId));
        //发货
        sellOrderInfoDeliverBtu.setOnClickListener(view -> {
            // The ship request sends the user id and order id as strings, while the cancel request
            // sends them as ints.
            presenter.sendSellOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), String
                    .valueOf(orderId));
        });
        //接单
        sellOrderInfoGetOrderBtu.setOnClickListener(view -> {
            // GetOrderActivity receives the order id and amount, and its reply is handled in
            // onActivityResult.
            Intent intent = new Intent(SellOrderInfoActivity.this, GetOrderActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("money", money);
            startActivityForResult(intent, requestCodeGetOrder);
        });
    }

    @Override
    protected void initData() {
        sellOrderInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sellOrderInfoRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#ffffff"))
                .size(4)
                .build());
        productAdapter = new BuyOrderProductAdapter(this);
        sellOrderInfoRecyclerView.setAdapter(productAdapter);
        // The presenter is created only here, after initViews has set orderId. The buttons wired
        // in updateStatus use this same presenter.
        presenter = new SellOrderInfoPresenter(this, this);
        presenter.loadSellOrderInfo(MyApplication.batteryPrefs.getInt("id", -1), orderId);
    }

    @Override
    public void showSellOrderInfo(BuyOrderEntity buyOrderEntity) {
        // Only the first order in the response is shown. A null or empty order list leaves the
        // screen unchanged.
        if (buyOrderEntity.getData().getOrders() != null && !buyOrderEntity.getData().getOrders().isEmpty()) {
            List<BuyOrderEntity.DataBean.OrdersBean> orderInfos = buyOrderEntity.getData()
                    .getOrders();
            BuyOrderEntity.DataBean.OrdersBean items = orderInfos.get(0);
            // Pay types 0, 1 and 2 each get a label; any other value keeps the label's previous
            // text.
            payType = items.getPay_type();
            sellOrderInfoTime.setText(items.getUpdate_at());
            updateStatus(items.getOrder_status());
            if(payType == 0){
                sellOrderInfoPayType.setText("未选择");
            }else if(payType == 1){
                sellOrderInfoPayType.setText("线上支付");
            }else if(payType == 2){
                sellOrderInfoPayType.setText("线下支付");
            }
            // With no item list, the count and total both show zero. Otherwise the total is the
            // money value from the passed order, not a sum over the items; three items show a
            // count of 3 next to that amount.
            if (items.getItems() == null) {
                sellOrderInfoNum.setText("共计0件商品");
                sellOrderInfoBalance.setText("0.0元");
            } else {
                sellOrderInfoNum.setText("共计" + items.getItems().size() + "件商品");
                sellOrderInfoBalance.setText(money + "元");
            }
            // The adapter receives the item list exactly as given, even when it is null.
            productAdapter.setItems(items.getItems());
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * These codes pair this screen with GetOrderActivity. The details are reloaded only when both
     * codes match and the reply carries data; any other reply leaves the screen as it is.
     */
    private final int requestCodeGetOrder = 17;
    private final int resultCodeGetOrder = 18;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == requestCodeGetOrder && resultCode == resultCodeGetOrder) {
            presenter.loadSellOrderInfo(MyApplication.batteryPrefs.getInt("id", -1), orderId);
        }
    }

    /**
     * Reloading after a close or a shipment reruns updateStatus, which changes the visible buttons
     * to match the new status.
     */
    @Override
    public void onSellOrderClosed() {
        Toast.makeText(this, "取消订单成功", Toast.LENGTH_SHORT).show();
        presenter.loadSellOrderInfo(MyApplication.batteryPrefs.getInt("id", -1), orderId);
    }

    @Override
    public void onSellOrderSent() {
        Toast.makeText(this, "发货成功", Toast.LENGTH_SHORT).show();
        presenter.loadSellOrderInfo(MyApplication.batteryPrefs.getInt("id", -1), orderId);

    }

    @Override
    public void onSellOrderPaid() {

    }
}

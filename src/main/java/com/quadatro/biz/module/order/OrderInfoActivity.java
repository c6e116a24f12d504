/*
 * Shows the details of one order passed in through the intent extra "bean" and lets the user
 * cancel it. initViews copies the order fields into members, fills the header views and chooses
 * which status-dependent views to show. The cancel button asks OrderInfoPresenter to update the
 * order, and its success callback reloads the order and redraws the status section through
 * showOrder. Leaving by back or by the toolbar home button posts an OrderEventEntity on the
 * default EventBus, and onDestroy unsubscribes the presenter.
 */
package com.quadatro.biz.module.order;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.OrderEntity;
import com.quadatro.biz.entity.OrderEventEntity;
import com.quadatro.biz.module.presenter.OrderInfoPresenter;
import com.quadatro.biz.module.presenter.OrderInfoView;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情Activity
 */

public class OrderInfoActivity extends BaseActivity implements OrderInfoView {
    @BindView(R.id.order_info_id)
    TextView orderInfoId;
    @BindView(R.id.order_info_update_status)
    TextView orderInfoUpdateStatus;
    @BindView(R.id.rder_info_time)
    TextView orderInfoTime;
    @BindView(R.id.order_info_address)
    TextView orderInfoAddress;
    @BindView(R.id.order_info_name)
    TextView orderInfoName;
    @BindView(R.id.order_info_mobile)
    TextView orderInfoMobile;
    @BindView(R.id.battery_cancel)
    Button batteryCancel;
    @BindView(R.id.battery_btu_layout)
    RelativeLayout batteryBtuLayout;
    @BindView(R.id.order_Info_price_status)
    TextView orderInfoPriceStatus;
    @BindView(R.id.recycling_order_info_weight)
    TextView recyclingOrderInfoWeight;
    @BindView(R.id.recycling_order_info_TotalBalance)
    TextView recyclingOrderInfoTotalBalance;
    @BindView(R.id.recycling_order_info_payStatus)
    TextView recyclingOrderInfoPayStatus;
    @BindView(R.id.recycling_order_info_payType)
    TextView recyclingOrderInfoPayType;
    @BindView(R.id.recycling_order_info_type)
    TextView recyclingOrderInfoType;
    @BindView(R.id.recycling_order_info_mark)
    TextView recyclingOrderInfoMark;
    @BindView(R.id.recycling_order_info_finish)
    LinearLayout recyclingOrderInfoFinish;
    /**
     * Created at the end of initViews. The cancel listener reads this field only when it is
     * clicked, so assigning it after the listener is set still works.
     */
    private OrderInfoPresenter presenter;
    private int orderId, userId;
    private String orderSn, province, city, area, address, userName, userPhone;
    /**
     * showOrder overwrites this after a reload, together with orderStatusMsg and updatedAt. The
     * other order fields keep the values taken from the intent.
     */
    private int orderStatus;
    private String orderStatusMsg;
    private String updatedAt;
    private String weight;
    private String money;
    private String mark;
    private String payTypeMsg;
    private int recyclingType;
    private int payStatus;


    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setTitleText("订单详情");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        // Falls back to -1 when no "id" is stored in the preferences.
        userId = MyApplication.batteryPrefs.getInt("id", -1);
        // Requires the caller to have put a serializable ItemsBean under the key "bean".
        OrderEntity.DataBean.ItemsBean bean = (OrderEntity.DataBean.ItemsBean) getIntent().getSerializableExtra("bean");
        orderId = bean.getId();
        orderSn = bean.getOrder_sn();
        province = bean.getProvince();
        city = bean.getCity();
        area = bean.getArea();
        address = bean.getAddress();
        userName = bean.getName();
        userPhone = bean.getPhone();
        orderStatus = bean.getOrder_status();

        mark = bean.getMark();
        money = bean.getMoney();
        weight = bean.getWeight();
        payStatus = bean.getPay_status();
        payTypeMsg = bean.getPay_type_msg();
        recyclingType = bean.getType();
        orderStatusMsg = bean.getOrder_status_msg();
        updatedAt = bean.getUpdated_at();

        // The order id is sent as a string, and a successful update arrives in showResult.
        batteryCancel.setOnClickListener(view -> presenter.updateOrder(userId, String.valueOf(orderId)));
        updateOrderStatusView(orderStatus);

        orderInfoId.setText(orderSn);
        String info;
        // When province and city are equal, the city is written only once. For example, province
        // "X", city "X", area "Y" and address "Z" give "XYZ" rather than "XXYZ".
        if (province.equals(city)) {
            info = province + area + address;
        } else {
            info = province + city + area + address;
        }
        orderInfoAddress.setText(info);
        orderInfoName.setText(userName);
        orderInfoMobile.setText(userPhone);

        presenter = new OrderInfoPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_info_layout;
    }

    /**
     * Always refreshes the status text and time first, then sets visibilities by status. Statuses
     * 0, 1 and 2 show the button layout and the price status, and 2 also shows the cancel button.
     * Statuses 3 and 5 hide the button layout but keep the price status. Status 4 hides both and
     * fills the finished-order section. Any other status changes only the text and time.
     */
    private void updateOrderStatusView(int orderStatus) {
        orderInfoUpdateStatus.setText(orderStatusMsg);
        orderInfoTime.setText(updatedAt);

        if (orderStatus == 0) {
            batteryBtuLayout.setVisibility(View.VISIBLE);
            orderInfoPriceStatus.setVisibility(View.VISIBLE);

        } else if (1 == orderStatus) {
            batteryBtuLayout.setVisibility(View.VISIBLE);
            orderInfoPriceStatus.setVisibility(View.VISIBLE);
        } else if (2 == orderStatus) {
            batteryBtuLayout.setVisibility(View.VISIBLE);
            batteryCancel.setVisibility(View.VISIBLE);
            orderInfoPriceStatus.setVisibility(View.VISIBLE);
        } else if (3 == orderStatus) {
            batteryBtuLayout.setVisibility(View.GONE);
            orderInfoPriceStatus.setVisibility(View.VISIBLE);
        } else if (4 == orderStatus) {
            batteryBtuLayout.setVisibility(View.GONE);
            orderInfoPriceStatus.setVisibility(View.GONE);
            recyclingOrderInfoFinish.setVisibility(View.VISIBLE);
            recyclingOrderInfoWeight.setText(weight + "斤");

            // A type other than 0 (battery recycling) or 1 (trade-in) leaves the type text
            // unchanged.
            if (recyclingType == 0) {
                recyclingOrderInfoType.setText("回收电池");
            } else if (recyclingType == 1) {
                recyclingOrderInfoType.setText("以旧换新");
            }

            // Every pay status except 0 (unpaid) and 1 (paid) is shown as refunded, so a status of
            // 2 reads "已退款".
            if (payStatus == 0) {
                recyclingOrderInfoPayStatus.setText("未付款");
            } else if (payStatus == 1) {
                recyclingOrderInfoPayStatus.setText("已支付");
            } else {
                recyclingOrderInfoPayStatus.setText("已退款");
            }

            recyclingOrderInfoTotalBalance.setText("¥ " + money);
            recyclingOrderInfoMark.setText(mark);

            // Both null and "" fall back to "未知" (unknown).
            if (TextUtils.isEmpty(payTypeMsg)) {
                recyclingOrderInfoPayType.setText("未知");
            } else {
                recyclingOrderInfoPayType.setText(payTypeMsg);
            }

        } else if (5 == orderStatus) {
            batteryBtuLayout.setVisibility(View.GONE);
            orderInfoPriceStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showResult(NomalEntity result) {
        // Runs after the presenter reports a successful cancel. The order is then fetched again so
        // that showOrder can redraw the status section with the new state.
        Toast.makeText(this, "取消订单成功", Toast.LENGTH_SHORT).show();
        presenter.loadOrders(MyApplication.batteryPrefs.getInt("id", -1), orderId);
    }

    @Override
    public void showOrder(OrderEntity entity) {

        // Only the first returned item is used, so the response is expected to hold at least one.
        OrderEntity.DataBean.ItemsBean bean = entity.getData().getItems().get(0);
        orderStatus = bean.getOrder_status();
        orderStatusMsg = bean.getOrder_status_msg();
        updatedAt = bean.getUpdated_at();

        updateOrderStatusView(orderStatus);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow posts the same refresh event as onBackPressed, so subscribers are
        // notified on both exit paths.
        if (item.getItemId() == android.R.id.home) {
            EventBus.getDefault().post(new OrderEventEntity("orderInfo_fresh"));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new OrderEventEntity("orderInfo_fresh"));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // presenter is assigned in initViews, so this call relies on initViews having run.
        presenter.unsubscribe();
        super.onDestroy();
    }
}

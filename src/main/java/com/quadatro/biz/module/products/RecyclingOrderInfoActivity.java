/*
 * Shows one recycling order passed in through the intent and lets the user move it to its next
 * step. initViews reads the order from the "itemsBean" extra, fills the text views and creates the
 * presenter. updateStatusView then picks the button label and the visible sections from
 * orderStatus. A click on the confirm button either calls presenter.confirmRecycling (status 0) or
 * opens PaymentGoodsActivity for a result (status 1). A returned "refresh" flag leads to a
 * submitRecycling call, and the presenter callbacks showBatteryInfo and onRecyclingDone update
 * orderStatus so the field and the screen stay in step.
 */
package com.quadatro.biz.module.products;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.RecyclingBatteryEntity;
import com.quadatro.biz.module.presenter.RecyclingBatteryPresenter;
import com.quadatro.biz.module.presenter.RecyclingBatteryView;

public class RecyclingOrderInfoActivity extends BaseActivity implements RecyclingBatteryView {
    @BindView(R.id.recycling_order_info_id)
    TextView recyclingOrderInfoId;
    @BindView(R.id.recycling_order_info_status)
    TextView recyclingOrderInfoStatus;
    @BindView(R.id.recycling_order_info_time)
    TextView recyclingOrderInfoTime;
    @BindView(R.id.recycling_order_info_confirmBtu)
    Button recyclingOrderInfoConfirmBtu;
    @BindView(R.id.recycling_order_info_Btulatout)
    RelativeLayout recyclingOrderInfoBtulatout;
    @BindView(R.id.recycling_order_info_weight)
    TextView recyclingOrderInfoWeight;
    @BindView(R.id.recycling_order_info_address)
    TextView recyclingOrderInfoAddress;
    @BindView(R.id.recycling_order_info_name)
    TextView recyclingOrderInfoName;
    @BindView(R.id.recycling_order_info_mobile)
    TextView recyclingOrderInfoMobile;
    @BindView(R.id.recycling_order_info_TotalBalance)
    TextView recyclingOrderInfoTotalBalance;
    @BindView(R.id.recycling_order_info_payStatus)
    TextView recyclingOrderInfoPayStatus;
    @BindView(R.id.recycling_order_info_payType)
    TextView recyclingOrderInfoPayType;
    @BindView(R.id.recycling_order_info_mark)
    TextView recyclingOrderInfoMark;
    @BindView(R.id.recycling_order_info_finish)
    LinearLayout recyclingOrderInfoFinish;


    private int orderId;
    /**
     * orderStatus and orderStatusMsg start from the intent extra and are later overwritten by
     * showBatteryInfo and onRecyclingDone. onViewClicked branches on whatever value is current at
     * click time.
     */
    private int orderStatus;
    private String orderStatusMsg;
    private String updatedAt;
    private String money;
    private String agentMark;
    private String payTypeMsg;

    private RecyclingBatteryPresenter presenter;
    /**
     * Request code 0x10 (16) is sent to PaymentGoodsActivity, and onActivityResult acts only when
     * the reply also carries result code 0x11 (17).
     */
    private final int paymentRequestCode=0x10;
    private final int paymentResultCode=0x11;

    @Override
    protected int getLayoutId() {
        return R.layout.recycling_order_info_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("订单详情");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // The extra must hold an ItemsBean under the key "itemsBean". Every field below is read
        // from it once, and only the status, update time and status text are refreshed later.
        RecyclingBatteryEntity.DataBean.ItemsBean itemsBean = (RecyclingBatteryEntity.DataBean.ItemsBean) getIntent().getSerializableExtra("itemsBean");
        orderId = itemsBean.getId();
        String orderSn = itemsBean.getOrder_sn();
        orderStatus = itemsBean.getOrder_status();
        orderStatusMsg = itemsBean.getOrder_status_msg();
        updatedAt = itemsBean.getUpdated_at();
        String weight = itemsBean.getWeight();
        String province = itemsBean.getProvince();
        String city = itemsBean.getCity();
        String area = itemsBean.getArea();
        String address = itemsBean.getAddress();
        String name = itemsBean.getName();
        String phone = itemsBean.getPhone();
        money = itemsBean.getMoney();
        agentMark=itemsBean.getAgent_mark();
        payTypeMsg=itemsBean.getPay_type_msg();


        recyclingOrderInfoId.setText(orderSn);
        recyclingOrderInfoTime.setText(updatedAt);
        // The weight gets a unit suffix appended, so "50" shows as "50斤".
        recyclingOrderInfoWeight.setText(weight + "斤");
        updateStatusView(orderStatus);
        // When province and city are the same string it is printed once. Province "A", city "A",
        // area "B", address "C" gives "ABC", while province "X" with the same rest gives "XABC".
        if (province.equals(city)) {
            recyclingOrderInfoAddress.setText(city + area + address);
        } else {
            recyclingOrderInfoAddress.setText(province + city + area + address);
        }
        recyclingOrderInfoName.setText(name);
        recyclingOrderInfoMobile.setText(phone);
        // The presenter is created last, after the views are filled. onViewClicked,
        // onActivityResult and onDestroy all use it, so they rely on initViews having run.
        presenter = new RecyclingBatteryPresenter(this, this);
    }

    /**
     * Maps a status code to the screen. Codes 0 and 1 show the button bar with different labels, 4
     * hides the bar and reveals the finished section, and 5 only hides the bar. Any other code
     * leaves every view, including the status text, as it was.
     */
    private void updateStatusView(int orderStatus) {
        if (orderStatus == 0) {
            recyclingOrderInfoStatus.setText(orderStatusMsg);
            recyclingOrderInfoBtulatout.setVisibility(View.VISIBLE);
            recyclingOrderInfoConfirmBtu.setText("接单");
        } else if (orderStatus == 1) {
            recyclingOrderInfoStatus.setText(orderStatusMsg);
            recyclingOrderInfoBtulatout.setVisibility(View.VISIBLE);
            recyclingOrderInfoConfirmBtu.setText("支付货款");
        } else if (orderStatus == 4) {
            recyclingOrderInfoStatus.setText(orderStatusMsg);
            recyclingOrderInfoBtulatout.setVisibility(View.GONE);
            recyclingOrderInfoFinish.setVisibility(View.VISIBLE);
            // money is shown after a currency sign and a space, so "120" becomes "¥ 120".
            recyclingOrderInfoTotalBalance.setText("¥ "+money);
            recyclingOrderInfoPayStatus.setText("已支付");
            // An empty or null pay type falls back to a fixed placeholder label, and an empty or
            // null agent note clears the text view.
            if(TextUtils.isEmpty(payTypeMsg)){
                recyclingOrderInfoPayType.setText("未知");
            }else{
                recyclingOrderInfoPayType.setText(payTypeMsg);
            }
            if(TextUtils.isEmpty(agentMark)){
                recyclingOrderInfoMark.setText("");
            }else{
                recyclingOrderInfoMark.setText(agentMark);
            }
        } else if (orderStatus == 5) {
            recyclingOrderInfoStatus.setText(orderStatusMsg);
            recyclingOrderInfoBtulatout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.recycling_order_info_confirmBtu, R.id.recycling_order_info_cancelBtu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recycling_order_info_confirmBtu:
                // For any status other than 0 or 1, the confirm button does nothing.
                if (orderStatus == 0) {
                    // The agent id comes from the shared preferences key "id". If that key is
                    // missing, the default -1 is sent as the string "-1".
                    presenter.confirmRecycling(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), String.valueOf(orderId));
                }else if(orderStatus==1){
                    Intent intent = new Intent(this, PaymentGoodsActivity.class);
                    intent.putExtra("order_id", String.valueOf(orderId));
                    intent.putExtra("agent_user_id", String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)));
                    startActivityForResult(intent, paymentRequestCode);
                }

                break;
            case R.id.recycling_order_info_cancelBtu:
                // Calls presenter.loadBatteryInfo with the same agent id and order id that the
                // confirm path uses.
                presenter.loadBatteryInfo(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),String.valueOf(orderId));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent, a different request code, or a result code other than 0x11 are all
        // ignored. Only a true "refresh" extra triggers submitRecycling, with the fixed arguments
        // "0" and "1".
        if (data != null) {
            if (requestCode == paymentRequestCode && resultCode == paymentResultCode) {
                boolean refresh = data.getBooleanExtra("refresh", false);
                if (refresh) {
                    presenter.submitRecycling(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), String.valueOf(orderId), "0", "1");
                }
            }
        }
    }

    @Override
    public void showBatteryInfo(RecyclingBatteryEntity entity) {
        // Only the first item of the returned list is used. It overwrites the status, update time
        // and status text, then the views are redrawn from the new status, while name, address and
        // amount stay as first shown.
        if (entity.getData() != null && entity.getData().getItems() != null) {
            orderStatus = entity.getData().getItems().get(0).getOrder_status();
            updatedAt = entity.getData().getItems().get(0).getUpdated_at();
            orderStatusMsg = entity.getData().getItems().get(0).getOrder_status_msg();
            recyclingOrderInfoTime.setText(updatedAt);
            updateStatusView(orderStatus);
        }
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this,"取消订单成功",Toast.LENGTH_SHORT).show();
        recyclingOrderInfoBtulatout.setVisibility(View.GONE);
    }

    @Override
    public void onRecyclingDone() {
        Toast.makeText(this,"接单成功",Toast.LENGTH_SHORT).show();
         recyclingOrderInfoConfirmBtu.setText("支付货款");
         orderStatus=1;
    }

    @Override
    protected void onDestroy() {
        // presenter.unsubscribe runs before the base class teardown, which requires the presenter
        // created in initViews.
        presenter.unsubscribe();
        super.onDestroy();
    }
}

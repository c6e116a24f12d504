/*
 * Handles a merchant buy-back of a leased product. It shows the product's details and its maximum
 * buy-back price, takes a price typed by the user, offers two stock options and two payment types,
 * and submits the payment through BizBuyBackPresenter. The order and product ids come from the
 * launching intent and the user id comes from preferences. Each pair of checkboxes is kept
 * mutually exclusive by onViewClicked, which also sets the string sent with the payment. On
 * success the screen posts a refresh event, opens PaySuccessActivity and closes.
 */
package com.quadatro.biz.module.order;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.LeaseOrderEvent;
import com.quadatro.biz.entity.LeaseOrderInfoEntity;
import com.quadatro.biz.entity.MaxBuyBackEntity;
import com.quadatro.biz.module.order.presenter.BizBuyBackPresenter;
import com.quadatro.biz.module.order.presenter.BizBuyBackView;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class BizBuyBackActivity extends BaseActivity implements BizBuyBackView{

    @BindView(R.id.biz_buy_back_product_pic)
    ImageView bizBuyBackProductPic;
    @BindView(R.id.biz_buy_back_product_name)
    TextView bizBuyBackProductName;
    @BindView(R.id.biz_buy_back_product_time)
    TextView bizBuyBackProductTime;
    @BindView(R.id.biz_buy_back_product_sn)
    TextView bizBuyBackProductSn;
    @BindView(R.id.biz_buy_back_product_gps)
    TextView bizBuyBackProductGps;
    @BindView(R.id.biz_buy_back_product_max_price)
    TextView bizBuyBackProductMaxPrice;
    @BindView(R.id.biz_buy_back_product_price)
    EditText bizBuyBackProductPrice;
    @BindView(R.id.biz_buy_back_add_stock_checkbox)
    CheckBox bizBuyBackAddStockCheckbox;
    @BindView(R.id.biz_buy_back_out_stock_checkbox)
    CheckBox bizBuyBackOutStockCheckbox;
    @BindView(R.id.pay_aliPay_checkBox)
    CheckBox payAliPayCheckBox;
    @BindView(R.id.pay_wxPay_checkBox)
    CheckBox payWxPayCheckBox;

    private BizBuyBackPresenter presenter;
    private String userId;
    private String orderId;
    private String productId;
    /**
     * Stock choice sent with the payment: "1" for the first option and "2" for the second. The
     * default matches the box checked in initData.
     */
    private String stockType = "1";
    /**
     * Payment type string, either "alipay" or "wxpay", set together with its checkbox.
     */
    private String payType;
    private String businessType;

    @Override
    protected void initViews() {
        setTitleText("商户回购");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Falls back to -1 when no id is stored in preferences.
        userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        orderId = getIntent().getStringExtra("order_id");
        productId = getIntent().getStringExtra("product_id");
    }

    @Override
    protected void initData() {
        // These defaults must match the checkbox states, because the strings are what is sent, not
        // the boxes.
        bizBuyBackAddStockCheckbox.setChecked(true);
        stockType = "1";
        payWxPayCheckBox.setChecked(true);
        payType = "wxpay";
        businessType = "biz_buy_back";
        presenter = new BizBuyBackPresenter(this,this);
        // Requests the maximum price for this user, product and order; showMaxBuyBack receives the
        // result.
        presenter.loadMaxBuyBack(userId,productId,orderId,"2");
    }

    @OnClick({R.id.biz_buy_back_add_stock_layout, R.id.biz_buy_back_out_stock_layout
        , R.id.pay_aliPay_layout, R.id.pay_wxPay_layout, R.id.biz_buy_back_pay_btu})
    public void onViewClicked(View view) {
        switch(view.getId()){
            // Each layout tap checks one box, unchecks its partner and records the matching
            // string, so exactly one box in each pair stays checked.
            case R.id.biz_buy_back_add_stock_layout:
                bizBuyBackAddStockCheckbox.setChecked(true);
                bizBuyBackOutStockCheckbox.setChecked(false);
                stockType = "1";
                break;
            case R.id.biz_buy_back_out_stock_layout:
                bizBuyBackAddStockCheckbox.setChecked(false);
                bizBuyBackOutStockCheckbox.setChecked(true);
                stockType = "2";
                break;
            case R.id.pay_aliPay_layout:
                payWxPayCheckBox.setChecked(false);
                payAliPayCheckBox.setChecked(true);
                payType = "alipay";
                break;
            case R.id.pay_wxPay_layout:
                payAliPayCheckBox.setChecked(false);
                payWxPayCheckBox.setChecked(true);
                payType = "wxpay";
                break;
            case R.id.biz_buy_back_pay_btu:
                // The trimmed price text is sent as entered, together with the current stock type,
                // payment type and business type.
                String price = CommUtil.getInstance().getTrimmedText(bizBuyBackProductPrice);
                presenter.submitBuyBackPayment(userId,price,orderId,"2",stockType,payType,businessType);
        }
    }

    @Override
    public void onPaySuccess() {
        // Waits 300 ms on a Handler bound to the calling thread's looper, then posts a
        // LeaseOrderEvent "refreshOrder" for its subscribers before moving to the success screen.
        new Handler().postDelayed(() -> {
            ToastUtils.showToast(BizBuyBackActivity.this, "支付成功");
            EventBus.getDefault().post(new LeaseOrderEvent("refreshOrder"));
            startActivity(new Intent(BizBuyBackActivity.this, PaySuccessActivity.class));
            finish();
        },300);
    }

    @Override
    public void showLeaseOrderInfo(LeaseOrderInfoEntity infoEntity) {
        LeaseOrderInfoEntity.DataBean dataBean = infoEntity.getData();
        // Views are filled only when both data and orderInfo are present; otherwise they keep
        // their layout defaults.
        if (dataBean != null) {
            LeaseOrderInfoEntity.DataBean.OrderInfoBean orderInfo = dataBean.getOrderInfo();
            if (orderInfo != null) {
                String startTime = orderInfo.getRent_start_time();
                String productName = orderInfo.getProduct_name();
                String sn = orderInfo.getProduct_sn();
                String gps = orderInfo.getGps_code();
                String productImg = orderInfo.getMain_img();
                bizBuyBackProductName.setText(productName);
                bizBuyBackProductTime.setText(startTime);
                bizBuyBackProductSn.setText(sn);
                bizBuyBackProductGps.setText(gps);
                // Loads a 200x200 centre-cropped image with a cross-fade. default_pic is shown
                // while loading or on error, and the transformed result is cached on disk.
                Glide.with(BizBuyBackActivity.this)
                        .load(productImg)
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .override(200, 200)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(bizBuyBackProductPic);
            }
        }
    }

    @Override
    public void showMaxBuyBack(MaxBuyBackEntity maxBuyBackEntity) {
        MaxBuyBackEntity.DataBean dataBean = maxBuyBackEntity.getData();
        if (dataBean != null) {
            String maxPrice = dataBean.getMax_price();
            // Puts the label and a yen sign in front of the server's price string.
            bizBuyBackProductMaxPrice.setText("最大\u00a5".concat(maxPrice));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_buy_back_layout;
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before super.onDestroy so no callbacks reach the closing
        // screen.
        presenter.unsubscribe();
        super.onDestroy();
    }
}

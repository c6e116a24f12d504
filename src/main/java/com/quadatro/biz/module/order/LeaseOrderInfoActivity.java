/*
 * Shows the detail screen for one lease order: it reads the order id from the launching intent,
 * asks LeaseOrderInfoPresenter to load the order, and receives the result in showOrderInfo.
 * showOrderInfo caches fields from the response that the button handlers later put into intents.
 * It then redraws the header through updateOrderView and, on the first load only, builds the
 * two-page tab pager before pushing fresh data into both fragments. Reloads happen in three cases:
 * when a launched screen returns an agreed result code with a refresh extra, or when a
 * LeaseOrderEvent has arrived and the activity resumes.
 */
package com.quadatro.biz.module.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.LeaseOrderEvent;
import com.quadatro.biz.entity.LeaseOrderInfoEntity;
import com.quadatro.biz.module.main.fragment.adapter.OrderFragmentAdapter;
import com.quadatro.biz.module.order.fragment.OrderInfoFragment;
import com.quadatro.biz.module.order.fragment.OrderInfoRecordFragment;
import com.quadatro.biz.module.presenter.LeaseOrderInfoPresenter;
import com.quadatro.biz.module.presenter.LeaseOrderInfoView;
import com.quadatro.biz.module.products.CarControlActivity;
import com.quadatro.biz.module.products.ModifyCarActivity;
import com.quadatro.biz.module.stock.UpdateBatteryActivity;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.TabLayoutReflex;
import com.quadatro.biz.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LeaseOrderInfoView so the presenter can hand loaded orders back through
 * showOrderInfo.
 */
public class LeaseOrderInfoActivity extends BaseActivity implements LeaseOrderInfoView{

    @BindView(R.id.order_info_product_pic)
    ImageView orderInfoProductPic;
    @BindView(R.id.order_info_product_status)
    TextView orderInfoProductStatus;
    @BindView(R.id.order_info_product_name)
    TextView orderInfoProductName;
    @BindView(R.id.order_info_product_rent)
    TextView orderInfoProductRent;
    @BindView(R.id.order_info_endLeaseBtu)
    Button orderInfoEndLeaseBtu;
    @BindView(R.id.order_info_unLookBtu)
    Button orderInfoUnLookBtu;
    @BindView(R.id.order_info_bizBuyBackBtu)
    Button orderInfoBizBuyBackBtu;
    @BindView(R.id.order_info_updateBatteryBtu)
    Button orderInfoUpdateBatteryBtu;
    @BindView(R.id.order_info_middle_layout)
    LinearLayout orderInfoMiddleLayout;
    @BindView(R.id.order_info_tablayout)
    TabLayout orderInfoTablayout;
    @BindView(R.id.order_info_viewpager)
    ViewPager orderInfoViewpager;
    @BindView(R.id.order_info_modifyCarBtu)
    Button orderInfoModifyCarBtu;
    @BindView(R.id.order_info_deliverBtu)
    Button orderInfoDeliverBtu;
    @BindView(R.id.order_info_cancelExitOrderBtu)
    Button orderInfoCancelExitOrderBtu;

    //list
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Holds the battery entries of the latest response. It is cleared and refilled on each load,
     * and the battery update screen receives it cast to Serializable.
     */
    private List<LeaseOrderInfoEntity.DataBean.OrderInfoBean.ButteryListBean> batteryList = new ArrayList<>();

    //变量
    public String orderId;
    /**
     * Both values are read from the launching intent in initViews. orderId is sent with every
     * presenter load and every screen this activity starts.
     */
    public String advancePay;
    /**
     * The fields from here down are copied from the order in showOrderInfo. Click handlers and
     * startOrderActivity read them, so they hold the last loaded order and stay at defaults before
     * the first response.
     */
    private String orderStatus;
    private String productName;
    private String productSn;
    private String gpsVersion;
    private String gpsCode;
    private String rentType;
    private int needGpsCheck;
    private int productId;
    /**
     * In status "7" a value of 1 or 2 picks the waiting text, and 1 alone shows the buy-back
     * button.
     */
    private int buyBackStatus;
    private int bfxyzSaleStatus;

    /**
     * Created once and reused for the life of the activity, so reloads push new data into the same
     * fragment instances rather than rebuilding the pager.
     */
    private OrderInfoRecordFragment recordFragment = new OrderInfoRecordFragment();  //收入fragment
    private OrderInfoFragment infoFragment = new OrderInfoFragment();  //订单fragment
    /**
     * Guards setupTabs so the tabs and fragment list are built only on the first successful
     * response.
     */
    private boolean firstLoad = true;

    private LeaseOrderInfoPresenter presenter;
    /**
     * Set by a LeaseOrderEvent and consumed in onResume. A non-empty value means a reload is
     * pending.
     */
    private String refreshFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.lease_order_info_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Registration is paired with the unregister in onDestroy. Until then this activity
        // receives LeaseOrderEvent posts.
        EventBus.getDefault().register(this);
        setTitleText("订单详情");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        orderId = getIntent().getStringExtra("order_id");
        advancePay = getIntent().getStringExtra("advance_pay");
        //presenter
        presenter = new LeaseOrderInfoPresenter(this,this);
        // The user id comes from preferences, with -1 as the fallback. It is concatenated into a
        // string, so a missing id is sent as "-1".
        presenter.loadOrderInfo(MyApplication.batteryPrefs.getInt("id",-1)+"",orderId);
    }

    /**
     * 设置tab
     */
    private void setupTabs(String status) {
        orderInfoTablayout.addTab(orderInfoTablayout.newTab());
        orderInfoTablayout.addTab(orderInfoTablayout.newTab());
        fragments.add(recordFragment);
        fragments.add(infoFragment);
        OrderFragmentAdapter orderFragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        // Title order matches the fragments list: index 0 is the record (income) fragment and
        // index 1 is the order info fragment.
        orderFragmentAdapter.setTitles(new String[]{"收入","订单"});
        orderInfoViewpager.setAdapter(orderFragmentAdapter);
        orderInfoTablayout.setupWithViewPager(orderInfoViewpager);
        new TabLayoutReflex().adjustTabIndicatorPadding(orderInfoTablayout, 40.0F);
        // With only two pages, a limit of 1 keeps both fragments alive while the user swaps tabs.
        orderInfoViewpager.setOffscreenPageLimit(1);

        //租赁中和退租时默认选中收入fragment
        if ("3".equals(status)||"5".equals(status)){
            orderInfoViewpager.setCurrentItem(0);
        } else {
            orderInfoViewpager.setCurrentItem(1);
        }
    }


    @SuppressLint("SetTextI18n")
    public void updateOrderView(String order_status,String product_name,String product_sn,String main_img,int is_lease_changing){
        // is_agent is stored as an int and compared as a string. A missing key gives "-1", which
        // matches neither branch, so only the product image is loaded.
        String agent = String.valueOf(MyApplication.batteryPrefs.getInt("is_agent",-1));
        // In this branch each listed status sets every button's visibility explicitly. A status
        // outside 0, 2, 3, 4, 5 and 7 leaves the header as the layout or the previous load left
        // it.
        if ("0".equals(agent)) {      //非代理商
            orderInfoProductName.setText(product_name);
            orderInfoBizBuyBackBtu.setVisibility(View.GONE);
            if ("0".equals(order_status)) {  //已取消
                // For a cancelled order, bfxyzSaleStatus equal to 1 switches the label to the
                // rent-awaiting-payment text.
                orderInfoProductStatus.setText(bfxyzSaleStatus==1?"租金待付款":"已取消");
                orderInfoProductRent.setText("车架号：暂无");
                orderInfoProductRent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                orderInfoDeliverBtu.setVisibility(View.GONE);
                orderInfoEndLeaseBtu.setVisibility(View.GONE);
                orderInfoCancelExitOrderBtu.setVisibility(View.GONE);
                orderInfoUnLookBtu.setVisibility(View.GONE);
                orderInfoUpdateBatteryBtu.setVisibility(View.GONE);
                orderInfoMiddleLayout.setVisibility(View.GONE);
                orderInfoModifyCarBtu.setVisibility(View.GONE);
            } else if ("2".equals(order_status)){  //待发货
                orderInfoProductRent.setText("请验证租车人并发货");
                orderInfoProductStatus.setText("待发货");
                orderInfoDeliverBtu.setVisibility(View.VISIBLE);
                orderInfoEndLeaseBtu.setVisibility(View.GONE);
                orderInfoCancelExitOrderBtu.setVisibility(View.GONE);
                orderInfoUnLookBtu.setVisibility(View.GONE);
                orderInfoUpdateBatteryBtu.setVisibility(View.GONE);
                orderInfoMiddleLayout.setVisibility(View.GONE);
                orderInfoModifyCarBtu.setVisibility(View.GONE);
            } else if ("3".equals(order_status)){  //租赁中
                orderInfoProductStatus.setText("租赁中");
                orderInfoProductRent.setText("车架号："+product_sn);
                orderInfoProductRent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                orderInfoDeliverBtu.setVisibility(View.GONE);
                orderInfoEndLeaseBtu.setVisibility(View.GONE);
                orderInfoCancelExitOrderBtu.setVisibility(View.GONE);
                orderInfoUnLookBtu.setVisibility(View.VISIBLE);
                orderInfoUpdateBatteryBtu.setVisibility(View.VISIBLE);
                orderInfoMiddleLayout.setVisibility(View.VISIBLE);
                orderInfoModifyCarBtu.setVisibility(View.VISIBLE);
                // The modify-car button only responds when is_lease_changing is 0. A value of 1
                // also greys its background, and any other value keeps whatever background it
                // already had.
                orderInfoModifyCarBtu.setClickable(is_lease_changing==0);
                if (is_lease_changing == 0){
                    orderInfoModifyCarBtu.setBackgroundResource(R.drawable.bg_button_home);
                } else if (is_lease_changing == 1){
                    orderInfoModifyCarBtu.setBackgroundResource(R.drawable.bg_gray_button_home);
                }
            } else if ("4".equals(order_status)){ //已完成
                orderInfoProductStatus.setText("已完成");
                orderInfoProductRent.setText("车架号："+product_sn);
                orderInfoProductRent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                orderInfoDeliverBtu.setVisibility(View.GONE);
                orderInfoEndLeaseBtu.setVisibility(View.GONE);
                orderInfoCancelExitOrderBtu.setVisibility(View.GONE);
                orderInfoUnLookBtu.setVisibility(View.GONE);
                orderInfoUpdateBatteryBtu.setVisibility(View.GONE);
                orderInfoMiddleLayout.setVisibility(View.GONE);
                orderInfoModifyCarBtu.setVisibility(View.GONE);
            } else if ("5".equals(order_status)){ //退租
                orderInfoProductStatus.setText("退租");
                // Statuses "5" and "7" show the frame number through maskIdCard, while statuses
                // "3" and "4" show it in full.
                orderInfoProductRent.setText("车架号："+CommUtil.getInstance().maskIdCard(product_sn));
                orderInfoProductRent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                orderInfoDeliverBtu.setVisibility(View.GONE);
                orderInfoEndLeaseBtu.setVisibility(View.VISIBLE);
                orderInfoCancelExitOrderBtu.setVisibility(View.VISIBLE);
                orderInfoUnLookBtu.setVisibility(View.GONE);
                orderInfoUpdateBatteryBtu.setVisibility(View.GONE);
                orderInfoMiddleLayout.setVisibility(View.GONE);
                orderInfoModifyCarBtu.setVisibility(View.GONE);
            } else if ("7".equals(order_status)) { //回购中
                orderInfoProductStatus.setText("回购中");
                if (buyBackStatus == 1) {
                    orderInfoProductRent.setText("等待商家付款");
                } else if (buyBackStatus == 2) {
                    orderInfoProductRent.setText("等待用户支付尾款");
                } else {
                    orderInfoProductRent.setText("车架号：" + CommUtil.getInstance().maskIdCard(product_sn));
                }
                orderInfoProductRent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                orderInfoDeliverBtu.setVisibility(View.GONE);
                orderInfoEndLeaseBtu.setVisibility(View.GONE);
                orderInfoCancelExitOrderBtu.setVisibility(View.GONE);
                orderInfoUnLookBtu.setVisibility(View.VISIBLE);
                // The buy-back button is shown only while buyBackStatus is 1. Other branches of
                // this non-agent block hide it through the earlier GONE at the top.
                orderInfoBizBuyBackBtu.setVisibility(buyBackStatus==1?View.VISIBLE:View.GONE);
                orderInfoUpdateBatteryBtu.setVisibility(View.GONE);
                orderInfoMiddleLayout.setVisibility(View.GONE);
                orderInfoModifyCarBtu.setVisibility(View.GONE);
            }
        } else if ("1".equals(agent)) {
            orderInfoProductName.setText(product_name);
            if ("0".equals(order_status)) {  //已取消
                orderInfoProductStatus.setText(bfxyzSaleStatus==1?"租金待付款":"已取消");
                orderInfoProductRent.setText("车架号："+product_sn);
            }
            if ("2".equals(order_status)){  //待发货
                orderInfoProductRent.setText("请验证租车人并发货");
                orderInfoProductStatus.setText("待发货");
            } else if ("3".equals(order_status)){  //租赁中
                orderInfoProductStatus.setText("租赁中");
                orderInfoProductRent.setText("车架号："+product_sn);
                orderInfoProductRent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else if ("4".equals(order_status)){ //已完成
                orderInfoProductStatus.setText("已完成");
                orderInfoProductRent.setText("车架号："+product_sn);
                orderInfoProductRent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else if ("5".equals(order_status)){ //退租
                orderInfoProductStatus.setText("退租");
                orderInfoProductRent.setText("车架号："+CommUtil.getInstance().maskIdCard(product_sn));
                orderInfoProductRent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else if ("7".equals(order_status)) { //回购中
                orderInfoProductStatus.setText("回购中");
                if (buyBackStatus == 1) {
                    orderInfoProductRent.setText("等待商家付款");
                } else if (buyBackStatus == 2) {
                    orderInfoProductRent.setText("等待用户支付尾款");
                } else {
                    orderInfoProductRent.setText("车架号：" + CommUtil.getInstance().maskIdCard(product_sn));
                }
                orderInfoProductRent.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
            // After the status texts, agents get every action button hidden, except the unlock
            // button, which is shown only for status "3". The modify-car button is not touched in
            // this branch.
            orderInfoDeliverBtu.setVisibility(View.GONE);
            orderInfoEndLeaseBtu.setVisibility(View.GONE);
            orderInfoCancelExitOrderBtu.setVisibility(View.GONE);
            orderInfoUnLookBtu.setVisibility("3".equals(order_status)?View.VISIBLE:View.GONE);
            orderInfoUpdateBatteryBtu.setVisibility(View.GONE);
            orderInfoMiddleLayout.setVisibility(View.GONE);
            orderInfoBizBuyBackBtu.setVisibility(View.GONE);
        }
        // The image loads for every agent value. The default picture serves as placeholder and
        // error image, and the 200x200 centre-cropped result is what goes into the disk cache.
        Glide.with(this)
                .load(main_img)
                .placeholder(R.drawable.default_pic)
                .error(R.drawable.default_pic)
                .override(200, 200)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(orderInfoProductPic);
    }

    @Override
    public void showOrderInfo(LeaseOrderInfoEntity bean) {
        // A response without data leaves all cached fields, the header and the fragments
        // unchanged.
        if (bean.getData() != null) {
            LeaseOrderInfoEntity.DataBean.OrderInfoBean orderInfo = bean.getData().getOrderInfo();
            rentType = String.valueOf(orderInfo.getRent_type());
            String main_img = orderInfo.getMain_img();
            orderStatus = String.valueOf(orderInfo.getOrder_status());
            productName = orderInfo.getProduct_name();
            productSn = orderInfo.getProduct_sn();
            int is_lease_changing = orderInfo.getIs_lease_changing();
            gpsVersion = orderInfo.getGps_version();
            gpsCode = orderInfo.getGps_code();
            needGpsCheck = orderInfo.getNeed_gps_check();
            productId = orderInfo.getProduct_id();
            buyBackStatus = orderInfo.getBuy_back_status();
            bfxyzSaleStatus = orderInfo.getBfxyz_sale_status();
            // Clearing first keeps the list equal to the latest response rather than piling up
            // batteries across reloads.
            batteryList.clear();
            batteryList.addAll(orderInfo.getButtery_list());

            //头部View
            updateOrderView(orderStatus,productName,productSn,main_img,is_lease_changing);

            // Tabs are built once, using the status from the first response. Later loads skip
            // this, which keeps recordFragment and infoFragment from being added to the fragments
            // list again.
            if (firstLoad){
                setupTabs(orderStatus);
                firstLoad = !firstLoad;
            }

            // Both fragments receive the new data on every load, including the first one right
            // after the pager is created.
            recordFragment.setFeeLogs(bean.getData().getFeeLog());
            infoFragment.bindOrderInfo(orderInfo);
        }
    }

    @OnClick({R.id.order_info_deliverBtu,R.id.order_info_endLeaseBtu,R.id.order_info_cancelExitOrderBtu,R.id.order_info_updateBatteryBtu,R.id.order_info_unLookBtu,R.id.order_info_modifyCarBtu,R.id.order_info_bizBuyBackBtu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_info_deliverBtu:  //发货
                startOrderActivity(LeaseOrderDeliverActivity.class);
                break;
            case R.id.order_info_endLeaseBtu: //退租
                startOrderActivity(ExitRentCheckCarActivity.class);
                break;
            case R.id.order_info_cancelExitOrderBtu: //取消退租
                // Request code 33 pairs with result code 34, which onActivityResult checks before
                // reloading.
                Intent reasonIntent = new Intent(this, CancelExitOrderReasonActivity.class);
                reasonIntent.putExtra("order_id", orderId);
                startActivityForResult(reasonIntent, 33);
                break;
            case R.id.order_info_unLookBtu:
                // An empty or null gpsVersion stops here with a toast. The return skips starting
                // the car control screen.
                if (TextUtils.isEmpty(gpsVersion)){
                    ToastUtils.showToast(this,"Gps设备不支持");
                    return;
                }
                Intent intent2 = new Intent(this, CarControlActivity.class);
                intent2.putExtra("productSn",productSn);
                intent2.putExtra("gps_code",gpsCode);
                intent2.putExtra("gps_version",gpsVersion);
                startActivity(intent2);
                break;
            case R.id.order_info_updateBatteryBtu:
                Intent intent1 = new Intent(this, UpdateBatteryActivity.class);
                Bundle bundle = new Bundle();
                // batteryList is an ArrayList, so the cast to Serializable holds for the list
                // object itself.
                bundle.putSerializable("battery_list", (Serializable) batteryList);
                bundle.putSerializable("order_id", orderId);
                intent1.putExtras(bundle);
                // Request code 20 is shared with the modify-car screen. onActivityResult treats
                // both alike and reloads when result 21 carries the refresh extra.
                startActivityForResult(intent1,20);
                break;
            case R.id.order_info_bizBuyBackBtu: //回购
                Intent buyBackIntent = new Intent(this, BizBuyBackActivity.class);
                buyBackIntent.putExtra("order_id",orderId);
                buyBackIntent.putExtra("product_id",String.valueOf(productId));
                startActivity(buyBackIntent);
                break;
            case R.id.order_info_modifyCarBtu:  //换车
                Intent changeCarIntent = new Intent(this, ModifyCarActivity.class);
                changeCarIntent.putExtra("order_id",orderId);
                // Uses the same request code 20 as the battery update screen so the same reload
                // path handles its result.
                startActivityForResult(changeCarIntent,20);
                break;
        }
    }

    /**
     * 启动Activity
     * @param clazz
     */
    private void startOrderActivity(Class<? extends Activity> clazz){
        // Shared by the deliver and end-lease buttons. Both target screens receive the order id,
        // product name, rent type and GPS-check flag from the last load.
        Intent intent = new Intent(LeaseOrderInfoActivity.this, clazz);
        intent.putExtra("order_id",orderId);
        intent.putExtra("product_name",productName);
        intent.putExtra("lease_type",rentType);
        // The frame number is added only when the cached status is "5", so the deliver screen,
        // shown for status "2", never receives it.
        if ("5".equals(orderStatus)){
            intent.putExtra("product_sn",productSn);
        }
        intent.putExtra("need_check",needGpsCheck);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one event causes exactly one reload, even if
        // the activity resumes several times.
        if (!TextUtils.isEmpty(refreshFlag)){
            refreshFlag = null;
            presenter.loadOrderInfo(MyApplication.batteryPrefs.getInt("id",-1)+"",orderId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaseOrderActivityEvent(LeaseOrderEvent event){
        // Delivered on the main thread, so it cannot race with onResume reading the flag. The
        // reload waits until this screen is resumed again.
        this.refreshFlag = event.getFlag();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reload needs the matching pair (request 20 with result 21, or request 33 with result
        // 34), non-null data and a true refreshLeaseOrderInfo extra. Any other combination,
        // including a cancelled result, leaves the screen as is.
        if (requestCode == 20){
            if (resultCode == 21 && data != null){  //20为更换电池或换车
                boolean refresh = data.getBooleanExtra("refreshLeaseOrderInfo",false);
                if (refresh){
                    presenter.loadOrderInfo(MyApplication.batteryPrefs.getInt("id",-1)+"",orderId);
                }
            }
        } else if (requestCode == 33 && resultCode == 34 && data != null){
            boolean refresh = data.getBooleanExtra("refreshLeaseOrderInfo",false);
            if (refresh){
                presenter.loadOrderInfo(MyApplication.batteryPrefs.getInt("id",-1)+"",orderId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before the EventBus registration is dropped, and both
        // happen before the base class tears the activity down.
        presenter.unsubscribe();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

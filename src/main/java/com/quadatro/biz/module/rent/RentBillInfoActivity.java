/*
 * Shows the details of a single rent bill. initViews takes the bill id from the "rentId" extra,
 * creates the presenter and asks it to load that bill for the user id stored in prefs. The
 * presenter calls showRentBillInfo with the result, which copies each field into its text view.
 * The pay-time row is shown only when a pay time exists.
 */
package com.quadatro.biz.module.rent;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.RentBillInfoEntity;
import com.quadatro.biz.module.presenter.RentBillInfoPresenter;
import com.quadatro.biz.module.presenter.RentBillInfoView;

public class RentBillInfoActivity extends BaseActivity
    implements RentBillInfoView {

  @BindView(R.id.rent_bill_info_id)
  TextView rentBillInfoId;
  @BindView(R.id.rent_bill_info_status)
  TextView rentBillInfoStatus;
  @BindView(R.id.rent_bill_info_orderSn)
  TextView rentBillInfoOrderSn;
  @BindView(R.id.rent_bill_info_productName)
  TextView rentBillInfoProductName;
  @BindView(R.id.rent_bill_info_rent)
  TextView rentBillInfoRent;
  @BindView(R.id.rent_bill_info_real_rent)
  TextView rentBillInfoRealRent;
  @BindView(R.id.rent_bill_info_userName)
  TextView rentBillInfoUserName;
  @BindView(R.id.rent_bill_info_userMobile)
  TextView rentBillInfoUserMobile;
  @BindView(R.id.rent_bill_info_productSn)
  TextView rentBillInfoProductSn;
  @BindView(R.id.rent_bill_info_rent_times)
  TextView rentBillInfoRentTimes;
  @BindView(R.id.rent_bill_info_create_at)
  TextView rentBillInfoCreateAt;
  @BindView(R.id.rent_bill_info_pay_time)
  TextView rentBillInfoPayTime;
  @BindView(R.id.rent_bill_info_update_at)
  TextView rentBillInfoUpdateAt;
  @BindView(R.id.rent_bill_info_pay_time_layout)
  View rentBillInfoPayTimeLayout;

  private RentBillInfoPresenter presenter;

  @Override protected int getLayoutId() {
    return R.layout.rent_bill_info_layout;
  }

  @Override protected void initViews() {
    setTitleText("账单详情");
    getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

    // The extra may be absent; the request below sends an empty string in that case.
    String rentBillId = getIntent().getStringExtra("rentId");

    presenter = new RentBillInfoPresenter(this,this);
    // TextUtils.isEmpty treats both null and "" as empty, so the presenter never receives a null
    // bill id. The user id falls back to -1 when none is stored.
    presenter.loadRentBillInfo(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)),
        TextUtils.isEmpty(rentBillId)?"":rentBillId);
  }

  /**
   * Nothing to set up here; all loading is started from initViews.
   */
  @Override protected void initData() {

  }

  @Override public void showRentBillInfo(RentBillInfoEntity entity) {
    // A response without data leaves every view as the layout defined it.
    if (entity.getData() != null){

      int id = entity.getData().getId();
      int rentTime = entity.getData().getTimes();
      String status_text = entity.getData().getStatus_text();
      String orderSn = entity.getData().getOrder_sn();
      String goodsName = entity.getData().getGoods_name();
      String goodsRent = entity.getData().getGoods_rent();
      String payRent = entity.getData().getPay_rent();
      String userName = entity.getData().getUser_name();
      String userMobile = entity.getData().getUser_mobile();
      String productSn = entity.getData().getProduct_sn();
      String createTime = entity.getData().getCreated_at();
      String payTime = entity.getData().getPay_time();
      String upDate = entity.getData().getUpdated_at();

      // The int values go through String.valueOf because TextView.setText(int) would treat a bare
      // int as a string resource id.
      rentBillInfoId.setText(String.valueOf(id));
      rentBillInfoRentTimes.setText(String.valueOf(rentTime));
      rentBillInfoStatus.setText(status_text);
      rentBillInfoOrderSn.setText(orderSn);
      rentBillInfoProductName.setText(goodsName);
      rentBillInfoRent.setText(goodsRent);
      rentBillInfoRealRent.setText(payRent);
      rentBillInfoUserName.setText(userName);
      rentBillInfoUserMobile.setText(userMobile);
      rentBillInfoProductSn.setText(productSn);
      rentBillInfoCreateAt.setText(createTime);
      rentBillInfoPayTime.setText(payTime);
      rentBillInfoUpdateAt.setText(upDate);

      // The pay-time row is hidden when the pay time is null or empty, so no blank line appears
      // for a bill with no payment time.
      if (!TextUtils.isEmpty(payTime)){
        rentBillInfoPayTimeLayout.setVisibility(View.VISIBLE);
      }else {
        rentBillInfoPayTimeLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The presenter is told to unsubscribe when the activity is destroyed.
    presenter.unsubscribe();
  }

}

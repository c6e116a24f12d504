/*
 * Shows the details of one commission record. initViews reads the record id from the launching
 * intent and asks the presenter for the record right away. The presenter answers through
 * showCommissionInfo, which copies the status, type, billing number, customer, product, count,
 * amounts and timestamps into the bound text views.
 */
package com.quadatro.biz.module.without;

import android.widget.TextView;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.CommissionInfoEntity;
import com.quadatro.biz.module.presenter.CommissionInfoPresenter;
import com.quadatro.biz.module.presenter.CommissionInfoView;

public class CommissionInfoActivity extends BaseActivity implements CommissionInfoView {

    @BindView(R.id.commission_info_status)
    TextView commissionInfostatus;
    @BindView(R.id.commission_info_type)
    TextView commissionInfoType;
    @BindView(R.id.commission_info_orderSn)
    TextView commissionInfoOrderSn;
    @BindView(R.id.commission_info_name)
    TextView commissionInfoName;
    @BindView(R.id.commission_info_mobile)
    TextView commissionInfoMobile;
    @BindView(R.id.commission_info_productSn)
    TextView commissionInfoProductSn;
    @BindView(R.id.commission_info_times)
    TextView commissionInfoTimes;
    @BindView(R.id.commission_info_amount)
    TextView commissionInfoAmount;
    @BindView(R.id.commission_info_real_amount)
    TextView commissionInfoRealAmount;
    @BindView(R.id.commission_info_update_at)
    TextView commissionInfoUpdateAt;
    @BindView(R.id.commission_info_create_at)
    TextView commissionInfoCreateAt;

    private CommissionInfoPresenter presenter;
    private int commissionId;

    @Override
    protected void initViews() {
        setTitleText("佣金详情");

        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // The id comes from the "id" extra put by the commission list; -1 is used when it is
        // absent and is then sent as the string "-1".
        commissionId = getIntent().getIntExtra("id",-1);
        presenter = new CommissionInfoPresenter(this,this);
        // The user id is read from preferences with -1 as the default; both ids go out as strings.
        presenter.loadCommissionInfo(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)),String.valueOf(commissionId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.commission_info_layout;
    }


    @Override
    protected void initData() {
    }


    @Override
    public void showCommissionInfo(CommissionInfoEntity entity) {
        // When the response has no data, the views keep their layout text.
        if (entity.getData() != null){
            CommissionInfoEntity.DataBean.DetailBean detail = entity.getData().getDetail();
            CommissionInfoEntity.DataBean.LeaseStatementBean leaseStatement = entity.getData().getLease_statement();

            String statusText = detail.getStatus_text();
            String typeText = detail.getType_text();

            String userName = detail.getUser_name();
            String userPhone = detail.getUser_phone();
            String productSn = detail.getProduct_sn();
            String timesText = detail.getTimes_text();
            String amount = detail.getAmount();
            String finalAmount = detail.getFinal_amount();
            String updated_at = detail.getUpdated_at();
            String created_at = detail.getCreated_at();

            String leaseStatementSn = leaseStatement.getLease_statement_sn();

            commissionInfostatus.setText(statusText);
            commissionInfoType.setText(typeText);
            // The billing number is shown after a fixed label and followed by a ">" marker.
            commissionInfoOrderSn.setText("月租金账单".concat(leaseStatementSn).concat(">"));
            commissionInfoName.setText(userName);
            commissionInfoMobile.setText(userPhone);

            commissionInfoProductSn.setText(productSn);
            commissionInfoTimes.setText(timesText);

            // Amounts are shown exactly as the server returned them, with only a currency sign in
            // front.
            commissionInfoAmount.setText("¥"+amount);
            commissionInfoRealAmount.setText("¥"+finalAmount);

            commissionInfoUpdateAt.setText(updated_at);
            commissionInfoCreateAt.setText(created_at);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unsubscribed when the screen is destroyed.
        presenter.unsubscribe();
    }
}

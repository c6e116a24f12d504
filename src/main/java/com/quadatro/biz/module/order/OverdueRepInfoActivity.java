/*
 * Shows one overdue purchase order passed under the intent extra "item" and pays it through
 * OverdueRepPresenter. The wxpay and alipay rows act as a pair of mutually exclusive choices
 * stored in payType, with wxpay preselected in initData. The pay button sends the user id, the
 * order id, payType and the fixed bizType to the presenter. When onPaySuccess runs, the activity
 * waits 300 ms, posts an OverdueRepEvent with refresh set so that OverdueRepActivity reloads on
 * resume, and then finishes.
 */
package com.quadatro.biz.module.order;

import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.OverdueRepEntity;
import com.quadatro.biz.entity.OverdueRepEvent;
import com.quadatro.biz.module.order.presenter.OverdueRepPresenter;
import com.quadatro.biz.module.order.presenter.OverdueRepView;
import com.quadatro.biz.util.CommUtil;

import org.greenrobot.eventbus.EventBus;

public class OverdueRepInfoActivity extends BaseActivity implements OverdueRepView {


    @BindView(R.id.pay_wxPay_checkBox)
    CheckBox payWxPayCheckBox;
    @BindView(R.id.pay_aliPay_checkBox)
    CheckBox payAliPayCheckBox;
    @BindView(R.id.overdue_rep_info_productSn)
    TextView overdueRepInfoProductSn;
    @BindView(R.id.overdue_rep_info_name)
    TextView overdueRepInfoName;
    @BindView(R.id.overdue_rep_info_days)
    TextView overdueRepInfoDays;
    @BindView(R.id.overdue_rep_info_product_name)
    TextView overdueRepInfoProductName;
    @BindView(R.id.overdue_rep_info_balance)
    TextView overdueRepInfoBalance;
    @BindView(R.id.overdue_rep_info_mobile)
    TextView overdueRepInfoMobile;
    /**
     * Stays 0 when no item was passed, since it is set only inside the null check.
     */
    private int orderId;
    private OverdueRepPresenter presenter;
    private String payType;
    private String bizType;

    @Override
    protected void initViews() {
        setTitleText("收购单详情");
        setNavigationIconRes(R.drawable.icon_whitearrow_normal);

        OverdueRepEntity.DataBean.ItemsBean bean = (OverdueRepEntity.DataBean.ItemsBean) getIntent().getSerializableExtra("item");
        // Without an item, the text views keep their layout content.
        if (bean != null) {
            orderId = bean.getOrder_id();
            overdueRepInfoProductSn.setText(bean.getProduct_sn());
            overdueRepInfoName.setText(bean.getName());
            overdueRepInfoMobile.setText(bean.getPhone());
            // Builds, for example, "逾期5天" for 5 overdue days.
            overdueRepInfoDays.setText("逾期" + String.valueOf(bean.getOverdue_days()) + "天");
            overdueRepInfoProductName.setText(bean.getProduct_name());
            overdueRepInfoBalance.setText("¥".concat(bean.getNeed_amount()));
        }
    }

    @Override
    protected void initData() {

        payWxPayCheckBox.setChecked(true);
        payType = "wxpay";
        // Every payment from this screen uses this business type; only payType varies.
        bizType = "biz_buy_back";

        presenter = new OverdueRepPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.overdue_rep_info_layout;
    }

    @OnClick({R.id.pay_wxPay_layout, R.id.pay_aliPay_layout, R.id.overdue_rep_info_pay_btu})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Checking one box and unchecking the other keeps exactly one method selected and
            // keeps payType in step with the boxes.
            case R.id.pay_wxPay_layout:
                payWxPayCheckBox.setChecked(true);
                payAliPayCheckBox.setChecked(false);

                payType = "wxpay";
                break;

            case R.id.pay_aliPay_layout:
                payWxPayCheckBox.setChecked(false);
                payAliPayCheckBox.setChecked(true);

                payType = "alipay";
                break;

            case R.id.overdue_rep_info_pay_btu:

                // Drops a repeated tap reported by isFastClick, so one press starts one payment
                // request.
                if (CommUtil.getInstance().isFastClick()) {
                    return;
                }

                String userId = CommUtil.getInstance().getUserId();
                // orderId is sent as a string, and 0 is sent if no item was passed.
                presenter.payOverdueRep(userId, String.valueOf(orderId), payType, bizType);
                break;
        }
    }

    @Override
    public void showOverdueRep(OverdueRepEntity payResult) {
    }

    @Override
    public void onPaySuccess() {

        // The event is posted just before finish, so OverdueRepActivity receives it while stopped
        // and refreshes in its own onResume.
        new Handler().postDelayed(() -> {
            OverdueRepEvent event = new OverdueRepEvent();
            event.setRefresh(true);
            EventBus.getDefault().post(event);
            finish();
        }, 300);

    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}

/*
 * Shows the outcome of a checkout from Intent extras: a status headline, the total paid, and one
 * row each for the 余额 and 专用金 deductions, built from a list of payment items. initViews fills the
 * views bound from the layout named by getLayoutId, and it hands each item to showPaymentStatus,
 * which writes one row. Both buttons return to MainActivity with a Tag extra that picks the page
 * to open, then close this screen.
 */
package com.quadatro.biz.module.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.SettlementToPayEntity;
import com.quadatro.biz.module.main.MainActivity;

import java.util.List;

public class SettlementResultActivity extends BaseActivity {


    @BindView(R.id.result_status)
    TextView resultStatus;//订单状态
    @BindView(R.id.result_total_money)
    TextView resultTotalMoney;//订单总支付
    @BindView(R.id.rerult_money_status)
    TextView rerultMoneyStatus;//余额支付状态
    @BindView(R.id.rerult_money)
    TextView rerultMoney;//余额支付扣款金额
    @BindView(R.id.rerult_blocked_status)
    TextView rerultBlockedStatus;//专用金支付状态
    @BindView(R.id.rerult_blocked)
    TextView rerultBlocked;//专用金金额


    @Override
    protected void initViews() {
        setTitleText("支付结果");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // The three extras are read without checks. The headline reads success only when
        // order_status equals "支付成功" exactly; any other value, null included, shows failure.
        String order_status = getIntent().getStringExtra("order_status");
        String order_money = getIntent().getStringExtra("order_money");
        List<SettlementToPayEntity.DataBean.ItemBean> items = (List<SettlementToPayEntity.DataBean.ItemBean>) getIntent().getSerializableExtra("items");
        if ("支付成功".equals(order_status)) {
            resultStatus.setText("订单创建成功");
        } else {
            resultStatus.setText("订单创建失败");
        }
        resultTotalMoney.setText(order_money + "元");
        // With no items this returns before the payment rows are reset, so both rows keep the text
        // the layout gives them.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Both rows start as a zero deduction, so a payment type that no item carries still shows
        // ¥0.00 instead of layout text.
        rerultMoneyStatus.setText("余额支付");
        rerultMoney.setText("，扣款¥0.00");
        rerultBlockedStatus.setText("专用金支付");
        rerultBlocked.setText("，扣款¥0.00");
        // Each item writes only the row of its own type, so the last item of each type decides
        // what stays on screen.
        for (SettlementToPayEntity.DataBean.ItemBean tmp : items) {
            int type = tmp.getType();//支付类型
            int status = tmp.getStatus();//支付状态
            // Type 1 drives the 专用金 row and type 2 the 余额 row; items of any other type are
            // skipped.
            if (type == 1) {
                showPaymentStatus(status, tmp, "专用金", rerultBlockedStatus, rerultBlocked);
            } else if (type == 2) {
                showPaymentStatus(status, tmp, "余额", rerultMoneyStatus, rerultMoney);
            }
        }
    }

    /**
     * Writes one payment row. Status 1 shows a zero deduction, and 2 and 3 show pay_money. Any
     * other status is shown as a refund without the "扣款" wording.
     */
    private void showPaymentStatus(int status, SettlementToPayEntity.DataBean.ItemBean tmp, String showtext,
                                   TextView statusView, TextView moneyView) {
        if (status == 1) {
            statusView.setText(showtext + "支付");
            moneyView.setText("，扣款¥0.00");
        } else if (status == 2) {//'支付成功',
            statusView.setText(showtext + "支付成功");
            moneyView.setText("，扣款¥" + tmp.getPay_money());
        } else if (status == 3) {//'支付失败',
            statusView.setText(showtext + "支付失败");
            moneyView.setText("，扣款¥" + tmp.getPay_money());
        } else { //'退款'
            statusView.setText(showtext + "退款");
            moneyView.setText("，¥" + tmp.getPay_money());
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 查看订单 sends Tag "1" and 返回主页 sends Tag "0". finish() then removes this result screen from the
     * back stack, so Back does not return to it.
     */
    @OnClick({R.id.rerult_seeOrder_btu, R.id.rerult_goHome_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rerult_seeOrder_btu: {//查看订单
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("Tag", "1");
                startActivity(intent);
                finish();
                break;
            }
            case R.id.rerult_goHome_btu: {//返回主页
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("Tag", "0");
                startActivity(intent);
                finish();
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settlement_result_layout;
    }
}

/*
 * Shows the outcome of a top-up or a withdrawal using values from the launching Intent, then sends
 * the user to the settlement screen or the wallet. The tag extra picks the mode: ACCOUNT shows a
 * finished top-up with the card type, and any other value shows a pending withdrawal with an
 * expected arrival time. All views are filled once in initViews.
 */
package com.quadatro.biz.module.money;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.module.shop.SettlementActivity;
import com.quadatro.biz.util.CommUtil;

import java.util.Date;

public class RechargeDetailActivity extends BaseActivity {

    @BindView(R.id.recharge_detail_result)
    TextView rechargeDetailResult; //充值结果
    @BindView(R.id.recharge_detail_bank_type)
    TextView rechargeDetailBankType; //充值银行类型
    @BindView(R.id.recharge_detail_bank_name)
    TextView rechargeDetailBankName; //银行名称
    @BindView(R.id.recharge_detail_last_num)
    TextView rechargeDetailLastNum; //银行卡尾号
    @BindView(R.id.recharge_detail_amount)
    TextView rechargeDetailAmount; //金额
    @BindView(R.id.recharge_detail_serial)
    TextView rechargeDetailSerial;
    @BindView(R.id.recharge_detail_account)
    TextView rechargeDetailAccount;
    @BindView(R.id.recharge_detail_esitime)
    TextView rechargeDetailEsitime; //预计到账时间
    @BindView(R.id.recharge_detail_titleAmount)
    TextView rechargeDetailTitleAmount; //标题金额

    private String accountNo;
    private String serialNo;
    private Double transAmount; //金额
    private String bankNo; //银行卡号
    private String bankName; //银行名称
    private String source; //来源标识
    private int bankType; //1为储蓄卡，其余为信用卡
    /**
     * Must be present, since equals is called on it directly; a missing tag extra throws a
     * NullPointerException in initViews.
     */
    private String sourceTag;

    @Override
    protected int getLayoutId() {
        return R.layout.recharge_detail_layout;
    }

    @Override
    protected void initViews() {
        source = getIntent().getStringExtra("SOURCE");
        sourceTag = getIntent().getStringExtra("tag");
        if (sourceTag.equals("ACCOUNT")) {
            setTitleText("充值详情");
            rechargeDetailResult.setText("充值成功");
            rechargeDetailTitleAmount.setText("充值金额");
        } else {
            setTitleText("提交成功");
            rechargeDetailResult.setText("等待银行处理");
            rechargeDetailEsitime.setVisibility(View.VISIBLE);
            // The arrival-time view is made visible only in withdrawal mode and shows CommUtil's
            // date for the day after now.
            rechargeDetailEsitime.setText(CommUtil.getInstance().getTomorrowDateTime(new Date()));
            rechargeDetailTitleAmount.setText("提现金额");
        }
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        bankNo = getIntent().getStringExtra("bank_no");
        bankName = getIntent().getStringExtra("bank_name");
        accountNo = getIntent().getStringExtra("account_no");
        serialNo = getIntent().getStringExtra("serial_no");
        // A missing amount defaults to 0.0. A missing bank_type becomes -1, which shows as credit
        // card in ACCOUNT mode.
        transAmount = getIntent().getDoubleExtra("trans_amount", 0.00);
        bankType = getIntent().getIntExtra("bank_type", -1);
        if (sourceTag.equals("ACCOUNT")) {
            if (bankType == 1)  //1为储蓄卡，其余为信用卡
                rechargeDetailBankType.setText("储蓄卡");
            else
                rechargeDetailBankType.setText("信用卡");
        } else {
            // Withdrawal mode always shows the receiving debit-card label, whatever bank_type
            // holds.
            rechargeDetailBankType.setText("到账储蓄卡");
        }

        rechargeDetailBankName.setText(bankName);
        // Takes the last four characters, so a number ending 4321 shows 尾号4321; bank_no must be
        // non-null and at least four characters long.
        String lastNUm = bankNo.substring(bankNo.length() - 4, bankNo.length());
        rechargeDetailLastNum.setText("尾号" + lastNUm);
        // Double concatenation gives no fixed decimals: 50.5 shows ¥50.5 and 100 shows ¥100.0.
        rechargeDetailAmount.setText("¥" + transAmount);
        rechargeDetailSerial.setText(serialNo);
        rechargeDetailAccount.setText(accountNo);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.recharge_detail_btu)
    public void onViewClicked() {
        Intent intent;
        // A null or empty source falls through to the wallet, and each target gets its own boolean
        // extra. This activity is not finished here.
        if (!TextUtils.isEmpty(source) && source.equals("SettlementActivity")) {
            intent = new Intent(this, SettlementActivity.class);
            intent.putExtra("refresh", true);
        } else {
            intent = new Intent(this, MyWalletActivity.class);
            intent.putExtra("refreshWallet", true);
        }
        startActivity(intent);
    }
}

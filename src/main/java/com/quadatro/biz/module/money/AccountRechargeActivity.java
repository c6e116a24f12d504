/*
 * Shows one form for either a balance recharge (tag extra "ACCOUNT") or a withdrawal (any other
 * tag), with the labels set in initViews. BankCardPresenter loads the user's cards, and the card
 * marked default fills the bank fields. A card picked in BankCardActivity comes back through
 * onActivityResult and replaces those fields. The click handler reads this shared state (tag,
 * withdrawBalance, card fields), checks the entered amount and forwards everything to
 * AccountVerificActivity. initViews must therefore run before any click, and the card fields stay
 * null until a card is loaded or picked.
 */
package com.quadatro.biz.module.money;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.BankCardEntity;
import com.quadatro.biz.module.presenter.BankCardPresenter;
import com.quadatro.biz.module.presenter.BankCardView;
import com.quadatro.biz.util.NetStatuUtils;

/**
 * 资金账户---充值/提现
 */
public class AccountRechargeActivity extends BaseActivity implements BankCardView {

    @BindView(R.id.account_recharge_bank_type)
    TextView accountRechargeBankType;
    @BindView(R.id.account_recharge_bank_name)
    TextView accountRechargeBankName;
    @BindView(R.id.account_recharge_editBalance)
    EditText accountRechargeEditBalance;
    @BindView(R.id.account_recharge_prompt)
    TextView accountRechargePrompt;
    @BindView(R.id.account_recharge_titleBalance)
    TextView accountRechargeTitleBalance;
    @BindView(R.id.account_recharge_btu)
    Button accountRechargeBtu;
    @BindView(R.id.account_recharge_withdrawal_balance)
    TextView accountRechargeWithdrawalBalance;
    @BindView(R.id.account_recharge_withdrawal_layout)
    LinearLayout accountRechargeWithdrawalLayout;


    private BankCardPresenter bankCardPresenter;
    /**
     * tag, withdrawBalance and source come from the launching intent. bankName, bankNo and mobile
     * come from the default card or the picked card, and all of them are passed on to
     * AccountVerificActivity.
     */
    private String tag, bankName, bankNo, mobile, withdrawBalance,source;
    private int bankType;


    @OnClick({R.id.account_recharge_btu, R.id.account_recharge_select_bank, R.id.account_recharge_withdrawal_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_recharge_btu:
                String balance = accountRechargeEditBalance.getText().toString().trim();
                // An empty network status string counts as no connection and stops the click
                // before any amount is parsed.
                if (TextUtils.isEmpty(NetStatuUtils.getNetworkStatus())) {
                    Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Withdrawal-only limits. withdrawBalance is already "0.00" here when it was not
                // positive, so the first check rejects every withdrawal from a zero balance.
                if (!tag.equals("ACCOUNT")) {
                    if (Double.parseDouble(withdrawBalance) <= 0) {
                        Toast.makeText(this, "您暂时没有可提现的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The empty check keeps parseDouble off an empty string. Example:
                    // withdrawBalance "100.00" and input "150" gives 100 < 150, so the
                    // out-of-range toast shows.
                    if (!TextUtils.isEmpty(balance) && Double.parseDouble(withdrawBalance) < Double.parseDouble(balance)) {
                        Toast.makeText(this, "您申请提现的金额已超出范围", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Applies to both modes and short-circuits before parsing. Inputs such as "0" or
                // "0.00" are rejected here.
                if (TextUtils.isEmpty(balance)||Double.parseDouble(balance)<=0) {
                    Toast.makeText(this, "金额必须大于0", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The card fields are sent as they stand, last set by onBankCardLoaded or
                // onActivityResult.
                Intent accountIntent = new Intent(this, AccountVerificActivity.class);
                accountIntent.putExtra("tag", tag);
                accountIntent.putExtra("mobile", mobile);
                accountIntent.putExtra("bank_name", bankName);
                accountIntent.putExtra("bank_no", bankNo);
                accountIntent.putExtra("balance", balance);
                accountIntent.putExtra("bank_type", bankType);
                accountIntent.putExtra("SOURCE", source);
                startActivity(accountIntent);
                break;
            case R.id.account_recharge_select_bank:
                Intent intent = new Intent(this, BankCardActivity.class);
                intent.putExtra("selectBank", true);
                // Request code 20 is matched in onActivityResult together with result code 21.
                startActivityForResult(intent, 20);//进入我的银行卡页面
                break;
            case R.id.account_recharge_withdrawal_btu:
                // Copies the full withdrawable balance into the input. This setText also runs
                // through TotalBalanceTextWatcher, so any digits past two decimals are cut.
                accountRechargeEditBalance.setText(withdrawBalance);
                break;
        }
    }

    @Override
    protected void initViews() {
        // tag must be present, because equals is called on it directly below and in the click and
        // display code.
        tag = getIntent().getStringExtra("tag");//跳转标识
        withdrawBalance = getIntent().getStringExtra("withdraw_balance");//提现金额
        source=getIntent().getStringExtra("SOURCE");

        if (tag.equals("ACCOUNT")) {
            setTitleText("余额充值");
            accountRechargeBankType.setText("储蓄卡");
            accountRechargePrompt.setText("交易单日限额¥500000.00");
            accountRechargeTitleBalance.setText("充值金额");
        } else {
            setTitleText("提现");
            accountRechargeBankType.setText("到账银行卡");
            accountRechargePrompt.setText("预计24小时内到账");
            accountRechargeTitleBalance.setText("提现金额");
            accountRechargeWithdrawalLayout.setVisibility(View.VISIBLE);
            // withdrawBalance must be a parsable number. Non-positive values become "0.00", so the
            // label, the limit checks and the fill-all button all see zero.
            if (Double.parseDouble(withdrawBalance) > 0) {
                accountRechargeWithdrawalBalance.setText("¥" + withdrawBalance);
            } else {
                withdrawBalance = "0.00";
                accountRechargeWithdrawalBalance.setText("¥" + withdrawBalance);
            }
            accountRechargeBtu.setText("提现");
        }
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        bankCardPresenter = new BankCardPresenter(this, this);
        // Uses the user id from batteryPrefs, or -1 when it is missing. The result arrives in
        // onBankCardLoaded.
        bankCardPresenter.fetchBankCardById(MyApplication.batteryPrefs.getInt("id", -1));
    }

    @Override
    protected void initData() {
        // Attached here, after initViews, so every later edit, including programmatic setText
        // calls, is normalised by the watcher.
        accountRechargeEditBalance.addTextChangedListener(new TotalBalanceTextWatcher());
    }


    /*
    监听该输入框
    限制输入金额的格式：最多两位小数，不以多余的0开头
    * */
    private class TotalBalanceTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Each setText below fires this method again with the corrected text, which then passes
         * the checks.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                // Counts the digits after the point as length - 1 - index. Example: "12.345" has 6
                // - 1 - 2 = 3 > 2, so it is cut at index + 3 to "12.34" and the cursor moves to
                // the end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                    accountRechargeEditBalance.setText(s);
                    accountRechargeEditBalance.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", and the cursor is placed after both characters.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                accountRechargeEditBalance.setText(s);
                accountRechargeEditBalance.setSelection(2);
            }
            // A leading zero followed by anything but a point is cut back to "0". Example: "05"
            // becomes "0", while "0.5" is kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    accountRechargeEditBalance.setText(s.subSequence(0, 1));
                    accountRechargeEditBalance.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_recharge_layout;
    }


    @Override
    public void onBankCardLoaded(BankCardEntity bankCard) {
        // Only the first card with is_default == 1 is used. If none matches, the card fields and
        // labels stay as they were.
        if (bankCard.getData() != null) {
            for (BankCardEntity.DataBean dataBean : bankCard.getData()) {
                if (dataBean.getIs_default() == 1) {
                    bankType = dataBean.getIs_credit_card();
                    bankName = dataBean.getBank_name();
                    bankNo = dataBean.getBank_no();
                    mobile = dataBean.getPhone();
                    showBankInfo();
                    break;
                }
            }
        }
    }

    private void showBankInfo() {
        // In recharge mode, bankType 1 shows the first label and any other value (including -1)
        // shows the second. Withdrawal mode always shows the receiving-card label.
        if (tag.equals("ACCOUNT")) {
            if (bankType == 1) {
                accountRechargeBankType.setText("储蓄卡");
            } else {
                accountRechargeBankType.setText("信用卡");
            }
        } else {
            accountRechargeBankType.setText("到账银行卡");
        }


        // Shows the last four characters, so bankNo needs at least four characters. Example: a
        // number ending "5678" is displayed as name（5678）.
        String bankNoString = bankNo.substring(bankNo.length() - 4, bankNo.length());
        accountRechargeBankName.setText(bankName + "（" + bankNoString + "）");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 21 with non-null data replaces the card fields. A missing bank_type extra
        // gives -1, and the phone is read from "bank_mobile".
        if (requestCode == 20 && resultCode == 21) {
            if (data != null) {
                bankName = data.getStringExtra("bank_name");
                bankNo = data.getStringExtra("bank_no");
                bankType = data.getIntExtra("bank_type", -1);
                mobile = data.getStringExtra("bank_mobile");
                showBankInfo();
            }
        }

    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops presenter callbacks from reaching the views of a
        // destroyed activity.
        bankCardPresenter.unsubscribe();
        super.onDestroy();
    }
}

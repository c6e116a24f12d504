/*
 * Second step of a recharge or withdrawal. It shows the amount and the masked phone number, asks
 * AccountVerificPresenter to send an SMS code, then submits the amount with the code and the trade
 * number from the code response. The presenter calls back into this activity: showVerifyCode
 * stores tradeNo, showCountdown and onCountdownEnd drive the send button, and showRechargeResult
 * opens RechargeDetailActivity. tradeNo is only set by showVerifyCode, so a submit before a code
 * request sends a null trade number.
 */
package com.quadatro.biz.module.money;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.AccountVerificEntity;
import com.quadatro.biz.entity.RechargeEntity;
import com.quadatro.biz.module.presenter.AccountVerificPresenter;
import com.quadatro.biz.module.presenter.AccountVerificView;
import com.quadatro.biz.util.CommUtil;

/**
 * 账户充值/提现验证
 */

public class AccountVerificActivity extends BaseActivity implements AccountVerificView {
    @BindView(R.id.account_verific_titleBalance)
    TextView accountVerificTitleBalance;
    @BindView(R.id.account_verific_balance)
    TextView accountVerificBalance;
    @BindView(R.id.account_verific_mobile)
    TextView accountVerificMobile;
    @BindView(R.id.account_verific_checkCode)
    EditText accountVerificCheckCode;
    @BindView(R.id.account_verific_checkCode_btu)
    Button accountVerificCheckCodeBtu;

    /**
     * These values come from the intent in initViews, except tradeNo, which is filled in by
     * showVerifyCode.
     */
    private String tag, mobile, balance, bankNo, bankName, tradeNo;
    private AccountVerificPresenter presenter;
    private String source;

    @OnClick({R.id.account_verific_checkCode_btu, R.id.account_verific_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_verific_checkCode_btu: //发送验证码
                // Sends the user id from batteryPrefs (-1 when missing) and the card number to
                // request a code.
                presenter.sendVerifyCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), bankNo);
                break;
            case R.id.account_verific_submit:
                String verifyCode = accountVerificCheckCode.getText().toString();
                // Recharge goes to recharge and withdrawal to rechargeWithCode, both with the same
                // arguments. The code is sent untrimmed and may be empty.
                if (tag.equals("ACCOUNT")) {
                    presenter.recharge(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), balance, bankNo, tradeNo, verifyCode);
                } else {
                    presenter.rechargeWithCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), balance, bankNo, tradeNo, verifyCode);
                }
                break;
        }
    }


    /**
     * Filled from the recharge result and forwarded to the detail page.
     */
    private double transAmount;
    private String accountNo, serialNo;
    private int bankType;

    @Override
    protected void initViews() {
        tag = getIntent().getStringExtra("tag");//跳转标识
        source=getIntent().getStringExtra("SOURCE");

        // tag must be present, because it is compared directly here and on submit.
        if (tag.equals("ACCOUNT")) {
            setTitleText("充值验证");
            accountVerificTitleBalance.setText("充值：");
        } else {
            setTitleText("提现验证");
            accountVerificTitleBalance.setText("提现：");
        }
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        mobile = getIntent().getStringExtra("mobile");
        bankNo = getIntent().getStringExtra("bank_no");
        bankName = getIntent().getStringExtra("bank_name");
        balance = getIntent().getStringExtra("balance");
        // Defaults to -1 when the extra is absent, and is only forwarded.
        bankType = getIntent().getIntExtra("bank_type", -1);

        accountVerificBalance.setText("¥" + balance);
        // Shows a masked form of the phone number that the code is sent to.
        accountVerificMobile.setText(CommUtil.getInstance().maskPhoneNumber(mobile));//发送验证码的手机号

        presenter = new AccountVerificPresenter(this, this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_verific_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCountdownEnd() {
        accountVerificCheckCodeBtu.setEnabled(true);
        accountVerificCheckCodeBtu.setText("发送验证码");
    }

    @Override
    public void showCountdown(int count) {
        // Shows the remaining seconds, for example "59s".
        accountVerificCheckCodeBtu.setText(count + "s");
    }

    @Override
    public void showVerifyCode(AccountVerificEntity verificEntity) {
        Toast.makeText(this, "验证码已下发至您的手机", Toast.LENGTH_SHORT).show();
        // The button stays disabled until onCountdownEnd enables it again.
        accountVerificCheckCodeBtu.setEnabled(false);
        // When data is null, tradeNo keeps its earlier value, or stays null.
        if (verificEntity.getData() != null) {
            tradeNo = verificEntity.getData().getTrade_no();
        }

    }

    @Override
    public void showRechargeResult(RechargeEntity rechargeEntity) {
        // A result with null data leaves the user on this screen with no message.
        if (rechargeEntity.getData() != null) {
            accountNo = rechargeEntity.getData().getAccount_no();
            serialNo = rechargeEntity.getData().getSerial_no();
            transAmount = rechargeEntity.getData().getTrans_amount();
            Intent intent = new Intent(this, RechargeDetailActivity.class);
            intent.putExtra("tag", tag);
            intent.putExtra("bank_no", bankNo);
            intent.putExtra("bank_name", bankName);
            intent.putExtra("account_no", accountNo);
            intent.putExtra("serial_no", serialNo);
            intent.putExtra("trans_amount", transAmount);
            intent.putExtra("bank_type", bankType);
            intent.putExtra("SOURCE", source);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops the countdown and request callbacks from reaching destroyed
        // views.
        presenter.unsubscribe();
        super.onDestroy();
    }
}

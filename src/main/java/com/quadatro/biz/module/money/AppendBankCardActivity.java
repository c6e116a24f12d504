/*
 * Collects a card number, phone number and default-card switch, and sends them with the stored
 * user id to AppendBankCardPresenter. When the presenter reports success through refreshView, it
 * shows a toast, returns result code 21 with a refresh flag and closes.
 */
package com.quadatro.biz.module.money;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.NomalView;
import com.quadatro.biz.module.presenter.AppendBankCardPresenter;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 添加银行卡
 */
public class AppendBankCardActivity extends BaseActivity implements NomalView {
    @BindView(R.id.append_bank_card_name)
    TextView appendBankCardName;
    @BindView(R.id.append_bank_card_num)
    EditText appendBankCardNum;
    @BindView(R.id.append_bank_card_mobile)
    EditText appendBankCardMobile;
    @BindView(R.id.append_bank_card_switch)
    SwitchButton appendBankCardSwitch;
    private String bankCardName;
    private AppendBankCardPresenter presenter;

    @OnClick(R.id.append_bank_card_submit)
    public void onViewClicked() {
        String num = appendBankCardNum.getText().toString().trim();
        String mobile = appendBankCardMobile.getText().toString().trim();
        // The switch is sent as the string "1" when checked and "0" when not.
        String isDefault = appendBankCardSwitch.isChecked() ? "1" : "0";
        // No local validation is done here. Empty or malformed input goes to the presenter as
        // entered, after trimming.
        presenter.bindBankCard(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), num, mobile, isDefault);
    }

    @Override
    protected void initViews() {
        setTitleText("添加银行卡");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // The bank name comes from the launching intent and is only displayed.
        bankCardName = getIntent().getStringExtra("name");//接收银行卡名字
        appendBankCardName.setText(bankCardName);

        presenter = new AppendBankCardPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.append_bank_card_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void refreshView() {
        Toast.makeText(this, "添加银行卡成功", Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();
        intent.putExtra("refreshBankList", true);
        setResult(21, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super keeps a late bind response from calling refreshView after
        // destroy.
        presenter.unsubscribe();
        super.onDestroy();
    }
}

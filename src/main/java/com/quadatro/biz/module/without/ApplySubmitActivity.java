/*
 * Lets the user submit a withdrawal application with an SMS code and a chosen bank card. initViews
 * reads the id list, balance and withdrawal type from the starting intent and the mobile number
 * from preferences. It then shows the balance and the masked number, creates the presenter and
 * starts a bank-card lookup. The presenter answers through onBankCardFetched, which picks the card
 * and sets bankId, through the countdown callbacks for the code button, and through
 * onApplySubmitted. The button pressed sets submitType before submitting, and onApplySubmitted
 * reads it to pick the next screen. bankId can also be replaced by a card returned from account
 * management, and an AccountEvent triggers a fresh lookup.
 */
package com.quadatro.biz.module.without;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.AccountEvent;
import com.quadatro.biz.entity.ApplySubmitEntity;
import com.quadatro.biz.entity.BankCardNewEntity;
import com.quadatro.biz.entity.WithoutEvent;
import com.quadatro.biz.module.presenter.ApplySubmitPresenter;
import com.quadatro.biz.module.presenter.ApplySubmitView;
import com.quadatro.biz.module.user.LookDemoActivity;
import com.quadatro.biz.util.CommUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplySubmitActivity extends BaseActivity implements ApplySubmitView {

    @BindView(R.id.apply_submit_balance)
    TextView applySubmitBalance;
    @BindView(R.id.apply_submit_mobile)
    TextView applySubmitMobile;
    @BindView(R.id.apply_submit_bank_info)
    TextView applySubmitBankInfo;
    @BindView(R.id.apply_submit_open_name)
    TextView applySubmitOpenName;
    @BindView(R.id.apply_submit_hint_text)
    TextView applySubmitHintText;
    @BindView(R.id.apply_submit_send_checkCode_btu)
    Button applySubmitSendCheckCodeBtu;
    @BindView(R.id.apply_submit_checkCode)
    EditText applySubmitCheckCode;
    @BindView(R.id.apply_submit_nobank_layout)
    RelativeLayout applySubmitNobankLayout;
    @BindView(R.id.apply_submit_bank_layout)
    RelativeLayout applySubmitBankLayout;

    /**
     * Fixed value passed as the second argument of every fetchBankCard call, both at start-up and
     * on refresh.
     */
    private final int sendType = 2;
    // 短信验证码提交类型判断
    private int submitType;
    private ApplySubmitPresenter presenter;
    private String balance;
    /**
     * idList and balance come from the starting intent unchanged; balance is only displayed, while
     * idList is only passed on with each submission.
     */
    private String idList;
    private String mobile;
    /**
     * withType defaults to -1 when the intent lacks it and is sent as its string form, so "-1"
     * reaches the presenter in that case.
     */
    private int withType;
    /**
     * Card id used for submission, set by onBankCardFetched or onActivityResult; it is null when
     * no usable card exists and is passed to the presenter as is, null included.
     */
    private String bankId;
    /**
     * Only meaningful inside onAccountEvent, which sets and clears it in the same call.
     */
    private boolean refreshing;

    private StringBuilder hintBuilder = new StringBuilder();

    @Override
    protected int getLayoutId() {
        return R.layout.apply_submit_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("提交申请");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Registered here and unregistered in onDestroy, so AccountEvent posts reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);

        idList = getIntent().getStringExtra("id_list");
        balance = getIntent().getStringExtra("balance");
        withType = getIntent().getIntExtra("withType", -1);
        // An absent mobile yields an empty string, which is then masked for display and also used
        // for code sending and submission.
        mobile = MyApplication.batteryPrefs.getString("mobile", "");
        // A null or empty balance shows just the currency sign.
        applySubmitBalance.setText("¥".concat(!TextUtils.isEmpty(balance) ? balance : ""));
        applySubmitMobile.setText(CommUtil.getInstance().maskPhoneNumber(mobile));

        presenter = new ApplySubmitPresenter(this, this);
        // The first card lookup starts here; its result arrives later in onBankCardFetched, which
        // sets bankId and the layout visibility.
        presenter.fetchBankCard(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), String.valueOf(sendType));
    }

    @Override
    protected void initData() {
        // Builds a fixed note of a heading plus five numbered rules about invoices and withdrawal
        // amounts, then shows it below the form.
        hintBuilder.append("说明：").append("\n")
                .append("         1.一次提现未完成不能再次提交，建议核对本月可开发票金额后选择相应佣金分成进行提现。").append("\n")
                .append("         2.申请提现后可撤销申请，重新发起添加发票信息").append("\n")
                .append("         3.发票金额需与申请提现金额一致，否则将无法提交").append("\n")
                .append("         4.发票内容：服务费或劳务费").append("\n")
                .append("         5.发票金额：与提现金额一致");

        applySubmitHintText.setText(hintBuilder.toString());
    }

    @Override
    public void onCountdownFinished() {
        applySubmitSendCheckCodeBtu.setEnabled(true);
        applySubmitSendCheckCodeBtu.setText("发送验证码");
    }

    /**
     * The presenter drives the countdown: each tick disables the button and shows the seconds left
     * (for example, 42 becomes "42s"), and onCountdownFinished restores it.
     */
    @Override
    public void showCountdown(int second) {
        applySubmitSendCheckCodeBtu.setEnabled(false);
        applySubmitSendCheckCodeBtu.setText(second + "s");
    }

    @Override
    public void onApplySubmitted(ApplySubmitEntity applySubmitEntity) {
        // The toast appears whenever this callback runs, but navigation happens only when the
        // response carries data.
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        if (applySubmitEntity.getData() != null) {
            // submitType was set by the button that started the submit; 1 continues to invoice
            // entry with the new withdrawal id and closes this screen.
            if (submitType == 1) {// 下一步
                Intent invoice = new Intent(this, WriteInvoiceActivity.class);
                invoice.putExtra("w_id", applySubmitEntity.getData().getId());
                invoice.putExtra("success", true);
                startActivity(invoice);
                finish();
            } else {
                // Any other value (2, set by the first button) posts a refresh event and opens the
                // withdrawal list, leaving this screen on the back stack.
                WithoutEvent withoutEvent = new WithoutEvent();
                withoutEvent.setRefresh(true);
                EventBus.getDefault().post(withoutEvent);
                startActivity(new Intent(this, CommissionWithoutActivity.class));
            }
        }
    }

    @Override
    public void onBankCardFetched(BankCardNewEntity bankCardNewEntity) {
        // Null data is treated the same as having no matching card.
        if (bankCardNewEntity.getData() != null) {
            boolean isBank = false;
            // Only the first card with status 2 that is also the default is used. If none matches,
            // bankId is cleared.
            for (BankCardNewEntity.DataBean dataBean : bankCardNewEntity.getData()) {
                if (dataBean.getStatus() == 2 && dataBean.getIs_default() == 1) {// 有提款卡
                    isBank = true;
                    bankId = String.valueOf(dataBean.getId());
                    String bankName = dataBean.getBank_name();
                    String bankNo = dataBean.getCard_no();
                    String openName = dataBean.getHolder();
                    showBankInfo(bankNo, bankName, openName);
                    break;
                }
            }

            if (isBank) {// 有提现卡
                applySubmitNobankLayout.setVisibility(View.GONE);
                applySubmitBankLayout.setVisibility(View.VISIBLE);
            } else {// 无提款卡
                // Clearing bankId here keeps a card chosen earlier, for example through
                // onActivityResult, from being submitted after a refresh finds no default card.
                bankId = null;
                applySubmitNobankLayout.setVisibility(View.VISIBLE);
                applySubmitBankLayout.setVisibility(View.GONE);
            }
        } else {// 无数据则无卡
            bankId = null;
            applySubmitNobankLayout.setVisibility(View.VISIBLE);
            applySubmitBankLayout.setVisibility(View.GONE);
        }
    }

    private void showBankInfo(String bankNo, String bankName, String openName) {
        // bankNo must be non-null and at least four characters long, or substring throws; for
        // example, "1234567890123456" gives the tail "3456" and the label "SomeBank(3456)".
        String tailNo = bankNo.substring(bankNo.length() - 4, bankNo.length());
        applySubmitBankInfo.setText(bankName.concat("(").concat(tailNo).concat(")"));
        applySubmitOpenName.setText(openName);
    }

    @OnClick({R.id.apply_submit_look_demo, R.id.apply_submit_send_checkCode_btu, R.id.apply_submit_bind_bankCd,
            R.id.apply_submit_next_btu, R.id.apply_submit_bank_layout,
            R.id.apply_submit_first_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_submit_look_demo:
                startActivity(new Intent(this, LookDemoActivity.class).putExtra("lookType", "look_invoice"));
                break;
            case R.id.apply_submit_send_checkCode_btu:
                // This only asks the presenter to send the code; the button's state then changes
                // through showCountdown and onCountdownFinished.
                presenter.sendBankCardVerifyCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                        mobile);
                break;
            case R.id.apply_submit_bind_bankCd:
                startActivity(new Intent(this, AddAccountActivity.class));
                break;
            case R.id.apply_submit_next_btu:
                // submitType must be set before the submit call, because onApplySubmitted reads it
                // to choose where to go next.
                submitType = 1;
                // The trimmed code is passed on even when empty; no local validation happens here.
                String code = applySubmitCheckCode.getText().toString().trim();
                presenter.submitBankCardApply(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), idList, code,
                        mobile, bankId, String.valueOf(withType));
                break;
            case R.id.apply_submit_bank_layout:
                Intent intent = new Intent(this, AccountManageActivity.class);
                intent.putExtra("isClick", true);
                // Request code 0x19 is matched in onActivityResult, together with result code
                // 0x20.
                startActivityForResult(intent, 0x19);
                break;
            case R.id.apply_submit_first_btu:
                submitType = 2;
                String code2 = applySubmitCheckCode.getText().toString().trim();
                presenter.submitBankCardApply(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), idList, code2,
                        mobile, bankId, String.valueOf(withType));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, or a null intent, leaves the current card and layouts
        // unchanged.
        if (requestCode == 0x19 && resultCode == 0x20 && data != null) {
            String bankName = data.getStringExtra("bankName");
            String bankNo = data.getStringExtra("bankNo");
            String openName = data.getStringExtra("openName");
            // bankId is taken from the returned extras and is null if that extra is absent.
            bankId = data.getStringExtra("bankId");
            applySubmitNobankLayout.setVisibility(View.GONE);
            applySubmitBankLayout.setVisibility(View.VISIBLE);
            showBankInfo(bankNo, bankName, openName);
        }
    }

    /**
     * Delivered on the main thread; only an event with the refresh flag set triggers a new card
     * lookup, whose result again goes through onBankCardFetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent accountEvent) {
        refreshing = accountEvent.isRefresh();
        if (refreshing) {
            refreshing = false;
            presenter.fetchBankCard(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), String.valueOf(sendType));
        }
    }

    @Override
    protected void onDestroy() {
        // unregister pairs with the register call in initViews, and presenter.unsubscribe relies
        // on initViews having created the presenter.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.unsubscribe();
    }
}

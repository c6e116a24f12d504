/*
 * Shows the user's capital summary and links to account management, the two detail lists and the
 * two withdrawal screens. initViews creates a CapitalnPresenter and asks it to load data for the
 * stored user id. The presenter answers through showCapitalInfo, which fills in the three balances
 * and the two in-progress labels. onDestroy unsubscribes the presenter created in initViews.
 */
package com.quadatro.biz.module.without;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.CapitalnEntity;
import com.quadatro.biz.module.presenter.CapitalnPresenter;
import com.quadatro.biz.module.presenter.CapitalnView;

public class CapitalnActivity extends BaseActivity implements CapitalnView {

    @BindView(R.id.capitaln_commission_without_statu)
    TextView capitalnCommissionWithoutStatu;
    @BindView(R.id.capitaln_deposit_without_statu)
    TextView capitalnDepositWithoutStatu;
    @BindView(R.id.capitaln_yesterday_balance)
    TextView capitalnYesterdayBalance;
    @BindView(R.id.capitaln_total_balance)
    TextView capitalnTotalBalance;
    @BindView(R.id.capitaln_withdrawable_balance)
    TextView capitalnWithdrawableBalance;

    private CapitalnPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.capitaln_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("资金收入");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        presenter = new CapitalnPresenter(this, this);
        // The user id comes from preferences, is -1 when absent, and is passed to the presenter
        // unchanged.
        presenter.loadCapitalInfo(MyApplication.batteryPrefs.getInt("id", -1));
    }

    /**
     * Nothing is prepared here; all content arrives later through showCapitalInfo.
     */
    @Override
    protected void initData() {

    }

    @OnClick({R.id.capitaln_account_management, R.id.capitaln_commission_detail, R.id.capitaln_deposit_detail, R.id.capitaln_commission_without,
            R.id.capitaln_deposit_without})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.capitaln_account_management:
                startActivity(new Intent(this, AccountManageActivity.class));
                break;
            case R.id.capitaln_commission_detail:
                startActivity(new Intent(this, CommissionDetailActivity.class));
                break;
            case R.id.capitaln_deposit_detail:
                startActivity(new Intent(this, DepositDetailActivity.class));
                break;
            // Both withdrawal entries open the same CommissionWithoutActivity; only the type extra
            // differs, 1 here and 2 for the deposit entry below.
            case R.id.capitaln_commission_without:
                startActivity(new Intent(this, CommissionWithoutActivity.class).putExtra("type", 1));
                break;
            case R.id.capitaln_deposit_without:
                startActivity(new Intent(this, CommissionWithoutActivity.class).putExtra("type", 2));
                break;
        }
    }

    @Override
    public void showCapitalInfo(CapitalnEntity capitalnEntity) {
        // A response with null data leaves all five labels unchanged.
        if (capitalnEntity.getData() != null) {
            int commissionApply = capitalnEntity.getData().getBonus_applying();
            int depositApply = capitalnEntity.getData().getDeposit_applying();
            String withdrawableBalance = capitalnEntity.getData().getBonus_available();
            String totalBalance = capitalnEntity.getData().getBonus_total();
            String yestodayBalance = capitalnEntity.getData().getBonus_yesterday();

            // Any nonzero applying count, including a negative one, shows the in-progress text;
            // only zero blanks the label.
            if (commissionApply == 0) {
                capitalnCommissionWithoutStatu.setText("");// 没有佣金提款
            } else {
                capitalnCommissionWithoutStatu.setText("提现进行中");// 有佣金提款
            }

            if (depositApply == 0) {
                capitalnDepositWithoutStatu.setText("");// 没有押金退款
            } else {
                capitalnDepositWithoutStatu.setText("提现进行中");// 有押金退款
            }

            // String.concat throws on a null argument, so all three amounts must be non-null; for
            // example, "12.50" is shown as "¥12.50".
            capitalnYesterdayBalance.setText("¥".concat(yestodayBalance));
            capitalnTotalBalance.setText("¥".concat(totalBalance));
            capitalnWithdrawableBalance.setText("¥".concat(withdrawableBalance));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in initViews, which always assigns it before this can
        // run.
        presenter.unsubscribe();
    }
}

/*
 * Shows the overdue fee settlement tab of ExitOderUnconfirmedActivity and lets the user pay it.
 * The fragment takes the host activity in onCreate. On view creation, and each time the tab is
 * shown again, it asks the host's presenter to load the fee for the stored login id and the host's
 * order id. Two selectable layouts switch the pay method between a WeChat value and an Alipay
 * value, with Alipay as the default. The pay button sends that method with the order id to the
 * presenter.
 */
package com.quadatro.biz.module.order.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.module.order.ExitOderUnconfirmedActivity;

public class BizFragment extends BaseFragment {

    /**
     * Set in onCreate, which runs before onCreateView, so lazyLoad can use it on the first view
     * creation. The host must be this activity type or the cast fails.
     */
    private ExitOderUnconfirmedActivity activity;
    @BindView(R.id.biz_days) public TextView bizDays;
    @BindView(R.id.biz_end_day) public TextView bizEndDay;
    @BindView(R.id.biz_dayly) public TextView bizDayly;
    @BindView(R.id.biz_fee_sum) public TextView bizFeeSum;
    @BindView(R.id.pay_wxPay_checkBox) CheckBox payWxPayCheckBox;
    @BindView(R.id.pay_aliPay_checkBox) CheckBox payAliPayCheckBox;

    private String payMethod;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // This default matches the checkbox checked next, so tapping pay without choosing a method
        // uses Alipay.
        payMethod = "alipay";

        payAliPayCheckBox.setChecked(true);

        lazyLoad();

        return view;
    }

    @Override
    protected void lazyLoad() {
        // The stored login id is an int turned into text; when none is stored it is -1, which is
        // sent as "-1".
        String loginId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        // The overdue fee this tab shows (showFeeSettlement fills its views).
        activity.presenter.loadFeeSettlement(loginId, activity.orderId);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ExitOderUnconfirmedActivity) getActivity();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads the fee each time the tab is shown again after being hidden, so the amount is
        // fresh when the user switches back.
        if (!hidden) {
            lazyLoad();
        }
    }

    @OnClick({R.id.pay_wxPay_layout, R.id.pay_aliPay_layout, R.id.pay_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_wxPay_layout:
                // Both checkboxes are set together so exactly one stays checked and it matches
                // payMethod.
                payWxPayCheckBox.setChecked(true);
                payAliPayCheckBox.setChecked(false);
                payMethod = "wxpay";
                break;
            case R.id.pay_aliPay_layout:
                payWxPayCheckBox.setChecked(false);
                payAliPayCheckBox.setChecked(true);
                payMethod = "alipay";
                break;
            case R.id.pay_btu:
                String loginId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
                // The fixed last argument is passed as is to payExitOrder, together with the
                // chosen method and the host's order id.
                activity.presenter.payExitOrder(loginId, payMethod, activity.orderId, "overdue_biz");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The binding throws on a second unbind. Nulling the unbinder here makes a repeated
        // destroy harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}

/*
 * Shows the payment-success screen with a titled toolbar and back arrow, and its one button simply
 * closes the screen.
 */
package com.quadatro.biz.module.order;

import butterknife.OnClick;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.pay_success_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("支付成功");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    }

    @Override
    protected void initData() {

    }


    /**
     * Finishing returns to the screen that launched this one, and no result is set.
     */
    @OnClick(R.id.pay_success_look_order)
    public void onViewClicked() {
        finish();
    }
}

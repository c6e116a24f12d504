/*
 * Lets the user pay an amount against an order. The amount field's watcher limits the text to a
 * money format and mirrors it into the deduction and total labels. initData asks the presenter for
 * the agent's user info, which comes back through showUserInfo. Tapping settlement checks the
 * amount, then opens a dimmed password popup; its confirm button sends the payment through the
 * presenter. onPaymentDone reports success with result code 17 and a refresh flag, then finishes.
 * While the popup is open, touches on the activity are swallowed and back only closes the popup.
 */
package com.quadatro.biz.module.products;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.UserInfoEntity;
import com.quadatro.biz.module.presenter.PaymentGoodsPresenter;
import com.quadatro.biz.module.presenter.PaymentGoodsView;

/**
 * 支付货款页面
 */
public class PaymentGoodsActivity extends BaseActivity implements PopupWindow.OnDismissListener, PaymentGoodsView {

    @BindView(R.id.payment_goods_EdittotalBalance)
    EditText paymentGoodsEdittotalBalance;
    @BindView(R.id.payment_goods_mark)
    EditText paymentGoodsMark;
    @BindView(R.id.payment_goods_deductionBalance)
    TextView paymentGoodsDeductionBalance;
    @BindView(R.id.payment_goods_availableBalance)
    TextView paymentGoodsAvailableBalance;
    @BindView(R.id.payment_goods_totalBalance)
    TextView paymentGoodsTotalBalance;
    @BindView(R.id.payment_goods_Settlement)
    LinearLayout paymentGoodsSettlement;

    /**
     * The password popup is centred on the screen with zero offset.
     */
    private final int centerGravity = Gravity.CENTER;
    private PopupWindow popupWindow;
    private PaymentGoodsPresenter presenter;
    /**
     * Both ids come from the launching Intent in initViews. agentUserId must hold an integer
     * string, because initData parses it.
     */
    private String agentUserId;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.payment_goods_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("支付货款");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        orderId = getIntent().getStringExtra("order_id");
        agentUserId = getIntent().getStringExtra("agent_user_id");

        paymentGoodsEdittotalBalance.addTextChangedListener(new TotalBalanceTextWatcher());
    }

    @Override
    protected void initData() {
        // The presenter gets this activity as its view; the results of loadUserInfo and payGoods
        // come back through showUserInfo and onPaymentDone.
        presenter = new PaymentGoodsPresenter(this, this);
        presenter.loadUserInfo(Integer.parseInt(agentUserId));
    }

    @OnClick(R.id.payment_goods_Settlement)
    public void onViewClicked(View view) {
        String deductionBalance = paymentGoodsEdittotalBalance.getText().toString().trim();
        // The text is already limited to a number format by the watcher. For example, "0.00"
        // parses to 0 and is rejected with a toast before any popup appears.
        if (TextUtils.isEmpty(deductionBalance) || (Double.parseDouble(deductionBalance) <= 0)) {
            Toast.makeText(this, "支付货款不能低于0", Toast.LENGTH_SHORT).show();
            return;
        }
        showPasswordPopup(view);
    }

    /**
     * 展示popup
     *
     * @param view
     */
    private void showPasswordPopup(View view) {
        // A second tap while the popup is showing does nothing, so only one popup exists at a
        // time.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.check_user_password_popuwindow, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The popup must be focusable so its password EditText can take keyboard input. The
        // outside-touch setting keeps taps outside the popup from dismissing it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(view, centerGravity, 0, 0);
        // The dismiss listener restores full window alpha, whether the popup closes by cancel,
        // back or payment success.
        popupWindow.setOnDismissListener(this);
        bindPopupListeners(contentView);
        setWindowAlpha(0.5f);
    }

    /**
     * 按钮监听
     *
     * @param contentView
     */
    private void bindPopupListeners(View contentView) {
        EditText editText = contentView.findViewById(R.id.check_password);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        TextView tv_confirm = contentView.findViewById(R.id.confirm);
        TextView tv_cancel = contentView.findViewById(R.id.cancle);
        // The mark and amount are read once, when the popup opens. Edits made while it is open are
        // not sent.
        String mark = paymentGoodsMark.getText().toString().trim();
        String availabalBalance = paymentGoodsEdittotalBalance.getText().toString().trim();
        // Confirm sends the agent id, the typed password, the order id, the amount and the mark.
        // The popup stays open until onPaymentDone dismisses it.
        tv_confirm.setOnClickListener(v -> presenter.payGoods(agentUserId, editText.getText().toString().trim(), orderId, availabalBalance, mark));
        tv_cancel.setOnClickListener(v -> popupWindow.dismiss());

    }

    /**
     * 调整窗口透明度
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // An alpha of exactly 1 clears the dim flag. Any other value, such as the 0.5 used when
        // the popup opens, dims what lies behind the window.
        if (alpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //popupwindow显示状态下，拦截touch事件
        if (popupWindow != null && popupWindow.isShowing()) {
            // Skipping super means no view in the activity receives the touch while the popup is
            // open.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }


    /**
     * Keeps the amount field a money value: at most two decimals, a leading "." becomes "0.", and
     * a leading zero may be followed only by ".". Each setText call here runs the watcher again on
     * the corrected text, and that text passes every check.
     */
    private class TotalBalanceTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                // For example, "12.345" has length 6 and its dot at index 2; 6 - 1 - 2 = 3 is more
                // than 2, so it is cut to subSequence(0, 5), "12.34", and the cursor moves to the
                // end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                                                 s.toString().indexOf(".") + 2 + 1);
                    paymentGoodsEdittotalBalance.setText(s);
                    paymentGoodsEdittotalBalance.setSelection(s.length());
                }
            }
            // The whole text is just ".", so it becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                paymentGoodsEdittotalBalance.setText(s);
                paymentGoodsEdittotalBalance.setSelection(2);
            }
            // For example, "05" collapses to "0", while "0.5" is kept because its second character
            // is the dot.
            if (s.toString().startsWith("0") && s
                    .toString()
                    .trim()
                    .length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    paymentGoodsEdittotalBalance.setText(s.subSequence(0, 1));
                    paymentGoodsEdittotalBalance.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty input shows 0.00 in both labels. Otherwise the trimmed text is copied as
            // typed, and the total gets a "¥ " prefix.
            if (TextUtils.isEmpty(s.toString().trim())) {
                paymentGoodsDeductionBalance.setText("0.00");
                paymentGoodsTotalBalance.setText("0.00");
            } else {
                paymentGoodsDeductionBalance.setText(s.toString().trim());
                paymentGoodsTotalBalance.setText("¥ " + s.toString().trim());
            }
        }
    }

    @Override
    public void showUserInfo(UserInfoEntity userInfoEntity) {
        // If the response has no data, the available balance label keeps its current text.
        if (userInfoEntity.getData() != null) {
            paymentGoodsAvailableBalance.setText(userInfoEntity.getData().getBlocked_balances());
        }
    }

    @Override
    public void onPaymentDone() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        popupWindow.dismiss();
        // The same Intent that launched this activity is returned with refresh set to true, so the
        // caller can tell a payment happened.
        Intent intent = getIntent();
        intent.putExtra("refresh", true);
        setResult(17, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open popup; the next one leaves the page.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's pending work before the activity is torn down.
        presenter.unsubscribe();
        super.onDestroy();
    }
}

/*
 * Screen for accepting a sell order: it loads the order through SellOrderInfoPresenter, lists its
 * products and lets the user pick a payment type and optionally enter an amount before paying.
 * initViews reads order_id and money from the launching intent. initData sets up the amount filter
 * and the product list, then starts the load, which the presenter answers with showSellOrderInfo.
 * Saving calls paySellOrder, and onSellOrderPaid returns result code 0x12 to the caller and closes
 * the screen. The payment type popup dims the window while it is open.
 */
package com.quadatro.biz.module.order;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.BuyOrderEntity;
import com.quadatro.biz.module.main.fragment.adapter.BuyOrderProductAdapter;
import com.quadatro.biz.module.presenter.SellOrderInfoPresenter;
import com.quadatro.biz.module.presenter.SellOrderInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class GetOrderActivity extends BaseActivity implements PopupWindow.OnDismissListener, SellOrderInfoView {

    @BindView(R.id.get_order_pay_Type)
    TextView getOrderPayType;
    @BindView(R.id.get_order_recyclerView)
    RecyclerView getOrderRecyclerView;
    @BindView(R.id.get_order_num)
    TextView getOrderNum;
    @BindView(R.id.get_order_balance)
    TextView getOrderBalance;
    @BindView(R.id.get_order_editText)
    EditText getOrderEditText;

    /**
     * -1 when the intent has no order_id; it is sent to the presenter as an int when loading and
     * as a string when paying.
     */
    private int orderId;
    /**
     * Stays null until an option in the popup is picked; the first option sets "1" and the second
     * "2".
     */
    private String payType;
    /**
     * Passed to setResult on a successful payment so the caller can recognise this outcome.
     */
    private final int resultCode = 0x12;
    private PopupWindow payTypePopup;
    private BuyOrderProductAdapter productAdapter;
    private SellOrderInfoPresenter presenter;
    /**
     * Amount from the intent; it is shown as the balance and is paid whenever the typed amount is
     * empty or not positive.
     */
    private String money;

    @Override
    protected void initViews() {
        setTitleText("接单");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        orderId = getIntent().getIntExtra("order_id", -1);
        money = getIntent().getStringExtra("money");
    }

    @Override
    protected void initData() {
        // Restricts typing to a money format; see TotalBalanceTextWatcher.
        getOrderEditText.addTextChangedListener(new TotalBalanceTextWatcher());
        getOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getOrderRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#ffffff")).size(4).build());
        getOrderRecyclerView.setHasFixedSize(true);
        // Turned off so the list scrolls together with its parent instead of on its own.
        getOrderRecyclerView.setNestedScrollingEnabled(false);
        productAdapter = new BuyOrderProductAdapter(this);
        getOrderRecyclerView.setAdapter(productAdapter);
        presenter = new SellOrderInfoPresenter(this, this);
        presenter.loadSellOrderInfo(MyApplication.batteryPrefs.getInt("id", -1), orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_order_layout;
    }

    @Override
    public void showSellOrderInfo(BuyOrderEntity entity) {
        // Only the first order is shown. With null items the count reads 0 and the balance 0.0;
        // otherwise the count is the number of items and the balance is money from the intent, not
        // a sum over the items.
        if (entity.getData().getOrders() != null && !entity.getData().getOrders().isEmpty()) {
            BuyOrderEntity.DataBean.OrdersBean ordersBean = entity.getData().getOrders().get(0);
            if (ordersBean.getItems() == null) {
                getOrderNum.setText("共计0件商品");
                getOrderBalance.setText("0.0元");
            } else {
                getOrderNum.setText("共计".concat(String.valueOf(ordersBean.getItems().size())).concat("件商品"));
                getOrderBalance.setText(money + "元");
            }
            productAdapter.setItems(ordersBean.getItems());
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSellOrderPaid() {
        Toast.makeText(GetOrderActivity.this, "接单成功", Toast.LENGTH_SHORT).show();
        // Returns the original intent, so the caller gets back the extras it sent, such as
        // order_id.
        setResult(resultCode, getIntent());
        finish();
    }

    @Override
    public void onSellOrderClosed() {

    }

    @Override
    public void onSellOrderSent() {

    }

    @OnClick({R.id.get_order_pay_Type, R.id.get_order_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_order_pay_Type:
                showPayTypePopup(view);
                break;
            case R.id.get_order_save:
                String trim = getOrderEditText.getText().toString().trim();
                // isEmpty is checked first, so parseDouble never sees an empty string. A blank,
                // "0" or "0.00" entry pays the intent's money, while e.g. "25.5" is paid exactly
                // as typed.
                if (TextUtils.isEmpty(trim) || Double.parseDouble(trim) <= 0) {
                    presenter.paySellOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), String.valueOf(orderId), payType, money);
                } else {
                    presenter.paySellOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), String.valueOf(orderId), payType, trim);
                }
                break;
            default:
                break;
        }
    }

    private void showPayTypePopup(View view) {
        // A second tap while the popup is open does nothing, so only one popup exists at a time.
        if (payTypePopup != null && payTypePopup.isShowing()) {
            return;
        }

        View popupView = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
        payTypePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with focusable and outside touchable, lets a tap
        // outside the popup or the back key dismiss it, which then calls onDismiss.
        payTypePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        payTypePopup.setFocusable(true);
        payTypePopup.setOutsideTouchable(true);
        payTypePopup.setAnimationStyle(R.style.PopupWindow);

        payTypePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        payTypePopup.setOnDismissListener(this);
        bindPopupListeners(popupView);
        // Dims the activity behind the popup; onDismiss sets alpha back to 1.
        setWindowAlpha(0.5f);
    }

    private void bindPopupListeners(View popupView) {
        // The popup layout's two pick rows are reused and relabelled as the two payment types.
        TextView line = popupView.findViewById(R.id.tv_pick_camera);
        TextView museum = popupView.findViewById(R.id.tv_pick_gallery);
        TextView cancel = popupView.findViewById(R.id.tv_cancel);
        line.setText("线上支付");
        museum.setText("线下支付");

        line.setOnClickListener(v -> {
            payTypePopup.dismiss();
            getOrderPayType.setText("线上支付");
            payType = "1";
        });
        museum.setOnClickListener(v -> {
            payTypePopup.dismiss();
            getOrderPayType.setText("线下支付");
            payType = "2";
        });
        cancel.setOnClickListener(v -> payTypePopup.dismiss());
    }

    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = f;
        // Only exactly 1 removes the dim flag; any other value keeps the window dimmed.
        if (f == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        // Dismissing here keeps a showing popup from outliving the activity window it is attached
        // to.
        if (payTypePopup != null) {
            if (payTypePopup.isShowing()) {
                payTypePopup.dismiss();
            }
            payTypePopup = null;
        }
        super.onDestroy();
    }

    /**
     * Keeps the amount field to at most two decimals and no leading zero before a digit. Each
     * setText re-enters onTextChanged with the corrected text, which then passes every check
     * unchanged.
     */
    private class TotalBalanceTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.toString().contains(".")) {
                // Counts characters after the dot: "12.345" has 3, so it is cut to indexOf plus 3
                // characters, giving "12.34" with the cursor at the end.
                if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                    charSequence = charSequence.toString()
                            .subSequence(0, charSequence.toString().indexOf(".") + 2 + 1);
                    getOrderEditText.setText(charSequence);
                    getOrderEditText.setSelection(charSequence.length());
                }
            }

            // A lone "." becomes "0." with the cursor placed after the dot.
            if (charSequence.toString().trim().substring(0).equals(".")) {
                charSequence = "0" + charSequence;
                getOrderEditText.setText(charSequence);
                getOrderEditText.setSelection(2);
            }

            // A leading 0 followed by anything other than a dot is reduced to "0": "05" becomes
            // "0", while "0.5" is left alone.
            if (charSequence.toString().startsWith("0")
                    && charSequence.toString().trim().length() > 1) {
                if (!charSequence.toString().substring(1, 2).equals(".")) {
                    getOrderEditText.setText(charSequence.subSequence(0, 1));
                    getOrderEditText.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}

/*
 * Runs the order confirmation screen: the products and total passed in through the Intent, a
 * delivery address, a payment method and order submission. It is the SettlementView for
 * SettlementPresenter, which initViews creates and initData uses, so initViews must run first. The
 * presenter's callbacks fill the address fields and the bankPayments list and report the outcome
 * of a submission. The address fields, payType and selectedBankNo are shared state that the popups
 * and onActivityResult update and submitOrder reads. Both popups restore the window alpha through
 * onDismiss.
 */
package com.quadatro.biz.module.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.google.gson.Gson;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseViewHolder;
import com.quadatro.biz.entity.BankCardEntity;
import com.quadatro.biz.entity.BankPaymentEntity;
import com.quadatro.biz.entity.GoodEntity;
import com.quadatro.biz.entity.MyWalletEntity;
import com.quadatro.biz.entity.ShoppingCarEntity;
import com.quadatro.biz.entity.UserAddressEntity;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.money.AccountRechargeActivity;
import com.quadatro.biz.module.money.AppendBankCardActivity;
import com.quadatro.biz.module.presenter.SettlementPresenter;
import com.quadatro.biz.module.presenter.SettlementView;
import com.quadatro.biz.module.shop.adapter.SelectBankPaymentAdapter;
import com.quadatro.biz.module.shop.adapter.SettlementAdapter;
import com.quadatro.biz.module.user.UserAddressActivity;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.InputMethodManagerUtil;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.jude.utils.JUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SettlementActivity extends BaseActivity implements PopupWindow.OnDismissListener, SettlementView {
    private final int typeThree = 3, typeOne = 1, typeTwo = 2, typeZero = 0;
    @BindView(R.id.settlement_Recy)
    RecyclerView settlementRecy;

    @BindView(R.id.create_order_address)
    TextView createOrderAddress;
    @BindView(R.id.create_order_name)
    TextView createOrderName;
    @BindView(R.id.create_order_mobile)
    TextView createOrderMobile;
    @BindView(R.id.create_order_default_address)
    LinearLayout createOrderDefaultAddress;
    @BindView(R.id.add_address_layout)
    LinearLayout addAddressLayout;
    @BindView(R.id.settlement_totalBalance)
    TextView settlementTotalBalance;
    @BindView(R.id.settlement_account_type)
    TextView settlementAccountType;
    @BindView(R.id.settlement_bank_mess)
    TextView settlementBankMess;
    @BindView(R.id.settlement_bank_avail)
    TextView settlementBankAvail;
    @BindView(R.id.settlement_pay_text)
    TextView settlementPayText;
    @BindView(R.id.settlement_bank_payLayout)
    LinearLayout settlementBankPaylayout;
    @BindView(R.id.settlement_leav_message)
    EditText settlementLeavMessage;
    private SettlementAdapter productAdapter;
    private List<ShoppingCarEntity.DataBean> products;
    private PopupWindow tipPopup, bankPopup;
    /**
     * Sum of price times quantity over the passed products, computed in initViews and sent with
     * the order.
     */
    private double totalPrice = 0;
    /**
     * Delivery address sent by submitOrder; set by showDefaultAddress or by an address screen's
     * result, so it always matches what the page shows.
     */
    private String province, city, area, address, recipientName, phone;
    private SettlementPresenter presenter;
    private List<GoodEntity> goods;

    /**
     * Payment options shown in the bank popup; showBankCard rebuilds its card entries, showWallet clears it.
     */
    private List<BankPaymentEntity> bankPayments = new ArrayList<>();
    /**
     * selectedBankNo starts empty and takes the tapped option's bank_no; the 余额 entry built in
     * showWallet sets no bank_no.
     */
    private String bankName, bankNo, balance, selectedBankNo = "";
    /**
     * Payment type sent with the order: "2" after choosing an entry whose title contains 余额, "3"
     * after one whose title contains 银行. It starts at "2", matching the 余额 entry that showWallet
     * checks by default.
     */
    private String payType = "2";
    /**
     * Name from the last card that showBankCard processed, passed to the add-card screen.
     */
    private String bankCardHolder = "";

    @Override
    protected int getLayoutId() {
        return R.layout.settlement_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("创建订单");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Both extras are unchecked casts of Serializable lists. products drives the rows and the
        // total, while goods is only serialized to JSON for submission.
        products = (List<ShoppingCarEntity.DataBean>) getIntent().getSerializableExtra("products");
        goods = (List<GoodEntity>) getIntent().getSerializableExtra("datas");
        if (products != null && !products.isEmpty()) {
            //计算总价
            for (ShoppingCarEntity.DataBean product : products) {
                String price = product.getProduct_price();
                int num = product.getProduct_num();
                // Each price string is parsed as a double, so a non-numeric price throws
                // NumberFormatException. For example, "12.50" x 2 and "3" x 1 give 28.0.
                totalPrice += Double.parseDouble(price) * num;
            }
            settlementTotalBalance.setText("¥ " + CommUtil.getInstance().formatMoneyString(String.valueOf(totalPrice)));
        }

        // is_agent 0 labels the button 创建订单. A value of 1, and a missing value read as -1, both
        // show 立即支付, although onViewClicked submits at once for -1.
        if (MyApplication.batteryPrefs.getInt("is_agent", -1) == 0) {
            settlementPayText.setText("创建订单");
        } else {
            settlementPayText.setText("立即支付");
        }
        presenter = new SettlementPresenter(this, this);
    }

    @Override
    protected void initData() {
        settlementRecy.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(this, R.color.lineColor));
        settlementRecy.addItemDecoration(divider);
        settlementRecy.setHasFixedSize(true);
        settlementRecy.setNestedScrollingEnabled(false);

        productAdapter = new SettlementAdapter(this);
        productAdapter.setItems(products);
        settlementRecy.setAdapter(productAdapter);
        // The load is keyed by the stored user id, or -1 if none is stored, and its results arrive
        // through this activity's SettlementView methods.
        presenter.loadSettlement(MyApplication.batteryPrefs.getInt("id", -1));
    }

    @Override
    public void showDefaultAddress(UserAddressEntity.DataBean model) {
        // A default address hides the add-address prompt and shows the address block. Its six
        // fields are kept so that submitOrder sends this address.
        addAddressLayout.setVisibility(View.GONE);
        createOrderDefaultAddress.setVisibility(View.VISIBLE);
        province = model.getProvince();
        city = model.getCity();
        area = model.getArea();
        address = model.getAddress();
        recipientName = model.getName();
        phone = model.getPhone();
        fillAddress(province, city, area, address, recipientName, phone);
    }

    @Override
    public void showOrderCreated() {
        Toast.makeText(this, "创建订单成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives Tag "1" here; showOrderSuccess opens it without this extra.
        intent.putExtra("Tag", "1");
        startActivity(intent);
    }

    /**
     * Drops the previous entries other than 余额, then adds one option per card and two entries of
     * types 23 and 24 after the cards.
     */
    @Override
    public void showBankCard(BankCardEntity model) {
        if (model.getData() != null) {
            // Walking backwards lets remove(i) drop entries without skipping the one after. Any 余额
            // entry stays in place, so the card entries are rebuilt after it.
            for (int i = bankPayments.size() - 1; i >= 0; i--) {
                if (!"余额".equals(bankPayments.get(i).getTitle())) {
                    bankPayments.remove(i);
                }
            }
            for (BankCardEntity.DataBean data : model.getData()) {
                bankCardHolder = data.getName();
                bankName = data.getBank_name();
                bankNo = data.getBank_no();
                // The title shows the last four characters of the card number, so a number ending
                // 6789 becomes the bank name followed by （6789）. bank_no must have at least four
                // characters, or substring throws.
                String subBankNo = bankNo.substring(bankNo.length() - 4, bankNo.length());
                BankPaymentEntity bankPayment = new BankPaymentEntity();
                bankPayment.setTitle(bankName + "（" + subBankNo + "）");
                bankPayment.setAccount("单日可用限额500000.00元");
                bankPayment.setBank_no(data.getBank_no());
                // Card entries share type 22 with the 余额 entry; the popup's click handler tells
                // them apart by title.
                bankPayment.setType(22);
                bankPayments.add(bankPayment);
            }
            // The two trailing entries carry only a type; SelectBankPaymentAdapter decides which
            // row each becomes.
            BankPaymentEntity bankPayment = new BankPaymentEntity();
            bankPayment.setType(23);
            bankPayments.add(bankPayment);

            BankPaymentEntity bankPaymentTemp = new BankPaymentEntity();
            bankPaymentTemp.setType(24);
            bankPayments.add(bankPaymentTemp);
        }
    }

    @Override
    public void showWallet(MyWalletEntity entity) {
        if (entity.getData() != null) {
            // An unopened wallet returns before bankPayments is touched, so existing card entries
            // stay and no 余额 entry is added.
            if (entity.getData().getIs_open() == 0) {//未开通
                return;
            }
            // commit writes is_open synchronously before the list is rebuilt.
            MyApplication.batteryPrefs.edit().putInt("is_open", 1).commit();
            // Clearing also drops any card entries, so showBankCard has to run after this to show
            // cards again.
            bankPayments.clear();
            balance = entity.getData().getMoney();
            BankPaymentEntity bankPayment = new BankPaymentEntity();
            bankPayment.setTitle("余额");
            bankPayment.setAccount("可用余额" + balance + "元");
            bankPayment.setType(22);
            bankPayment.setCheck(true);
            bankPayments.add(bankPayment);
            settlementBankMess.setText("余额");
            settlementBankAvail.setText("可用余额" + balance + "元");
        }
    }

    @Override
    public void showOrderSuccess() {
        Toast.makeText(this, "订单支付成功", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void showOrderError() {
        // A failed submission closes the password popup if one was created, and onDismiss then
        // restores the window alpha.
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    private void fillAddress(String province, String city, String area, String address, String name, String mobile) {
        // province must be non-null here. When province equals city it is left out: province X,
        // city X, area Y and address Z show XYZ rather than XXYZ.
        if (province.equals(city)) {
            createOrderAddress.setText(city + area + address);
        } else {
            createOrderAddress.setText(province + city + area + address);
        }
        createOrderName.setText(name);
        createOrderMobile.setText(mobile);

    }


    @OnClick({R.id.settlement_bank_select, R.id.settlement_pay, R.id.create_order_default_address, R.id.add_address_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.create_order_default_address:
            case R.id.add_address_layout:
                Intent intent;
                // Both branches open UserAddressActivity with status 0. Request 1 edits the shown
                // address and request 2 adds one; onActivityResult uses the code to decide whether
                // to swap the add prompt for the address block.
                if (view.getId() == R.id.create_order_default_address) {
                    intent = new Intent(this, UserAddressActivity.class);
                    intent.putExtra("status", 0);
                    startActivityForResult(intent, 1);
                } else if (view.getId() == R.id.add_address_layout) {
                    intent = new Intent(this, UserAddressActivity.class);
                    intent.putExtra("status", 0);
                    startActivityForResult(intent, 2);
                }
                break;

            case R.id.settlement_bank_select:
                showBankPopup(view);
                break;
            case R.id.settlement_pay:
                // is_agent 1 pays from the wallet after the password popup; 0 and a missing value
                // (-1) submit at once.
                if (MyApplication.batteryPrefs.getInt("is_agent", -1) != 1) {
                    submitOrder("");
                } else {
                    showTipPopup(view);
                }
                break;
        }
    }

    /**
     * The password is sent as the credential that agents' orders are checked with.
     */
    private void submitOrder(String credential) {
        String message = settlementLeavMessage.getText().toString();
        // Arguments in order: user id, "0", the shown address fields, "2", goods as JSON, the
        // note, the total, the credential (empty when submitted without the popup), payType and
        // selectedBankNo.
        presenter.submitOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                "0",
                recipientName,//以页面当前展示的地址为选定收获地址，而不是默认地址
                phone,
                province,
                city,
                area,
                address,
                "2",
                serializeGoods(),
                message,
                totalPrice,
                credential,
                payType,
                selectedBankNo);
    }

    private void showTipPopup(View view) {
        // Returns while the popup is showing, so repeated taps do not stack windows; otherwise a
        // new popup is inflated on each tap.
        if (tipPopup != null && tipPopup.isShowing()) {
            return;
        }
        View tipView = LayoutInflater.from(this).inflate(R.layout.check_user_password_popuwindow, null);
        tipPopup = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the password field take keyboard input inside the popup.
        tipPopup.setFocusable(true);
        tipPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        tipPopup.setOnDismissListener(this);
        setWindowAlpha(0.5f);
        EditText password = tipView.findViewById(R.id.check_password);
        // Confirm submits the trimmed password and leaves the popup open; cancel or showOrderError
        // closes it.
        tipView.findViewById(R.id.confirm).setOnClickListener(v -> submitOrder(password.getText().toString().trim()));
        tipView.findViewById(R.id.cancle).setOnClickListener(v -> tipPopup.dismiss());
    }

    private void showBankPopup(View view) {
        if (bankPopup != null && bankPopup.isShowing()) {
            return;
        }
        View tipView = LayoutInflater.from(this).inflate(R.layout.select_bank_payment_popuwindow, null);
        // Spans the full screen width and half the screen height, anchored to the bottom.
        bankPopup = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, JUtils.getScreenHeight() / 2);
        bankPopup.setBackgroundDrawable(new ColorDrawable(0));
        bankPopup.setFocusable(true);
        bankPopup.setOutsideTouchable(true);
        bankPopup.setAnimationStyle(R.style.PopupWindow);
        bankPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        bankPopup.setOnDismissListener(this);
        setupBankList(tipView);
        setWindowAlpha(0.5f);
    }

    private void setupBankList(View tipView) {
        RecyclerView recyclerView = tipView.findViewById(R.id.bank_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        RecyclerView.ItemDecoration mPaddingDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .margin(60, 0)
                .color(Color.parseColor("#cccccc"))
                .size(1)
                .build();
        recyclerView.addItemDecoration(mPaddingDecoration);

        SelectBankPaymentAdapter bankPaymentAdapter = new SelectBankPaymentAdapter(this);
        bankPaymentAdapter.setItems(bankPayments);
        recyclerView.setAdapter(bankPaymentAdapter);
        bankPaymentAdapter.setOnItemClickListener(new SelectBankPaymentAdapter.OnBankListItemClickListener() {
            @Override
            public void onBankItemClick(BaseViewHolder holder, int position) {
                //item点击
                if (holder instanceof SelectBankPaymentAdapter.NomalBankViewHolder) {
                    BankPaymentEntity model = bankPayments.get(position);
                    selectedBankNo = model.getBank_no();
                    if (model.getTitle().contains("余额")) {
                        payType = "2";
                    } else if (model.getTitle().contains("银行")) {
                        payType = "3";
                    }
                    // Clearing every check before setting the tapped one leaves exactly one option
                    // checked.
                    for (int i = 0; i < bankPayments.size(); i++) {
                        bankPayments.get(i).setCheck(false);
                    }
                    model.setCheck(true);
                    productAdapter.notifyDataSetChanged();
                    settlementBankMess.setText(model.getTitle());
                    // 余额 shows the wallet balance; every other choice shows the same daily limit
                    // text used in the card entries.
                    if (model.getTitle().equals("余额")) {
                        settlementBankAvail.setText("可用余额" + balance + "元");
                    } else {
                        settlementBankAvail.setText("单日可用限额500000.00元");
                    }
                } else if (holder instanceof SelectBankPaymentAdapter.AddBankViewHolder) {
                    //绑定银行卡
                    Intent intent = new Intent(SettlementActivity.this, AppendBankCardActivity.class);
                    intent.putExtra("name", bankCardHolder);
                    // onActivityResult reloads only when request 20 comes back with resultCode 21
                    // and refreshBankList true.
                    startActivityForResult(intent, 20);
                } else {
                    //充值
                    Intent intent = new Intent(SettlementActivity.this, AccountRechargeActivity.class);
                    intent.putExtra("tag", "ACCOUNT");
                    intent.putExtra("SOURCE", "SettlementActivity");
                    // Recharge starts without awaiting a result; a reload happens only when
                    // onNewIntent receives refresh true.
                    startActivity(intent);
                }
                productAdapter.notifyDataSetChanged();
                // Every tap closes the popup, which runs onDismiss and restores the window alpha.
                bankPopup.dismiss();
            }
        });
        tipView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankPopup.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Alpha 1 removes the dim flag. Any other value dims what is behind, such as 0.5 when a
        // popup opens.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    private String serializeGoods() {
        // Gson writes a null goods list as the string "null".
        return new Gson().toJson(goods);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returned address extras replace the stored fields only when an address request returns
        // resultCode 3, the same case in which the display changes.
        if (data != null) {
            if ((requestCode == 1 || requestCode == 2) && resultCode == 3) {
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                area = data.getStringExtra("area");
                address = data.getStringExtra("address");
                recipientName = data.getStringExtra("name");
                phone = data.getStringExtra("phone");
            }
            // The switch runs for every request code with data, but the address fields were only
            // replaced above when resultCode is 3.
            switch (requestCode) {
                case 1:
                    //编辑地址
                    if (resultCode == 3) {
                        fillAddress(province, city, area, address, recipientName, phone);
                    }
                    break;
                case 2:
                    //添加新地址
                    if (resultCode == 3) {
                        addAddressLayout.setVisibility(View.GONE);
                        createOrderDefaultAddress.setVisibility(View.VISIBLE);
                        fillAddress(province, city, area, address, recipientName, phone);
                    }
                    break;
                case 20:
                    if (resultCode == 21) {
                        // The card list reloads only when the add-card screen returns
                        // refreshBankList true; the reload is the same load that initData starts.
                        boolean refresh = data.getBooleanExtra("refreshBankList", false);
                        if (refresh) {
                            //添加新卡
                            presenter.loadSettlement(MyApplication.batteryPrefs.getInt("id", -1));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A new intent without refresh true changes nothing. setIntent is not called, so
            // getIntent still returns the original intent.
            boolean refresh = intent.getBooleanExtra("refresh", false);
            if (refresh) {
                presenter.loadSettlement(MyApplication.batteryPrefs.getInt("id", -1));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Presenter cleanup and the input method helper run before super.onDestroy.
        presenter.unsubscribe();
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        super.onDestroy();
    }
}

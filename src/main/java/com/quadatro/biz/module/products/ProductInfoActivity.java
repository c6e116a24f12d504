/*
 * Shows one product's details to the merchant, switches between three text pages under a tab bar,
 * and lets the merchant toggle the product's shelf state or set its hidden stock. initViews reads
 * the product id and creates the presenter; initData builds the tabs and asks the presenter for
 * the product. The presenter answers through showProductDesc, which fills the tab texts and opens
 * the first page, and showMyProduct, which fills the detail rows. showMyProduct also stores
 * onShelf and the stock counts, which the shelf button, the hidden-stock dialog and the success
 * toasts read later.
 */
package com.quadatro.biz.module.products;

import android.app.Dialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.MyProductEntity;
import com.quadatro.biz.entity.MyProductEvent;
import com.quadatro.biz.entity.ProductDescEntity;
import com.quadatro.biz.module.presenter.ProductInfoPresenter;
import com.quadatro.biz.module.presenter.ProductInfoView;
import com.quadatro.biz.module.products.fragment.ProductIntroFragment;
import com.quadatro.biz.util.TabLayoutReflex;
import com.quadatro.biz.util.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductInfoActivity extends BaseActivity implements ProductInfoView {

    @BindView(R.id.product_info_tablayout)
    TabLayout productInfoTablayout;
    @BindView(R.id.product_info_name)
    TextView productInfoName;
    @BindView(R.id.product_info_deposit)
    TextView productInfoDeposit;    //押金
    @BindView(R.id.product_info_rent)
    TextView productInfoRent;       //租金
    @BindView(R.id.product_info_overdue)
    TextView productInfoOverdue;    //逾期费
    @BindView(R.id.product_info_price)
    TextView productInfoPrice;      //价格
    @BindView(R.id.product_info_plat)
    TextView productInfoPlat;       //商品类型
    @BindView(R.id.product_info_saleStatus)
    TextView productInfoSaleStatus; //出售状态
    @BindView(R.id.product_info_stored)
    TextView productInfoStored;     //库存
    @BindView(R.id.product_info_frozen)
    TextView productInfoFrozen;     //被冻结
    @BindView(R.id.product_info_stock)
    TextView productInfoStock;      //可出租库存
    @BindView(R.id.product_info_recommend)
    TextView productInfoRecommend;  //是否推荐
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.frame_content)
    FrameLayout frameContent;
    @BindView(R.id.product_info_shelf_btu)
    Button productInfoShelfBtu;
    @BindView(R.id.product_info_hidden)
    TextView productInfoHidden;     //隐藏库存量

    /**
     * Written only by showMyProduct; onViewClicked sends the opposite state and showLoading picks
     * its toast from it, so both act on the state from the last loaded product.
     */
    private int onShelf;        //( 0：下架  1：上架)
    private int productId;
    /**
     * stock, blockedStock and hiddenStock come from showMyProduct and feed both the
     * available-stock figure and the upper bound shown in the hidden-stock dialog hint.
     */
    private int stock;
    private int blockedStock;   //冻结库存
    private int hiddenStock;    //隐藏库存


    private ProductInfoPresenter presenter;
    /**
     * description, service and question are filled by showProductDesc; each reaches its page only
     * when that page's fragment is first created in showTab.
     */
    private String description;
    private String service;
    private String question;
    /**
     * Holds every page fragment added or found again by tag, so hideAllFragments can hide them all
     * before one is shown.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ProductIntroFragment introFragment;         //商品简介
    private ProductIntroFragment afterSaleFragment;     //商品售后服务
    private ProductIntroFragment rentNoticeFragment;    //商品租赁常见问题

    /**
     * One builder reused for every dialog opening; showHideStockDialog empties it before
     * appending, so hints never pile up.
     */
    private StringBuilder hideStockHint = new StringBuilder(); //设置隐藏库存提示文字

    @Override
    protected void initViews() {
        setTitleText("商品详情");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Falls back to -1 when the intent carries no id; the value goes to the presenter
        // unchanged.
        productId = getIntent().getIntExtra("product_id", -1);
        presenter = new ProductInfoPresenter(this, this);
    }

    @Override
    protected void initData() {
        productInfoTablayout.addTab(productInfoTablayout.newTab().setText("商品介绍"));
        productInfoTablayout.addTab(productInfoTablayout.newTab().setText("售后标准"));
        productInfoTablayout.addTab(productInfoTablayout.newTab().setText("租赁须知"));

        //tab点击事件
        for (int i = 0; i < productInfoTablayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = productInfoTablayout.getTabAt(i);
            if (tabAt == null) {
                // A missing tab ends initData here, so neither the indicator padding nor the
                // product load runs.
                return;
            }
            Class<? extends TabLayout.Tab> tabClass = tabAt.getClass();
            try {
                Field field = tabClass.getDeclaredField("view");
                field.setAccessible(true);

                View view = (View) field.get(tabAt);

                if (view == null) {
                    // Same early exit as above: a tab without a view skips the rest of initData.
                    return;
                }
                // The index is kept in the view's tag because the listener reads it back; tags 0
                // to 2 map to showTab and any other value does nothing.
                view.setTag(i);

                view.setOnClickListener(v -> {
                    switch ((int) view.getTag()) {
                        case 0:
                            showTab(0);
                            break;
                        case 1:
                            showTab(1);
                            break;
                        case 2:
                            showTab(2);
                            break;
                    }
                });
            } catch (Exception e) {
                // A missing or inaccessible field is only printed, and the loop moves on to the
                // next tab without a custom listener.
                e.printStackTrace();
            }
        }

        TabLayoutReflex tabLayoutReflex = new TabLayoutReflex();
        tabLayoutReflex.adjustTabIndicatorPadding(productInfoTablayout, 30.0F);

        // The store id comes from the shared preferences as an int and is sent as text, so a
        // missing id becomes "-1".
        presenter.loadProductInfo(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), productId);
    }

    /**
     * Only adds hide operations to the given transaction; the caller commits it.
     */
    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        for (Fragment fragment : fragments) {
            fragmentTransaction.hide(fragment);
        }
    }

    public void showTab(int i) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // After a recreation the restored fragments are found again by tag, so they are hidden
        // and reused rather than left on screen under new ones.
        if (fragments.isEmpty()) {
            introFragment = (ProductIntroFragment) getSupportFragmentManager().findFragmentByTag("intro");
            afterSaleFragment = (ProductIntroFragment) getSupportFragmentManager().findFragmentByTag("afterSale");
            rentNoticeFragment = (ProductIntroFragment) getSupportFragmentManager().findFragmentByTag("rentNotice");
            for (ProductIntroFragment restored : new ProductIntroFragment[]{introFragment, afterSaleFragment, rentNoticeFragment}) {
                if (restored != null) fragments.add(restored);
            }
        }
        // Everything is hidden first, so after the switch below exactly the chosen page is
        // visible.
        hideAllFragments(fragmentTransaction);

        // Pages are built lazily: the first visit to a tab adds its fragment under a fixed tag,
        // later visits only show it again, so each fragment keeps the text it was built with.
        switch (i) {
            case 0:
                if (introFragment == null) {
                    ProductIntroFragment fragment = ProductIntroFragment.newInstance(description);
                    introFragment = fragment;
                    fragmentTransaction.add(R.id.frame_content, fragment, "intro");
                    fragments.add(fragment);
                } else {
                    fragmentTransaction.show(introFragment);
                }
                break;
            case 1:
                if (afterSaleFragment == null) {
                    ProductIntroFragment fragment = ProductIntroFragment.newInstance(service);
                    afterSaleFragment = fragment;
                    fragmentTransaction.add(R.id.frame_content, fragment, "afterSale");
                    fragments.add(fragment);
                } else {
                    fragmentTransaction.show(afterSaleFragment);
                }
                break;
            case 2:
                if (rentNoticeFragment == null) {
                    ProductIntroFragment fragment = ProductIntroFragment.newInstance(question);
                    rentNoticeFragment = fragment;
                    fragmentTransaction.add(R.id.frame_content, fragment, "rentNotice");
                    fragments.add(fragment);
                } else {
                    fragmentTransaction.show(rentNoticeFragment);
                }
                break;
        }
        // commitAllowingStateLoss still commits after the activity state has been saved, where
        // commit() would throw IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showProductDesc(ProductDescEntity productDescEntity) {
        // With null data the stored texts and the visible page stay as they were.
        if (productDescEntity.getData() != null) {
            description = productDescEntity.getData().getDescription();
            service = productDescEntity.getData().getService();
            question = productDescEntity.getData().getQuestion();
            showTab(0);
        }
    }

    @Override
    public void showMyProduct(MyProductEntity myProductEntity) {
        // Only the first entry of the list is shown.
        if (myProductEntity.getData().isEmpty())
            return;
        MyProductEntity.DataBean dataBeans = myProductEntity.getData().get(0);
        if (dataBeans == null)
            return;
        String name = dataBeans.getName();
        String deposit = dataBeans.getDeposit();
        String rent = dataBeans.getRent();
        String overdue = dataBeans.getOverdue();
        String price = dataBeans.getPrice();
        int plat = dataBeans.getPlat();
        onShelf = dataBeans.getOn_shelf();
        int recommend = dataBeans.getRecommend();
        stock = dataBeans.getStock();
        blockedStock = dataBeans.getBlocked_stock();
        hiddenStock = dataBeans.getHidden_stock();
        int renting = dataBeans.getRenting();


        // plat values other than 1 or 2 leave the text from the layout unchanged; the same holds
        // for recommend and onShelf below.
        if (plat == 1)
            productInfoPlat.setText("平台商品");
        else if (plat == 2)
            productInfoPlat.setText("商家商品");

        if (recommend == 0)
            productInfoRecommend.setText("否");
        else if (recommend == 1)
            productInfoRecommend.setText("是");

        if (onShelf == 0) {
            productInfoSaleStatus.setText("已下架");
            // Off the shelf, the button gets the two-character action followed by a note, colored
            // in two parts by setShelfButtonText.
            setShelfButtonText("上架".concat("(暂停销售)"));
        } else if (onShelf == 1) {
            productInfoSaleStatus.setText("已上架");
            productInfoShelfBtu.setText("下架");
            productInfoShelfBtu.setTextColor(ContextCompat.getColor(this, R.color.ActiveColor));
        }

        productInfoName.setText(name);
        // The price fields are shown as received with a currency sign in front; the overdue fee
        // gets a per-day suffix instead.
        productInfoDeposit.setText("¥".concat(deposit));
        productInfoRent.setText("¥".concat(rent));
        productInfoOverdue.setText(overdue.concat("/天"));
        productInfoPrice.setText("¥".concat(price));
        productInfoStored.setText(String.valueOf(stock));
        productInfoFrozen.setText(String.valueOf(blockedStock));
        productInfoHidden.setText(String.valueOf(hiddenStock));

        // Available stock subtracts frozen, hidden and rented units from the total, e.g. 20 - 3 -
        // 5 - 4 = 8.
        int stockint = stock - blockedStock - hiddenStock - renting;

        productInfoStock.setText(String.valueOf(stockint));

    }

    /**
     * Colors the first two characters with ActiveColor and the rest with blackColor2, so st must
     * be at least two characters long or setSpan throws IndexOutOfBoundsException.
     */
    private void setShelfButtonText(String st) {
        SpannableStringBuilder shelfSpanBuilder = new SpannableStringBuilder(st);
        shelfSpanBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.ActiveColor)),
                0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shelfSpanBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blackColor2)),
                2, st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        productInfoShelfBtu.setText(shelfSpanBuilder);
    }


    @Override
    public void showLoading() {
        // Used as the shelf-change success callback: onShelf 0 shows the put-on-shelf success
        // text, any other value the take-off text.
        ToastUtils.showToast(this, onShelf == 0 ? "上架成功" : "下架成功");
        // Posts a refresh event on the default EventBus so any subscriber to MyProductEvent can
        // reload its product list.
        EventBus.getDefault().post(new MyProductEvent("freshMyProduct"));

    }

    @Override
    public void hideLoading() {
        // Used as the hidden-stock success callback, only showing a confirmation toast.
        ToastUtils.showToast(this, "设置隐藏库存成功");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_info_layout;
    }

    @OnClick({R.id.product_info_shelf_btu, R.id.product_info_hideStock_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.product_info_shelf_btu:
                // The requested state is the opposite of onShelf: 0 sends "1", and 1 or any other
                // value sends "0".
                presenter.loadProductDetail(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                        String.valueOf(productId), String.valueOf(onShelf == 0 ? 1 : 0));
                break;
            case R.id.product_info_hideStock_btu:
                showHideStockDialog();
                break;
        }
    }

    /**
     * The dialog shows the current hidden stock and a hint with the allowed range; saving sends
     * the typed number to the presenter.
     */
    private void showHideStockDialog() {
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.hide_stock_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // setPadding takes pixels, so the dialog keeps 50 px free on the left and right edges.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();

        TextView hideStockNumCurrent = view.findViewById(R.id.hide_stock_num_current);
        EditText hideStockNumEdit = view.findViewById(R.id.hide_stock_num_edit);
        Button hideStockClose = view.findViewById(R.id.hide_stock_close_btu);
        Button hideStockSave = view.findViewById(R.id.hide_stock_save_btu);

        if (hideStockHint != null && hideStockHint.length() > 0) {
            hideStockHint.delete(0, hideStockHint.length());
        }
        // The hint's upper bound is stock minus frozen stock, e.g. 20 - 3 gives a range of 0 to
        // 17.
        hideStockHint.append("请输入要隐藏的库存数，可修改为0～").append(String.valueOf(stock - blockedStock)).append("任意数字");
        hideStockNumEdit.setHint(hideStockHint.toString());
        hideStockNumCurrent.setText(String.valueOf(hiddenStock));

        hideStockClose.setOnClickListener(v -> dialog.dismiss());
        hideStockSave.setOnClickListener(v -> {
            // All spaces are removed, so " 1 2 " becomes "12"; the text is otherwise sent as
            // typed.
            String hideStockNumberEdit = hideStockNumEdit.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(hideStockNumberEdit)) {
                ToastUtils.showToast(this, "请设置隐藏库存");
                return;
            }
            // The dialog closes before the request goes out, so a failed save needs the dialog
            // reopened.
            dialog.dismiss();
            presenter.loadProductStatus(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                    String.valueOf(productId), hideStockNumberEdit);
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending work after the activity is torn down.
        presenter.unsubscribe();
    }
}

/*
 * Shows a two-pane shop: a category list on the left chooses which product list fills the right
 * pane, a bottom bar totals the chosen goods, and a bottom sheet lists them. initData asks the
 * presenter to load the mall. showMall copies each category's items into categories and
 * productLists. showCart must run after showMall, because it matches saved cart rows against
 * productLists before it attaches the adapters and refreshes the summary. Each ItemBean is one
 * shared object held by its category, productLists and selectedItems, so a count set in one place
 * shows in all. Count changes return through onGoodsCountChanged, and ordering or clearing sends
 * the selection out through removeCartItem as JSON.
 */
package com.quadatro.biz.module.shop;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.GoodEntity;
import com.quadatro.biz.entity.ShopingEntity;
import com.quadatro.biz.entity.ShoppingCarEntity;
import com.quadatro.biz.module.presenter.ShoppingMallPresenter;
import com.quadatro.biz.module.presenter.ShoppingMallView;
import com.quadatro.biz.module.shop.adapter.LeftMenuAdapter;
import com.quadatro.biz.module.shop.adapter.RightGoodsAdapter;
import com.quadatro.biz.module.shop.adapter.ShopProductAdapter;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.InputMethodManagerUtil;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.socks.library.KLog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallActivity extends BaseActivity implements ShoppingMallView {

    @BindView(R.id.left_menu_recy)
    RecyclerView leftMenuRecy;
    @BindView(R.id.right_goods_recy)
    RecyclerView rightGoodsRecy;
    @BindView(R.id.shop_car)
    ImageView shopCar;
    @BindView(R.id.shop_total_price)
    TextView shopTotalPrice;
    @BindView(R.id.shopping_car_total_num)
    TextView shoppingCarTotalNum;

    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.shop_mall_createOrder)
    RelativeLayout shop_mall_createOrder;

    private LeftMenuAdapter leftMenuAdapter;
    private RightGoodsAdapter rightGoodsAdapter;

    private ShopProductAdapter shopProductAdapter;

    /**
     * Categories in server order; after showMall each holds its own product list, which
     * updateCartSummary and clearShoppingCar walk.
     */
    private List<ShopingEntity.DataBean.CategoryBean> categories = new ArrayList<>();
    /**
     * Indexed the same as categories, so a left-menu position directly picks the list for the
     * right pane.
     */
    private List<List<ShopingEntity.DataBean.ProductBean.ItemBean>> productLists = new ArrayList<>();

    /**
     * Cart items keyed by product id; the bottom sheet displays it and buildOrderJson reads it.
     */
    private SparseArray<ShopingEntity.DataBean.ProductBean.ItemBean> selectedItems = new SparseArray<>();

    /**
     * Buffer reused by buildOrderJson, cleared on each call.
     */
    private List<GoodEntity> orderGoods = new ArrayList<>();

    private ShoppingMallPresenter shoppingMallPresenter;

    /**
     * Full-window layer on the decor view used by the fly animation; kept so the next animation
     * can remove the previous layer first.
     */
    private ViewGroup overlayLayout;


    @Override
    public void showMall(ShopingEntity shopingEntity) {
        // With no data or no categories nothing is added and both lists stay as they were.
        if (shopingEntity.getData() != null && shopingEntity.getData().getCategory() != null && !shopingEntity.getData().getCategory().isEmpty()) {
            for (int i = 0; i < shopingEntity.getData().getCategory().size(); i++) {
                // Products are matched to categories by index: category 2 gets
                // getProduct().get(2), so there must be at least as many product groups as
                // categories.
                List<ShopingEntity.DataBean.ProductBean.ItemBean> item = shopingEntity.getData().getProduct().get(i).getItem();

                ShopingEntity.DataBean.CategoryBean category = shopingEntity.getData().getCategory().get(i);
                // Storing the list on the category lets the summary and clear code walk categories
                // instead of productLists.
                category.setProducts(item);

                productLists.add(item);
                categories.add(category);
            }
        }
    }

    @Override
    public void showCart(ShoppingCarEntity shoppingCarEntity) {
        if (shoppingCarEntity.getData() != null) {
            // For each cart row, every product in every category is scanned and the saved quantity
            // is copied onto any item with the same id; an id found twice is updated in both
            // places, and the last match is the one kept in selectedItems.
            for (int i = 0; i < shoppingCarEntity.getData().size(); i++) {
                int goodPid = shoppingCarEntity.getData().get(i).getProduct_id();
                int goodNum = shoppingCarEntity.getData().get(i).getProduct_num();
                for (int j = 0; j < productLists.size(); j++) {
                    if (productLists.get(j) != null) {
                        List<ShopingEntity.DataBean.ProductBean.ItemBean> item = productLists.get(j);
                        for (int k = 0; k < item.size(); k++) {
                            ShopingEntity.DataBean.ProductBean.ItemBean itemBean = item.get(k);
                            if (itemBean != null) {
                                int cPidNum = itemBean.getProduct_id();
                                if (goodPid == cPidNum) {
                                    itemBean.setGoods_num(goodNum);
                                    selectedItems.append(cPidNum, itemBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Adapters are attached only here, so the lists appear after cart quantities have been
        // applied.
        leftMenuAdapter.setItems(categories);
        leftMenuRecy.setAdapter(leftMenuAdapter);

        // The right pane starts on the first category; with no categories it gets null.
        if (productLists != null && !productLists.isEmpty()) {
            rightGoodsAdapter.setItems(productLists.get(0));
        } else {
            rightGoodsAdapter.setItems(null);
        }
        rightGoodsRecy.setAdapter(rightGoodsAdapter);

        updateCartSummary();
    }

    @Override
    public void onItemRemoved() {
        if (selectedItems.size() > 0) startActivity(new Intent(this, ShoppingCarActivity.class));
    }

    @Override
    protected void initViews() {
        setTitleText("示例商店");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        // The presenter takes this activity as its view; initData calls it, so it relies on
        // initViews having run first.
        shoppingMallPresenter = new ShoppingMallPresenter(this, this);
    }

    @Override
    protected void initData() {
        leftMenuRecy.setLayoutManager(new LinearLayoutManager(this));
        leftMenuAdapter = new LeftMenuAdapter(this);
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.lineColor))
                .size(2).build();
        leftMenuRecy.addItemDecoration(divider);

        rightGoodsRecy.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(this, R.color.lineColor));
        rightGoodsRecy.addItemDecoration(recycleViewDivider);
        rightGoodsAdapter = new RightGoodsAdapter(this);

        shopProductAdapter = new ShopProductAdapter(this);


        // Loads the mall for the id saved under "id", or -1 when none is stored.
        shoppingMallPresenter.loadMall(MyApplication.batteryPrefs.getInt("id", -1));


        // Picking a category swaps the right pane to productLists.get(pos) and fully refreshes
        // both adapters, so the highlight and the list change together.
        leftMenuAdapter.setItemClickListener((view, pos) -> {
            leftMenuAdapter.setSelectedPosition(pos);
            rightGoodsAdapter.setItems(productLists.get(pos));
            leftMenuAdapter.notifyDataSetChanged();
            rightGoodsAdapter.notifyDataSetChanged();
        });
    }

    public void flyAddToCartAnimation(final View startView, int[] location) {
        // Removing the old layer first keeps at most one overlay on the decor view.
        if (overlayLayout != null) ((ViewGroup) getWindow().getDecorView()).removeView(overlayLayout);
        overlayLayout = createOverlayLayout();
        // startView must not already have a parent, since adding a view that has one throws
        // IllegalStateException.
        overlayLayout.addView(startView);

        // setViewPosition returns the view it was given, so replicatedView and startView are the
        // same object.
        View replicatedView = setViewPosition(startView, location);

        int shoppingCarLocation[] = new int[2];
        shopCar.getLocationInWindow(shoppingCarLocation);
        int z = 0;
        // X moves the view to 40 px from the window's left edge: a start x of 600 gives -560. Y
        // moves it to the cart icon's top: cart y 1800 minus start y 500 gives 1300.
        int x = 0 - location[0] + 40;
        int y = shoppingCarLocation[1] - location[1];

        TranslateAnimation transX = new TranslateAnimation(z, x, z, z);
        transX.setInterpolator(new LinearInterpolator());
        transX.setRepeatCount(z);
        transX.setFillAfter(true);

        // Vertical motion accelerates while horizontal motion is linear, so the path curves
        // downward; AnimationSet(false) lets each child keep its own interpolator.
        TranslateAnimation transY = new TranslateAnimation(z, z, z, y);
        transY.setInterpolator(new AccelerateInterpolator());
        transY.setRepeatCount(z);
        transY.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(transY);
        set.addAnimation(transX);
        // The set's duration applies to both children, so both run for 300 ms.
        long duration = 300;
        set.setDuration(duration);
        replicatedView.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                startView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the view at the end stops it from showing again at its start position,
                // because the set does not keep its final transform.
                startView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Keeps selectedItems in step with the item's new count: a positive count adds or replaces the
     * entry, and zero or less removes it.
     */
    public void onGoodsCountChanged(ShopingEntity.DataBean.ProductBean.ItemBean good, String from) {
        if (good.getGoods_num() > 0) {
            selectedItems.append(good.getProduct_id(), good);
        } else {
            selectedItems.remove(good.getProduct_id());
        }
        updateCartSummary();
        if (leftMenuAdapter != null) leftMenuAdapter.notifyDataSetChanged();
        // When from is "right" the right pane is not refreshed; any other source refreshes it.
        // from must not be null.
        if (rightGoodsAdapter != null && !from.equals("right")) rightGoodsAdapter.notifyDataSetChanged();
        if (shopProductAdapter != null) {
            shopProductAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Totals are computed over every product of every category, not over selectedItems.
     */
    public void updateCartSummary() {
        int count = 0;
        double amount = 0.0;
        for (ShopingEntity.DataBean.CategoryBean category : categories) {
            if (category.getProducts() != null) {
                for (ShopingEntity.DataBean.ProductBean.ItemBean product : category.getProducts()) {
                    int num = product.getGoods_num();
                    // The price string is parsed on each pass, and a null or non-numeric price
                    // throws. Example: 2 units at "12.50" add 2 to count and 25.0 to amount.
                    double price = Double.parseDouble(product.getProduct_price());
                    count += product.getGoods_num();
                    amount += num * price;
                }
            }
        }
        KLog.d("count", "count=" + count);

        // With nothing chosen, the sheet closes, the badge hides and the bar switches to its
        // inactive colours.
        if (count < 1) {
            if (bottomSheetLayout.isSheetShowing()) {
                bottomSheetLayout.dismissSheet();
            }
            shoppingCarTotalNum.setVisibility(View.GONE);
            shopTotalPrice.setTextColor(ContextCompat.getColor(this, R.color.yellowColor));
            shop_mall_createOrder.setBackgroundColor(ContextCompat.getColor(this, R.color.inActiveColor));


            shopTotalPrice.setText("未选择任何商品");
        } else {
            shoppingCarTotalNum.setVisibility(View.VISIBLE);
            shoppingCarTotalNum.setText(String.valueOf(count));

            shopTotalPrice.setTextColor(ContextCompat.getColor(this, R.color.bigRedColor));
            shop_mall_createOrder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

            shopTotalPrice.setText("¥ " + CommUtil.getInstance().formatMoneyString(String.valueOf(amount)));
        }
    }

    /**
     * The view is placed by margins inside the overlay LinearLayout, which fills the window, so
     * window coordinates serve directly as margins.
     */
    private View setViewPosition(View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;

        view.setLayoutParams(layoutParams);
        return view;
    }

    private ViewGroup createOverlayLayout() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout overlayLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(layoutParams);
        overlayLayout.setId(Integer.MAX_VALUE - 1);
        overlayLayout.setBackgroundResource(android.R.color.transparent);
        // Added as the decor view's last child, so the layer draws above the activity content.
        rootView.addView(overlayLayout);
        return overlayLayout;
    }


    /**
     * BOTTOM SHEET
     */

    private void toggleBottomSheet() {
        // A new sheet view is inflated on every toggle, even when the sheet is only being
        // dismissed, and this rebinds shopProductAdapter to selectedItems.
        View sheetView = createBottomSheetView();

        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else if (selectedItems.size() > 0) {
            bottomSheetLayout.showWithSheetView(sheetView);
        }

    }

    private View createBottomSheetView() {
        // The decor view is passed only to resolve layout params; the view is not attached to it
        // here.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet, (ViewGroup) getWindow().getDecorView(), false);
        RecyclerView productRecy = view.findViewById(R.id.product_recy);
        productRecy.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(this, R.color.lineColor));
        productRecy.addItemDecoration(recycleViewDivider);

        TextView clear_shopCar = view.findViewById(R.id.clear_shopCar);
        clear_shopCar.setOnClickListener(v -> clearShoppingCar());

        // The adapter is given the selection map itself, so later count changes show after
        // notifyDataSetChanged.
        shopProductAdapter.setProducts(selectedItems);
        productRecy.setAdapter(shopProductAdapter);
        shopProductAdapter.notifyDataSetChanged();
        return view;
    }

    private void clearShoppingCar() {
        // The selection is emptied first, and then every product's count is set to zero so that
        // updateCartSummary reports nothing chosen.
        selectedItems.clear();
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        }
        for (ShopingEntity.DataBean.CategoryBean category : categories) {
            if (category.getProducts() != null) {
                for (ShopingEntity.DataBean.ProductBean.ItemBean product : category.getProducts()) {
                    product.setGoods_num(0);
                }
            }
        }
        updateCartSummary();

        // Returns to the first category; productLists.get(0) needs at least one category.
        leftMenuAdapter.setSelectedPosition(0);
        rightGoodsAdapter.setItems(productLists.get(0));

        shopProductAdapter.setProducts(selectedItems);

        leftMenuAdapter.notifyDataSetChanged();
        rightGoodsAdapter.notifyDataSetChanged();
        shopProductAdapter.notifyDataSetChanged();
        // Sends "[]" so the saved cart becomes empty too.
        shoppingMallPresenter.removeCartItem(MyApplication.batteryPrefs.getInt("id", -1), "[]");
    }


    @OnClick({R.id.shop_car, R.id.shop_mall_createOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_car:
                // An empty selection makes a tap on the cart icon do nothing.
                if (selectedItems.size() > 0) {
                    toggleBottomSheet();
                }
                break;
            case R.id.shop_mall_createOrder:
                // Uses the current selection, which holds only items with a count above zero.
                if (selectedItems.size() > 0) {
                    String orders = buildOrderJson();
                    // The order goes through removeCartItem, the same call that clearing uses with
                    // "[]".
                    shoppingMallPresenter.removeCartItem(MyApplication.batteryPrefs.getInt("id", -1), orders);
                } else {
                    Toast.makeText(this, "您未选择任何商品", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private String buildOrderJson() {
        orderGoods.clear();
        // SparseArray iterates in ascending key order, so the JSON holds one entry per product
        // ordered by id, each with its id and count.
        for (int i = 0; i < selectedItems.size(); i++) {
            ShopingEntity.DataBean.ProductBean.ItemBean good = selectedItems.valueAt(i);
            GoodEntity goodEntity = new GoodEntity();
            goodEntity.setProduct_id(good.getProduct_id());
            goodEntity.setProduct_num(good.getGoods_num());
            orderGoods.add(goodEntity);
        }
        Gson gson = new Gson();
        return gson.toJson(orderGoods);
    }

    @Override
    protected void onDestroy() {
        // Presenter work is stopped before the views are released.
        shoppingMallPresenter.unsubscribe();
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());

        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        }
        // The field is nulled after any open sheet is dismissed.
        bottomSheetLayout = null;

        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_mall_layout;
    }
}

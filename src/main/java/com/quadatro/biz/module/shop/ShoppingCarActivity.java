/*
 * Shows the user's shopping cart in a swipeable list, keeps a running total of the checked rows
 * and passes the checked rows to SettlementActivity. The ShoppingCarPresenter created in initViews
 * loads the cart for the user id stored in MyApplication.batteryPrefs. The activity implements
 * ShoppingCarView, whose callbacks showCart, onQuantityChanged and onItemRemoved update the screen
 * through the adapter created in initData. The adapter's row list is the shared state from which
 * the total, the select-all checkbox and the settlement lists are all computed.
 * collectSelectedGoodsJson fills selectedGoods and selectedItems, and onItemRemoved then reads
 * them.
 */
package com.quadatro.biz.module.shop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.GoodEntity;
import com.quadatro.biz.entity.ShoppingCarEntity;
import com.quadatro.biz.module.presenter.ShoppingCarPresenter;
import com.quadatro.biz.module.presenter.ShoppingCarView;
import com.quadatro.biz.module.shop.adapter.ShoppingCarAdapter;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.InputMethodManagerUtil;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.socks.library.KLog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCarActivity extends BaseActivity implements ShoppingCarView{
    private ShoppingCarPresenter presenter;

    /**
     * Both lists are rebuilt from the checked rows on each collectSelectedGoodsJson call. They are
     * kept as fields so that onItemRemoved can pass them on as Serializable extras.
     */
    private List<GoodEntity> selectedGoods = new ArrayList<>();//选中商品的id和数量，用于提交结算
    private List<ShoppingCarEntity.DataBean> selectedItems = new ArrayList<>();//用于提交到结算中心的提交页面

    @BindView(R.id.shopping_car_Recy)
    SwipeMenuRecyclerView shoppingCarRecy;
    @BindView(R.id.shopping_car_Allcheckbox)
    CheckBox shoppingCarAllcheckbox;
    @BindView(R.id.shopping_car_totalBalance)
    TextView shoppingCarTotalBalance;
    private ShoppingCarAdapter adapter;

    @Override
    protected void initViews() {
        setTitleText("购物车");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        presenter = new ShoppingCarPresenter(this,this);
        // When batteryPrefs holds no "id", -1 is passed as the user id.
        presenter.loadCart(MyApplication.batteryPrefs.getInt("id",-1));
    }

    @Override
    protected void initData() {
        shoppingCarRecy.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(this, R.color.lineColor));
        shoppingCarRecy.addItemDecoration(divider);
        adapter = new ShoppingCarAdapter(this);
        // Every row gets a single right-side menu item, the red 删除 button, as wide as
        // sideslip_width.
        shoppingCarRecy.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            int width = getResources().getDimensionPixelSize(R.dimen.sideslip_width);
            rightMenu.addMenuItem(new SwipeMenuItem(this).setBackground(R.color.bigRedColor)
                    .setImage(R.drawable.delete)
                    .setText("删除")
                    .setTextSize(18)
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        });
        // closeMenu runs first, so the row slides back whatever happens next. The right menu has
        // one item, so position 0 is 删除. adapterPosition indexes the adapter's row list to find
        // the product, and changeCartQuantity receives only that product's id.
        shoppingCarRecy.setSwipeMenuItemClickListener(bridge -> {
            bridge.closeMenu();
            int direction = bridge.getDirection();
            int adapterPosition = bridge.getAdapterPosition();
            int position = bridge.getPosition();
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (position == 0) {
                    int user_id =MyApplication.batteryPrefs.getInt("id",-1);
                    ShoppingCarEntity.DataBean item =adapter.<ShoppingCarEntity.DataBean>getItems2().get(adapterPosition);
                    KLog.d("menuPosition", "menuPosition=" + position + ",adapterPosition=" + adapterPosition);
                    presenter.changeCartQuantity(user_id,item.getProduct_id());

                }
            }
        });
    }
    /**
     * 显示购物车
     */
    @Override
    public void showCart(ShoppingCarEntity cart) {
        // Every loaded item is marked checked, so the select-all box is set. updateTotalPrice sums
        // every row regardless of its checked flag, so here its total equals the checked total.
        // With null data only the checkbox is cleared, and the adapter is not attached here.
        if (cart.getData() != null) {
            for (ShoppingCarEntity.DataBean good : cart.getData()) {
                good.setChecked(true);
            } adapter.setItems(cart.getData());
            shoppingCarAllcheckbox.setChecked(true);
            adapter.setAllChecked(true);
            shoppingCarRecy.setAdapter(adapter);
            updateTotalPrice(cart.getData());
        } else {
            shoppingCarAllcheckbox.setChecked(false);
        }
    }

    @Override
    public void onQuantityChanged(int produtId) {
        Toast.makeText(this, "删除商品成功", Toast.LENGTH_SHORT).show();
        // Only the first row whose product id matches is removed. An empty list disables the
        // select-all box and resets the total to ¥ 0.00. Otherwise every row takes the select-all
        // box's current state, and then the adapter gets the list and redraws.
        if (adapter.getItems2() != null) {
            List<ShoppingCarEntity.DataBean> list = adapter.getItems2();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getProduct_id() == produtId) {
                    list.remove(i);
                    break;
                }
            }
            if (list.size() == 0) {
                shoppingCarAllcheckbox.setChecked(false);
                shoppingCarAllcheckbox.setClickable(false);
                shoppingCarTotalBalance.setTextSize(16);
                shoppingCarTotalBalance.setText("¥ 0.00");
            } else if (shoppingCarAllcheckbox.isChecked()) {
                adapter.setAllChecked(true);
            } else {
                adapter.setAllChecked(false);
            }
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }


    }
    @Override
    public void onItemRemoved() {
        // selectedItems and selectedGoods hold what the latest collectSelectedGoodsJson call
        // found, which is the rows that were checked when 结算 was last tapped.
        Intent intent = new Intent(this,SettlementActivity.class);
        //直接将结算数据传过去
        intent.putExtra("products",(Serializable) selectedItems);
        intent.putExtra("datas",(Serializable)selectedGoods);
        startActivity(intent);

    }
    /**
     * 更新购物车中选中商品的总计
     * */
    public void updateTotalBalance() {
        // Only checked rows count. Example: product_price "12.50" with product_num 3 adds 37.5. A
        // non-numeric price throws NumberFormatException. A formatted total longer than 7
        // characters gets text size 13 instead of 16.
        double totalPrice = 0.00;
        for (ShoppingCarEntity.DataBean vb : adapter.<ShoppingCarEntity.DataBean>getItems2()) {
            if (vb.isChecked()) {
                int quantity = vb.getProduct_num();
                totalPrice += Double.parseDouble(vb.getProduct_price()) * quantity;
            }
        }
        if (CommUtil.getInstance().formatMoneyString(String.valueOf(totalPrice)).length()>7){
            shoppingCarTotalBalance.setTextSize(13);
        }else {
            shoppingCarTotalBalance.setTextSize(16);
        }
        shoppingCarTotalBalance.setText("¥ " + CommUtil.getInstance().formatMoneyString(String.valueOf(totalPrice)));
    }

    /**
     * 同步全选按钮的选中状态
     */
    public void syncAllCheckState() {
        // The flag starts true and becomes false at the first unchecked row, then stays false. An
        // empty adapter leaves the checkbox untouched.
        if (adapter.getItemCount() > 0) {
            boolean isChecked = true;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ShoppingCarEntity.DataBean good = adapter.<ShoppingCarEntity.DataBean>getItems2().get(i);
                if (isChecked && good.isChecked()) {
                    continue;
                } else {
                    isChecked = false;
                }
            }
            shoppingCarAllcheckbox.setChecked(isChecked);
        }
    }
    /**
     * 更新总价
     * */
    private String updateTotalPrice(List<ShoppingCarEntity.DataBean> shoppingList) {
        // Unlike updateTotalBalance, this adds every row, checked or not. A null or empty list
        // returns the formatted zero without touching the label.
        double totalPrice = 0.00;
        if (shoppingList == null || shoppingList.isEmpty()) {
            return CommUtil.getInstance().formatMoneyString(String.valueOf(totalPrice));
        }
        for (ShoppingCarEntity.DataBean vb : shoppingList) {
            String price = vb.getProduct_price();
            int quantity = vb.getProduct_num();
            totalPrice += Double.parseDouble(price) * quantity;
        }
        if (CommUtil.getInstance().formatMoneyString(String.valueOf(totalPrice)).length()>7){
            shoppingCarTotalBalance.setTextSize(13);
        }else {
            shoppingCarTotalBalance.setTextSize(16);
        }
        shoppingCarTotalBalance.setText("¥ " + CommUtil.getInstance().formatMoneyString(String.valueOf(totalPrice)));
        return CommUtil.getInstance().formatMoneyString(String.valueOf(totalPrice));
    }
    @OnClick({R.id.shopping_car_Allcheckbox, R.id.shopping_car_Settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shopping_car_Allcheckbox: {//全选
                // The CheckBox has already toggled itself when this runs, so its new state is
                // pushed to every row and the list is redrawn.
                shoppingCarAllcheckbox.setChecked(shoppingCarAllcheckbox.isChecked());
                adapter.setAllChecked(shoppingCarAllcheckbox.isChecked());
                adapter.notifyDataSetChanged();
                break;
            }
            case R.id.shopping_car_Settlement: {//结算
                // Gson serializes an empty selection as "[]", so this branch catches the case of
                // no checked rows. The method runs again on the next line and rebuilds the same
                // lists from the same rows before the JSON goes to removeCartItem.
                if (collectSelectedGoodsJson().equals("[]")) {
                    Toast.makeText(this, "您的购物车暂时没有商品去结算", Toast.LENGTH_SHORT).show();
                } else {
                    int user_id = MyApplication.batteryPrefs.getInt("id",-1);
                    presenter.removeCartItem(user_id,collectSelectedGoodsJson());
                }
                break;
            }

        }
    }
    /**
     * 收集被选中的商品信息json化
     */
    private String collectSelectedGoodsJson() {
        // Clearing first keeps repeated calls from piling up duplicates. Each GoodEntity carries
        // only product_id and product_num, while the full row goes into selectedItems.
        selectedGoods.clear();
        selectedItems.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ShoppingCarEntity.DataBean vb = adapter.<ShoppingCarEntity.DataBean>getItems2().get(i);
            if (vb.isChecked()) {
                GoodEntity good = new GoodEntity();
                good.setProduct_id(vb.getProduct_id());
                good.setProduct_num(vb.getProduct_num());
                selectedGoods.add(good);
                selectedItems.add(vb);
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(selectedGoods);
        KLog.d("json", "json=" + json);
        return json;
    }



    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_car_layout;
    }
}

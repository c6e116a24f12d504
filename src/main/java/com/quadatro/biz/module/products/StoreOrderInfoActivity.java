/*
 * Shows one store order passed in the launching Intent. initViews copies the order's fields, fills
 * the text views, shows how the real amount differs from the quoted one and sets the action
 * buttons for the order status. initData fills the product list and two photo grids. Button clicks
 * ask the presenter to cancel or finish the order, or open the logistics screen for a result. Each
 * success callback, and a logistics result asking for a refresh, reloads the order through
 * loadStoreOrders, and showStoreOrder applies the first returned item to the screen.
 */
package com.quadatro.biz.module.products;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.StoreOrderEntity;
import com.quadatro.biz.module.presenter.StoreOrderPresenter;
import com.quadatro.biz.module.presenter.StoreOrderView;
import com.quadatro.biz.module.products.adapter.RecyclDetailAdapter;
import com.quadatro.biz.module.user.ImageNormalPreviewActivity;
import com.quadatro.biz.module.user.adapter.GridImageAdapter;
import com.quadatro.biz.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class StoreOrderInfoActivity extends BaseActivity implements StoreOrderView {
    @BindView(R.id.store_order_info_id)
    TextView storeOrderInfoId;
    @BindView(R.id.store_order_info_status)
    TextView storeOrderInfoStatus;
    @BindView(R.id.store_order_info_time)
    TextView storeOrderInfoTime;
    @BindView(R.id.store_order_info_next)
    LinearLayout storeOrderInfoNext;
    @BindView(R.id.store_order_info_recyclerView)
    RecyclerView storeOrderInfoRecyclerView;
    @BindView(R.id.store_order_info_totalPrice)
    TextView storeOrderInfoTotalPrice;
    @BindView(R.id.store_order_info_totalWeight)
    TextView storeOrderInfoTotalWeight;
    @BindView(R.id.store_order_info_PhotosRecyclerView)
    RecyclerView storeOrderInfoPhotosRecyclerView;
    @BindView(R.id.store_order_info_mark)
    TextView storeOrderInfoMark;
    @BindView(R.id.store_order_info_carName)
    TextView storeOrderInfoCarName;
    @BindView(R.id.store_order_info_carPhone)
    TextView storeOrderInfoCarPhone;
    @BindView(R.id.store_order_info_carId)
    TextView storeOrderInfoCarId;
    @BindView(R.id.store_order_info_exprexss_mark)
    TextView storeOrderInfoExprexssMark;
    @BindView(R.id.store_order_info_exprexssLayout)
    LinearLayout storeOrderInfoExprexssLayout;
    @BindView(R.id.store_order_info_exprexss_PhotosRecyclerView)
    RecyclerView storeOrderInfoExprexssPhotosRecyclerView;
    @BindView(R.id.store_order_info_real_amount)
    TextView storeOrderInfoRealAmount;
    @BindView(R.id.store_order_info_real_mark)
    TextView storeOrderInfoRealMark;
    @BindView(R.id.store_order_info_real_layout)
    LinearLayout storeOrderInfoRealLayout;
    @BindView(R.id.store_order_info_arrow)
    ImageView storeOrderInfoArrow;
    @BindView(R.id.store_order_info_btuLayout)
    RelativeLayout storeOrderInfoBtuLayout;
    @BindView(R.id.store_order_info_cancelBtu)
    Button storeOrderInfoCancelBtu;
    @BindView(R.id.store_order_info_logisticBtu)
    Button storeOrderInfoLogisticBtu;
    @BindView(R.id.store_order_info_confirmBtu)
    Button storeOrderInfoConfirmBtu;

    /**
     * Order received through the "itemBean" extra; the screen must be started with it, because
     * initViews dereferences it at once.
     */
    private StoreOrderEntity.DataBean.ItemsBean itemBean;
    private int orderStatus;
    private List<StoreOrderEntity.DataBean.ItemsBean.ProductsBean> products;
    /**
     * Order photos and express photos; only exprexssImages is replaced when the order is reloaded.
     */
    private List<String> orderImages, exprexssImages;
    private RecyclDetailAdapter detailAdapter;
    private GridImageAdapter imageAdapter, exprexssImageAdapter;
    private String orderId, updatedAt, orderStatusMsg, money, weight, agentMark, carName, carPhone,
            carId, orderSn, expressMark, realAmount, mark;
    private StoreOrderPresenter presenter;
    /**
     * Raw "status" extra, passed back unchanged on every loadStoreOrders call.
     */
    private String status;

    /**
     * Sent to loadStoreOrders as the string "1", and defaultValue - 1 = 0 selects the first item
     * of the reloaded data.
     */
    private final int defaultValue = 1;
    /**
     * Request and result codes for LogisticDeliverActivity; onActivityResult reloads only when
     * both match, 16 and 17.
     */
    private final int requestCodeRefresh = 16;
    private final int resultCodeRefresh = 17;

    @Override
    protected void initViews() {
        setTitleText("订单详情");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        status = getIntent().getStringExtra("status");
        itemBean = (StoreOrderEntity.DataBean.ItemsBean) getIntent().getSerializableExtra("itemBean");
        orderId = String.valueOf(itemBean.getId());
        orderSn = itemBean.getOrder_sn();
        orderStatus = itemBean.getOrder_status();
        orderStatusMsg = itemBean.getOrder_status_msg();
        updatedAt = itemBean.getUpdated_at();
        products = itemBean.getProducts();
        orderImages = itemBean.getOrder_imgs();

        money = itemBean.getMoney();
        weight = itemBean.getWeight();
        agentMark = itemBean.getAgent_mark();
        carName = itemBean.getCar_name();
        carPhone = itemBean.getCar_phone();
        carId = itemBean.getCar_id();

        expressMark = itemBean.getExpress_mark();
        exprexssImages = itemBean.getExprexss_imgs();
        mark = itemBean.getMark();
        realAmount = itemBean.getReal_amount();


        // Values set directly show nothing when null, but concatenated ones print "null", e.g. a
        // null weight shows "nullkg"; a money of "100" shows "¥ 100".
        storeOrderInfoId.setText(orderSn);
        storeOrderInfoStatus.setText(orderStatusMsg);
        storeOrderInfoTime.setText(updatedAt);
        storeOrderInfoTotalPrice.setText("¥ " + money);
        storeOrderInfoTotalWeight.setText(weight + "kg");
        storeOrderInfoMark.setText(agentMark);
        storeOrderInfoCarName.setText(carName);
        storeOrderInfoCarPhone.setText(carPhone);
        storeOrderInfoCarId.setText(carId);
        storeOrderInfoExprexssMark.setText(expressMark);
        storeOrderInfoRealMark.setText(mark);

        // Runs only when both amounts are non-empty; otherwise the arrow keeps its layout state
        // and the difference text stays unset. Non-numeric text throws NumberFormatException here.
        // Example: real 120.5 against money 100 shows the up arrow and a red "¥ 20.5"; real 80
        // shows the down arrow and "¥ 20.0".
        if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(realAmount)) {
            double aDouble = Double.parseDouble(realAmount);
            double aDouble1 = Double.parseDouble(money);
            // A real amount of 0 or less hides the arrow and leaves the difference text unset.
            if (aDouble > 0) {
                if (aDouble > aDouble1) {
                    storeOrderInfoArrow.setImageResource(R.drawable.price_up);
                    storeOrderInfoRealAmount.setText("¥ " + (aDouble - aDouble1));
                    storeOrderInfoRealAmount.setTextColor(ContextCompat.getColor(this, R.color.bigRedColor));
                } else if (aDouble < aDouble1) {
                    storeOrderInfoArrow.setImageResource(R.drawable.price_down);
                    storeOrderInfoRealAmount.setText("¥ " + (aDouble1 - aDouble));
                    storeOrderInfoRealAmount.setTextColor(ContextCompat.getColor(this, R.color.price_downColor));
                } else {
                    storeOrderInfoArrow.setVisibility(View.GONE);
                }
            } else {
                storeOrderInfoArrow.setVisibility(View.GONE);
            }


        }

        // Sets the buttons from the Intent's status; showStoreOrder calls the same method after a
        // reload.
        updateButtonsByStatus(orderStatus);

        // Built last, with this activity passed both as context and as the StoreOrderView that
        // receives the callbacks below.
        presenter = new StoreOrderPresenter(StoreOrderInfoActivity.this, this);
    }

    /**
     * Status 0 shows cancel only, 1 shows cancel plus logistics, 2 shows a disabled gray confirm
     * button and 3 an enabled one. Status 4 and any other value hide the whole button bar. The
     * express section shows from 2 and the real-amount section from 3. Both are only ever set
     * visible here, so a section stays shown after a reload.
     */
    private void updateButtonsByStatus(int orderStatus) {
        if (orderStatus == 0) {
            storeOrderInfoBtuLayout.setVisibility(View.VISIBLE);
            storeOrderInfoCancelBtu.setVisibility(View.VISIBLE);
            storeOrderInfoLogisticBtu.setVisibility(View.GONE);
            storeOrderInfoConfirmBtu.setVisibility(View.GONE);
        } else if (orderStatus == 1) {
            storeOrderInfoBtuLayout.setVisibility(View.VISIBLE);
            storeOrderInfoCancelBtu.setVisibility(View.VISIBLE);
            storeOrderInfoLogisticBtu.setVisibility(View.VISIBLE);
            storeOrderInfoConfirmBtu.setVisibility(View.GONE);
        } else if (orderStatus == 2) {
            storeOrderInfoBtuLayout.setVisibility(View.VISIBLE);
            storeOrderInfoCancelBtu.setVisibility(View.GONE);
            storeOrderInfoLogisticBtu.setVisibility(View.GONE);
            storeOrderInfoConfirmBtu.setVisibility(View.VISIBLE);
            storeOrderInfoExprexssLayout.setVisibility(View.VISIBLE);
            storeOrderInfoConfirmBtu.setEnabled(false);
            storeOrderInfoConfirmBtu.setBackgroundResource(R.drawable.bg_gray_button_home);
        } else if (orderStatus == 3) {
            storeOrderInfoBtuLayout.setVisibility(View.VISIBLE);
            storeOrderInfoCancelBtu.setVisibility(View.GONE);
            storeOrderInfoLogisticBtu.setVisibility(View.GONE);
            storeOrderInfoConfirmBtu.setVisibility(View.VISIBLE);
            storeOrderInfoExprexssLayout.setVisibility(View.VISIBLE);
            storeOrderInfoConfirmBtu.setEnabled(true);
            storeOrderInfoConfirmBtu.setBackgroundResource(R.drawable.bg_button_home);
            storeOrderInfoRealLayout.setVisibility(View.VISIBLE);
        } else if (orderStatus == 4) {
            storeOrderInfoBtuLayout.setVisibility(View.GONE);
            storeOrderInfoExprexssLayout.setVisibility(View.VISIBLE);
            storeOrderInfoRealLayout.setVisibility(View.VISIBLE);
        } else {
            storeOrderInfoBtuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Vertical product list with RecycleViewDivider lines. All three lists turn nested
        // scrolling off, so their scroll events are not passed on to a scrolling parent.
        storeOrderInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(StoreOrderInfoActivity.this,
                LinearLayoutManager.VERTICAL, 2,
                ContextCompat.getColor(this, R.color.windowbgColor));
        storeOrderInfoRecyclerView.addItemDecoration(divider);
        storeOrderInfoRecyclerView.setHasFixedSize(true);
        storeOrderInfoRecyclerView.setNestedScrollingEnabled(false);
        // products comes from the Intent, and showStoreOrder does not refresh it.
        detailAdapter = new RecyclDetailAdapter(this);
        detailAdapter.setItems(products);
        storeOrderInfoRecyclerView.setAdapter(detailAdapter);

        // Three-column grid of order photos; tapping one opens ImageNormalPreviewActivity with the
        // whole list and the tapped index.
        storeOrderInfoPhotosRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        storeOrderInfoPhotosRecyclerView.setHasFixedSize(true);
        storeOrderInfoPhotosRecyclerView.setNestedScrollingEnabled(false);
        imageAdapter = new GridImageAdapter(this);
        imageAdapter.setSelectable(true);
        imageAdapter.setItems(orderImages);
        storeOrderInfoPhotosRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setItemClickListener((view, position) -> {
            Intent intent = new Intent(StoreOrderInfoActivity.this, ImageNormalPreviewActivity.class);
            // The cast needs getItems2 to return an ArrayList, or the click throws
            // ClassCastException.
            intent.putStringArrayListExtra("extras", (ArrayList<String>) imageAdapter.<String>getItems2());
            intent.putExtra("position", position);
            startActivity(intent);
        });

        storeOrderInfoExprexssPhotosRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        storeOrderInfoExprexssPhotosRecyclerView.setHasFixedSize(true);
        storeOrderInfoExprexssPhotosRecyclerView.setNestedScrollingEnabled(false);
        // Kept in a field because showStoreOrder swaps in the reloaded express photos.
        exprexssImageAdapter = new GridImageAdapter(this);
        exprexssImageAdapter.setSelectable(true);
        exprexssImageAdapter.setItems(exprexssImages);
        storeOrderInfoExprexssPhotosRecyclerView.setAdapter(exprexssImageAdapter);
        exprexssImageAdapter.setItemClickListener((view, position) -> {
            Intent intent = new Intent(StoreOrderInfoActivity.this, ImageNormalPreviewActivity.class);
            intent.putStringArrayListExtra("extras", (ArrayList<String>) exprexssImageAdapter.<String>getItems2());
            intent.putExtra("position", position);
            startActivity(intent);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_order_info_layout;
    }

    /**
     * Applies a reload: takes item 0 and refreshes the status, time, car and express fields, the
     * express photos and the buttons. Money, weight, products, order photos and the real-amount
     * section keep their initViews values. A null data or item list changes nothing; an empty list
     * throws IndexOutOfBoundsException.
     */
    @Override
    public void showStoreOrder(StoreOrderEntity entity) {
        if (entity.getData() != null) {
            if (entity.getData().getItems() != null) {
                orderStatus = entity.getData().getItems().get(defaultValue - 1).getOrder_status();
                updatedAt = entity.getData().getItems().get(defaultValue - 1).getUpdated_at();
                orderStatusMsg = entity.getData().getItems().get(defaultValue - 1).getOrder_status_msg();
                storeOrderInfoStatus.setText(orderStatusMsg);
                storeOrderInfoTime.setText(updatedAt);
                carName = entity.getData().getItems().get(defaultValue - 1).getCar_name();
                carPhone = entity.getData().getItems().get(defaultValue - 1).getCar_phone();
                carId = entity.getData().getItems().get(defaultValue - 1).getCar_id();
                expressMark = entity.getData().getItems().get(defaultValue - 1).getExpress_mark();
                exprexssImages = entity.getData().getItems().get(defaultValue - 1).getExprexss_imgs();
                storeOrderInfoCarName.setText(carName);
                storeOrderInfoCarPhone.setText(carPhone);
                storeOrderInfoCarId.setText(carId);
                storeOrderInfoExprexssMark.setText(expressMark);
                exprexssImageAdapter.setItems(exprexssImages);
                exprexssImageAdapter.notifyDataSetChanged();
                updateButtonsByStatus(orderStatus);
            }
        }
    }

    @Override
    public void showOrderStatus(String orderId) {
        Toast.makeText(StoreOrderInfoActivity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
        presenter.loadStoreOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), orderId, status,
                String.valueOf(defaultValue));
    }

    @Override
    public void onOrderError() {
    }

    @Override
    public void onOrderFinished() {
        Toast.makeText(StoreOrderInfoActivity.this, "确认订单成功", Toast.LENGTH_SHORT).show();
        presenter.loadStoreOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), orderId, status,
                String.valueOf(defaultValue));
    }

    @OnClick({R.id.store_order_info_next, R.id.store_order_info_cancelBtu,
            R.id.store_order_info_logisticBtu, R.id.store_order_info_confirmBtu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.store_order_info_next:
                startActivity(new Intent(this, StoreCreateOrderActivity.class));
                break;
            case R.id.store_order_info_cancelBtu:
                presenter.setOrderStatus(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), orderId);
                break;
            case R.id.store_order_info_logisticBtu:
                Intent intent2 = new Intent(this, LogisticDeliverActivity.class);
                intent2.putExtra("order_id", orderId);
                startActivityForResult(intent2, requestCodeRefresh);
                break;
            case R.id.store_order_info_confirmBtu:
                presenter.finishStoreOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), orderId);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores a null result Intent and any other request or result code; even when both codes
        // match, only a true "refresh" extra triggers a reload.
        if (null != data && requestCode == requestCodeRefresh && resultCode == resultCodeRefresh) {
            boolean isRefreshData = data.getBooleanExtra("refresh", false);
            if (isRefreshData) {
                presenter.loadStoreOrders(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), orderId,
                        status, String.valueOf(defaultValue));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before the activity is torn down.
        presenter.unsubscribe();
        super.onDestroy();
    }
}

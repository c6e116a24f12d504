/*
 * Builds an order for the weight passed in the launching intent. It loads the user's order
 * information through CreateOrderPresenter, which reports back through the CreateOrderView
 * callbacks with a default address and a product price list. The address can be replaced through
 * UserAddressActivity, and the trade-in switch picks the price type shown by the adapter.
 * Submitting combines the address fields, the shown name and phone, and the switch state. A
 * successful result posts an EventBus event and closes the screen.
 */
package com.quadatro.biz.module.order;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.CreateOrderEntity;
import com.quadatro.biz.entity.OrderEventEntity;
import com.quadatro.biz.entity.ProductEntity;
import com.quadatro.biz.entity.UserAddressEntity;
import com.quadatro.biz.module.main.fragment.adapter.CreateOrderAdapter;
import com.quadatro.biz.module.presenter.CreateOrderPresenter;
import com.quadatro.biz.module.presenter.CreateOrderView;
import com.quadatro.biz.module.user.UserAddressActivity;
import com.quadatro.biz.util.InputMethodManagerUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

public class CreateOrderActivity extends BaseActivity implements CreateOrderView{
    @BindView(R.id.create_order_RecyclerView)
    RecyclerView createOrderRecyclerView;
    @BindView(R.id.create_order_weight)
    TextView createOrderWeight;
    @BindView(R.id.create_order_address)
    TextView createOrderAddress;
    @BindView(R.id.create_order_name)
    TextView createOrderName;
    @BindView(R.id.create_order_mobile)
    TextView createOrderMobile;
    @BindView(R.id.oldTonew_switch)
    SwitchButton oldTonewSwitch;
    @BindView(R.id.create_order_default_address)
    LinearLayout createOrderDefaultAddress;
    @BindView(R.id.add_address_layout)
    LinearLayout addAddressLayout;


    /**
     * Result code from UserAddressActivity that onActivityResult treats as a saved address.
     */
    private final int resultSaved = 3;
    /**
     * The two request codes share one picker and only decide whether the add-address prompt is
     * swapped for the address card.
     */
    private final int requestDefaultAddress = 1;
    private final int requestAddAddress = 2;
    /**
     * Sent as the "status" extra by both address entries.
     */
    private final int statusDefault = 0;
    private CreateOrderAdapter adapter;
    private CreateOrderPresenter presenter;
    private String receiverName;
    private String province;
    private String city;
    private String area;
    private String address;
    private String phone;
    private String weight;
    private int userId;
    /**
     * "1" means trade-in and "0" means brand-new; it is set from the switch and read again at
     * submit time.
     */
    private String oldToNewValue;

    @Override
    protected int getLayoutId() {
        return R.layout.create_order_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("创建订单");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // A missing "id" preference gives -1, which is passed to the presenter unchanged.
        userId = MyApplication.batteryPrefs.getInt("id",-1);
        weight = getIntent().getStringExtra("weight");
        createOrderWeight.setText(weight);
        presenter = new CreateOrderPresenter(this, this);
        presenter.loadOrderInfo(userId);
    }
    @Override
    protected void initData() {
        createOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this)
            .color(Color.parseColor("#f4f4f4"))
            .margin(40)
            .size(2)
            .build();
        createOrderRecyclerView.addItemDecoration(itemDecoration);
        createOrderRecyclerView.setHasFixedSize(true);
        createOrderRecyclerView.setNestedScrollingEnabled(false);
        adapter = new CreateOrderAdapter(this);
        // Each toggle reprices every row by passing the adapter the new type and then refreshing
        // the whole list.
        oldTonewSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked){
                oldToNewValue = "1";//旧换新
                adapter.setPriceType(oldToNewValue);
            } else {
                oldToNewValue = "0";//全新
                adapter.setPriceType(oldToNewValue);
            }
            adapter.notifyDataSetChanged();
        });
    }
    /**
     * 创建新订单
     */
    @Override
    public void showCreateOrderResult(CreateOrderEntity orderEntity) {
        Toast.makeText(this, "创建订单成功", Toast.LENGTH_SHORT).show();
        // Posted on the default EventBus before finish(), so subscribers elsewhere get
        // "create_fresh" while this screen closes.
        EventBus.getDefault().post(new OrderEventEntity("create_fresh"));
        finish();
    }
    /**
     * 地址
     */
    @Override
    public void showDefaultAddress(UserAddressEntity.DataBean data) {
        // Swaps the add-address prompt for the address card and stores the parts that a later
        // submitOrder sends.
        addAddressLayout.setVisibility(View.GONE);
        createOrderDefaultAddress.setVisibility(View.VISIBLE);
        province = data.getProvince();
        city = data.getCity();
        area = data.getArea();
        address = data.getAddress();
        receiverName = data.getName();
        phone = data.getPhone();
        showAddress(province, city, area, address, receiverName, phone);
    }
    /**
     * 商品价格
     */
    @Override
    public void showProductInfo(ProductEntity productEntity) {
        if (productEntity.getData() != null){
            // Each load resets the adapter to brand-new pricing ("0"), whatever the switch
            // currently shows.
            adapter.setPriceType("0");
            // The adapter is attached only on the first load, while getItems2() is null. Later
            // loads only refresh it.
            if(adapter.getItems2() == null) {
                adapter.setItems(productEntity.getData());
                createOrderRecyclerView.setAdapter(adapter);
            }else{
                adapter.setItems(productEntity.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }
    @OnClick({R.id.create_order_default_address, R.id.add_address_layout, R.id.create_order_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_order_default_address:
                Intent initentDefault = new Intent(CreateOrderActivity.this, UserAddressActivity.class);
                initentDefault.putExtra("status", statusDefault);
                startActivityForResult(initentDefault, requestDefaultAddress);
                break;
            case R.id.add_address_layout:
                Intent initentAdd = new Intent(CreateOrderActivity.this, UserAddressActivity.class);
                initentAdd.putExtra("status", statusDefault);
                startActivityForResult(initentAdd, requestAddAddress);
                break;
            case R.id.create_order_btu:
                // Name and phone are read from the displayed text, while the address parts come
                // from the fields; the local phone shadows the field.
                String phone = createOrderMobile.getText().toString().trim();
                String receiver = createOrderName.getText().toString().trim();
                // The switch is read again here, so oldToNewValue is set even if the switch was
                // never toggled.
                if (oldTonewSwitch.isChecked()){
                    oldToNewValue =  "1";//旧换新
                } else {
                    oldToNewValue = "0";//全新
                }
                presenter.submitOrder(String.valueOf(userId), weight, phone, receiver, province, city, area, address, oldToNewValue);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The address fields take the returned extras whenever data is present, before the result
        // code is checked; only the display waits for resultSaved.
        if (data != null){
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            area = data.getStringExtra("area");
            address = data.getStringExtra("address");
            receiverName = data.getStringExtra("name");
            phone = data.getStringExtra("phone");
            switch (requestCode) {
                case requestDefaultAddress:
                    if (resultCode == resultSaved) {
                        showAddress(province, city, area, address, receiverName, phone);
                    }
                    break;
                case requestAddAddress:
                    // A new address also hides the add prompt and shows the card, as
                    // showDefaultAddress does.
                    if (resultCode == resultSaved) {
                        addAddressLayout.setVisibility(View.GONE);
                        createOrderDefaultAddress.setVisibility(View.VISIBLE);
                        showAddress(province, city, area, address, receiverName, phone);
                    }
                    break;
            }
        }
    }
    /**
     * Province is dropped when it equals city: for province "A", city "A", area "B", address "C",
     * the text is "ABC" rather than "AABC".
     */
    private void showAddress(String province, String city, String area, String address, String receiverName, String phone) {
        if (province.equals(city)) {
            createOrderAddress.setText(city + area + address);
        }else {
            createOrderAddress.setText(province + city + area + address);
        }
        createOrderName.setText(receiverName);
        createOrderMobile.setText(phone);
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before super.onDestroy(), so its callbacks stop reaching
        // this activity.
        presenter.unsubscribe();
        InputMethodManagerUtil.fixInputMethodManagerLeak(this.getApplication());
        super.onDestroy();
    }
}

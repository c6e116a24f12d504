/*
 * Runs a vehicle stock-in screen. It loads the user's products into a single-choice list and takes
 * a meter code, product serial and GPS code, either typed or scanned through a camera capture
 * screen. Each code is sent to the presenter for a lookup, and the answer fills all three fields
 * back in. Typed input reaches the presenter from text watchers (GPS after a 1.5 s delay on the
 * handler); scanned input arrives in onActivityResult, where scanType, set by the scan button
 * click, tells which field the scan is for. The submit button sends the checked product id and all
 * five text fields to addCarToStock.
 */
package com.quadatro.biz.module.products;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.MyProductEntity;
import com.quadatro.biz.entity.ThreeCodeEntity;
import com.quadatro.biz.module.order.CaptureActivity;
import com.quadatro.biz.module.presenter.CarAddStockPresenter;
import com.quadatro.biz.module.presenter.CarAddStockView;
import com.quadatro.biz.module.products.adapter.CarAddStockAdapter;
import com.quadatro.biz.util.CheckUtil;
import com.quadatro.biz.util.ToastUtils;
import com.jude.utils.JUtils;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * description: 车辆入库
 */

public class CarAddStockActivity extends BaseActivity implements CarAddStockView {

    @BindView(R.id.car_add_stock_recy)
    RecyclerView carAddStockRecy;
    @BindView(R.id.car_add_stock_meter)
    EditText carAddStockMeter;
    @BindView(R.id.car_add_stock_productSn)
    EditText carAddStockProductSn;
    @BindView(R.id.car_add_stock_gps)
    EditText carAddStockGps;
    @BindView(R.id.car_add_stock_car_num)
    EditText carAddStockCarNum;
    @BindView(R.id.car_add_stock_mark)
    EditText carAddStockMark;
    @BindView(R.id.car_add_stock_btu)
    Button carAddStockBtu;
    /**
     * Backs the RecyclerView; the check flags in its data are the selection state that submit
     * reads.
     */
    private CarAddStockAdapter adapter;
    private CarAddStockPresenter presenter;
    /**
     * Last tapped product, used only to uncheck the earlier choice in the click listener; submit
     * reads the check flags in the adapter data instead.
     */
    private MyProductEntity.DataBean selectedItem;
    /**
     * Kept as fields so showThreeCode and showThreeCodeError can detach and reattach the same
     * watcher instances around their setText calls.
     */
    private TextWatcher meterWatcher, productSnWatcher, gpsWatcher;
    /**
     * Type and value of the most recent lookup, written right before each queryThreeCode call.
     */
    private String codeType = "", codeValue = "";
    private Handler handler;
    /**
     * Passed unchanged as the last argument of every queryThreeCode call.
     */
    private final String sourceType = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.car_add_stock_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("车辆入库");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The presenter gets this activity both as context and as the CarAddStockView its results
        // come back to; initData calls it, so it must exist first.
        presenter = new CarAddStockPresenter(this, this);
    }

    @Override
    protected void initData() {
        // Watchers and the handler are set up before the product request goes out.
        initListeners();
        carAddStockRecy.setLayoutManager(new LinearLayoutManager(this));
        carAddStockRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#f4f4f4")).size(0).build());
        carAddStockRecy.setHasFixedSize(true);
        carAddStockRecy.setNestedScrollingEnabled(false);
        adapter = new CarAddStockAdapter();
        carAddStockRecy.setAdapter(adapter);
        adapter.setEmptyView(createEmptyView());
        // Single choice: the loop clears every check flag, so the toggle below always sets the
        // tapped item to checked, even when it was already checked; tapping item 2 while item 0 is
        // checked leaves only item 2 checked.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            MyProductEntity.DataBean item = (MyProductEntity.DataBean) quickAdapter.getItem(position);
            for (MyProductEntity.DataBean b : adapter.getData()) {
                b.setCheck(false);
            }
            if (item != null) {
                item.setCheck(!item.isCheck());
                if (selectedItem != null && selectedItem != item) {
                    selectedItem.setCheck(false);
                }
                selectedItem = item;
                quickAdapter.notifyDataSetChanged();
            }
        });

        // The user id comes from the batteryPrefs store; when no "id" is saved the request carries
        // "-1".
        presenter.loadMyProducts(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)));
    }


    private void initListeners() {
        // Created before the watchers because the GPS watcher posts to it.
        handler = new AppendHandler(this);
        meterWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an exact length of 16 hides the keyboard and starts a lookup, e.g. when the
                // last digit of a meter code is typed; 15 or 17 characters do nothing, and spaces
                // count toward the length.
                CharSequence s = carAddStockMeter.getText().toString();
                if (!TextUtils.isEmpty(s) && s.length() == 16) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (carAddStockMeter.hasFocus()) {
                        imm.hideSoftInputFromWindow(carAddStockMeter.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Recorded before the call so codeType and codeValue describe the request in
                    // flight.
                    codeType = "meter_code";
                    codeValue = String.valueOf(s);
                    presenter.queryThreeCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1))
                            , codeType, codeValue, sourceType);
                }
            }
        };
        carAddStockMeter.addTextChangedListener(meterWatcher);

        productSnWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Works like the meter watcher, but fires only at exactly 15 characters and looks
                // up by product_sn.
                CharSequence s = carAddStockProductSn.getText().toString();
                if (!TextUtils.isEmpty(s) && s.length() == 15) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (carAddStockProductSn.hasFocus()) {
                        imm.hideSoftInputFromWindow(carAddStockProductSn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    codeType = "product_sn";
                    codeValue = String.valueOf(s);
                    presenter.queryThreeCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1))
                            , codeType, codeValue, sourceType);
                }
            }
        };
        carAddStockProductSn.addTextChangedListener(productSnWatcher);

        gpsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit cancels the pending lookup, so every keystroke restarts the 1.5 s
                // wait.
                if (gpsDelayRunnable != null) {
                    handler.removeCallbacks(gpsDelayRunnable);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                CharSequence s = carAddStockGps.getText().toString();
                // At 15 or more characters a lookup is scheduled 1500 ms out; typing 18 characters
                // quickly cancels the earlier posts in onTextChanged, leaving one lookup after the
                // last keystroke. Unlike the other two fields, longer values keep retriggering it.
                if (!TextUtils.isEmpty(s) && s.length() >= 15) {
                    handler.postDelayed(gpsDelayRunnable, 1500);
                }
            }
        };
        carAddStockGps.addTextChangedListener(gpsWatcher);
    }

    /**
     * Shown by the adapter whenever its data list is empty, including before the product request
     * returns or when it returns nothing.
     */
    private View createEmptyView() {
        TextView emptyView = new TextView(this);
        emptyView.setWidth(JUtils.getScreenWidth());
        emptyView.setHeight(getResources().getDimensionPixelSize(R.dimen.app_bar_height));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无商品入库");
        return emptyView;
    }


    /**
     * Set by onViewClicked just before the camera permission request and read in onActivityResult;
     * stays -1 until a scan button is pressed.
     */
    private int scanType = -1;//0:meter_code，1：产品序列号，2：GPS序列号,3：车牌

    /**
     * Request code 100 is the one the permission listener switches on.
     */
    private void requestCameraPermission() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(new String[]{Manifest.permission.CAMERA})
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    @Override
    public void showMyProducts(MyProductEntity bean) {
        // Only the first product is marked checked, which gives submit a default choice; a null or
        // empty list leaves the adapter's current data and empty view unchanged.
        List<MyProductEntity.DataBean> beans = bean.getData();
        if (beans != null && !beans.isEmpty()) {
            for (int i = 0; i < beans.size(); i++) {
                MyProductEntity.DataBean b = beans.get(i);
                if (i == 0) {
                    b.setCheck(true);
                }
            }
            adapter.setNewData(beans);
        }
    }

    @Override
    public void showAddStockSuccess() {
        ToastUtils.showToast(this, "车辆入库成功");
        // Returns the launching intent, flagged with addDeviceSuccess, under result code 36, then
        // closes the screen.
        Intent intent = getIntent();
        intent.putExtra("addDeviceSuccess", true);
        setResult(36, intent);
        finish();
    }

    @Override
    public void showStockReturnSuccess() {

    }

    @Override
    public void showThreeCode(ThreeCodeEntity bean) {
        // The watchers must be detached first because setText fires them: a 16-character meter
        // code or 15-character serial would start a new lookup and a GPS code would schedule one,
        // with each answer filling the fields again. All three fields are overwritten, including
        // the two that were not queried; a response without data changes nothing.
        if (bean.getData() != null) {
            String meterCode = bean.getData().getMeter_code();
            String productSn = bean.getData().getProduct_sn();
            String gpsCode = bean.getData().getGps_code();
            carAddStockMeter.removeTextChangedListener(meterWatcher);
            carAddStockProductSn.removeTextChangedListener(productSnWatcher);
            carAddStockGps.removeTextChangedListener(gpsWatcher);

            carAddStockMeter.setText(meterCode);
            carAddStockProductSn.setText(productSn);
            carAddStockGps.setText(gpsCode);

            carAddStockMeter.addTextChangedListener(meterWatcher);
            carAddStockProductSn.addTextChangedListener(productSnWatcher);
            carAddStockGps.addTextChangedListener(gpsWatcher);
        }
    }

    @Override
    public void showThreeCodeError(String eRes, String type, String value) {
        // Puts value back into the field named by type with its watcher detached, so the restore
        // cannot start another lookup; any other type only shows the message.
        Toast.makeText(this, eRes, Toast.LENGTH_LONG).show();
        if ("meter_code".equals(type)) {
            carAddStockMeter.removeTextChangedListener(meterWatcher);
            carAddStockMeter.setText(value);
            carAddStockMeter.addTextChangedListener(meterWatcher);
        } else if ("product_sn".equals(type)) {
            carAddStockProductSn.removeTextChangedListener(productSnWatcher);
            carAddStockProductSn.setText(value);
            carAddStockProductSn.addTextChangedListener(productSnWatcher);
        } else {
            if ("gps_code".equals(type)) {
                carAddStockGps.removeTextChangedListener(gpsWatcher);
                carAddStockGps.setText(value);
                carAddStockGps.addTextChangedListener(gpsWatcher);
            }
        }
    }

    /**
     * Used by AndPermission when the camera was denied before; each dialog button closes the
     * dialog and hands control back with cancel() or resume().
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 50 px of side padding on the window's decor view keeps the dialog away from the screen
        // edges.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogContent = dialogView.findViewById(R.id.dialog_content);
        TextView cancleView = dialogView.findViewById(R.id.cancle);
        TextView confirmView = dialogView.findViewById(R.id.confirm);
        dialogTitle.setText("友情提示");
        dialogContent.setText("您已拒绝过相机权限，没有相机权限无法使用扫码功能");
        cancleView.setText("取消");
        confirmView.setText("去授权");
        cancleView.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();

        });
        confirmView.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();

        });
    };
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Only request 100 is handled; the capture screen opens under request code 20, the
            // code onActivityResult checks.
            switch (requestCode) {
                case 100: {
                    Intent intent = new Intent(CarAddStockActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 20);
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 100: {
                    // hasAlwaysDeniedPermission picks the message: one that points to the system
                    // settings, or a plain failure message.
                    if (AndPermission.hasAlwaysDeniedPermission(CarAddStockActivity.this, deniedPermissions)) {
                        Toast.makeText(CarAddStockActivity.this, "相机权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CarAddStockActivity.this, "相机权限获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a capture result with request code 20, result code 21, a data intent and
        // result_type 1 is used; anything else is dropped silently.
        if (requestCode == 20 && resultCode == 21 && data != null) {
            Bundle bundle = data.getExtras();
            int resultType = bundle.getInt("result_type", -1);
            if (resultType == 1) {
                String result = bundle.getString("result_string");
                String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
                if (!TextUtils.isEmpty(result)) {
                    // A result carrying "barcode_id=" is a meter code. The 11 characters of that
                    // marker are skipped, so "...?barcode_id=1234567890123456" yields
                    // "1234567890123456". It is queried only when it has no letters, is 16
                    // characters long and the meter scan button started the scan; otherwise
                    // nothing happens and no message is shown.
                    if (result.contains("barcode_id=")) {
                        int index = result.indexOf("barcode_id=");
                        String meterNum = result.substring(index + 11);
                        if (!CheckUtil.containsLetter(meterNum) && meterNum.length() == 16) {
                            if (scanType == 0) {
                                codeType = "meter_code";
                                codeValue = meterNum;
                                presenter.queryThreeCode(userId, codeType, codeValue, sourceType);
                            }
                        }
                    } else {
                        // Without the marker, the product serial scan takes any non-empty text,
                        // and the GPS scan needs no letters and a length of 15, 16 or 20. A
                        // 17-character GPS scan, or any result while scanType is still -1, ends in
                        // the format error toast.
                        if (scanType == 1) {
                            codeType = "product_sn";
                            codeValue = result;
                            presenter.queryThreeCode(userId, codeType, codeValue, sourceType);
                        } else if (!CheckUtil.containsLetter(result) && (result.length() == 15 || result.length() == 16 || result.length() == 20) && scanType == 2) {
                            codeType = "gps_code";
                            codeValue = result;
                            presenter.queryThreeCode(userId, codeType, codeValue, sourceType);
                        } else {
                            if (scanType == 3) {
                                // No watcher is attached to the car number field, so setting it
                                // starts no lookup.
                                carAddStockCarNum.setText(result);
                            } else {
                                ToastUtils.showToast(this, "二维码格式有误");
                            }
                        }
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending GPS lookup so it cannot run after the screen is gone; the presenter is
        // unsubscribed after that.
        if (handler != null) {
            handler.removeCallbacks(gpsDelayRunnable);
        }
        presenter.unsubscribe();
    }

    @OnClick({R.id.car_add_stock_scan_meter, R.id.car_add_stock_scan_productSn, R.id.car_add_stock_scan_gps, R.id.car_add_stock_scan_carNum, R.id.car_add_stock_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_add_stock_scan_meter:
                // Each scan button records which field the coming scan fills, then asks for the
                // camera; the capture screen opens only after permission is granted.
                scanType = 0;
                requestCameraPermission();
                break;
            case R.id.car_add_stock_scan_productSn:
                scanType = 1;
                requestCameraPermission();
                break;
            case R.id.car_add_stock_scan_gps:
                scanType = 2;
                requestCameraPermission();
                break;
            case R.id.car_add_stock_scan_carNum:
                scanType = 3;
                requestCameraPermission();
                break;
            case R.id.car_add_stock_btu:
                // All spaces are stripped from every field before submit, and empty fields are
                // sent as empty strings. The field named mark goes out as licenseNo and the car
                // number field as carNum.
                String meterCode = carAddStockMeter.getText().toString().replace(" ", "");
                String productSn = carAddStockProductSn.getText().toString().replace(" ", "");
                String gpsCode = carAddStockGps.getText().toString().replace(" ", "");
                String carNum = carAddStockCarNum.getText().toString().replace(" ", "");
                String licenseNo = carAddStockMark.getText().toString().replace(" ", "");
                // -1 means no selection. The first checked product wins; with none checked, or an
                // empty list, submit stops with a toast.
                int id = -1;
                for (MyProductEntity.DataBean bean : adapter.getData()) {
                    if (bean.isCheck()) {
                        id = bean.getId();
                        break;
                    }
                }
                if (id == -1) {
                    ToastUtils.showToast(CarAddStockActivity.this, "请选择一个商品");
                    return;
                }

                presenter.addCarToStock(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1))
                        , String.valueOf(id), meterCode, productSn, gpsCode, carNum, licenseNo);
                break;
        }
    }

    /**
     * Declared below initListeners, but as a field initializer it is set when the activity is
     * constructed, so the watchers and onDestroy see it non-null. When it runs, it hides the
     * keyboard and queries whatever the GPS field holds at that moment, not the text that
     * scheduled it.
     */
    private Runnable gpsDelayRunnable = () -> {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (carAddStockGps.hasFocus()) {
            imm.hideSoftInputFromWindow(carAddStockGps.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        CharSequence ss = carAddStockGps.getText().toString();
        KLog.d("+++++", "input_gps=" + ss);
        codeType = "gps_code";
        codeValue = String.valueOf(ss);
        presenter.queryThreeCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1))
                , codeType, codeValue, sourceType);
    };

    /**
     * Holds the activity only through a WeakReference. handleMessage returns when the activity is
     * gone and otherwise does nothing, so the handler serves only to post and cancel
     * gpsDelayRunnable.
     */
    private static class AppendHandler extends Handler {
        private WeakReference<CarAddStockActivity> activityRef;

        AppendHandler(CarAddStockActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CarAddStockActivity theActivity = activityRef.get();
            if (theActivity == null) {
                return;
            }

        }
    }
}

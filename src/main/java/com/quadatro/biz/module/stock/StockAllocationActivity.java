/*
 * Lets a user look up one stock item by a typed or scanned product code, review its meter code,
 * serial, GPS code and current shop, choose a destination shop and submit the transfer. A typed
 * search (keyboard search action) and a camera scan (permission request 200, then CaptureActivity
 * on request 20) both set queryType and scanCode and call presenter.loadAllocation, which answers
 * through showAllocationResult. The store picker (request 33) fills newBizUserId and the shop
 * card. Save passes the user id, code box text, newBizUserId and reason to
 * presenter.submitAllocation, and onAllocationSuccess closes the screen. The presenter is built in
 * initViews and unsubscribed in onDestroy.
 */
package com.quadatro.biz.module.stock;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.ThreeCodeEntity;
import com.quadatro.biz.module.order.CaptureActivity;
import com.quadatro.biz.module.rent.SelectStoreActivity;
import com.quadatro.biz.module.stock.presenter.StockAllocationPresenter;
import com.quadatro.biz.module.stock.presenter.StockAllocationView;
import com.quadatro.biz.util.ToastUtils;
import com.jude.utils.JUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class StockAllocationActivity extends BaseActivity implements StockAllocationView {

    @BindView(R.id.stock_allocation_code)
    EditText stockAllocationCode;
    @BindView(R.id.biz_list_item_pic)
    ImageView bizListItemPic;
    @BindView(R.id.biz_list_item_shop_name)
    TextView bizListItemShopName;
    @BindView(R.id.biz_list_item_name)
    TextView bizListItemName;
    @BindView(R.id.biz_list_item_mobile)
    TextView bizListItemMobile;
    @BindView(R.id.stock_allocation_reason)
    EditText stockAllocationReason;
    @BindView(R.id.stock_allocation_noCar)
    TextView stockAllocationNoCar;
    @BindView(R.id.stock_allocation_meterCode)
    TextView stockAllocationMeterCode;
    @BindView(R.id.stock_allocation_productSn)
    TextView stockAllocationProductSn;
    @BindView(R.id.stock_allocation_gps)
    TextView stockAllocationGps;
    @BindView(R.id.stock_allocation_bizName)
    TextView stockAllocationBizName;
    @BindView(R.id.stock_allocation_bizPhone)
    TextView stockAllocationBizPhone;
    @BindView(R.id.stock_allocation_hasCar)
    LinearLayout stockAllocationHasCar;
    @BindView(R.id.stock_allocation_new_biz_layout)
    View stockAllocationNewBizLayout;

    /**
     * Built in initViews and used for both the lookup and the submit, so it must exist before the
     * search listener from initData or any click can fire.
     */
    private StockAllocationPresenter presenter;
    /**
     * The last query sent to loadAllocation; both fields are written just before each lookup,
     * whether it was typed or scanned.
     */
    private String queryType;
    private String scanCode;
    /**
     * The destination shop's user id, or -1 when none is chosen. The card's close button resets it
     * to -1. Save passes it on unchecked, so -1 reaches submitAllocation if the user never picked
     * a store.
     */
    private int newBizUserId = -1;
    /**
     * AndPermission shows this when camera access was refused before. Cancel abandons the request
     * and resume asks again; each button dismisses the dialog first, so it never stays on screen
     * behind the system prompt.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        Dialog dialog = new Dialog(StockAllocationActivity.this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(StockAllocationActivity.this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // These are raw pixels, not dp, so the side margin shrinks on denser screens.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView dialogContent = view.findViewById(R.id.dialog_content);
        TextView cancleBtn = view.findViewById(R.id.cancle);
        TextView confirmBtn = view.findViewById(R.id.confirm);
        dialogTitle.setText("友情提示");
        dialogContent.setText("您已拒绝过相机权限，没有相机权限无法使用扫码功能");
        cancleBtn.setText("取消");
        confirmBtn.setText("去授权");

        cancleBtn.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();
        });
        confirmBtn.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();
        });
    };

    /**
     * Handles only request code 200, the one requestCameraPermission uses; results for any other
     * code are ignored.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if(requestCode == 200){
                // 20: scan request, answered by CaptureActivity with result code 21
                startActivityForResult(new Intent(StockAllocationActivity.this, CaptureActivity.class), 20);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if(requestCode == 200){
                // Separates a "don't ask again" denial, which only system settings can undo, from
                // a one-off refusal, so the toast can point the user to settings.
                if (AndPermission.hasAlwaysDeniedPermission(StockAllocationActivity.this, deniedPermissions)) {
                    Toast.makeText(StockAllocationActivity.this, "相机权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StockAllocationActivity.this, "相机权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void initViews() {
        setTitleText("库存调拨");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        presenter = new StockAllocationPresenter(this, this);
    }

    @Override
    protected void initData() {
        // Only the search action is consumed (returns true). Any other editor action returns
        // false, so the keyboard keeps its default behaviour.
        stockAllocationCode.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                // All spaces are stripped, so "AB 12 3" is sent as "AB123". Input that is blank
                // after stripping stops here with a toast.
                String code = stockAllocationCode.getText().toString().replace(" ", "");
                if(TextUtils.isEmpty(code)){
                    ToastUtils.showToast(this, "请输入车架号");
                }else{
                    hideKeyboard();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    queryType = "product_sn";
                    scanCode = code;
                    // The logged-in user id comes from batteryPrefs key "id". If the key is
                    // missing it is sent as the string "-1".
                    String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
                    presenter.loadAllocation(userId, queryType, scanCode, String.valueOf(3));
                }
                return true;
            }
            return false;
        });
    }

    /**
     * The request code 200 is what ties the later permissionListener callback back to this scan
     * request.
     */
    private void requestCameraPermission() {
        AndPermission.with(this)
                .requestCode(200)
                .permission(Permission.CAMERA)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    @OnClick({R.id.stock_allocation_scan_layout, R.id.stock_allocation_move_to_biz,
            R.id.stock_allocation_save_btu, R.id.biz_list_item_close, R.id.stock_allocation_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stock_allocation_scan_layout:
                requestCameraPermission();
                break;
            case R.id.stock_allocation_move_to_biz:
                // 33: store selection, answered with result code 34
                Intent i = new Intent(this, SelectStoreActivity.class);
                i.putExtra("isFrom", "stockAllocation");
                startActivityForResult(i, 33);
                break;
            case R.id.stock_allocation_save_btu:
                // Reads the code box, which showAllocationResult overwrites with the returned
                // product_sn, so a save after a lookup submits the server's code rather than the
                // text the user typed.
                String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
                String reason = stockAllocationReason.getText().toString().replace(" ", "");
                String code = stockAllocationCode.getText().toString().replace(" ", "");
                presenter.submitAllocation(userId, code, newBizUserId, reason);
                break;
            case R.id.biz_list_item_close:
                // Clears the chosen destination so that a later save sends -1 again, and hides the
                // shop card.
                newBizUserId = -1;
                stockAllocationNewBizLayout.setVisibility(View.GONE);
                break;
            case R.id.stock_allocation_close:
                // Clears only the item side: the code box empties and the empty-result panel
                // returns, while any chosen destination shop and reason are kept.
                stockAllocationCode.setText("");
                stockAllocationHasCar.setVisibility(View.GONE);
                stockAllocationNoCar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode){
            case 20:
                if (resultCode == 21 && data != null) {
                    Bundle bundle = data.getExtras();
                    int type = bundle.getInt("result_type", -1);
                    if (type == 1) {
                        String result = bundle.getString("result_string");
                        if (!TextUtils.isEmpty(result)) {
                            queryType = "product_sn";
                            scanCode = result;
                            String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
                            presenter.loadAllocation(userId, queryType, scanCode, String.valueOf(3));
                        }
                    }
                }
                break;
            case 33:
                if(resultCode == 34 && data != null){
                    // If the picker omits new_biz_user_id, this falls back to -1, which is the
                    // same as having no destination.
                    newBizUserId = data.getIntExtra("new_biz_user_id", -1);
                    String name = data.getStringExtra("name");
                    String phone = data.getStringExtra("mobile");
                    String shopName = data.getStringExtra("shop_name");
                    String shopImg = data.getStringExtra("shop_img");

                    stockAllocationNewBizLayout.setVisibility(View.VISIBLE);
                    bizListItemName.setText(name);
                    bizListItemMobile.setText(phone);
                    bizListItemShopName.setText(shopName);

                    // Loads the shop image at 60dp square, centre-cropped, with default_pic shown
                    // while loading and on failure. Disk caching is off, so the image is fetched
                    // again on each pick.
                    Glide.with(this)
                            .load(shopImg)
                            .placeholder(R.drawable.default_pic)
                            .error(R.drawable.default_pic)
                            .override(JUtils.dip2px(60.0F), JUtils.dip2px(60.0F))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(bizListItemPic);
                }
                break;
        }
    }

    @Override
    public void showAllocationResult(ThreeCodeEntity entity) {
        ThreeCodeEntity.DataBean dataBean = entity.getData();
        stockAllocationNoCar.setVisibility(dataBean != null ? View.GONE : View.VISIBLE);
        stockAllocationHasCar.setVisibility(dataBean != null ? View.VISIBLE : View.GONE);

        if(dataBean != null){
            String meterCode = dataBean.getMeter_code();
            String productSn = dataBean.getProduct_sn();
            String gpsCode = dataBean.getGps_code();
            String bizName = dataBean.getBiz_name();
            String bizPhone = dataBean.getBiz_phone();

            stockAllocationMeterCode.setText(meterCode);
            stockAllocationProductSn.setText(productSn);
            stockAllocationGps.setText(gpsCode);
            stockAllocationBizName.setText(bizName);
            stockAllocationBizPhone.setText(bizPhone);

            stockAllocationCode.setText(productSn);
            // Moves the cursor past the new text. For example, a product_sn of 9 characters puts
            // the cursor at 9, so further typing appends.
            stockAllocationCode.setSelection(stockAllocationCode.getText().length());
        }
    }

    @Override
    public void onAllocationSuccess() {
        ToastUtils.showToast(this, "调拨成功");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stock_allocation_layout;
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before the base class tears down the activity.
        presenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * Hiding needs the focused view's window token, so this does nothing when no view has focus or
     * the input service is unavailable.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

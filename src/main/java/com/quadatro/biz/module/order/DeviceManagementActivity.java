/*
 * Shows one device's record and live GPS state, and lets the user edit its note, report or close a
 * repair, swap the GPS unit, change the product or open vehicle control. initViews reads the type,
 * business id and serial from the intent, builds the presenter and asks it to load. The presenter
 * answers through showDevices with the online status and through showInventory with the record;
 * the first item of the record is copied into fields and drawn by refreshViews. Each child screen
 * is started for a result, and onActivityResult reloads with the same presenter call only when the
 * expected result code and success flag both come back. The presenter is released in onDestroy.
 */
package com.quadatro.biz.module.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.DeviceManagementEntity;
import com.quadatro.biz.entity.InventoryManagementEntity;
import com.quadatro.biz.module.presenter.DeviceManagementPresenter;
import com.quadatro.biz.module.presenter.DeviceManagementView;
import com.quadatro.biz.module.products.CarControlActivity;
import com.quadatro.biz.module.products.ModifyStockedProductActivity;
import com.quadatro.biz.util.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * Serves as the presenter's view. The annotated fields are filled by the binding class, while the
 * private fields below hold the last loaded item so click handlers and reloads can pass its values
 * on.
 */
public class DeviceManagementActivity extends BaseActivity implements DeviceManagementView {


    @BindView(R.id.device_productSn_pic)
    ImageView deviceProductSnPic;
    @BindView(R.id.device_productSn_text)
    TextView deviceProductSnText;
    @BindView(R.id.device_gps_pic)
    ImageView deviceGpsPic;
    @BindView(R.id.device_gps_text)
    TextView deviceGpsText;
    @BindView(R.id.device_meter_pic)
    ImageView deviceMeterPic;
    @BindView(R.id.device_meter_text)
    TextView deviceMeterText;
    @BindView(R.id.device_gps_time)
    TextView deviceGpsTime;
    @BindView(R.id.device_gps_status)
    TextView deviceGpsStatus;
    @BindView(R.id.device_look_status_btu)
    Button deviceLookStatusBtu;
    @BindView(R.id.device_gps_update_pic)
    ImageView deviceGpsUpdatePic;
    @BindView(R.id.device_gps_update_btu)
    Button deviceGpsUpdateBtu;
    @BindView(R.id.device_repair_before_pic)
    ImageView deviceRepairBeforePic;
    @BindView(R.id.device_repair_before_btu)
    Button deviceRepairBeforeBtu;
    @BindView(R.id.device_repair_finish_pic)
    ImageView deviceRepairFinishPic;
    @BindView(R.id.device_repair_finish_btu)
    Button deviceRepairFinishBtu;
    @BindView(R.id.device_product_name)
    TextView deviceProductName;
    @BindView(R.id.device_device_mode)
    TextView deviceDeviceMode;
    @BindView(R.id.device_update_time)
    TextView deviceUpdateTime;
    @BindView(R.id.device_lease_time)
    TextView deviceLeaseTime;
    @BindView(R.id.device_car_number)
    TextView deviceCarNumber;
    @BindView(R.id.device_mark_edit)
    EditText deviceMarkEdit;
    @BindView(R.id.device_product_status)
    TextView deviceProductStatus;
    @BindView(R.id.device_product_name_modify)
    RelativeLayout deviceProductNameModify;
    /**
     * Read once from the launching intent and reused unchanged for every reload.
     */
    private String type;
    private String bizId;
    /**
     * Set from the first inventory item and passed to the product edit screen; it stays 0 until a
     * load with items arrives.
     */
    private int productId;
    private String productName;
    private String bizMark;
    private String licensePlate;
    /**
     * Starts as the intent's serial, which may be null, and is replaced by each loaded item. Later
     * reloads, remark submits and child screens therefore use the server's value.
     */
    private String productSn;
    private String gpsCode;
    private String meterCode;
    /**
     * A non-empty value means the device carries a repair mark; refreshViews uses it to decide
     * which of the two repair buttons is enabled.
     */
    private String deviceMark;
    /**
     * A non-empty value shows the GPS exception icon next to the GPS code.
     */
    private String gpsMark;
    private String mode;//设备分配类型
    private int times;
    private String updatedAt;
    /**
     * The string "0" locks product modification and shows the under-review status; any other
     * value, including null, unlocks it.
     */
    private String changeDevice;
    private DeviceManagementPresenter presenter;
    /**
     * Created in initData and used only to delay the remark save.
     */
    private Handler handler;
    /**
     * When this is null or empty, vehicle control is refused with a toast.
     */
    private String gpsVersion;

    @Override
    protected void initViews() {
        setTitleText("设备管理");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        type = getIntent().getStringExtra("type");
        bizId = getIntent().getStringExtra("biz_id");
        productSn = getIntent().getStringExtra("product_sn");
        presenter = new DeviceManagementPresenter(this, this);
        // The user id is read from shared preferences with -1 as the default, so a missing id is
        // sent as "-1". A null serial is sent as an empty string. Refresh and every successful
        // child result repeat this exact argument list.
        presenter.loadDevices(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), TextUtils.isEmpty(productSn) ? "" : productSn, bizId, type);
    }

    @Override
    protected void initData() {
        handler = new Handler();
        // Only the IME send action is handled. Returning false for other actions lets the editor
        // keep its default behavior.
        deviceMarkEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // A blank or whitespace-only note shows a toast and still consumes the event, so
                // nothing is sent.
                if (TextUtils.isEmpty(deviceMarkEdit.getText().toString().trim())) {
                    Toast.makeText(DeviceManagementActivity.this, "请输入备注", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    hideKeyboard2();
                    // The save runs 600 ms later, after the keyboard has been asked to hide.
                    handler.postDelayed(saveMarkRunnable, 600);
                    return true;
                }
            }
            return false;
        });
    }

    //保存备注
    private void saveMark() {
        // Sends the editor's text against the serial from the last load; success comes back
        // through onSubmitSuccess.
        String mark = deviceMarkEdit.getText().toString();
        presenter.submitRemark(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), productSn, mark);
    }

    /**
     * Kept as a field so the same Runnable instance is posted each time.
     */
    private Runnable saveMarkRunnable = () -> saveMark();

    private void hideKeyboard2() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a focused view with a window token exists; otherwise
        // the call does nothing.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void requestCameraPermission() {
        // Request code 200 is the value both permission callbacks check before acting. The
        // rationale listener is invoked when the library decides an explanation is needed before
        // asking again.
        AndPermission.with(this)
                .requestCode(200)
                .permission(Permission.CAMERA)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    @OnClick({R.id.device_look_status_btu, R.id.device_gps_update_btu, R.id.device_repair_before_btu,
            R.id.device_repair_finish_btu, R.id.device_product_name_modify, R.id.device_car_control_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Refresh repeats the initial load with the current fields.
            case R.id.device_look_status_btu:
                //刷新数据
                presenter.loadDevices(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), TextUtils.isEmpty(productSn) ? "" : productSn, bizId, type);
                break;
            case R.id.device_gps_update_btu://gps更换
                // The GPS swap only reaches the scanner after camera permission is granted in
                // permissionListener.
                requestCameraPermission();
                break;
            case R.id.device_repair_before_btu://报修
                // Both repair buttons open the same screen with request code 33 and differ only in
                // the repair_status extra. After a load, refreshViews enables one of them and
                // disables the other.
                Intent intent = new Intent(DeviceManagementActivity.this, DeviceRepairActivity.class);
                intent.putExtra("repair_status", "repair_before");
                intent.putExtra("product_sn", productSn);
                startActivityForResult(intent, 33);
                break;
            case R.id.device_repair_finish_btu://维修成功
                Intent intent1 = new Intent(DeviceManagementActivity.this, DeviceRepairActivity.class);
                intent1.putExtra("repair_status", "repair_finish");
                intent1.putExtra("product_sn", productSn);
                startActivityForResult(intent1, 33);
                break;
            case R.id.device_product_name_modify://修改产品
                // Sends productId, which is 0 before any item has loaded. The row is disabled
                // while changeDevice is "0", so this case is not reached then.
                Intent intent2 = new Intent(DeviceManagementActivity.this, ModifyStockedProductActivity.class);
                intent2.putExtra("product_sn", productSn);
                intent2.putExtra("product_id", productId);
                startActivityForResult(intent2, 25);
                break;
            case R.id.device_car_control_btu://车辆控制
                // Vehicle control needs a GPS version from the loaded item. Before a load, or for
                // a unit that has none, only a toast is shown.
                if (!TextUtils.isEmpty(gpsVersion)) {
                    Intent intent3 = new Intent(this, CarControlActivity.class);
                    intent3.putExtra("productSn", productSn);
                    intent3.putExtra("gps_code", gpsCode);
                    intent3.putExtra("gps_version", gpsVersion);
                    startActivity(intent3);
                } else {
                    ToastUtils.showToast(this, "Gps设备不支持");
                }
                break;
        }
    }

    /**
     * Explains why the camera is needed. Cancel aborts the pending request and confirm resumes it;
     * both close the dialog first.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        Dialog dialog = new Dialog(DeviceManagementActivity.this, R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(DeviceManagementActivity.this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Horizontal padding of 50 px on each side keeps the full-width dialog away from the
        // screen edges.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        // The views are looked up after show(), and their texts and listeners are set on the
        // dialog that is already visible.
        TextView dialog_title = dialogView.findViewById(R.id.dialog_title);
        TextView dialog_content = dialogView.findViewById(R.id.dialog_content);
        TextView cancle = dialogView.findViewById(R.id.cancle);
        TextView confirm = dialogView.findViewById(R.id.confirm);
        dialog_title.setText("友情提示");
        dialog_content.setText("您已拒绝过相机权限，没有相机权限无法使用更换GPS功能");
        dialog_content.setGravity(Gravity.CENTER_HORIZONTAL);
        cancle.setText("取消");
        confirm.setText("去授权");
        cancle.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();
        });
    };

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 200) {
                // Opens the scanner with request code 20 and the current serial; onActivityResult
                // handles the result.
                Intent intent = new Intent(DeviceManagementActivity.this, CaptureActivity.class);
                intent.putExtra("isfrom", "DeviceManagement");
                intent.putExtra("product_sn", productSn);
                startActivityForResult(intent, 20);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 200) {
                // 是否有不再提醒的选项，当选择后，下一次将直接回调此方法
                if (AndPermission.hasAlwaysDeniedPermission(DeviceManagementActivity.this, deniedPermissions)) {
                    Toast.makeText(DeviceManagementActivity.this, "相机权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DeviceManagementActivity.this, "相机权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public void showDevices(DeviceManagementEntity entity) {
        // A null entity or null data leaves the previous time and status on screen.
        if (entity != null && entity.getData() != null) {
            int status = entity.getData().getStatus();
            String time = entity.getData().getL_time();
            deviceGpsTime.setText(time);
            // Status 1 maps to online, 2 to offline and -1 to system error; any other value shows
            // unknown.
            if (status == 1) {
                deviceGpsStatus.setText("在线");
            } else if (status == 2) {
                deviceGpsStatus.setText("离线");
            } else if (status == -1) {
                deviceGpsStatus.setText("系统异常");
            } else {
                deviceGpsStatus.setText("未知");
            }
        }
    }

    @Override
    public void showInventory(InventoryManagementEntity entity) {
        // Only the first item is used. A null or empty list keeps the old fields and views.
        if (entity != null && entity.getData() != null) {
            List<InventoryManagementEntity.DataBean.ItemsBean> items = entity.getData().getItems();
            if (items != null && !items.isEmpty()) {
                InventoryManagementEntity.DataBean.ItemsBean itemsBean = entity.getData().getItems().get(0);
                productId = itemsBean.getProduct_id();
                productName = itemsBean.getProduct_name();
                bizMark = itemsBean.getBiz_mark();
                licensePlate = itemsBean.getLicense_plate();
                productSn = itemsBean.getProduct_sn();
                gpsCode = itemsBean.getGps_code();
                meterCode = itemsBean.getMeter_code();
                deviceMark = itemsBean.getDevice_mark();
                gpsMark = itemsBean.getGps_mark();
                mode = itemsBean.getMode();
                times = itemsBean.getTimes();
                updatedAt = itemsBean.getUpdated_at();
                changeDevice = itemsBean.getChange_device();
                gpsVersion = itemsBean.getGps_version();
                // Views are redrawn only after every field has been replaced, so the screen
                // reflects a single item.
                refreshViews();
            }
        }
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showToast(this, "修改备注成功");
    }

    private void refreshViews() {
        deviceProductName.setText(productName);
        deviceCarNumber.setText(licensePlate);
        // The note editor is filled from bizMark and the cursor moved to its end. For example, a
        // 5-character note puts the cursor at index 5.
        deviceMarkEdit.setText(bizMark);
        deviceMarkEdit.setSelection(deviceMarkEdit.getText().toString().length());
        deviceProductSnText.setText(productSn);
        deviceGpsText.setText(gpsCode);
        deviceMeterText.setText(meterCode);
        // With a repair mark, the serial gets a repair icon, the repair-finish button is lit and
        // enabled, and the report-repair button is grayed and disabled. With no mark the two roles
        // swap and the icon is hidden.
        if (!TextUtils.isEmpty(deviceMark)) {
            deviceProductSnPic.setVisibility(View.VISIBLE);
            deviceProductSnPic.setImageResource(R.drawable.repair);
            deviceRepairFinishBtu.setEnabled(true);
            deviceRepairFinishBtu.setBackgroundResource(R.drawable.bg_button_home);
            deviceRepairFinishPic.setImageResource(R.drawable.repair_finish_light);
            deviceRepairBeforeBtu.setEnabled(false);
            deviceRepairBeforeBtu.setBackgroundResource(R.drawable.bg_gray_button_home);
            deviceRepairBeforePic.setImageResource(R.drawable.repair_before_gray);
        } else {
            deviceProductSnPic.setVisibility(View.GONE);
            deviceRepairFinishBtu.setEnabled(false);
            deviceRepairFinishBtu.setBackgroundResource(R.drawable.bg_gray_button_home);
            deviceRepairFinishPic.setImageResource(R.drawable.repair_finish_gray);
            deviceRepairBeforeBtu.setEnabled(true);
            deviceRepairBeforeBtu.setBackgroundResource(R.drawable.bg_button_home);
            deviceRepairBeforePic.setImageResource(R.drawable.repair_before_light);
        }
        // GONE rather than INVISIBLE, so the icon takes no space when there is no GPS mark.
        if (!TextUtils.isEmpty(gpsMark)) {
            deviceGpsPic.setVisibility(View.VISIBLE);
            deviceGpsPic.setImageResource(R.drawable.gps_exception);
        } else {
            deviceGpsPic.setVisibility(View.GONE);
        }
        // An empty or null mode shows the unallocated text in place of the mode.
        deviceDeviceMode.setText(TextUtils.isEmpty(mode) ? "未分配分成" : mode);
        // When changeDevice is "0", the status reads under review in red and the modify row is
        // disabled. Any other value, including null, shows a modify link in the primary color and
        // enables the row.
        if ("0".equals(changeDevice)) {//设备状态
            deviceProductStatus.setText("审核中");
            deviceProductStatus.setTextColor(ContextCompat.getColor(this, R.color.redColor));
        } else {
            deviceProductStatus.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            deviceProductStatus.setText("修改 >");
        }
        deviceProductNameModify.setEnabled(!"0".equals(changeDevice));
        // The count is shown with its unit suffix; for example, 3 becomes "3次".
        deviceLeaseTime.setText(String.valueOf(times) + "次");
        deviceUpdateTime.setText(updatedAt);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A reload happens only when both the result code and the boolean success extra match:
        // scanner 20 needs 21 with updateGpsSuccess, product edit 25 needs 32 with
        // modifySuccessful, and repair 33 needs 34 with RepairSuccessful. Any other result, or a
        // null intent, leaves the screen unchanged.
        switch (requestCode) {
            case 20://修改gps
                switch (resultCode) {
                    case 21:
                        if (intent != null) {
                            if (intent.getBooleanExtra("updateGpsSuccess", false)) {
                                // 设备更换成功，刷新数据
                                presenter.loadDevices(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), TextUtils.isEmpty(productSn) ? "" : productSn, bizId, type);
                            }
                        }
                        break;
                }
                break;
            case 25://修改产品
                switch (resultCode) {
                    case 32:
                        if (intent != null) {
                            if (intent.getBooleanExtra("modifySuccessful", false)) {
                                // 更换成功，刷新数据
                                presenter.loadDevices(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), TextUtils.isEmpty(productSn) ? "" : productSn, bizId, type);
                            }
                        }
                        break;
                }
                break;
            case 33://报修
                switch (resultCode) {
                    case 34:
                        if (intent != null) {
                            if (intent.getBooleanExtra("RepairSuccessful", false)) {
                                // 提交成功，刷新数据
                                presenter.loadDevices(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), TextUtils.isEmpty(productSn) ? "" : productSn, bizId, type);
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions after the base class has run its own teardown.
        presenter.unsubscribe();
    }

    @Override
    protected int getLayoutId() {
        // The base class inflates this layout. It must contain every id the binding class looks
        // up, or binding throws.
        return R.layout.device_management_layout;
    }
}

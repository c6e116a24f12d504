/*
 * Hosts a QR scanner fragment and handles each decoded result according to the "isfrom" extra.
 * Inventory scans are checked as 16-character codes and device scans are taken as GPS codes; both
 * are confirmed in a dialog and submitted through CapturePresenter. Any other caller just receives
 * the raw text back. The presenter answers through the CaptureView success callbacks, which
 * dismiss the current dialog and return result code 21 with a flag. A manual-entry dialog submits
 * the same way, and the light button toggles the camera flash.
 */
package com.quadatro.biz.module.order;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.module.presenter.CapturePresenter;
import com.quadatro.biz.module.presenter.CaptureView;
import com.quadatro.biz.util.CheckUtil;
import com.quadatro.biz.util.CommUtil;
import com.socks.library.KLog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class CaptureActivity extends BaseActivity implements CaptureView {
    @BindView(R.id.light_btn)
    ImageView lightBtn;
    @BindView(R.id.light_title)
    TextView lightTitle;
    @BindView(R.id.keymap_layout)
    LinearLayout keymapLayout;
    /**
     * Mirrors the torch state the light button last requested; the scanner starts with it off.
     */
    private boolean lightOn = false;
    /**
     * Read from the "isfrom" extra; when it is null or unknown, every scan takes the plain
     * return-result branch.
     */
    private String sourceFrom;
    /** 最后一次扫码的编码 */
    private String lastScannedCode;
    private CapturePresenter presenter;
    /**
     * Optional extra; submissions send "" in its place when it is null or empty.
     */
    private String productSn;
    /**
     * Shared by the result and manual-entry dialogs, so it always holds whichever was opened last;
     * the success callbacks and onDestroy dismiss that one.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.capture_layout;
    }
    @Override
    protected void initViews() {
        setTitleText("二维码扫描");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Both extras are read before the visibility check below, which depends on sourceFrom.
        sourceFrom = getIntent().getStringExtra("isfrom");
        productSn = getIntent().getStringExtra("product_sn");
        if ("DeviceManagement".equals(sourceFrom)){
            keymapLayout.setVisibility(View.VISIBLE);
        }
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_qr_code);
        // scanCallback is assigned in a field initializer, which runs during construction, so it
        // is already non-null here.
        captureFragment.setAnalyzeCallback(scanCallback);
        // replace() swaps out anything already in fl_my_container, so the container only ever
        // holds this one scanner fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        presenter = new CapturePresenter(this, this);
    }
    @Override
    protected void initData() {

    }
    /**
     * Invoked by the scanner library with the decoded text; every branch ends by showing a dialog
     * or calling finish().
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            // Inventory scans must contain "barcode_id=", and the text after it must be exactly 16
            // characters with no letters. Anything else shows a toast and closes the scanner, so a bad scan means
            // reopening the screen.
            if("InventoryManagement".equals(sourceFrom)) {//录入仪表编码
                KLog.i("result=" + result);
                if(result.contains("barcode_id=")){
                int size="barcode_id=".length();
                // Takes everything after the first "barcode_id=". Example:
                // "x?barcode_id=1234567890123456" gives "1234567890123456" (16, no letters, accepted). Any
                // trailing parameters stay in the string and fail the length check.
                String resultCode= result.substring(result.indexOf("barcode_id=")+size);
                KLog.i("resultCode=" + resultCode);
                if(!CheckUtil.containsLetter(resultCode)&& resultCode.length() == 16) {
                    showResultDialog(resultCode);
                }else{
                    Toast.makeText(CaptureActivity.this, "编码格式有误", Toast.LENGTH_SHORT).show();
                    finish();
                }
                }else{
                    Toast.makeText(CaptureActivity.this, "编码格式有误", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }else {

                // Device scans are used unchanged, with no format check, and also kept in
                // lastScannedCode.
                if ("DeviceManagement".equals(sourceFrom)) { //录入设备编码
                    lastScannedCode = result;
                    showResultDialog(result);
                } else{//返回扫描结果
                // Callers outside the two management flows get result code 21 with result_type 1
                // and the decoded text under "result_string".
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", 1);
                bundle.putString("result_string", result);
                intent.putExtras(bundle);
                setResult(21, intent);
                finish();
            }
            }
        }
        @Override
        public void onAnalyzeFailed() {
            // A failed decode closes the scanner at once, with no result set.
            Toast.makeText(CaptureActivity.this, "scan failed", Toast.LENGTH_SHORT).show();
            finish();
        }
    };
    /**对话框提示是否提交*/
    private void showResultDialog(String resultCode) {
        // Replaces the dialog field. Confirm does not dismiss it, so it stays open until a success
        // callback or onDestroy closes it.
        dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(view, layoutParams);
        // Padding is in pixels, so the 50 on each side gives the full-width dialog side margins
        // that vary with screen density.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView title = view.findViewById(R.id.dialog_title);
        TextView content = view.findViewById(R.id.dialog_content);
        TextView cancle = view.findViewById(R.id.cancle);
        TextView confirm = view.findViewById(R.id.confirm);
        title.setText("友情提示");
        if ("InventoryManagement".equals(sourceFrom)){
            content.setText("仪表码：" + resultCode + "识别成功，是否入库？");
        } else if ("DeviceManagement".equals(sourceFrom)){
            content.setText("GPS码：" + resultCode + "识别成功，是否更换？");
        }
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        cancle.setText("取消");
        confirm.setText("提交");
        // Cancel closes the scanner without setResult, so the caller gets the activity's default
        // cancelled result.
        cancle.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        confirm.setOnClickListener(v -> {
            if ("InventoryManagement".equals(sourceFrom)){
                // A missing "id" preference becomes the string "-1".
                presenter.submitMeterCode(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), resultCode);
            } else if ("DeviceManagement".equals(sourceFrom)){
                presenter.submitVehicleGpsCode(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), !TextUtils.isEmpty(productSn) ? productSn : "", resultCode);
            }
        });
    }
    /**
     * 入库成功
     */
    @Override
    public void showMeterCodeSuccess() {
        // Reuses the launching intent as the result, so the caller gets the original extras back
        // along with addNewDeviceSuccess.
        if (dialog != null) dialog.dismiss();
        Toast.makeText(CaptureActivity.this, "添加设备编码成功", Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();
        intent.putExtra("addNewDeviceSuccess", true);
        setResult(21, intent);
        finish();
    }
    /**
     * GPS 更换成功
     */
    @Override
    public void showGpsCodeSuccess() {
        if (dialog != null) dialog.dismiss();
        Toast.makeText(CaptureActivity.this, "更新GPS码成功", Toast.LENGTH_SHORT).show();
        // Same pattern as the meter callback, with updateGpsSuccess added to the launching intent.
        Intent intent = getIntent();
        intent.putExtra("updateGpsSuccess",true);
        setResult(21, intent);
        finish();
    }

    @OnClick({R.id.keymap_layout, R.id.light_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.keymap_layout:
                // Returns early when CommUtil reports a rapid repeat tap, so a second manual-entry
                // dialog is not stacked on the first.
                if (CommUtil.getInstance().isFastClick())return;
                showKeymapDialog();
                break;
            case R.id.light_layout:
                // Without a flash, the toggle state and the icon stay unchanged.
                if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    Toast.makeText(this, "您的手机不支持闪光灯!", Toast.LENGTH_LONG).show();
                    return;
                }
                // The icon, label and lightOn field are flipped together, so the next tap always
                // reverses the current state.
                if (!lightOn) {
                    lightBtn.setImageResource(R.drawable.qr_icon_light_on);
                    lightTitle.setText("关闭照明");
                    CodeUtils.isLightEnable(true);
                    lightOn = true;
                } else {
                    lightBtn.setImageResource(R.drawable.qr_icon_light_off);
                    lightTitle.setText("开启照明");
                    CodeUtils.isLightEnable(false);
                    lightOn = false;
                }
                break;
                default:
                break;
    }
    }
    /**
     * 对话框提示手动输入
     */
    private void showKeymapDialog() {
        // Cancel here only dismisses the dialog and leaves the scanner screen open, unlike the
        // result dialog's cancel, which finishes.
        dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.key_map_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(view, layoutParams);
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView title = view.findViewById(R.id.dialog_title);
        EditText code = view.findViewById(R.id.key_map_editText);
        TextView cancle = view.findViewById(R.id.cancle);
        TextView confirm = view.findViewById(R.id.confirm);
        title.setText("手动输入");
        cancle.setText("取消");
        confirm.setText("提交");
        cancle.setOnClickListener(v -> {
            dialog.dismiss();
        });
        confirm.setOnClickListener(v -> {
            // Typed input is only trimmed; unlike a scanned inventory code, it is not checked for
            // length or letters.
            String inputCode = code.getText().toString().trim();
            if ("InventoryManagement".equals(sourceFrom)){
                presenter.submitMeterCode(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), inputCode);
            }else if ("DeviceManagement".equals(sourceFrom)){
                lastScannedCode = inputCode;
                presenter.submitVehicleGpsCode(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), !TextUtils.isEmpty(productSn) ? productSn : "", inputCode);
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed and any open dialog is dismissed before super.onDestroy().
        presenter.unsubscribe();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
        super.onDestroy();
    }
}

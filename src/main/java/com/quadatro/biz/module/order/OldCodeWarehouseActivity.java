/*
 * Screen for putting a device into the warehouse without a meter code. The user types or scans a
 * GPS code, enters a product serial, and submits both through OldCodeWarehousePresenter. Scanning
 * first asks for camera permission through AndPermission with request code 200. When it is
 * granted, CaptureActivity opens with request code 20, and onActivityResult copies an accepted
 * code into the GPS field. A successful save calls showSaved, which returns result code 34 with a
 * flag and closes the screen.
 */
package com.quadatro.biz.module.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.module.presenter.OldCodeWarehousePresenter;
import com.quadatro.biz.module.presenter.OldCodeWarehouseView;
import com.quadatro.biz.util.CheckUtil;
import com.quadatro.biz.util.CommUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class OldCodeWarehouseActivity extends BaseActivity implements OldCodeWarehouseView {

  @BindView(R.id.old_code_warehouse_gps) EditText oldCodeWarehouseGps;
  @BindView(R.id.old_code_warehouse_product_sn) EditText oldCodeWarehouseProductSn;

  private OldCodeWarehousePresenter presenter;
  /**
   * This runs when the camera permission needs an explanation. Confirm resumes the pending request
   * and cancel abandons it, and both close the dialog first.
   */
  private RationaleListener rationaleListener = (requestCode, rationale) -> {
    final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
    View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
    dialog.addContentView(view, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    Window window = dialog.getWindow();
    // The dialog's content is inset by 50 pixels on the left and right.
    window.getDecorView().setPadding(50, 0, 50, 0);

    dialog.show();
    TextView dialog_title = view.findViewById(R.id.dialog_title);
    TextView dialog_content = view.findViewById(R.id.dialog_content);
    TextView cancle = view.findViewById(R.id.cancle);
    TextView confirm = view.findViewById(R.id.confirm);
    dialog_title.setText("友情提示");
    dialog_content.setText("您已拒绝过相机权限，没有相机权限无法使用扫码功能");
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
    // Only request code 200 is handled. The scan result itself arrives later in onActivityResult
    // under request code 20.
    @Override public void onSucceed(int requestCode, List<String> grantPermissions) {
      if (requestCode == 200) {
        Intent intent = new Intent(OldCodeWarehouseActivity.this, CaptureActivity.class);
        startActivityForResult(intent, 20);
      }
    }

    @Override public void onFailed(int requestCode, List<String> deniedPermissions) {
      if (requestCode == 200) {
        // When the user has blocked the permission permanently, asking again does nothing, so the
        // message points them to system settings.
        if (AndPermission.hasAlwaysDeniedPermission(OldCodeWarehouseActivity.this, deniedPermissions)) {
          Toast.makeText(OldCodeWarehouseActivity.this, "相机限获取失败，请打开系统设置开启权限",
              Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(OldCodeWarehouseActivity.this, "相机权限获取失败", Toast.LENGTH_SHORT)
              .show();
        }
      }
    }
  };

  @Override protected void initViews() {
    setTitleText("无仪表码入库");
    getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    presenter = new OldCodeWarehousePresenter(this, this);
  }

  @Override protected void initData() {

  }

  @Override protected int getLayoutId() {
    return R.layout.old_code_warehouse_layout;
  }

  /**
   * Both buttons hide the keyboard first. Scanning then asks for the camera, and submitting sends
   * the two fields.
   */
  @OnClick({ R.id.old_code_warehouse_scan_layout, R.id.old_code_warehouse_btu }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.old_code_warehouse_scan_layout:
        hideKeyboard6();
        requestCameraPermission();
        break;
      case R.id.old_code_warehouse_btu:
        hideKeyboard6();
        // A click that CommUtil reports as too fast returns before anything is submitted.
        if (CommUtil.getInstance().isFastClick()) {
          return;
        }
        // Both values are sent as entered, with only the ends trimmed. The stored id defaults to
        // -1.
        String product_sn = oldCodeWarehouseProductSn.getText().toString().trim();
        String gps = oldCodeWarehouseGps.getText().toString().trim();
        presenter.submitCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), product_sn,
            gps);
        break;
    }
  }

  /**
   * Only the field that has focus gets its keyboard hidden. If neither field has focus, nothing
   * happens.
   */
  private void hideKeyboard6() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (oldCodeWarehouseProductSn.hasFocus()) {
      imm.hideSoftInputFromWindow(oldCodeWarehouseProductSn.getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    } else if (oldCodeWarehouseGps.hasFocus()) {
      imm.hideSoftInputFromWindow(oldCodeWarehouseGps.getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  private void requestCameraPermission() {
    AndPermission.with(this)
        .requestCode(200)
        .permission(Permission.CAMERA)
        .rationale(rationaleListener)
        .callback(permissionListener)
        .start();
  }

  @Override public void showSaved() {
    Toast.makeText(this, "入库成功", Toast.LENGTH_SHORT).show();
    // The intent that started this screen is reused as the result data, with the flag added.
    Intent intent = getIntent();
    intent.putExtra("addOldDeviceSuccess", true);
    setResult(34, intent);
    finish();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // The result is used only when request code 20 comes back with result code 21 and non-null
    // data.
    if (requestCode == 20 && resultCode == 21 && intent != null) {
      Bundle bundle = intent.getExtras();
      // Only result type 1 is handled, and any other type is ignored.
      switch (bundle.getInt("result_type", -1)) {
        case 1:
          String result = bundle.getString("result_string");
          // An empty result, or one that contains a letter, is rejected with a format toast.
          if (TextUtils.isEmpty(result) || CheckUtil.containsLetter(result)) {
            Toast.makeText(this, "gps编码格式有误", Toast.LENGTH_SHORT).show();
          } else {
            int count = result.length();
            // Only lengths of 16 or 20 are accepted. A 15-character code is dropped without a
            // message and leaves the field as it was.
            if (count == 16 || count == 20) {
              oldCodeWarehouseGps.setText(result);
            }
          }
          break;
      }
    }
  }

  /**
   * The presenter is unsubscribed after the base class has finished its own teardown.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.unsubscribe();
  }
}

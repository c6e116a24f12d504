/*
 * Form for the invoice that belongs to the record whose id arrives as the "w_id" extra; it is
 * filled by hand or by scanning the invoice's QR code. Scanning asks for camera permission through
 * AndPermission with request code 200, then starts CaptureActivity with request code 20.
 * onActivityResult splits the comma-separated scan into the code, number, amount and date fields.
 * Submit trims the five fields and passes them, with the stored user id, to WriteInvoicePresenter.
 * When the presenter calls refreshView, a non-cancelable notice appears; its button posts a
 * refresh WithoutEvent and opens CommissionWithoutActivity.
 */
package com.quadatro.biz.module.without;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.NomalView;
import com.quadatro.biz.entity.WithoutEvent;
import com.quadatro.biz.module.order.CaptureActivity;
import com.quadatro.biz.module.presenter.WriteInvoicePresenter;
import com.quadatro.biz.util.CommUtil;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WriteInvoiceActivity extends BaseActivity implements NomalView {

    /**
     * Read from the "w_id" extra and passed unchanged to submitInvoice. It is null if the extra is
     * absent.
     */
    private String wId;
    /**
     * When true, leaving by back or by the toolbar first posts the refresh event and opens the
     * commission screen.
     */
    private boolean success;
    /**
     * Kept so that showCreditDialog can refuse to open a second copy and onDestroy can dismiss it.
     */
    private Dialog creditDialog;
    private WriteInvoicePresenter presenter;

    @BindView(R.id.write_invoice_code)
    EditText writeInvoiceCode;
    @BindView(R.id.write_invoice_number)
    EditText writeInvoiceNumber;
    @BindView(R.id.write_invoice_sum_balance)
    EditText writeInvoiceSumBalance;
    @BindView(R.id.write_invoice_date)
    EditText writeInvoiceDate;//开票日期
    @BindView(R.id.write_invoice_valorem_balance)
    EditText writeInvoiceValoremBalance;
    @BindView(R.id.write_invoice_look_imageView)
    ImageView writeInvoiceLookImageView;


    @Override
    protected void initViews() {
        setTitleText("填写发票");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        wId = getIntent().getStringExtra("w_id");
        success = getIntent().getBooleanExtra("success",false);
        // Unsubscribed in onDestroy.
        presenter = new WriteInvoicePresenter(this,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.write_invoice_layout;
    }

    @Override
    protected void initData() {

    }




    /**
     * The LOLLIPOP requirement comes from makeSceneTransitionAnimation in the demo branch.
     */
    @OnClick({R.id.write_invoice_scan_layout, R.id.write_invoice_look_demo, R.id.write_invoice_submit_btu})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.write_invoice_scan_layout:
                requestCameraPermission();
                break;
            case R.id.write_invoice_look_demo:
                Intent intent  = new Intent(this,LookFullScreenActivity.class);
                // Shares writeInvoiceLookImageView under the name "lookView"; the opened screen
                // needs a view with the same transition name for the animation to pair up.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this,writeInvoiceLookImageView,"lookView");
                startActivity(intent,options.toBundle());
                break;
            case R.id.write_invoice_submit_btu:
                String invoiceCode = writeInvoiceCode.getText().toString().trim();
                String invoiceNumber = writeInvoiceNumber.getText().toString().trim();
                String invoiceSum = writeInvoiceSumBalance.getText().toString().trim();
                String invoiceDate = writeInvoiceDate.getText().toString().trim();
                String valoremBalance = writeInvoiceValoremBalance.getText().toString().trim();
                // The user id comes from batteryPrefs and is sent as "-1" when unset. Number goes
                // before code in this call. The date is turned into a timestamp by CommUtil. No
                // field is checked here, so empty strings reach the presenter.
                presenter.submitInvoice(String.valueOf(MyApplication.batteryPrefs.getInt("id",-1)), wId,invoiceNumber,invoiceCode,CommUtil.getInstance().parseDateToTimestamp(invoiceDate),invoiceSum,valoremBalance);
                break;
            default:
                break;
        }
    }

    /**
     * 请求照相机权限
     */
    private void requestCameraPermission() {
        // Request code 200 is what the permission callbacks below test for.
        AndPermission.with(this)
                .requestCode(200)
                .permission(Permission.CAMERA)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    /**
     * Shown by AndPermission when a rationale is due. "取消" dismisses and cancels the request;
     * "去授权" dismisses and resumes it, so the system asks again.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        final Dialog dialog = new Dialog(WriteInvoiceActivity.this,R.style.MyDialogStyle);
        View rootView = LayoutInflater.from(WriteInvoiceActivity.this).inflate(R.layout.permission_dialog,null);
        dialog.addContentView(rootView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 50px side padding on the decor view keeps the dialog off the screen edges.
        window.getDecorView().setPadding(50,0,50,0);
        dialog.show();

        TextView dialog_title = rootView.findViewById(R.id.dialog_title);//标题
        TextView dialog_content = rootView.findViewById(R.id.dialog_content);//内容
        TextView title_cancel = rootView.findViewById(R.id.cancle);
        TextView title_ok = rootView.findViewById(R.id.confirm);

        dialog_title.setText("友情提示");
        dialog_content.setText("您已拒绝过相机权限，没有相机权限无法使用扫码功能");
        title_cancel.setText("取消");
        title_ok.setText("去授权");

        title_cancel.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();
        });

        title_ok.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();
        });
    };

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // A grant opens the scanner with request code 20, which onActivityResult matches.
            if (requestCode==200) //照相机权限
                startActivityForResult(new Intent(WriteInvoiceActivity.this,CaptureActivity.class),20);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode==200) {
                // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                if (AndPermission.hasAlwaysDeniedPermission(WriteInvoiceActivity.this, deniedPermissions)) {
                    Toast.makeText(WriteInvoiceActivity.this, "相机限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WriteInvoiceActivity.this, "相机权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    //显示授信对话框
    private void showCreditDialog() {
        // Returns early while a notice is already showing, so repeated refreshView calls do not
        // stack dialogs.
        if (creditDialog !=null && creditDialog.isShowing())
            return;
        creditDialog = new Dialog(this,R.style.MyDialogStyle);
        View rootView = LayoutInflater.from(this).inflate(R.layout.credit_dialog,null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        creditDialog.addContentView(rootView,params);
        Window window = creditDialog.getWindow();
        window.getDecorView().setPadding(50,0,50,0);
        // Neither an outside touch nor back closes it, so its button is the user's only way out
        // and therefore the path that triggers the refresh.
        creditDialog.setCanceledOnTouchOutside(false);
        creditDialog.setCancelable(false);
        creditDialog.show();
        TextView dialog_title = rootView.findViewById(R.id.dialog_title);//标题
        TextView dialog_content = rootView.findViewById(R.id.dialog_content);//内容
        TextView title_ok = rootView.findViewById(R.id.confirm);
        dialog_title.setText("友情提示");
        dialog_content.setText("发票已提交，请尽快将发票寄送到公司核验，公司将为你处理。");
        dialog_content.setGravity(Gravity.CENTER_HORIZONTAL);
        title_ok.setText("我知道了");
        title_ok.setOnClickListener(v -> {
            creditDialog.dismiss();
            notifyRefreshAndGoCommission();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scanner's result qualifies: request code 20, result code 21 and a non-null
        // intent.
        if (requestCode == 20 && resultCode==21 && data!=null){
            Bundle bunde = data.getExtras();
            int type = bunde.getInt("result_type", -1);
            if (type == 1) {
                String result = bunde.getString("result_string");
                if (!TextUtils.isEmpty(result)) {
                    KLog.d("扫描结果", "result="+result);
                    // The scan must split into at least six parts so that index 5 exists. For
                    // example "a,b,c,d,e,f" fills code c, number d, amount e and date f. Anything
                    // shorter shows a toast instead. The valorem field is never filled from a
                    // scan.
                    String[] infoStr = result.split(",");
                    if (!result.contains(",") || infoStr.length <= 5) {
                        Toast.makeText(this, "请扫描增值税发票二维码", Toast.LENGTH_SHORT).show();
                    } else {
                        writeInvoiceCode.setText(infoStr[2]);
                        writeInvoiceNumber.setText(infoStr[3]);
                        writeInvoiceSumBalance.setText(infoStr[4]);
                        writeInvoiceDate.setText(infoStr[5]);
                    }
                }
            }
        }
    }

    @Override
    public void refreshView() {
        showCreditDialog();
    }

    //通知刷新
    private void notifyRefreshAndGoCommission(){
        WithoutEvent event = new WithoutEvent();
        event.setRefresh(true);
        EventBus.getDefault().post(event);
        startActivity(new Intent(this,CommissionWithoutActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Applies to any menu item, including toolbar navigation. Without success the base
        // handling runs.
        if (success){
            notifyRefreshAndGoCommission();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // With success it notifies and finishes, and super.onBackPressed still runs afterwards.
        if (success){
            notifyRefreshAndGoCommission();
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. Clearing creditDialog leaves no reference to the window once
        // the activity is gone.
        presenter.unsubscribe();
        if (creditDialog !=null && creditDialog.isShowing())
            creditDialog.dismiss();
        creditDialog = null;
    }
}

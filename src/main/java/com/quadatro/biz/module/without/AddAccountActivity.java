/*
 * Collects a new company or personal bank account, with a certificate photo, and submits it
 * through AddAccountPresenter. The photo path runs from a bottom popup, through an AndPermission
 * request for camera and storage, to ImagePicker's grid screen. The picked file is compressed with
 * Luban, turned by CommUtil's fileToBase64 into the string stored in imagePath, and previewed in
 * the certificate ImageView. On submit, the fields of whichever layout matches accountType are
 * read along with the default switch and imagePath. When the presenter reports success, an
 * AccountEvent with refresh set is posted so the account list reloads, and this screen closes.
 */
package com.quadatro.biz.module.without;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.AccountEvent;
import com.quadatro.biz.module.presenter.AddAccountPresenter;
import com.quadatro.biz.module.presenter.AddAccountView;
import com.quadatro.biz.module.user.LookDemoActivity;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.PicassoImageLoader;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddAccountActivity extends BaseActivity implements PopupWindow.OnDismissListener, AddAccountView {

    @BindView(R.id.add_account_add_certify)
    ImageView addAccountAddCertify;
    @BindView(R.id.add_account_company_checkBox)
    CheckBox addAccountCompanyCheckBox;
    @BindView(R.id.add_account_personal_checkBox)
    CheckBox addAccountPersonalCheckBox;
    @BindView(R.id.add_account_company_layout)
    LinearLayout addAccountCompanyLayout;
    @BindView(R.id.add_account_personal_layout)
    LinearLayout addAccountPersonalLayout;
    @BindView(R.id.add_account_look_demo)
    TextView addAccountLookDemo;
    @BindView(R.id.add_account_switch)
    SwitchButton addAccountSwitch;
    @BindView(R.id.add_account_submit_btu)
    Button addAccountSubmitBtu;
    @BindView(R.id.add_account_company_name_edit)
    EditText addAccountCompanyNameEdit;
    @BindView(R.id.add_account_personal_name_edit)
    EditText addAccountPersonalNameEdit;
    @BindView(R.id.add_account_company_bank_edit)
    EditText addAccountCompanyBankEdit;
    @BindView(R.id.add_account_personal_bank_edit)
    EditText addAccountPersonalBankEdit;
    @BindView(R.id.add_account_company_account_edit)
    EditText addAccountCompanyAccountEdit;
    @BindView(R.id.add_account_personal_account_edit)
    EditText addAccountPersonalAccountEdit;

    /**
     * Kept so showPopup can tell whether a popup is already up, and so the option buttons can
     * dismiss it.
     */
    private PopupWindow popupWindow;
    private AddAccountPresenter presenter;
    /**
     * Holds the string returned by fileToBase64 for the last compressed image. It stays null until
     * an image is processed and is sent as-is on submit.
     */
    private String imagePath;
    /**
     * True after the gallery option and false after the camera option; the permission callback
     * reads it to choose the ImageGridActivity mode.
     */
    private boolean fromCamera;
    /**
     * Used as ImagePicker's selection limit, so only one image can be picked.
     */
    private final int initialType=1;


    private String accountType = "2";//账户类型：1-个人银行卡，2-公司银行卡

    @Override
    protected void initViews() {
        setTitleText("添加账户");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        // With single pick and no crop, onActivityResult reads only the first returned item.
        imagePicker.setMultiMode(false);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(initialType);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);

        presenter=new AddAccountPresenter(this,this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.add_account_add_certify, R.id.add_account_company_checkBox, R.id.add_account_personal_checkBox, R.id.add_account_look_demo, R.id.add_account_submit_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_account_add_certify:
                // The keyboard is hidden before the bottom popup opens so that it does not cover
                // the options.
                hideKeyboard12();
                showPopup(addAccountAddCertify);
                break;
            case R.id.add_account_company_checkBox:
                // The two checkboxes act as a radio pair: each branch checks one, unchecks the
                // other, swaps which input layout is visible and sets accountType to match.
                addAccountCompanyCheckBox.setChecked(true);
                addAccountPersonalCheckBox.setChecked(false);
                addAccountCompanyLayout.setVisibility(View.VISIBLE);
                addAccountPersonalLayout.setVisibility(View.GONE);
                accountType = "2";//公司
                break;
            case R.id.add_account_look_demo:
                hideKeyboard12();
                startActivity(new Intent(this, LookDemoActivity.class).putExtra("lookType","look_add_certify"));
                overridePendingTransition(R.anim.anim_enter,R.anim.anim_exit);
                break;
            case R.id.add_account_personal_checkBox:
                addAccountCompanyCheckBox.setChecked(false);
                addAccountPersonalCheckBox.setChecked(true);
                addAccountPersonalLayout.setVisibility(View.VISIBLE);
                addAccountCompanyLayout.setVisibility(View.GONE);
                accountType = "1";//个人
                break;
            case R.id.add_account_submit_btu:
                String accountName;
                String accountBank;
                String accountAccount;

                // Only the visible layout's fields are read. The trimmed text may be empty, and
                // nothing is checked here before the presenter gets it.
                if (accountType.equals("2")) {
                    accountName=addAccountCompanyNameEdit.getText().toString().trim();
                    accountAccount=addAccountCompanyAccountEdit.getText().toString().trim();
                    accountBank=addAccountCompanyBankEdit.getText().toString().trim();
                }else {
                    accountName=addAccountPersonalNameEdit.getText().toString().trim();
                    accountAccount=addAccountPersonalAccountEdit.getText().toString().trim();
                    accountBank=addAccountPersonalBankEdit.getText().toString().trim();

                }

                String isDefaul=addAccountSwitch.isChecked()?"1":"0";

                // imagePath is passed even while it is still null because no image has been
                // processed.
                presenter.addAccount(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),accountType,accountName,accountAccount
                        ,accountBank,isDefaul,imagePath);
                break;
        }
    }

    private void hideKeyboard12() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each piece is checked in turn because getSystemService may return null and the activity
        // may have no focused view or window token yet.
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * AndPermission shows this when a permission was refused before. Cancel ends the request,
     * while resume lets it ask the system again.
     */
    private RationaleListener rationaleListener=(requestCode, rationale) -> {
        Dialog userDialog = new Dialog(this,R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        userDialog.addContentView(view, params);
        Window dialogWindow = userDialog.getWindow();
        // Horizontal padding of 50 px on the decor view keeps the full-width dialog off the screen
        // edges.
        dialogWindow.getDecorView().setPadding(50, 0, 50, 0);
        userDialog.show();

        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView dialogContent = view.findViewById(R.id.dialog_content);
        TextView cancleTv = view.findViewById(R.id.cancle);
        TextView confirmTv = view.findViewById(R.id.confirm);

        dialogTitle.setText("友情提示");
        dialogContent.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
        cancleTv.setText("取消");
        confirmTv.setText("去授权");

        cancleTv.setOnClickListener(v ->{
            userDialog.dismiss();
            rationale.cancel();
        });

        confirmTv.setOnClickListener(v ->{
            userDialog.dismiss();
            rationale.resume();
        });

    };



    private void showPopup(View view) {
        // Returns early if a popup is already showing, so repeated taps do not stack popups.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // A fresh popup view is inflated each time the popup opens, so bindPopupViews wires new
        // listeners every time.
        View popupView = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with focusable and outside-touchable, lets a tap
        // outside or the back key dismiss the popup, which then calls onDismiss to restore the
        // window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The listener restores full opacity, undoing the 0.5 dim applied at the end of showPopup.
        popupWindow.setOnDismissListener(this);

        bindPopupViews(popupView);

        setBackgroundAlpha(0.5f);
    }

    private void bindPopupViews(View popupView) {
        TextView takePhotoTv = popupView.findViewById(R.id.tv_pick_camera);
        TextView chooseLocalPicTv = popupView.findViewById(R.id.tv_pick_gallery);
        TextView cancleTv = popupView.findViewById(R.id.tv_cancel);

        takePhotoTv.setText("拍照");
        chooseLocalPicTv.setText("从手机相册选择");

        takePhotoTv.setOnClickListener(v ->{
            // The camera option stores false and the gallery option stores true;
            // requestPermissions branches on this value once permission is granted.
            fromCamera = false;
            popupWindow.dismiss();
            requestPermissions();
        });

        chooseLocalPicTv.setOnClickListener(v ->{
            fromCamera = true;
            popupWindow.dismiss();
            requestPermissions();
        });

        cancleTv.setOnClickListener(v ->{
            popupWindow.dismiss();
        });
    }

    /**
     * Adjusts the whole activity window's alpha and dim flag; it is used to fade the screen behind
     * the popup.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = alpha;
        // An alpha of exactly 1 turns dimming off. Any other value, such as 0.5 from showPopup,
        // adds FLAG_DIM_BEHIND along with the lowered alpha.
        if (alpha == 1) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    private void requestPermissions(){
        // Both callbacks check request code 100, so results for other codes are ignored.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.CAMERA,Permission.STORAGE)
                .rationale(rationaleListener)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if (requestCode == 100) {
                            // When fromCamera is true (gallery option), the image grid opens with
                            // request code 0x11. When it is false (camera option), mounted
                            // external storage is required and the grid opens with the TAKE extra
                            // under code 0x10.
                            if (fromCamera) {
                                Intent intent=new Intent(AddAccountActivity.this,ImageGridActivity.class);
                                startActivityForResult(intent, 0x11);
                            }else {
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 存在
                                    Intent intent = new Intent(AddAccountActivity.this,ImageGridActivity.class);
                                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                                    startActivityForResult(intent, 0x10);
                                }else {// 不存在
                                    Toast.makeText(AddAccountActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (requestCode == 100) {
                            // When a denial is permanent, the toast points to system settings,
                            // since asking again will not bring up the prompt.
                            if (AndPermission.hasAlwaysDeniedPermission(AddAccountActivity.this, deniedPermissions)) {
                                Toast.makeText(AddAccountActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(AddAccountActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 0x10:
            case 0x11:
                // Both request codes are handled alike. Only result code 1004 with a non-null
                // Intent is read, and a missing or empty item list stops here.
                if (resultCode == 1004 && data!=null) {
                    // The picker returns its chosen items under "extra_result_items" as a
                    // serializable ArrayList of ImageItem.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>)data.getSerializableExtra("extra_result_items");
                    if (images == null || images.isEmpty()) {
                        return;
                    }
                    try {
                        // Only the first item is used, matching the single-selection setup.
                        String filePath=images.get(0).path;
                        // The target directory is created if missing. If imageDir itself is null,
                        // getAbsolutePath below throws, and the catch dismisses progress and
                        // prints the trace.
                        if (presenter.imageDir != null && !presenter.imageDir.exists()) {
                            presenter.imageDir.mkdirs();
                        }
                        // ignoreBy(100) sets Luban's size threshold below which the file is left
                        // uncompressed; launch runs the compression and reports through the
                        // listener.
                        Luban.with(getApplicationContext())
                                .load(filePath)
                                .ignoreBy(100)
                                .setTargetDir(presenter.imageDir.getAbsolutePath())//缓存压缩图片路径
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                        // The presenter's showProgress is shown on start, and
                                        // dismissProgress runs on both success and error.
                                        presenter.showProgress(AddAccountActivity.this);
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        presenter.dismissProgress();
                                        if (file!=null) {
                                            try {
                                                // If the conversion throws, imagePath keeps its
                                                // previous value, which is null on the first pick,
                                                // and that value is still loaded into the preview.
                                                imagePath = CommUtil.getInstance().fileToBase64(file.getAbsolutePath());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Glide shows the add drawable while loading and on
                                            // failure, and fades the result in over 800 ms.
                                            Glide.with(AddAccountActivity.this)
                                                    .load(imagePath)
                                                    .placeholder(R.drawable.add)
                                                    .error(R.drawable.add)
                                                    .crossFade(800)
                                                    .into(addAccountAddCertify);
                                        }
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        presenter.dismissProgress();
                                    }
                                }).launch();
                    }catch (Exception e){
                        // Any failure while setting up compression lands here, and progress is
                        // dismissed in case onStart already showed it.
                        presenter.dismissProgress();
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    @Override
    public void onAccountAdded() {
        Toast.makeText(this, "添加账户成功", Toast.LENGTH_SHORT).show();
        // Posting refresh true makes AccountManageActivity reload its card list before this screen
        // finishes.
        AccountEvent accountEvent=new AccountEvent();
        accountEvent.setRefresh(true);
        EventBus.getDefault().post(accountEvent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_account_layout;
    }
}

/*
 * Collects a store's identity documents: a name plus front and back ID-card photos for an operator
 * (required only when identifyType is 1), the same for the legal person, and a business-license
 * photo. Tapping an image slot stores its number in currentImageType and opens a bottom popup
 * offering camera or gallery. The choice is kept in fromGallery, then camera and storage
 * permissions are requested, and on success ImageGridActivity is launched. Its result is
 * compressed with Luban into imageCacheDir, turned into Base64 through CommUtil, stored in that
 * slot's field and previewed. The next button checks every required field in order, posts a sticky
 * SubmitInfoEvent and opens PerfectUserInfoActivity.
 */
package com.quadatro.biz.module.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.SubmitInfoEvent;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.PicassoImageLoader;
import com.isseiaoki.simplecropview.FreeCropImageView;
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

/**
 * Implements PopupWindow.OnDismissListener so that closing the picker popup in any way brings the
 * window's alpha back to full through onDismiss.
 */
public class SubmitInfoActivity extends BaseActivity implements PopupWindow.OnDismissListener {


    /**
     * In each pair, the left slot takes the ID front (bg_face placeholder) and the right slot
     * takes the back (bg_back placeholder); the tick and alpha views are shown once an image has
     * been accepted for that slot.
     */
    @BindView(R.id.operator_person_leftTick)
    ImageView operatorPersonLeftTick;
    @BindView(R.id.operator_person_leftAlpha)
    TextView operatorPersonLeftAlpha;
    @BindView(R.id.operator_person_rightTick)
    ImageView operatorPersonRightTick;
    @BindView(R.id.operator_person_rightAlpha)
    TextView operatorPersonRightAlpha;
    @BindView(R.id.operator_person_leftPic)
    ImageView operatorPersonLeftPic;
    @BindView(R.id.operator_person_rightPic)
    ImageView operatorPersonRightPic;
    @BindView(R.id.operator_person_leftTitle)
    TextView operatorPersonLeftTitle;
    @BindView(R.id.operator_person_rightTitle)
    TextView operatorPersonRightTitle;
    @BindView(R.id.operator_person_name)
    EditText operatorPersonName;
    @BindView(R.id.legal_person_name)
    EditText legalPersonName;
    @BindView(R.id.legal_person_leftTick)
    ImageView legalPersonLeftTick;
    @BindView(R.id.legal_person_leftAlpha)
    TextView legalPersonLeftAlpha;
    @BindView(R.id.legal_person_rightTick)
    ImageView legalPersonRightTick;
    @BindView(R.id.legal_person_rightAlpha)
    TextView legalPersonRightAlpha;
    @BindView(R.id.legal_person_leftPic)
    ImageView legalPersonLeftPic;
    @BindView(R.id.legal_person_rightPic)
    ImageView legalPersonRightPic;
    @BindView(R.id.legal_person_leftTitle)
    TextView legalPersonLeftTitle;
    @BindView(R.id.legal_person_rightTitle)
    TextView legalPersonRightTitle;
    @BindView(R.id.operator_person_checkBox)
    CheckBox operatorPersonCheckBox;
    @BindView(R.id.legal_person_checkBox)
    CheckBox legalPersonCheckBox;
    @BindView(R.id.submit_info_license_demo)
    TextView submitInfoLicenseDemo;
    @BindView(R.id.submit_info_license_image)
    ImageView submitInfoLicenseImage;
    /**
     * Shown in operator mode and set to GONE when the legal-person checkbox is chosen.
     */
    @BindView(R.id.operator_person_layout)
    View operatorPersonlayout;


    /**
     * A new popup is built each time it is shown, and this field is what lets showPopupWindow and
     * the button listeners reach the current one.
     */
    private PopupWindow popupWindow;
    /**
     * Used only to show and hide the progress indicator around image compression.
     */
    private BasePresenter presenter;

    /**
     * These codes appear as case labels in onActivityResult, so they must stay final with constant
     * initialisers, and takePhotoRequestCode (1) and albumRequestCode (2) must differ or the
     * switch will not compile.
     */
    private final int takePhotoRequestCode = 1;
    private final int pickImageRequestCode = 1;
    private final int albumRequestCode = 2;

    /**
     * Written by the popup buttons and read later in permissionListener.onSucceed, after the
     * asynchronous permission grant, to decide between gallery and camera mode.
     */
    private boolean fromGallery;
    /**
     * -1 until a slot is tapped; 1 and 2 are the operator front and back, 3 and 4 the legal
     * person's front and back, 5 the license. It is read when compression finishes, so the slot
     * tapped most recently receives the image.
     */
    private int currentImageType = -1;

    /**
     * Set in initData and created on demand in handleImageResult before Luban writes into it.
     */
    private File imageCacheDir;
    /**
     * 1 means operator plus legal person (the default, matching the operator layout being
     * visible); 2 means legal person only, which skips the operator checks when submitting.
     */
    private int identifyType = 1;
    /**
     * These five fields hold the Base64 text returned by fileToBase64, not file paths; null or
     * empty means the slot has no image yet, which the submit checks rely on.
     */
    private String operatorPersonFacePath;
    private String operatorPersonBackPath;
    private String legalPersonFacePath;
    private String legalPersonBackPath;
    private String licensePath;

    @Override
    protected int getLayoutId() {
        return R.layout.submit_info_layout;
    }

    @Override
    protected void initViews() {
        // Registers this activity with the base class; onDestroy calls finishActivities with this
        // class.
        registerActivity(this);
        setTitleText("提交资料");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Sets up the ImagePicker instance before ImageGridActivity is launched: camera tile
        // shown, single mode, no cropping, at most one image.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(false);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        // The limit of one matches handleImageResult, which reads only the first returned item.
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
    }

    @Override
    protected void initData() {
        presenter = new BasePresenter() {
        };
        // Compressed images are written to an "image" subfolder of the disk cache directory that
        // CommUtil chooses.
        imageCacheDir = CommUtil.getInstance().getDiskCacheDir(getApplicationContext(), "image");
    }

    private void showPopupWindow(View view) {
        // Returns early while a popup is showing, so a second tap does not stack another popup on
        // top.
        if (popupWindow != null && popupWindow.isShowing()) return;
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, even a fully transparent one, is set so that touches outside the
        // popup dismiss it together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow); //设置动画
        // The anchor view only supplies the window; Gravity.BOTTOM with zero offsets places the
        // popup at the bottom of the screen.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The dismiss listener and the 0.5 dim are set right after showing, so every dismissal,
        // including outside taps and back presses, restores alpha 1.
        popupWindow.setOnDismissListener(this);
        initPopupListeners(contentView);
        setWindowAlpha(0.5f);
    }

    /**
     * Each choice sets fromGallery before dismissing, so the permission callback reads the right
     * mode; cancel only dismisses and leaves currentImageType as it was.
     */
    private void initPopupListeners(View contentView) {
        TextView tvCamera = contentView.findViewById(R.id.tv_pick_camera);
        TextView tvPick = contentView.findViewById(R.id.tv_pick_gallery);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

        tvCamera.setText("拍照");
        tvPick.setText("从手机相册选择");

        tvCamera.setOnClickListener(v -> {
            fromGallery = false;
            popupWindow.dismiss();
            requestPermissions();
        });
        tvPick.setOnClickListener(v -> {
            fromGallery = true;
            popupWindow.dismiss();
            requestPermissions();
        });
        tvCancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * An alpha of exactly 1 removes FLAG_DIM_BEHIND and any other value adds it. For example
     * showPopupWindow passes 0.5 to dim the screen, and onDismiss passes 1.0 to undo it; the exact
     * float comparison holds because only these literals are passed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    /**
     * Request code 100 is the only code that both listeners act on; CAMERA and STORAGE are
     * requested together, so both must be granted for onSucceed.
     */
    private void requestPermissions() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.CAMERA, Permission.STORAGE)//申请的是相机和存储权限
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    /**
     * Called when AndPermission wants to explain a permission that was denied before. The dialog's
     * cancel calls rationale.cancel() to drop the request, and confirm calls rationale.resume() to
     * continue it.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View center = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(center, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Pads the dialog's decor view by 50 px on the left and right so the full-width content
        // does not touch the screen edges.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialog_title = center.findViewById(R.id.dialog_title);
        TextView dialog_content = center.findViewById(R.id.dialog_content);
        TextView cancle = center.findViewById(R.id.cancle);
        TextView confirm = center.findViewById(R.id.confirm);
        dialog_title.setText("友情提示");

        // Texts and button listeners are set only for request code 100, the code used by
        // requestPermissions.
        if (requestCode == 100) {
            dialog_content.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
            cancle.setText("取消");
            confirm.setText("去授权");
            cancle.setOnClickListener(v -> {
                dialog.dismiss();
                rationale.cancel();
            });
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                rationale.resume();//调用这个才会授权
            });
        }
    };

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Gallery mode opens the picker grid under albumRequestCode. Camera mode first
            // requires mounted external storage, then opens the same grid with the "TAKE" extra
            // under takePhotoRequestCode, and otherwise shows an SD-card-missing toast.
            if (requestCode == 100) {
                if (fromGallery) {
                    Intent intent = new Intent(SubmitInfoActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, albumRequestCode);
                } else {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(SubmitInfoActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, takePhotoRequestCode);
                    } else {
                        Toast.makeText(SubmitInfoActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                // hasAlwaysDeniedPermission separates a permanent denial, where the toast points
                // to system settings, from an ordinary denial.
                if (AndPermission.hasAlwaysDeniedPermission(SubmitInfoActivity.this, deniedPermissions)) {
                    Toast.makeText(SubmitInfoActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SubmitInfoActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes lead to the same handling, because the slot is chosen by
        // currentImageType and not by the request code.
        switch (requestCode) {
            case albumRequestCode:
            case takePhotoRequestCode:
                handleImageResult(data);
                break;
        }
    }


    private void handleImageResult(Intent data) {
        // When the result carries no data or no item list, as when nothing is returned, the method
        // does nothing and the slot keeps its old value.
        if (data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                try {
                    // An empty list makes get(0) throw; the outer catch then hides the progress
                    // indicator and prints the trace.
                    ImageItem imageItem = images.get(0);
                    String path = imageItem.path;
                    if (imageCacheDir != null && !imageCacheDir.exists()) {
                        imageCacheDir.mkdirs();
                    }
                    // ignoreBy(100) makes Luban skip compressing images at or below 100 KB.
                    // launch() runs asynchronously, and the listener below shows progress on start
                    // and hides it on success or error.
                    Luban.with(getApplicationContext()).load(new File(path))  //传人要压缩的图片
                            .ignoreBy(100)
                            .setTargetDir(imageCacheDir.getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // 压缩开始前调用，可以在方法内启动 loading UI
                                    presenter.showProgress(SubmitInfoActivity.this);
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    presenter.dismissProgress();
                                    if (file != null) {
                                        // A currentImageType of -1 or any value outside 1 to 5
                                        // matches no case, so the compressed file is dropped.
                                        switch (currentImageType) {
                                            case 1:
                                                try {
                                                    // If Base64 conversion throws, the field keeps its
                                                    // earlier value (null the first time), but the
                                                    // preview below still updates, so the submit check
                                                    // is what catches the missing data.
                                                    operatorPersonFacePath = CommUtil.getInstance().fileToBase64(file.getAbsolutePath());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Marks the slot as filled by changing its caption
                                                // to the re-upload prompt and showing the tick and
                                                // overlay.
                                                operatorPersonLeftTitle.setText("点击重新上传");
                                                operatorPersonLeftTick.setVisibility(View.VISIBLE);
                                                operatorPersonLeftAlpha.setVisibility(View.VISIBLE);
                                                // The preview loads the originally picked path, not
                                                // the compressed file, with an 800 ms cross-fade.
                                                Glide.with(SubmitInfoActivity.this).load(path)
                                                        .placeholder(R.drawable.bg_face)
                                                        .error(R.drawable.bg_face)
                                                        .crossFade(800)
                                                        .into(operatorPersonLeftPic);
                                                break;
                                            case 2:
                                                try {
                                                    operatorPersonBackPath = CommUtil.getInstance().fileToBase64(file.getAbsolutePath());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                operatorPersonRightTitle.setText("点击重新上传");
                                                operatorPersonRightTick.setVisibility(View.VISIBLE);
                                                operatorPersonRightAlpha.setVisibility(View.VISIBLE);
                                                Glide.with(SubmitInfoActivity.this).load(path)
                                                        .placeholder(R.drawable.bg_back)
                                                        .error(R.drawable.bg_back)
                                                        .crossFade(800)
                                                        .into(operatorPersonRightPic);
                                                break;
                                            case 3:
                                                try {
                                                    legalPersonFacePath = CommUtil.getInstance().fileToBase64(file.getAbsolutePath());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                legalPersonLeftTitle.setText("点击重新上传");
                                                legalPersonLeftTick.setVisibility(View.VISIBLE);
                                                legalPersonLeftAlpha.setVisibility(View.VISIBLE);
                                                Glide.with(SubmitInfoActivity.this).load(path)
                                                        .placeholder(R.drawable.bg_face)
                                                        .error(R.drawable.bg_face)
                                                        .crossFade(800)
                                                        .into(legalPersonLeftPic);
                                                break;
                                            case 4:
                                                try {
                                                    legalPersonBackPath = CommUtil.getInstance().fileToBase64(file.getAbsolutePath());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                legalPersonRightTitle.setText("点击重新上传");
                                                legalPersonRightTick.setVisibility(View.VISIBLE);
                                                legalPersonRightAlpha.setVisibility(View.VISIBLE);
                                                Glide.with(SubmitInfoActivity.this).load(path)
                                                        .placeholder(R.drawable.bg_back)
                                                        .error(R.drawable.bg_back)
                                                        .crossFade(800)
                                                        .into(legalPersonRightPic);
                                                break;
                                            // The license slot only stores the data and updates
                                            // its preview; it has no caption, tick or overlay to
                                            // change.
                                            case 5:
                                                try {
                                                    licensePath = CommUtil.getInstance().fileToBase64(file.getAbsolutePath());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Glide.with(SubmitInfoActivity.this).load(path)
                                                        .placeholder(R.drawable.add)
                                                        .error(R.drawable.add)
                                                        .crossFade(800)
                                                        .into(submitInfoLicenseImage);
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    presenter.dismissProgress();
                                    // On a compression error no field is changed, and a toast asks
                                    // the user to pick the image again.
                                    Toast.makeText(SubmitInfoActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
                                }
                            }).launch();
                } catch (Exception e) {
                    presenter.dismissProgress();
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick({R.id.operator_person_checkBox, R.id.operator_person_leftPic, R.id.operator_person_rightPic,
            R.id.legal_person_checkBox, R.id.legal_person_leftPic, R.id.legal_person_rightPic,
            R.id.submit_info_license_demo, R.id.submit_info_license_image, R.id.submit_info_next
    })
    public void onViewClicked(View view) {
        // Handles the two mode checkboxes, the five image slots, the demo link and the next
        // button.
        switch (view.getId()) {
            //点击选择运营人
            case R.id.operator_person_checkBox:
                // The two checkboxes act as a radio pair: each tap checks the tapped box and
                // clears the other, so tapping a box that is already checked keeps it checked.
                operatorPersonCheckBox.setChecked(true);
                legalPersonCheckBox.setChecked(false);
                operatorPersonlayout.setVisibility(View.VISIBLE);
                identifyType = 1;
                break;
            case R.id.legal_person_checkBox:
                legalPersonCheckBox.setChecked(true);
                operatorPersonCheckBox.setChecked(false);
                // In legal-person mode, operator images picked earlier stay in their fields but
                // are not checked or copied into the event.
                operatorPersonlayout.setVisibility(View.GONE);
                identifyType = 2;
                break;
            case R.id.operator_person_leftPic:
                // Each image slot first records its number so the asynchronous compression result
                // lands in that slot; every slot passes the same anchor view, which only supplies
                // the window for the bottom popup.
                currentImageType = 1;
                hideKeyboard11();
                showPopupWindow(operatorPersonLeftPic);
                break;
            case R.id.operator_person_rightPic:
                currentImageType = 2;
                hideKeyboard11();
                showPopupWindow(operatorPersonLeftPic);
                break;
            case R.id.legal_person_leftPic:
                currentImageType = 3;
                hideKeyboard11();
                showPopupWindow(operatorPersonLeftPic);
                break;
            case R.id.legal_person_rightPic:
                currentImageType = 4;
                hideKeyboard11();
                showPopupWindow(operatorPersonLeftPic);
                break;
            case R.id.submit_info_license_demo:
                hideKeyboard11();
                // Opens the sample license screen with lookType "look_store_license" and the
                // custom enter and exit animations.
                Intent intent2 = new Intent(SubmitInfoActivity.this, LookDemoActivity.class);
                intent2.putExtra("lookType", "look_store_license");
                startActivity(intent2);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                break;
            case R.id.submit_info_license_image:
                currentImageType = 5;
                hideKeyboard11();
                showPopupWindow(operatorPersonLeftPic);
                break;
            case R.id.submit_info_next:
                hideKeyboard11();
                String operatorPersonNameStr = operatorPersonName.getText().toString().trim();
                String legalPersonNameStr = legalPersonName.getText().toString().trim();
                // The event is built before validation and is simply discarded when a check fails
                // and returns early.
                SubmitInfoEvent event = new SubmitInfoEvent();
                event.setIdentifyType(identifyType);
                // Checks run in a fixed order and the first failure shows a toast and stops: in
                // mode 1 the operator name, front and back; then, in both modes, the legal name,
                // front and back, and the license. For example, in mode 2 with everything filled
                // except the license, only the license toast appears and nothing is posted.
                if (identifyType == 1) {
                    if (TextUtils.isEmpty(operatorPersonNameStr)) {
                        Toast.makeText(this, "请填写店长姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(operatorPersonFacePath)) {
                        Toast.makeText(this, "请上传店长身份证正面", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(operatorPersonBackPath)) {
                        Toast.makeText(this, "请上传店长身份证反面", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    event.setOperatorName(operatorPersonNameStr);
                    event.setOperatorPersonFacePath(operatorPersonFacePath);
                    event.setOperatorPersonBackPath(operatorPersonBackPath);
                }
                if (TextUtils.isEmpty(legalPersonNameStr)) {
                    Toast.makeText(this, "请填写法人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(legalPersonFacePath)) {
                    Toast.makeText(this, "请上传法人身份证正面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(legalPersonBackPath)) {
                    Toast.makeText(this, "请上传法人身份证反面", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(licensePath)) {
                    Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                    return;
                }
                event.setLegalName(legalPersonNameStr);
                event.setLicensePath(licensePath);
                event.setLegalPersonFacePath(legalPersonFacePath);
                event.setLegalPersonBackPath(legalPersonBackPath);

                // Posted sticky so that PerfectUserInfoActivity can still receive it after
                // subscribing once it has started; each new post replaces the earlier sticky event
                // of this type.
                EventBus.getDefault().postSticky(event);
                startActivity(new Intent(SubmitInfoActivity.this, PerfectUserInfoActivity.class));
                break;
        }
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists, which avoids a null dereference when nothing has focus.
     */
    private void hideKeyboard11() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called for an instance that is not
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        finishActivities(SubmitInfoActivity.class);
    }
}

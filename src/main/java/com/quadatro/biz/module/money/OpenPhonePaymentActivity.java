/*
 * Collects ID card photos plus a card number and phone number to begin turning on phone payment,
 * then hands everything to ConfirmOpenPaymentActivity. Tapping a photo slot sets isFaceSide, asks
 * for camera and storage permission and, once granted, opens the image picker. The picked image is
 * compressed to Base64 and recognized on a background thread. That thread posts the raw result, or
 * null, to MyHandler. On the main thread the handler parses it into faceIdEntity or backIdEntity,
 * records the path in picUrls and shows the photo. The confirm button proceeds only when both
 * entities are set and both text fields pass validation.
 */
package com.quadatro.biz.module.money;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.BackIdEntity;
import com.quadatro.biz.entity.FaceIdEntity;
import com.quadatro.biz.module.presenter.IDCardDistinguishPresenter;
import com.quadatro.biz.util.CheckUtil;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.IDCardIdentify;
import com.quadatro.biz.util.InputMethodManagerUtil;
import com.quadatro.biz.util.PicassoImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OpenPhonePaymentActivity extends BaseActivity {

    @BindView(R.id.open_phone_payment_picLeft)
    ImageView openPhonePaymentPicLeft;
    @BindView(R.id.open_phone_payment_picRight)
    ImageView openPhonePaymentPicRight;
    @BindView(R.id.open_phone_payment_IdCard)
    EditText openPhonePaymentPicIdCard;
    @BindView(R.id.open_phone_payment_phone)
    EditText openPhonePaymentPhone;

    /**
     * Set by the tapped slot before the picker opens, passed into recognizeIdCard, and read again
     * by MyHandler to choose which entity, picUrls slot and ImageView receive the result.
     */
    private boolean isFaceSide = true;  //标记身份证当前要传的正反面

    /**
     * Each stays null until recognition for its side returns a non-null result; a later result for
     * the same side replaces it.
     */
    private FaceIdEntity faceIdEntity; //正面身份证信息
    private BackIdEntity backIdEntity; //反面身份证信息
    /**
     * Path of the most recently picked image; MyHandler copies it into picUrls only when
     * recognition succeeds.
     */
    private String imageUrl; //正反面图片路径
    /**
     * Compressed image as Base64, the payload given to IDCardIdentify.buildRequest.
     */
    private String imageBase64;
    /**
     * Index 0 holds the front-side path and index 1 the back, forwarded as facePic and backPic.
     */
    private String[] picUrls = new String[2];
    /**
     * Read from the SOURCE extra and passed on unchanged to the confirmation screen.
     */
    private String source; // 来源标记
    /**
     * Created with the activity, so it runs on the main looper and recognition results are handled
     * on the UI thread.
     */
    private MyHandler handler=new MyHandler(OpenPhonePaymentActivity.this);

    private IDCardDistinguishPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.open_phone_payment_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("开通手机支付");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        source = getIntent().getStringExtra("SOURCE");
        presenter = new IDCardDistinguishPresenter();
    }

    @Override
    protected void initData() {
        //图片选择
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Sets up the shared picker instance for a single image with the camera option shown and
        // no cropping, before any pick can start.
        imagePicker.setImageLoader(new PicassoImageLoader()); //自定义图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框样式
    }

    //请求摄像头/图库、存储权限
    private void requestCameraPermission(){
        // Request code 100 must match the checks in permissionListener; if the user refused
        // before, rationaleListener runs before the system prompt.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();

    }

    /**
     * Cancel aborts the permission request; confirm resumes it so the system prompt appears again.
     */
    RationaleListener rationaleListener=(requestCode, rationale) -> {
        final Dialog dialog = new Dialog(OpenPhonePaymentActivity.this,R.style.MyDialogStyle);
        View dialogView= LayoutInflater.from(OpenPhonePaymentActivity.this).inflate(R.layout.permission_dialog,null);
        dialog.addContentView(dialogView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // Keeps the dialog 50 px in from each side edge.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();

        TextView title=dialogView.findViewById(R.id.dialog_title);
        TextView content=dialogView.findViewById(R.id.dialog_content);
        TextView cansel=dialogView.findViewById(R.id.cancle);
        TextView confirm=dialogView.findViewById(R.id.confirm);

        title.setText("友情提示");
        content.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
        cansel.setText("取消");
        confirm.setText("去授权");

        cansel.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();
        });
    };

    private PermissionListener permissionListener=new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // Request code 17 is the one onActivityResult waits for.
            if (requestCode==100) {
                Intent intent=new Intent(OpenPhonePaymentActivity.this,ImageGridActivity.class);
                startActivityForResult(intent, 17);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode==100){
                // A permanent denial can only be undone in system settings, so it gets its own
                // message; both branches only show a toast.
                if (AndPermission.hasAlwaysDeniedPermission(OpenPhonePaymentActivity.this,deniedPermissions)){
                    Toast.makeText(OpenPhonePaymentActivity.this,"相机/图库、存储权限获取失败，请打开系统设置开启权限",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(OpenPhonePaymentActivity.this,"相机/图库、存储权限获取失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理图片选择结果
        if (requestCode==17&&resultCode==1004){ //ImagePicker选择图片返回
            // A null Intent is ignored, so nothing is recognized and both entities keep their
            // earlier values.
            if (data!=null){
                //身份证识别
                recognizeIdCard(data, isFaceSide);
            }
        }
    }

    //身份证识别
    private void recognizeIdCard(Intent data, boolean isFaceSide) {
        // Only the first picked item is used, matching the picker's limit of one. Compression runs
        // on the UI thread before the progress indicator appears. If it throws, the catch below
        // hides the progress and no thread starts.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

        if (null != images) {
            try {
                imageUrl=images.get(0).path;
                KLog.d("url","图片url="+imageUrl);
                imageBase64 = CommUtil.getInstance().compressImageToBase64(getApplicationContext(), imageUrl);
                //加载动画
                presenter.showProgress(this);

                // On success, or when an IOException leaves result null, the thread posts one
                // message with what 0. The handler treats a null result as a failed recognition.
                new Thread(() -> {
                    String result = null;
                    try {
                        // Uses the isFaceSide parameter captured at pick time to request the face
                        // or back side.
                        if (isFaceSide) {
                            result = IDCardIdentify.recognize(IDCardIdentify.buildRequest(imageBase64, "face"));
                        } else {
                            result = IDCardIdentify.recognize(IDCardIdentify.buildRequest(imageBase64, "back"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    KLog.d("result","result=" + result);
                    Message message = Message.obtain();
                    message.obj = result;
                    message.what = 0;
                    handler.sendMessage(message);
                }).start();
            } catch (Exception e) {
                presenter.dismissProgress();
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.open_phone_payment_picLeft, R.id.open_phone_payment_picRight, R.id.open_phone_payment_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_phone_payment_picLeft: //拍照正面
                isFaceSide = true;
                requestCameraPermission();
                break;
            case R.id.open_phone_payment_picRight: //拍照反面
                isFaceSide = false;
                requestCameraPermission();
                break;
            case R.id.open_phone_payment_btu: //确定

                // The field named IdCard is checked as a card number: at least 16 characters, then
                // CheckUtil.isLuhnValid. For example, 15 digits stops at the length toast.
                String idCard = openPhonePaymentPicIdCard.getText().toString().trim();
                String phone = openPhonePaymentPhone.getText().toString().trim();

                // Field checks run only after both sides are recognized; otherwise the upload
                // reminder is the only feedback.
                if (faceIdEntity != null && backIdEntity != null) {
                    //判断银行卡号
                    if (idCard.length() < 16) {
                        Toast.makeText(OpenPhonePaymentActivity.this, "银行卡位数不能低于16位", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!CheckUtil.isLuhnValid(idCard)) {
                        Toast.makeText(OpenPhonePaymentActivity.this, "银行卡号不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //判断手机号码
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(OpenPhonePaymentActivity.this, "银行预留手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!CheckUtil.isMobileNumber(phone)) {
                        Toast.makeText(OpenPhonePaymentActivity.this, "手机号不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(OpenPhonePaymentActivity.this, ConfirmOpenPaymentActivity.class);
                    // Each side contributes the dataValue of its first recognition output.
                    intent.putExtra("dataValue1", faceIdEntity.getOutputs().get(0).getOutputValue().getDataValue());
                    intent.putExtra("dataValue2", backIdEntity.getOutputs().get(0).getOutputValue().getDataValue());
                    intent.putExtra("idcard", idCard);
                    intent.putExtra("mobile", phone);
                    intent.putExtra("facePic", picUrls[0]);
                    intent.putExtra("backPic", picUrls[1]);
                    intent.putExtra("SOURCE",source);
                    // This screen is not finished, so it stays on the back stack under the
                    // confirmation screen.
                    startActivity(intent);
                } else {
                    Toast.makeText(OpenPhonePaymentActivity.this, "请上传身份证正反两面", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        presenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * Holds the activity weakly and drops messages once the activity is gone or destroyed, so a
     * late result never touches its views.
     */
    class MyHandler extends Handler {
        private final WeakReference<OpenPhonePaymentActivity> activityRef;

        public MyHandler(OpenPhonePaymentActivity activity) {
            activityRef = new WeakReference<OpenPhonePaymentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            //Activity已经被回收或已销毁. This inner class keeps the activity reachable, so a result that
            // arrives after the user left finds it destroyed rather than collected.
            if (activityRef.get() == null || isDestroyed()) return;
            // what 0 is the only message type the recognition thread sends.
            if (msg.what == 0) {
                presenter.dismissProgress();
                String result = (String) msg.obj;
                // A null result leaves that side's entity, path and image unchanged.
                if (result == null) {
                    Toast.makeText(OpenPhonePaymentActivity.this, "身份证照片识别有误，请重试", Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    // Reads the field at delivery time to choose where the result goes.
                    if (isFaceSide) {
                        picUrls[0] = imageUrl;
                        // Gson maps the JSON onto FaceIdEntity and replaces any earlier front-side
                        // result, so retaking the photo overwrites it.
                        faceIdEntity = gson.fromJson(result, FaceIdEntity.class);
                        Glide.with(OpenPhonePaymentActivity.this)
                                .load(imageUrl)
                                .placeholder(R.drawable.default_pic)
                                .error(R.drawable.default_pic)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .into(openPhonePaymentPicLeft);
                    } else {
                        picUrls[1] = imageUrl;
                        backIdEntity = gson.fromJson(result, BackIdEntity.class);
                        Glide.with(OpenPhonePaymentActivity.this)
                                .load(imageUrl)
                                .placeholder(R.drawable.default_pic)
                                .error(R.drawable.default_pic)
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .into(openPhonePaymentPicRight);
                    }
                }
            }
        }
    }

}

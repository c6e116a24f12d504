/*
 * Collects the replacement vehicle's three codes and optional photos for an order, then sends them
 * as a change request. A meter code, product serial or GPS code can be typed or scanned, and each
 * complete code is sent to the presenter through queryThreeCode; showThreeCode then fills all
 * three fields from the reply. Photos picked by camera or gallery appear in a three-column grid,
 * and selectedImages and selectedPaths are kept in the same order. On submit, CompressTask turns
 * every image into Base64 on a worker thread, joins the results with commas, and passes them with
 * the field values to presenter.submitCarInfo. The presenter is created in initData before the
 * watchers are bound, because every watcher calls it.
 */
package com.quadatro.biz.module.products;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.ThreeCodeEntity;
import com.quadatro.biz.module.order.CaptureActivity;
import com.quadatro.biz.module.products.presenter.ModifyCarPresenter;
import com.quadatro.biz.module.products.presenter.ModifyCarView;
import com.quadatro.biz.module.user.ImagePreviewActivity;
import com.quadatro.biz.module.user.adapter.ImagePickerAdapter;
import com.quadatro.biz.util.CheckUtil;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.PicassoImageLoader;
import com.quadatro.biz.util.ToastUtils;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity serves as the popup's dismiss listener, as the presenter's view and as the image
 * grid's click listener, where position -1 means the add cell.
 */
public class ModifyCarActivity extends BaseActivity implements PopupWindow.OnDismissListener ,ModifyCarView ,ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.modify_car_meter_edit)
    EditText modifyCarMeterEdit;
    @BindView(R.id.modify_car_productSn_edit)
    EditText modifyCarProductSnEdit;
    @BindView(R.id.modify_car_gps_edit)
    EditText modifyCarGpsEdit;
    @BindView(R.id.modify_car_img_Recy)
    RecyclerView modifyCarImgRecy;
    @BindView(R.id.modify_car_reason)
    EditText modifyCarReason;

    /**
     * Read from the "order_id" intent extra in initViews and sent with the submit; it stays null
     * if the extra is absent.
     */
    private String orderId ;
    private ModifyCarPresenter presenter;
    /**
     * Kept in fields so that showThreeCode and onQueryError can detach the same instances while
     * filling fields from code, and then attach them again.
     */
    private TextWatcher meterWatcher,productSnWatcher,gpsWatcher;
    /**
     * The kind and value of the most recent lookup, set just before each queryThreeCode call.
     */
    private String codeType="",codeValue="";
    private PopupWindow pickPopup ;
    /**
     * The adapter shows this list, and selectedPaths holds the same paths in the same order for
     * the preview screen; every add or clear changes both lists.
     */
    private ArrayList<ImageItem> selectedImages ;
    private ArrayList<String> selectedPaths ;
    /**
     * pickFromGallery is set by the popup buttons before the permission request and read in
     * onSucceed to choose gallery or camera. duplicateFound is a scratch flag in
     * loadSelectedImages and is reset to false after each incoming image.
     */
    private boolean pickFromGallery,duplicateFound ; //拍照、从相册中选择
    /**
     * The upper bound for the grid and for the picker; the gallery limit is lowered by the number
     * of images already chosen.
     */
    private final int maxImageCount = 9 ;//最大图片数量
    private ImagePickerAdapter imageAdapter ;
    /**
     * Posts gpsRunnable with a delay and removes it, which gives a debounce for typed GPS codes.
     */
    private AppendHandler appendHandler;
    /**
     * Reused on every submit and emptied at the start of joinImagePaths, so earlier results do not
     * carry over.
     */
    private StringBuilder pathBuilder = new StringBuilder();
    /**
     * Set to 0 by the meter scan button and to 2 by the GPS scan button; onActivityResult accepts
     * a scanned code only when it matches the button that started the scan.
     */
    private int scanType ;
    //判断扫描的二维码是哪种类型

    private static class CompressTask extends AsyncTask<Void,Void,String> {
        private final WeakReference<ModifyCarActivity> activityRef ;

        CompressTask(ModifyCarActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        protected String doInBackground(Void... voids) {
            // The activity may already have been collected by the time the worker runs; in that
            // case nothing is compressed.
            ModifyCarActivity mActivity = activityRef.get();
            if(mActivity != null){
                try {
                    // Returns the comma-joined Base64 string, or null if any image failed to
                    // compress.
                    return mActivity.joinImagePaths();
                }catch (RuntimeException e){
                    // The task then returns null, and onPostExecute hides the progress on the
                    // main thread without submitting.
                    return null;
                }
            }
            // With no activity there is nothing to submit, and onPostExecute also finds no
            // activity and does nothing.
            return null;
        }



        @Override
        protected void onPostExecute(String s) {
            // A null result means compression failed or the activity is gone; the progress is
            // hidden and nothing is submitted.
            if(s == null){
                ModifyCarActivity mActivity = activityRef.get();
                if(mActivity != null) {
                    mActivity.presenter.dismissProgress();
                    ToastUtils.showToast(mActivity, "图片处理失败");
                }
                return;
            }
            // A non-null result is sent even when it is empty, which happens when no images were
            // chosen.
            submitModifyCar(s);
        }

        /**
         * Runs on the main thread from onPostExecute, so reading the EditTexts here is allowed.
         */
        protected void submitModifyCar(String imgPath) {
            ModifyCarActivity mActivity = activityRef.get() ;
            if(mActivity == null)return;
            mActivity.presenter.dismissProgress();
            // All spaces are stripped, so "1234 5678" is sent as "12345678".
            String meterCode = mActivity.modifyCarMeterEdit.getText().toString().replace(" ","");
            String productSn = mActivity.modifyCarProductSnEdit.getText().toString().replace(" ","");
            String gps = mActivity.modifyCarGpsEdit.getText().toString().replace(" ","");
            String reason = mActivity.modifyCarReason.getText().toString().replace(" ","");
            // The agent id comes from the stored "id" preference; when it is missing the string
            // "-1" is sent.
            String agentId = String.valueOf(MyApplication.batteryPrefs.getInt("id",-1));
            // Passes the Base64 string and also the image list itself to the presenter.
            mActivity.presenter.submitCarInfo(agentId,mActivity.orderId,productSn,gps,meterCode,reason,imgPath,mActivity.selectedImages);
        }
    }

    /**
     * Created in initData on the main thread, so runnables posted through it run on the main
     * thread where the views may be touched.
     */
    private static class AppendHandler extends Handler{
        private WeakReference<ModifyCarActivity> activityRef ;
        AppendHandler(ModifyCarActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Holds the activity weakly for the same reason as CompressTask.
            ModifyCarActivity mActivity = activityRef.get() ;
            if(mActivity == null)return;

        }
    }

    @Override
    protected void initViews() {
        setTitleText("更换车辆");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // The order id must be present before submit, because submitModifyCar reads it.
        orderId = getIntent().getStringExtra("order_id");
        // ImagePicker is a shared singleton, so these settings apply to every picker this screen
        // opens until they are changed again.
        configImagePicker();
    }

    private void configImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        // Cropping is turned off, so picked images come back uncropped.
        imagePicker.setFreeCrop(false,FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        // The starting limit; onSucceed resets it to the remaining free slots before each gallery
        // pick.
        imagePicker.setSelectLimit(maxImageCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//设置裁剪框形状
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modify_car_layout;
    }

    @Override
    protected void initData() {
        selectedImages = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        // The adapter holds this same list, so every change must be followed by setImages to
        // redraw the grid.
        imageAdapter = new ImagePickerAdapter(this,selectedImages,maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        modifyCarImgRecy.setLayoutManager(new GridLayoutManager(this, 3));
        // Fixed size lets the RecyclerView skip relayouts when the grid's contents change.
        modifyCarImgRecy.setHasFixedSize(true);
        modifyCarImgRecy.setAdapter(imageAdapter);

        appendHandler = new AppendHandler(this);
        // Must come before bindTextWatchers, because the watchers call presenter.queryThreeCode.
        presenter = new ModifyCarPresenter(this,this);
        bindTextWatchers();
    }

    /**
     * 监听输入内容
     */
    private void bindTextWatchers() {
        // Keeps the keyboard from opening on its own when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        modifyCarMeterEdit.addTextChangedListener(meterWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query fires only when the length is exactly 16: typing the 16th character
                // sends it and a 17th does not; deleting one and retyping it sends it again.
                String value = modifyCarMeterEdit.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    if (value.length() == 16) {
                        // The keyboard is hidden only if this field still has focus, so that a
                        // field the user moved to keeps its keyboard.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (modifyCarMeterEdit.hasFocus()) {
                            imm.hideSoftInputFromWindow(modifyCarMeterEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        codeType = "meter_code";
                        codeValue = value;
                        // codeType and codeValue are set first so the lookup and any error
                        // handling refer to this field.
                        presenter.queryThreeCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), codeType, codeValue);
                    }
                }
            }
        });

        modifyCarProductSnEdit.addTextChangedListener(productSnWatcher =new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = modifyCarProductSnEdit.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    // Works like the meter watcher, but a product serial is complete at exactly 15
                    // characters.
                    if (value.length() == 15) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (modifyCarProductSnEdit.hasFocus()) {
                            imm.hideSoftInputFromWindow(modifyCarProductSnEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        codeType = "product_sn";
                        codeValue = value;
                        presenter.queryThreeCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), codeType, codeValue);
                    }
                }
            }
        });

        modifyCarGpsEdit.addTextChangedListener(gpsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit cancels a GPS lookup that is still pending, so only the last pause in
                // typing leads to a query.
                if(gpsRunnable != null){
                    appendHandler.removeCallbacks(gpsRunnable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // At 15 or more characters a lookup is scheduled one second later; a 20-character
                // code typed quickly therefore sends one query, after the last keystroke.
                if(!TextUtils.isEmpty(code) && code.length() >= 15){
                    appendHandler.postDelayed(gpsRunnable,1000);
                }
            }
        });

    }
    /**
     * Reads the field when it runs, not when it was posted, so the query uses the text as it
     * stands after the one-second delay.
     */
    private Runnable gpsRunnable = () -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (modifyCarGpsEdit.hasFocus()) {
                    imm.hideSoftInputFromWindow(modifyCarGpsEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            String value = modifyCarGpsEdit.getText().toString();
            KLog.d("+++++","input_gps="+value);
            codeType = "gps_code";
            codeValue = value;
            presenter.queryThreeCode(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), codeType, codeValue);
    };
    @Override
    public void showThreeCode(ThreeCodeEntity code) {
        // With no data in the reply, the fields are left as they are.
        if(code.getData() != null){
            String meterCode = code.getData().getMeter_code();
            String productSn = code.getData().getProduct_sn();
            String gpsCode  = code.getData().getGps_code();
            // setText calls TextWatcher callbacks, so the watchers are detached first; otherwise
            // filling a 16-character meter code would start another lookup.
            modifyCarMeterEdit.removeTextChangedListener(meterWatcher);
            modifyCarProductSnEdit.removeTextChangedListener(productSnWatcher);
            modifyCarGpsEdit.removeTextChangedListener(gpsWatcher);
            modifyCarMeterEdit.setText(meterCode);
            modifyCarProductSnEdit.setText(productSn);
            modifyCarGpsEdit.setText(gpsCode);
            // The watchers are attached again only after all three setText calls, so the user's
            // next edits trigger queries once more.
            modifyCarMeterEdit.addTextChangedListener(meterWatcher);
            modifyCarProductSnEdit.addTextChangedListener(productSnWatcher);
            modifyCarGpsEdit.addTextChangedListener(gpsWatcher);
        }
    }

    @Override
    public void onQueryError(String message, String editType, String editValue) {
        // Puts the queried value back into the field named by editType without starting a new
        // lookup; an unknown type shows only the toast.
        Toast.makeText(this,message, Toast.LENGTH_LONG).show();
        if("meter_code".equals(editType)){
            modifyCarMeterEdit.removeTextChangedListener(meterWatcher);
            modifyCarMeterEdit.setText(editValue);
            modifyCarMeterEdit.addTextChangedListener(meterWatcher);
        }else if("product_sn".equals(editType)){
            modifyCarProductSnEdit.removeTextChangedListener(productSnWatcher);
            modifyCarProductSnEdit.setText(editValue);
            modifyCarProductSnEdit.addTextChangedListener(productSnWatcher);
        }else if("gps_code".equals(editType)){
            modifyCarGpsEdit.removeTextChangedListener(gpsWatcher);
            modifyCarGpsEdit.setText(editValue);
            modifyCarGpsEdit.addTextChangedListener(gpsWatcher);
        }
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showToast(ModifyCarActivity.this,"等待系统确认");
        Intent intent = getIntent();
        // The result goes back on the intent that started this screen, with result code 21 and a
        // refresh flag for the caller.
        intent.putExtra("refreshLeaseOrderInfo",true);
        setResult(21,intent);
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is the add cell: the keyboard is closed so it does not cover the popup, and
        // then the picker is offered.
        if(position == -1){
            hideKeyboard7();
            showPickPopup(view);
        } else{
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            // The preview gets the path list and the tapped index; its edited list comes back
            // under request code 25.
            intent.putExtra("extras",selectedPaths);
            intent.putExtra("position",position);
            startActivityForResult(intent,25);
        }
    }

    private void showPickPopup(View root){
        // Returns early so a second tap does not stack another popup over the visible one.
        if (pickPopup != null && pickPopup.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow,null);
        // Spans the full width and takes the height of its content.
        pickPopup = new PopupWindow(contentView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside touch so that a tap outside the popup
        // closes it.
        pickPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pickPopup.setFocusable(true);   //设置PopupWindow可获得焦点
        pickPopup.setOutsideTouchable(true);  //设置PopupWindow外部可触摸
        pickPopup.setAnimationStyle(R.style.PopupWindow);
        pickPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // onDismiss restores full window alpha, which undoes the dimming set below.
        pickPopup.setOnDismissListener(this);
        bindPopupActions(contentView);
        // Dims the activity to half opacity while the popup is shown.
        setWindowAlpha(0.5f); //设置屏幕透明度
    }

    private void bindPopupActions(View contentView){
        TextView pickFromCamera = contentView.findViewById(R.id.tv_pick_camera);
        TextView pickFromGallery = contentView.findViewById(R.id.tv_pick_gallery);
        TextView pickCancel = contentView.findViewById(R.id.tv_cancel);
        pickFromCamera.setText("拍照");
        pickFromGallery.setText("从手机相册选择");
        pickFromCamera.setOnClickListener(v -> {
            // The choice is stored before the permission request because onSucceed runs later and
            // reads it.
            ModifyCarActivity.this.pickFromGallery = false;
            pickPopup.dismiss();
            requestImagePermission();
        });
        pickFromGallery.setOnClickListener(v -> {
            ModifyCarActivity.this.pickFromGallery = true;
            pickPopup.dismiss();
            requestImagePermission();
        });
        pickCancel.setOnClickListener(v -> pickPopup.dismiss());
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // lp.alpha changes the transparency of the whole window; an alpha of exactly 1 also clears
        // the dim flag.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1);
    }

    @SuppressLint("SetTextI18n")
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        Dialog dialog = new Dialog(ModifyCarActivity.this, R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(ModifyCarActivity.this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogContent = dialogView.findViewById(R.id.dialog_content);
        TextView dialogCancel = dialogView.findViewById(R.id.cancle);
        TextView dialogConfirm = dialogView.findViewById(R.id.confirm);
        dialogTitle.setText("友情提示");
        if(requestCode == 100){
            dialogContent.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
        }else {
            dialogContent.setText("您已拒绝过相机权限，没有相机权限无法使用扫码功能");
        }
        dialogCancel.setText("取消");
        dialogConfirm.setText("去授权");
        // 拒绝
        dialogCancel.setOnClickListener(v -> {
            // Cancel ends the pending request, so onFailed runs.
            dialog.dismiss();
            rationale.cancel();
        });
        // 去授权
        dialogConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Confirm resumes the request and asks the system again.
            rationale.resume();
        });
    };

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case 100: {
                    // For a gallery pick the limit is the free slots; for example, 4 chosen images
                    // leave a limit of 5.
                    if (pickFromGallery) {
                        ImagePicker.getInstance().setMultiMode(true);
                        ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
                        Intent intent = new Intent(ModifyCarActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, 17);
                    } else {
                        // The camera path starts only when external storage is mounted; otherwise
                        // a toast is shown and nothing opens.
                        String state = Environment.getExternalStorageState();
                        if (state.equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent(ModifyCarActivity.this, ImageGridActivity.class);
                            // The "TAKE" extra asks the picker activity for a camera capture
                            // instead of the grid.
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, 16);
                        } else {
                            Toast.makeText(ModifyCarActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case 200:
                    // Opens the scanner, and its result comes back under request code 20.
                    Intent intent = new Intent(ModifyCarActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, 20);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 100: {
                    // 用户是否勾选了不再提示并且拒绝了权限.
                    if (AndPermission.hasAlwaysDeniedPermission(ModifyCarActivity.this, deniedPermissions)) {
                        Toast.makeText(ModifyCarActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ModifyCarActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 200: {
                    // 用户是否勾选了不再提示并且拒绝了权限.
                    if (AndPermission.hasAlwaysDeniedPermission(ModifyCarActivity.this, deniedPermissions)) {
                        Toast.makeText(ModifyCarActivity.this, "相机权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ModifyCarActivity.this, "相机权限获取失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void requestImagePermission() {
        // Request code 100 joins this request to the image branches in both listener methods.
        AndPermission.with(this).requestCode(100).permission(Permission.CAMERA, Permission.STORAGE).rationale(rationaleListener).callback(permissionListener).start();
    }

    private void requestScanPermission() {
        // Request code 200 joins this camera-only request to the scanner branch.
        AndPermission.with(this).requestCode(200).permission(new String[]{"android.permission.CAMERA"}).rationale(rationaleListener).callback(permissionListener).start();
    }

    @OnClick({R.id.modify_car_meter_click, R.id.modify_car_gps_click, R.id.modify_car_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_car_meter_click: //扫描表体编码
                // scanType is set before the permission prompt so that the scan result can be
                // matched to this button.
                scanType = 0;
                requestScanPermission();
                break;
            case R.id.modify_car_gps_click: //扫GPS二维码
                scanType = 2 ;
                requestScanPermission();
                break;
            case R.id.modify_car_btu:
                // Ignores quick repeated taps so that two uploads are not started.
                if (CommUtil.getInstance().isFastClick()) {
                    ToastUtils.showToast(ModifyCarActivity.this, "当前操作太过频繁");
                    return;
                }
                // Shows the progress before the task starts; CompressTask hides it on both the
                // success and the failure path.
                presenter.showProgress(this);
                new CompressTask(this).execute();
                break;
            default:
                break;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 16:
            case 17: {
                // Requests 16 and 17 share one handler: only result code 1004 with data adds
                // images.
                if (resultCode == 1004 && data != null) {
                    //拍照或相册选择回来
                    loadSelectedImages(data);
                }
            }
                break;
            case 20: {
                //type:二维码数据
                if (resultCode == 21 && data != null) {
                    Bundle bundle = data.getExtras();
                    // Only scan results whose result_type is 1 are handled; any other value is
                    // ignored.
                    int resultType = bundle.getInt("result_type", -1);
                    if (resultType == 1) {
                        String resultString = bundle.getString("result_string");
                        String agentId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
                        if (!TextUtils.isEmpty(resultString)) {
                            // The code is the text after the 11-character marker, so
                            // "x?barcode_id=1234567890123456" gives "1234567890123456"; it is used
                            // only when it has no letters, is 16 characters long and the meter
                            // button started the scan, and otherwise it is ignored without a
                            // message.
                            if (resultString.contains("barcode_id=")) {
                                String barcode_id = resultString.substring(resultString.indexOf("barcode_id=") + 11);
                                if (!CheckUtil.containsLetter(barcode_id)) {
                                    if (barcode_id.length() == 16 && scanType == 0) {
                                        codeType = "meter_code";
                                        codeValue = barcode_id;
                                        presenter.queryThreeCode(agentId, codeType, codeValue);
                                    }
                                }
                            } else {
                                // A plain value counts as a GPS code only when it has no letters,
                                // is 15, 16 or 20 characters long and the GPS button started the
                                // scan; anything else, including a plain value from a meter scan,
                                // shows a format error.
                                if (!CheckUtil.containsLetter(resultString) &&
                                        (resultString.length() == 15 || resultString.length() == 16 || resultString.length() == 20) && scanType == 2) {
                                    codeType = "gps_code";
                                    codeValue = resultString;
                                    presenter.queryThreeCode(agentId, codeType, codeValue);
                                } else {
                                    ToastUtils.showToast(ModifyCarActivity.this, "二维码格式有误");
                                }
                            }
                        }
                    }
                }
            }
            break;
            case 25:{
                if(resultCode == 32 && data != null){
                    // The preview returns the paths that remain, and both lists are rebuilt from
                    // them in that order; a null list empties both.
                    ArrayList<String> imgPaths = (ArrayList<String>) data.getSerializableExtra("extras");
                    if(imgPaths != null){
                        selectedImages.clear();
                        selectedPaths.clear();
                        for (String imgPath : imgPaths){
                            ImageItem item = new ImageItem();
                            item.path = imgPath ;
                            selectedImages.add(item);
                            selectedPaths.add(imgPath);
                        }
                        imageAdapter.setImages(selectedImages);
                    }else{
                        selectedImages.clear();
                        selectedPaths.clear();
                        imageAdapter.setImages(selectedImages);
                    }

                }
            }
            break;

        }
    }

    /**
     * Adds the picker's images and skips any whose path is already chosen: with [a, b] chosen and
     * [b, c] returned, only c is added.
     */
    private void loadSelectedImages(Intent data){
        ArrayList<ImageItem> imgList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (imgList != null) {
            // With nothing chosen yet no duplicate check is needed, so the whole result is added
            // at once.
            if (selectedImages.isEmpty()) {
                for (ImageItem imageItem : imgList) selectedPaths.add(imageItem.path);
                selectedImages.addAll(imgList);
            } else {
                //如果走这一步，说明selectedImages中有数据，就要考虑去重的问题
                for (ImageItem imageItem : imgList) {
                    for (ImageItem selectedItem : selectedImages) {
                        if (selectedItem.path.equals(imageItem.path)) {
                            duplicateFound = true;
                            break;
                        } // 找到副本，将 duplicateFound 设置为 true
                    }
                    // Only new paths are added, and both lists are updated together so the preview
                    // indices stay aligned.
                    if (!duplicateFound) {
                        selectedPaths.add(imageItem.path);
                        selectedImages.add(imageItem);
                    }
                    duplicateFound = false;
                }
            }
            // Redraws the grid once after all additions.
            imageAdapter.setImages(selectedImages);
        }
    }

    /**
     * 收起键盘
     */
    private void hideKeyboard7() {
        // The value 2 passed below is InputMethodManager.HIDE_NOT_ALWAYS.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A window token is needed to hide the keyboard, so without a focused view nothing
            // happens.
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                }
            }
        }
    }

    /**
     * 把图片按照指定的格式连接起来
     */
    private String joinImagePaths(){
        // Runs on CompressTask's worker thread; each image is compressed to Base64, and a single
        // failure makes the whole result null.
        if(pathBuilder != null && pathBuilder.length() > 0){
            pathBuilder.delete(0,pathBuilder.length());
        }
        boolean first = true ;
        if (selectedImages != null && !selectedImages.isEmpty()) {
            for (ImageItem item : selectedImages) {
                String imgPath = CommUtil.getInstance().compressImageToBase64(getApplicationContext(),item.path);
                if (imgPath == null) return null;
                // Commas go between entries only, so three images give "A,B,C" and no images give
                // an empty string.
                if(first){
                    pathBuilder.append(imgPath);
                    first = false ;
                }else {
                    pathBuilder.append(",").append(imgPath);
                }
            }
        }
        return pathBuilder!=null?pathBuilder.toString():null;
    }
    @Override
    protected void onDestroy() {
        // Stops the presenter's work and drops any pending GPS lookup, so neither touches views
        // after the activity is gone.
        presenter.unsubscribe();
        appendHandler.removeCallbacks(gpsRunnable);
        // A popup still on screen is dismissed so it does not outlive its window.
        if(pickPopup != null){
            if(pickPopup.isShowing()){
                pickPopup.dismiss();
            }
            pickPopup = null ;
        }
        super.onDestroy();
    }
}

/*
 * Collects logistics delivery details (driver name, mobile, vehicle number, remark) and up to nine
 * photos for an order, then hands them to LogisticDeliverPresenter. Photos come from the camera or
 * the gallery through the shared ImagePicker, which opens only after AndPermission grants camera
 * and storage access. Every returned path goes into selectedPaths, which feeds the
 * GridImageAdapter grid and can be trimmed in ImagePreviewActivity. On submit, each path is
 * compressed into a cache file and Base64-encoded, and the encodings are joined with commas. When
 * the presenter calls onDeliverSubmitted, the activity returns result code 17 with a refresh flag
 * and finishes.
 */
package com.quadatro.biz.module.products;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.module.presenter.LogisticDeliverPresenter;
import com.quadatro.biz.module.presenter.LogisticDeliverView;
import com.quadatro.biz.module.user.ImagePreviewActivity;
import com.quadatro.biz.module.user.adapter.GridImageAdapter;
import com.quadatro.biz.util.Base64;
import com.quadatro.biz.util.CompressImageUtils;
import com.quadatro.biz.util.PicassoImageLoader;
import com.quadatro.biz.util.PictureHelper;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 物流发货
 */

public class LogisticDeliverActivity extends BaseActivity implements PopupWindow.OnDismissListener, LogisticDeliverView {
    @BindView(R.id.logistic_deliver_company)
    EditText logisticDeliverCompany;
    @BindView(R.id.logistic_deliver_name)
    EditText logisticDeliverName;
    @BindView(R.id.logistic_deliver_mobile)
    EditText logisticDeliverMobile;
    @BindView(R.id.logistic_deliver_carNum)
    EditText logisticDeliverCarNum;
    @BindView(R.id.logistic_deliver_PhotosRecyclerView)
    RecyclerView logisticDeliverPhotosRecyclerView;
    @BindView(R.id.store_create_order_mark)
    EditText storeCreateOrderMark;
    @BindView(R.id.logistic_deliver_camera)
    ImageView logisticDeliverCamera;
    @BindView(R.id.logistic_deliver_checkbox)
    CheckBox logisticDeliverCheckbox;
    /**
     * Read from the "order_id" extra in initViews and sent unchanged as the order id on submit.
     */
    private String orderId;
    private PopupWindow popupWindow;
    private GridImageAdapter imageAdapter;
    /**
     * Upper bound for photos. The gallery limit is set to this minus the photos already chosen, so
     * with 4 selected the picker allows 5 more.
     */
    private final int maxImageCount = 9; //默认拍摄数量
    /**
     * Set by the popup option just before the permission request; onSucceed reads it to decide
     * whether to open the gallery or the camera screen.
     */
    private boolean fromGallery;
    /**
     * The one list of local image paths shared by the grid, the preview result and submission.
     * Picker results append to it; preview results replace its contents.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<ImageItem> selectedImageItems;
    private final int takeCameraRequestCode = 1;
    private final int galleryRequestCode = 2;
    /**
     * Reset to empty on every getImagePaths call, so encodings from an earlier submit never carry
     * over.
     */
    private String imagePaths;
    private LogisticDeliverPresenter presenter;
    /**
     * Result code handed back to the caller after a successful delivery, together with the refresh
     * extra.
     */
    private final int resultCodeSuccess = 17;

    @Override
    protected void initViews() {
        setTitleText("物流发货");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        orderId = getIntent().getStringExtra("order_id");
        // The presenter reports back through the LogisticDeliverView callbacks on this activity
        // and is unsubscribed in onDestroy.
        presenter = new LogisticDeliverPresenter(this,this);
    }

    @Override
    protected void initData() {
        //配置图片选择器
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(9);  //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        logisticDeliverPhotosRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));//每行有三列图片
        logisticDeliverPhotosRecyclerView.setHasFixedSize(true);//RecyclerView大小固定
        logisticDeliverPhotosRecyclerView.setNestedScrollingEnabled(false);//禁用嵌套滚动
        //初始化适配器
        imageAdapter = new GridImageAdapter(this);
        logisticDeliverPhotosRecyclerView.setAdapter(imageAdapter);
        // Tapping a thumbnail opens the preview with all current items and the tapped index. Its
        // result comes back under request code 25, where the trimmed list replaces selectedPaths.
        imageAdapter.setItemClickListener((v, position) -> {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("extras", (ArrayList) imageAdapter.getItems2());
            intent.putExtra("position", position);
            startActivityForResult(intent, 25);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.logistic_deliver_layout;
    }

    @OnClick({R.id.logistic_deliver_camera, R.id.logistic_deliver_submitDelive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logistic_deliver_camera:
                showPopupWindow(view);
                break;
            case R.id.logistic_deliver_submitDelive: //提交发货
                // The trimmed field values are passed straight to the presenter; this method does
                // no checks of its own.
                String logisticName = logisticDeliverName.getText().toString().trim();
                String logisticPhone = logisticDeliverMobile.getText().toString().trim();
                String logisticCarNum = logisticDeliverCarNum.getText().toString().trim();
                String logisticRemark = storeCreateOrderMark.getText().toString().trim();
                // The handler id comes from the shared preference "id". When it is missing, the
                // string "-1" is sent.
                int recyclerId = MyApplication.batteryPrefs.getInt("id", -1);
                String handleId = String.valueOf(recyclerId);
                // getImagePaths runs right here on the click, compressing and encoding every
                // selected image before the presenter call is made.
                presenter.submitLogisticDeliver(handleId, orderId, logisticName, logisticPhone, logisticCarNum, logisticRemark, getImagePaths());
                break;
        }
    }

    /**
     * With exactly one path, returns that image's encoding, or "" if it failed. Otherwise it joins
     * the non-null encodings with commas and skips failures, so no empty slots appear: three paths
     * where the second fails give "A,C". An empty list gives "".
     */
    private String getImagePaths() {
        imagePaths = "";
        if (selectedPaths != null && selectedPaths.size() == 1) {
            String encoded = compressAndEncodeImage(selectedPaths.get(0));
            imagePaths = encoded != null ? encoded : "";
        } else {
            for (int i = 0; i < selectedPaths.size(); i++) {
                String encoded = compressAndEncodeImage(selectedPaths.get(i));
                if (encoded == null) {
                    continue;
                }
                if (imagePaths.isEmpty()) {
                    imagePaths += encoded;
                } else {
                    imagePaths += "," + encoded;
                }
            }
        }
        return imagePaths;
    }

    /**
     * Resolves the real file path through PictureHelper, compresses it into a timestamp-named file
     * in the "image" cache directory, then Base64-encodes that file. Returns null only when the
     * encoding step throws.
     */
    private String compressAndEncodeImage(String itemPath) {
        String returnStr = null;
        //图片uri
        Uri selectedImage = Uri.fromFile(new File(itemPath));
        //获取图片的绝对路径
        String filePath = PictureHelper.getPath(this, selectedImage);
        //获取压缩文件的路径
        File cacheDir = new File(getImageCacheDir(this, "image"), createImageFileName());
        //压缩文件
        File compressFile = CompressImageUtils.compressImage(filePath, cacheDir.getAbsolutePath(), 30);
        KLog.d("压缩后的路径", "compressFile=" + compressFile.getAbsolutePath());
        //Base64编码压缩后的文件
        try {
            returnStr = encodeFileToBase64(compressFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    /**
     * Names the compressed file after the current time, to the second, with a .jpg suffix.
     */
    private String createImageFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        String fileName = sdf.format(new Date()) + ".jpg";
        return fileName;
    }

    /**
     * Reads the whole file into a buffer sized by file.length() with a single read call, then
     * encodes it with the app's Base64 utility. An unreadable or missing file throws, and the
     * caller catches it.
     */
    public String encodeFileToBase64(String fileName) throws Exception {
        File file = new File(fileName);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encode(buffer);
    }

    /**
     * 创建图片缓存地址 目录
     */
    public File getImageCacheDir(Context context, String dir) {
        // Uses the external cache when external storage is mounted or is not removable; otherwise
        // falls back to the internal cache.
        final String cachePath =
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                        !Environment.isExternalStorageRemovable() ?
                        context.getExternalCacheDir().getPath() :
                        context.getCacheDir().getPath();
        // Only builds the path. The directory is not created here.
        return new File(cachePath + File.separator + dir);
    }

    private void showPopupWindow(View view) {
        // A new popup is built only when none is showing, so repeated taps on the camera icon do
        // not stack popups.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View popupWindowView = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(true);
            // Being focusable and outside-touchable with a background lets outside taps close the
            // popup, which calls onDismiss and restores the window alpha.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupWindow);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(this);
            initPopupViews(popupWindowView);
            // Dims the activity behind the popup; onDismiss sets the alpha back to 1.
            setWindowAlpha(0.5f);
        }
    }

    private void initPopupViews(View popupWindowView) {
        TextView tv_pickFromCamera = popupWindowView.findViewById(R.id.tv_pick_camera);
        TextView tv_pickFromGallery = popupWindowView.findViewById(R.id.tv_pick_gallery);
        TextView tv_cancel = popupWindowView.findViewById(R.id.tv_cancel);

        tv_pickFromCamera.setText("拍照");
        tv_pickFromGallery.setText("从手机相册选择");

        tv_pickFromCamera.setOnClickListener(v -> {
            // Both options go through the same permission request; this flag is the only thing
            // that decides which screen opens afterwards.
            fromGallery = false;
            popupWindow.dismiss();
            requestCameraPermission();
        });

        tv_pickFromGallery.setOnClickListener(v -> {
            fromGallery = true;
            popupWindow.dismiss();
            requestCameraPermission();
        });

        tv_cancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // Only exactly 1f clears the dim flag; any other alpha keeps the window dimmed.
        if (alpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    /**
     * Request code 100 matches the only case handled in permissionListener. Camera and storage
     * write access are requested together for both the camera and the gallery paths.
     */
    private void requestCameraPermission() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    /**
     * Shown when the library asks for a rationale. "取消" cancels the request and "去授权" resumes it,
     * re-asking for the permissions.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialog_title = view.findViewById(R.id.dialog_title);
        TextView dialog_content = view.findViewById(R.id.dialog_content);
        TextView cancle = view.findViewById(R.id.cancle);
        TextView confirm = view.findViewById(R.id.confirm);
        dialog_title.setText("友情提示");
        dialog_content.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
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
            switch (requestCode) {
                case 100: {
                    if (fromGallery) {  // 跳转到选择图片页面
                        ImagePicker.getInstance().setMultiMode(true);
                        // Limits the gallery to the remaining slots: with 7 photos already chosen,
                        // only 2 more can be picked.
                        ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedPaths.size());
                        Intent intent = new Intent(LogisticDeliverActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, galleryRequestCode);
                    } else {  // 跳转到拍照页面
                        // The camera path needs mounted external storage; without it, only a toast
                        // is shown and nothing opens.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断手机内存卡是否可用
                            Intent intent = new Intent(LogisticDeliverActivity.this, ImageGridActivity.class);
                            // The "TAKE" extra makes the picker start in camera mode; the result
                            // returns under takeCameraRequestCode.
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, takeCameraRequestCode);
                        } else {
                            Toast.makeText(LogisticDeliverActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 100: {
                    // Tells a permanent denial, which needs the system settings, apart from an
                    // ordinary refusal, and shows a matching message.
                    if (AndPermission.hasAlwaysDeniedPermission(LogisticDeliverActivity.this, deniedPermissions)) {
                        Toast.makeText(LogisticDeliverActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LogisticDeliverActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //预览图片
            case 25:
                // Only result code 32 with data is accepted. The returned list replaces
                // selectedPaths, and the camera icon becomes visible again once fewer than nine
                // photos remain.
                if (resultCode == 32 && data != null) {
                    List<String> previewPaths = (ArrayList<String>) data.getSerializableExtra("extras");
                    if (previewPaths.size() < 9) {
                        logisticDeliverCamera.setVisibility(View.VISIBLE);
                    }
                    if (previewPaths != null) {
                        selectedPaths.clear();
                        selectedPaths.addAll(previewPaths);
                        imageAdapter.setItems(selectedPaths);
                    } else {
                        imageAdapter.setItems(null);
                    }
                    imageAdapter.notifyDataSetChanged();
                }
                break;
            case takeCameraRequestCode: //拍照选择图片后的回调
                // Camera and gallery results count only with code 1004 and non-null data; both
                // share handleImageResult.
                if (resultCode == 1004 && data != null) {
                    handleImageResult(data);
                }
                break;
            case galleryRequestCode: //相册选择图片后的回调
                if (resultCode == 1004 && data != null) {
                    handleImageResult(data);
                }
                break;
        }
    }

    /**
     * Appends the picked items' paths rather than replacing them, then refreshes the grid. At nine
     * or more the camera icon is hidden: 6 existing plus 3 picked gives 9, so it disappears.
     */
    private void handleImageResult(Intent data) {
        selectedImageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (selectedImageItems != null) {
            for (ImageItem item : selectedImageItems) {
                selectedPaths.add(item.path);
            }
            imageAdapter.setItems(selectedPaths);
            imageAdapter.notifyDataSetChanged();
        }
        if (selectedPaths.size() >= 9) {
            logisticDeliverCamera.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeliverSubmitted() {
        Toast.makeText(this, "代理商卖厂回收订单发货成功", Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();
        intent.putExtra("refresh", true);
        setResult(resultCodeSuccess, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops presenter work and dismisses any open popup, so no window outlives the activity.
        presenter.unsubscribe();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        super.onDestroy();
    }

}

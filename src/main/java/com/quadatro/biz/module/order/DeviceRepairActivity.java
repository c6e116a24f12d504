/*
 * Lets a user attach up to five photos and a note and submit them as a device repair record, in
 * one of two modes chosen by the launching Intent's "repair_status" extra. Tapping the grid's add
 * tile opens a bottom popup, and camera or gallery sets pickFromGallery and requests permissions.
 * The permission callback then starts the picker, and its result is merged into selectedItems and
 * selectedPaths; a preview result replaces both lists. On submit, every image is compressed to
 * Base64 and comma-joined, then sent with the note and repairType through DeviceRepairPresenter.
 * initData depends on repairStatus and presenter, which initViews sets.
 */
package com.quadatro.biz.module.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.DeviceRepairEntity;
import com.quadatro.biz.entity.InventoryEvent;
import com.quadatro.biz.module.presenter.DeviceRepairPresenter;
import com.quadatro.biz.module.presenter.DeviceRepairView;
import com.quadatro.biz.module.user.ImagePreviewActivity;
import com.quadatro.biz.module.user.adapter.ImagePickerAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： 设备报修
 */

public class DeviceRepairActivity extends BaseActivity implements PopupWindow.OnDismissListener
        , DeviceRepairView, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * These bound fields are assigned directly by DeviceRepairActivity_ViewBinding, so they must
     * not be made private.
     */
    @BindView(R.id.device_repair_edittext)
    EditText deviceRepairEdittext;
    @BindView(R.id.device_repair_tag)
    TextView deviceRepairTag;
    @BindView(R.id.device_repair_Recy)
    RecyclerView deviceRepairRecy;
    @BindView(R.id.device_repair_subBtu)
    Button deviceRepairSubBtu;

    private ImagePickerAdapter imageAdapter;
    /**
     * Images currently attached. The adapter is built on this same list, so it is changed in place
     * and then handed back through setImages.
     */
    private ArrayList<ImageItem> selectedItems;
    private PopupWindow popupWindow;
    /**
     * Set by the popup buttons before requestPermissions and read in onSucceed to choose gallery
     * or camera.
     */
    private boolean pickFromGallery;
    /**
     * Caps the total number of attachments; the gallery limit is this minus what is already
     * selected.
     */
    private int maxImageCount = 5;//设置最大可选择图片张数
    /**
     * Scratch flag for the duplicate check in handleImageResult, reset to false after each result
     * item.
     */
    private boolean foundDuplicate;
    /**
     * Paths kept in step with selectedItems; this list is what the preview screen receives.
     */
    private ArrayList<String> selectedPaths;
    private ArrayList<ImageItem> resultItems;
    private DeviceRepairPresenter presenter;
    private String repairStatus;
    /**
     * "1" when repairStatus is "repair_before", otherwise "2"; passed to submitRepair.
     */
    private String repairType;
    private String productSn;
    /**
     * Rebuilt from empty on every buildImagePaths call, so earlier submits leave nothing behind.
     */
    private String imagePaths;

    /**
     * 解决用户拒绝过权限之后再次请求权限时的界面
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        // Shown when the permission library asks for a rationale. Request code 100 gets the
        // camera/storage wording and any other code gets the camera-only wording. Cancel routes to
        // onFailed, and confirm asks again.
        final Dialog dialog = new Dialog(DeviceRepairActivity.this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(DeviceRepairActivity.this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);

        dialog.show();

        TextView dialog_title = view.findViewById(R.id.dialog_title);
        TextView dialog_content = view.findViewById(R.id.dialog_content);
        TextView cancle = view.findViewById(R.id.cancle);
        TextView confirm = view.findViewById(R.id.confirm);
        dialog_title.setText("友情提示");
        if (requestCode == 100) {
            dialog_content.setText("您已拒绝过相机/图库、SD卡权限，" + "没有相机、SD卡权限无法使用拍照、访问文件功能");
        } else {
            dialog_content.setText("您已拒绝过相机权限，" + "没有相机权限无法使用扫码功能");
        }
        cancle.setText("取消");
        confirm.setText("去授权");
        cancle.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();//拒绝权限
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();//再次去请求权限
        });
    };

    /**
     * Receives AndPermission outcomes. Code 100 opens ImageGridActivity, either as a gallery with
     * request 17 or with the "TAKE" extra and request 16. Code 200 opens CaptureActivity with
     * request 20.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case 100:
                    if (pickFromGallery) {
                        //打开选择,本次允许选择的数量
                        ImagePicker.getInstance().setMultiMode(true);
                        // With 2 images already chosen, the limit becomes 5 - 2 = 3, so the total
                        // cannot pass maxImageCount.
                        ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedItems.size());
                        Intent intent = new Intent(DeviceRepairActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, 17);
                    } else {
                        // The camera is only launched when external storage is mounted; otherwise
                        // a toast is shown and nothing starts.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent(DeviceRepairActivity.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent, 16);
                        } else {
                            Toast.makeText(DeviceRepairActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 200:
                    startActivityForResult(new Intent(DeviceRepairActivity.this, CaptureActivity.class), 20);
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 100:
                    // hasAlwaysDeniedPermission picks the message: a permanent denial gets the
                    // text pointing to system settings.
                    if (AndPermission.hasAlwaysDeniedPermission(DeviceRepairActivity.this, deniedPermissions)) {
                        Toast.makeText(DeviceRepairActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DeviceRepairActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 200:
                    if (AndPermission.hasAlwaysDeniedPermission(DeviceRepairActivity.this, deniedPermissions)) {
                        Toast.makeText(DeviceRepairActivity.this, "相机限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DeviceRepairActivity.this, "相机权限获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        // Any repairStatus other than "repair_before", including a missing extra, falls into the
        // second branch with repairType "2".
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        repairStatus = getIntent().getStringExtra("repair_status");
        productSn = getIntent().getStringExtra("product_sn");
        if ("repair_before".equals(repairStatus)) {
            repairType = "1";
            setTitleText("设备报修");
            deviceRepairTag.setText("说明：请上传需维修的部件照片，3-5张");
        } else {
            repairType = "2";
            setTitleText("修理完成");
            deviceRepairTag.setText("说明：请上传需维修完毕后的照片，3-5张");
        }
        // The picker is set to multi-select with cropping off and the full maxImageCount limit;
        // onSucceed later narrows the limit for the gallery.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImageCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // Must exist before initData, which calls loadRepairInfo on it.
        presenter = new DeviceRepairPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_repair_layout;
    }

    @Override
    protected void initData() {
        // Both lists start empty here; every later merge and preview result mutates these
        // instances.
        selectedItems = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        imageAdapter = new ImagePickerAdapter(this, selectedItems, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        // Shows selected images in a three-column grid.
        deviceRepairRecy.setLayoutManager(new GridLayoutManager(this, 3));
        deviceRepairRecy.setHasFixedSize(true);
        deviceRepairRecy.setAdapter(imageAdapter);

        // Only "repair_finish" loads the existing record. The user id comes from batteryPrefs "id"
        // (-1 if absent), and an empty productSn is sent as "". A status matching neither string
        // gets type "2" but no load.
        if ("repair_finish".equals(repairStatus)) {
            presenter.loadRepairInfo(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), !TextUtils.isEmpty(productSn) ? productSn : "");
        }
    }

    @Override
    public void showRepair(DeviceRepairEntity deviceRepairEntity) {
        // Presenter callback. A null entity or null data leaves the form unchanged.
        if (deviceRepairEntity == null || deviceRepairEntity.getData() == null) {
            return;
        }
        String mark = deviceRepairEntity.getData().getMark();
        // An empty mark never clears text the user has already typed; the cursor moves to the end
        // of the filled note.
        if (!TextUtils.isEmpty(mark)) {
            deviceRepairEdittext.setText(mark);
            deviceRepairEdittext.setSelection(deviceRepairEdittext.getText().length());
        }
    }

    @OnClick(R.id.device_repair_subBtu)
    public void onViewClicked() {
        // Drops rapid repeat taps so the presenter is not called twice for one submission.
        if (CommUtil.getInstance().isFastClick()) {
            return;
        }
        String mark = deviceRepairEdittext.getText().toString().trim();
        // buildImagePaths compresses every image right here on the click handler before the
        // presenter is called, so many images delay the call.
        presenter.submitRepair(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), !TextUtils.isEmpty(productSn) ? productSn : "",
                mark, buildImagePaths(), repairType, selectedItems);
    }


    @Override
    public void onItemClick(View view, int position) {
        // -1 is the position the adapter reports for the add tile; any other position opens the
        // preview at that index with request 25.
        if (position != -1) {//预览
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewActivity.class);
            intentPreview.putExtra("extras", selectedPaths);
            intentPreview.putExtra("position", position);
            startActivityForResult(intentPreview, 25);
        } else {
            showPopupWindow(view);
        }
    }

    /**
     * 弹出底部框
     */
    private void showPopupWindow(View view) {
        // Returns early so a second tap cannot stack another popup on top of the one showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background with focus and outside touch lets a tap outside close the
        // popup; the dismiss listener then restores full alpha through onDismiss.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(this);

        initPopupViews(contentView);
        // Dims the activity to half alpha while the popup is up.
        setBackgroundAlpha(0.5f);
    }

    private void initPopupViews(View contentView) {
        TextView tv1 = contentView.findViewById(R.id.tv_pick_camera);
        TextView tv2 = contentView.findViewById(R.id.tv_pick_gallery);
        TextView tv3 = contentView.findViewById(R.id.tv_cancel);

        tv1.setText("拍照");
        tv2.setText("从手机相册选择");

        tv1.setOnClickListener(view -> {
            //拍照
            pickFromGallery = false;
            popupWindow.dismiss();
            requestPermissions();
        });

        tv2.setOnClickListener(v -> {
            //选择图片
            pickFromGallery = true;
            popupWindow.dismiss();
            requestPermissions();
        });

        tv3.setOnClickListener(v -> {
            //取消
            popupWindow.dismiss();
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Exactly 1 clears FLAG_DIM_BEHIND; any other value sets it, so 0.5 dims and 1.0 undims.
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
        setBackgroundAlpha(1.0f);
    }

    private void requestPermissions() {
        // Camera and gallery both use request code 100 with CAMERA and STORAGE; pickFromGallery
        // decides which one runs.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 16:
            case 17:
                // Picker results count only with result code 1004 and non-null data; anything else
                // leaves the selection as it was.
                if (resultCode == 1004 && data != null) {
                    handleImageResult(data);
                }
                break;
            case 25:
                if (resultCode == 32 && data != null) {
                    // The preview returns its remaining paths. Both lists are rebuilt from them in
                    // order, so 3 selected images with 2 returned leave exactly those 2.
                    ArrayList<String> extras = (ArrayList<String>) data.getSerializableExtra("extras");
                    if (extras != null) {
                        selectedItems.clear();
                        selectedPaths.clear();
                        for (String temp : extras) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.path = temp;
                            selectedItems.add(imageItem);
                            selectedPaths.add(temp);
                        }
                        imageAdapter.setImages(selectedItems);
                    } else {
                        selectedItems.clear();
                        imageAdapter.setImages(selectedItems);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null result list is ignored.
     */
    private void handleImageResult(Intent data) {
        resultItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (resultItems != null) {
            // With nothing selected yet, every returned item is taken as is.
            if (selectedItems.isEmpty()) {
                for (ImageItem temp : resultItems) {
                    selectedPaths.add(temp.path);
                }
                selectedItems.addAll(resultItems);
            } else {
                // Each returned item is compared by path against the current items, and only new
                // ones are appended to both lists. For example, [a, b] merged with [b, c] gives
                // [a, b, c]. The compared list grows during the loop, so repeats inside one result
                // are also skipped.
                for (ImageItem resultItem : resultItems) {//遍历取到的图片
                    for (ImageItem currentItem : selectedItems) {//遍历当前选中的图片
                        if (currentItem.path.equals(resultItem.path)) {
                            foundDuplicate = true;
                            break;
                        }
                    }
                    if (!foundDuplicate) {
                        selectedPaths.add(resultItem.path);
                        selectedItems.add(resultItem);
                    }
                    foundDuplicate = false;
                }
            }
            imageAdapter.setImages(selectedItems);
        }
    }

    /**
     * 上传图片路径
     */
    private String buildImagePaths() {
        imagePaths = "";
        // presenter.imageDir is created if missing before any compression runs.
        if (presenter.imageDir != null && (!presenter.imageDir.exists())) {
            presenter.imageDir.mkdirs();
        }
        // One image gives a single Base64 string with no comma. Several are joined in selection
        // order, so three images give "A,B,C". An empty selection gives "".
        if (selectedItems != null && selectedItems.size() == 1) {
            imagePaths = CommUtil.getInstance().compressImageToBase64(getApplicationContext(), selectedItems.get(0).path);
        } else {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (i == 0) {
                    imagePaths += CommUtil.getInstance().compressImageToBase64(getApplicationContext(), selectedItems.get(i).path);
                } else {
                    imagePaths += "," + CommUtil.getInstance().compressImageToBase64(getApplicationContext(), selectedItems.get(i).path);
                }
            }
        }
        return imagePaths;
    }

    @Override
    public void onRepairSubmitted() {
        Toast.makeText(this, "报修成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new InventoryEvent("freshInventory"));
        Intent intent = new Intent();
        intent.putExtra("RepairSuccessful", true);
        setResult(34, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes presenter.imageDir and everything in it, then unsubscribes the presenter.
        if (presenter.imageDir != null && presenter.imageDir.exists()) {
            CommUtil.getInstance().deleteRecursively(presenter.imageDir);
        }
        presenter.unsubscribe();
    }
}

/*
 * Lets the user write a note for an order, attach up to six images, and submit both through
 * AddMarkPresenter. Images appear in a three-column grid. Tapping an existing image opens a
 * preview. Tapping the add slot opens a bottom popup to choose the camera or the gallery, and
 * either choice first requests camera and storage permission. Picker and preview results come back
 * through onActivityResult and update selectedImages and imagePaths together. On submit,
 * CompressTask Base64-encodes every image off the main thread and hands the comma-joined result to
 * the presenter, whose onMarkAdded callback posts a refresh event and closes the screen.
 */
package com.quadatro.biz.module.rent;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.OverdueInfoEvent;
import com.quadatro.biz.module.rent.presenter.AddMarkPresenter;
import com.quadatro.biz.module.rent.presenter.AddMarkView;
import com.quadatro.biz.module.user.ImagePreviewActivity;
import com.quadatro.biz.module.user.adapter.ImagePickerAdapter;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.PicassoImageLoader;
import com.quadatro.biz.util.ToastUtils;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("rawtypes")
public class AddMarkActivity extends BaseActivity implements PopupWindow.OnDismissListener, AddMarkView, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.add_mark_edittext)
    EditText addMarkEdittext;
    @BindView(R.id.add_mark_img_recy)
    RecyclerView addMarkImgRecy;
    private ImagePickerAdapter imageAdapter;
    /**
     * Kept parallel to imagePaths: every path that adds or clears an ImageItem does the same to
     * the matching path string, in the same order, so preview positions line up with adapter
     * positions.
     */
    private ArrayList<ImageItem> selectedImages;
    private ArrayList<String> imagePaths;
    private int orderId;
    private AddMarkPresenter presenter;
    private PopupWindow popupWindow;
    /**
     * Set by the popup buttons and read in onSucceed: true launches gallery multi-select (request
     * 17), false launches the camera via the TAKE extra (request 16).
     */
    private boolean takePhoto;
    /**
     * Reused across submissions; joinImageIds empties it before each build, so a second tap never
     * appends to the previous result.
     */
    private StringBuilder imageIdBuilder = new StringBuilder();
    /**
     * Scratch flag for one pass of the inner loop in handleResultItems, reset to false after each
     * incoming item.
     */
    private boolean hasDuplicate;
    private final int maxSelectCount = 6;

    @Override
    protected void initViews() {
        setTitleText("添加备注");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        Intent intent = getIntent();
        // Falls back to -1 when the extra is absent, and that value is still sent to the presenter
        // as "-1".
        orderId = intent.getIntExtra("order_id", -1);

        // 默认隐藏输入法
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // 初始化ImagePicker参数
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        // This limit of 6 is only a starting value; onSucceed overwrites it with the number of
        // free slots before each gallery launch.
        imagePicker.setSelectLimit(6);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状RECTANGLE
    }

    @Override
    protected void initData() {
        selectedImages = new ArrayList<>();
        imagePaths = new ArrayList<>();
        imageAdapter = new ImagePickerAdapter(this, selectedImages, maxSelectCount);
        imageAdapter.setOnItemClickListener(this);

        addMarkImgRecy.setLayoutManager(new GridLayoutManager(this, 3));
        addMarkImgRecy.setAdapter(imageAdapter);

        presenter = new AddMarkPresenter(this, this);
    }

    /**
     * 图片选择Item点击
     */
    @Override
    public void onItemClick(View view, int position) {
        // Any position other than -1 is an existing image, so it opens the preview with the full
        // path list. Request code 25 makes onActivityResult replace the list with whatever the
        // preview returns.
        if (position != -1) {
            Intent intentPreview = new Intent(this, ImagePreviewActivity.class);
            intentPreview.putExtra("extras", imagePaths);
            intentPreview.putExtra("position", position);
            startActivityForResult(intentPreview, 25);
            return;
        }

        // Position -1 falls through to the source-choice popup.
        showPopupWindow(view);
    }

    /**
     * 显示PopupWindow
     */
    private void showPopupWindow(View view) {
        // Returns early while a popup is already visible, so repeated taps don't stack windows.
        if (popupWindow != null && popupWindow.isShowing()) return;

        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Sets a transparent background drawable together with outside-touchable, so a tap outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);  //设置PopupWindow进出动画
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // onDismiss undoes the 0.5 alpha set below, so dismissing by any route (button, outside
        // tap, back) restores full brightness.
        popupWindow.setOnDismissListener(this);         //popupWindow消失监听方法,菜单打开时，背景变暗，菜单关闭时，背景恢复正常亮度
        bindPopupActions(contentView);
        setBackgroundAlpha(0.5f);
    }

    private void bindPopupActions(View contentView) {
        TextView pickCamera = contentView.findViewById(R.id.tv_pick_camera);
        TextView pickGallery = contentView.findViewById(R.id.tv_pick_gallery);
        TextView dismiss = contentView.findViewById(R.id.tv_cancel);

        pickCamera.setText("拍照");
        pickGallery.setText("从手机相册选择");

        // The camera button stores false, which onSucceed routes to the camera branch. Each button
        // dismisses the popup before requesting permission, so the dim is cleared before the
        // permission UI appears.
        pickCamera.setOnClickListener(v -> {
            takePhoto = false;
            popupWindow.dismiss();
            requestImagePermission();
        });

        pickGallery.setOnClickListener(v -> {
            takePhoto = true;
            popupWindow.dismiss();
            requestImagePermission();
        });

        dismiss.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only an alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value, such as 0.5, turns
        // dimming on.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    /**
     * Asks for both CAMERA and STORAGE whichever source was chosen. Request code 100 is the only
     * code the callbacks act on.
     */
    private void requestImagePermission() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    /**
     * 拍照权限请求监听
     */
    private PermissionListener permissionListener = new PermissionListener() {
        // On success, launches the picker chosen by takePhoto and records a request code that
        // onActivityResult routes to handleResultItems.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                if (takePhoto) {
                    ImagePicker.getInstance().setMultiMode(true);
                    // Caps the picker at the remaining free slots. For example, with 4 images
                    // already selected the gallery allows 6 - 4 = 2 more.
                    ImagePicker.getInstance().setSelectLimit(maxSelectCount - selectedImages.size());
                    Intent intent = new Intent(AddMarkActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, 17);
                } else {
                    // The camera path needs mounted external storage; otherwise it shows a toast
                    // and launches nothing.
                    String sd = Environment.getExternalStorageState();
                    if (sd.equals(Environment.MEDIA_MOUNTED)) {
                        // 跳转到拍照
                        Intent intent = new Intent(AddMarkActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, 16);
                    } else {
                        Toast.makeText(AddMarkActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                // Uses a separate message when the denial is permanent, because only the system
                // settings can grant the permission then.
                if (AndPermission.hasAlwaysDeniedPermission(AddMarkActivity.this, deniedPermissions)) {
                    Toast.makeText(AddMarkActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddMarkActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 提示用户申请权限
     */
    private RationaleListener rationaleListener =
            (requestCode, rationale) -> {
                // AndPermission calls this when a rationale should be shown. "取消" calls
                // rationale.cancel(), which ends the request, and "去授权" calls rationale.resume(),
                // which continues it. Both buttons close the dialog first.
                Dialog dialog = new Dialog(AddMarkActivity.this, R.style.MyDialogStyle);
                View view = LayoutInflater.from(AddMarkActivity.this).inflate(R.layout.permission_dialog, null);
                dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Adds 50 px of horizontal padding on the decor view so the full-width content is
                // inset from the screen edges.
                dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
                dialog.show();
                TextView title = view.findViewById(R.id.dialog_title);
                TextView content = view.findViewById(R.id.dialog_content);
                TextView cancle = view.findViewById(R.id.cancle);
                TextView confirm = view.findViewById(R.id.confirm);
                title.setText("友情提示");
                content.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
                cancle.setText("取消");
                confirm.setText("去授权");
                cancle.setOnClickListener((View v) -> {
                    dialog.dismiss();
                    rationale.cancel();
                });
                confirm.setOnClickListener((View v) -> {
                    dialog.dismiss();
                    rationale.resume();
                });
            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 16 and 17 come from the camera and gallery launches in onSucceed; code 25 comes
        // from the preview started in onItemClick.
        switch (requestCode) {
            case 16:
            case 17:
                // Only result code 1004 with a non-null Intent is handled; any other result leaves
                // the selection unchanged.
                if (resultCode == 1004 && data != null) {
                    handleResultItems(data);
                }
                break;
            case 25:
                // The preview returns the surviving paths under "extras", and both lists are
                // rebuilt from them. For example, deleting one of three images yields two paths
                // and two rebuilt items. A null list clears everything.
                if (resultCode == 32 && data != null) {
                    ArrayList imageList = (ArrayList) data.getSerializableExtra("extras");
                    if (null != imageList) {
                        selectedImages.clear();
                        imagePaths.clear();
                        for (Object path : imageList) {
                            ImageItem imageItem = new ImageItem();
                            // Rebuilt items carry only the path; compression and the adapter read
                            // nothing else in this class.
                            imageItem.path = (String) path;
                            selectedImages.add(imageItem);
                            imagePaths.add((String) path);
                        }
                        imageAdapter.setImages(selectedImages);
                    } else {
                        selectedImages.clear();
                        imagePaths.clear();
                        imageAdapter.setImages(selectedImages);
                    }
                }
                break;
        }
    }

    /**
     * 去除相机/图库图片重复
     */
    private void handleResultItems(Intent data) {
        // A missing "extra_result_items" extra means nothing was picked, so the selection stays as
        // it is.
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (null == images)
            return;

        // With nothing selected yet there is nothing to collide with, so every returned item is
        // added directly.
        if (selectedImages.isEmpty()) {
            for (ImageItem item : images) {
                imagePaths.add(item.path);
            }
            selectedImages.addAll(images);
        } else {
            // Compares each incoming path against every selected path. For example, with [a, b]
            // selected and [b, c] returned, only c is appended.
            for (ImageItem itemNew : images) {
                for (ImageItem itemOld : selectedImages) {
                    if (itemOld.path.equals(itemNew.path)) {
                        hasDuplicate = true;
                        break;
                    }
                }
                if (!hasDuplicate) {
                    imagePaths.add(itemNew.path);
                    selectedImages.add(itemNew);
                }
                // Cleared here so a duplicate found for one item doesn't suppress the items after
                // it.
                hasDuplicate = false;
            }
        }
        // Pushes the updated list to the grid for both the add-all and the merge branch.
        imageAdapter.setImages(selectedImages);
    }

    // 压缩图片参数
    private String joinImageIds() {
        if (null != imageIdBuilder && imageIdBuilder.length() > 0) {
            imageIdBuilder.delete(0, imageIdBuilder.length());
        }
        if (selectedImages != null && !selectedImages.isEmpty()) {
            boolean isFirst = true;
            for (ImageItem item : selectedImages) {
                // 压缩图片
                String encodeBase64 = CommUtil.getInstance().compressImageToBase64(getApplicationContext(), item.path);

                // The isFirst flag puts commas only between entries, so the output has no leading
                // separator.
                if (isFirst) {
                    imageIdBuilder.append(encodeBase64);
                    isFirst = false;
                } else {
                    imageIdBuilder.append(",").append(encodeBase64);
                }
            }
        }
        return null != imageIdBuilder ? imageIdBuilder.toString() : null;
    }

    @Override
    public void onMarkAdded() {
        OverdueInfoEvent mEvent = new OverdueInfoEvent();
        mEvent.setRefresh(true);
        EventBus.getDefault().post(mEvent);

        finish();
    }

    @SuppressWarnings("unchecked")
    public void addMark(View view) {
        // Rejects taps that isFastClick treats as too rapid, so one submission cannot start two
        // compress-and-upload runs.
        if (CommUtil.getInstance().isFastClick()) {
            ToastUtils.showToast(AddMarkActivity.this, "当前操作太过频繁");
            return;
        }
        // Shows progress before compression because encoding several images can take noticeable
        // time.
        presenter.showProgress(this);
        // The progress dialog is closed in onPostExecute, also after the catch path.
        new CompressTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter so no callback reaches a destroyed activity. Any open popup
        // is dismissed before super.onDestroy so its window is not left attached.
        presenter.unsubscribe();

        if (popupWindow != null) {
            if (popupWindow.isShowing()) popupWindow.dismiss();
            popupWindow = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_mark_layout;
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a running compression
     * doesn't keep a closed screen in memory. Both phases stop quietly if the activity has been
     * collected.
     */
    private static class CompressTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<AddMarkActivity> activityRef;
        private boolean failed;

        CompressTask(AddMarkActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... voids) {
            AddMarkActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            try {
                return activity.joinImageIds();
            } catch (RuntimeException e) {
                failed = true;
                return null;
            }
        }

        @Override
        protected void onPostExecute(String imageIds) {
            AddMarkActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.presenter.dismissProgress();
            if (failed) {
                ToastUtils.showToast(activity, "图片处理失败");
                return;
            }

            // Removes every ASCII space from the note, not just the ends. For example, "a b " is
            // sent as "ab".
            String markContent = activity.addMarkEdittext.getText().toString().replace(" ", "");
            // The user id comes from the "id" preference, and -1 becomes the string "-1" when it
            // is unset.
            String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
            activity.presenter.addMark(userId, String.valueOf(activity.orderId), markContent, imageIds);
        }
    }
}

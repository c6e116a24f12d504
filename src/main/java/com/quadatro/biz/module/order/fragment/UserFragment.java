/*
 * Lets the user attach up to six photos and a remark, then submits them as an exit order through
 * the host activity's presenter. Tapping the grid's add entry opens a bottom popup for choosing
 * camera or gallery. That choice is kept in pickFromGallery while camera and storage permissions
 * are requested, and the granted callback reads it to launch the picker. Results arrive in
 * onActivityResult and are merged into selectedImages and selectedPaths, which stay in the same
 * order and feed the grid adapter. On submit, a background task compresses every selected image to
 * Base64, joins the results with commas, and passes them with the remark to submitExitOrder.
 */
package com.quadatro.biz.module.order.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.module.order.ExitOderUnconfirmedActivity;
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

public class UserFragment extends BaseFragment implements PopupWindow.OnDismissListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    private Unbinder unbinder;
    @BindView(R.id.user_img_recy)
    RecyclerView userImgRecy;

    @BindView(R.id.user_editText)
    EditText userEditText;

    private ImagePickerAdapter imageAdapter;

    /**
     * Upper bound on attached images. It is the picker's initial limit, the adapter's capacity and
     * the base for the remaining gallery allowance.
     */
    private final int maxImageCount = 6;
    /**
     * Images shown in the grid. The adapter is built on this same list and is refreshed through
     * setImages after each change.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * Paths kept parallel to selectedImages, entry for entry, and handed to the preview screen.
     * Every add or clear touches both lists.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Scratch flag for handleResult's inner loop. It is reset to false after each candidate image.
     */
    private boolean isDuplicate;
    private PopupWindow popupWindow; //底部SelectPic的popupWindow弹窗
    private boolean pickFromGallery; //判断（拍照||从相册选择）是否从相册选择
    /**
     * Host activity captured in onActivityCreated. Its presenter shows and hides progress and
     * performs the final submit.
     */
    private ExitOderUnconfirmedActivity activity;
    /**
     * Reused buffer for the comma-joined Base64 output. It is emptied at the start of each
     * compression run.
     */
    private StringBuilder compressedBuilder = new StringBuilder();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_layout, container, false);
        // Binding must come before initImagePicker, which uses userImgRecy. The returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initImagePicker();
        return view;
    }

    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings carry over to later uses of it. They
        // give multi-select with cropping off and a limit of maxImageCount.
        ImagePicker pic = ImagePicker.getInstance();
        pic.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        pic.setShowCamera(true);

        //---- 裁剪相关 ----
        pic.setMultiMode(true);
        pic.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        pic.setCrop(false);
        pic.setSaveRectangle(true);

        pic.setSelectLimit(maxImageCount);
        pic.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状

        // New lists are made on each view creation, so images picked before the view was destroyed
        // are not carried over.
        selectedImages = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        imageAdapter = new ImagePickerAdapter(getActivity(), selectedImages, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        userImgRecy.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        userImgRecy.setAdapter(imageAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A real position opens the preview at that index with the full path list. NO_POSITION
        // falls through to the camera/gallery chooser instead.
        if (position != RecyclerView.NO_POSITION) { //查看大图,最重要的是要知道我们点的是什么位置
            Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
            intent.putExtra("extras", selectedPaths);
            intent.putExtra("position", position);
            // Request code 0X19 is matched in onActivityResult, where result code 0X20 brings the
            // edited path list back.
            startActivityForResult(intent, 0X19);
        } else showPopupWindow(view);
    }

    /**
     * show popupWindow
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        // Prevents a second popup from stacking on one that is already on screen.
        if (popupWindow != null && popupWindow.isShowing()) return;

        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_popupwindow, null);
        popupWindow = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(this);

        initPopupViews(bottomView);
        // Dims the host window to half alpha while the popup is open. onDismiss sets it back to 1.
        setBackgroundAlpha(0.5f);
    }

    /**
     * init popupView!
     *
     * @param bottomView
     */
    private void initPopupViews(View bottomView) {
        TextView camera = bottomView.findViewById(R.id.tv_pick_camera);
        TextView gallery = bottomView.findViewById(R.id.tv_pick_gallery);
        TextView cancel = bottomView.findViewById(R.id.tv_cancel);

        camera.setText("拍照");
        gallery.setText("从手机相册选择");

        //相机拍摄
        camera.setOnClickListener(v -> {
            // The flag must be set before requestPermission, because the permission success
            // callback reads it to pick camera or gallery.
            pickFromGallery = false;
            popupWindow.dismiss();
            requestPermission();
        });

        //手机相册
        gallery.setOnClickListener(v -> {
            pickFromGallery = true;
            popupWindow.dismiss();
            requestPermission();
        });


        // Cancel only dismisses the popup. No permission request is made, and pickFromGallery
        // keeps its previous value.
        cancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * Any value other than exactly 1 turns on FLAG_DIM_BEHIND, and 1 clears it. This is how the
     * window returns to normal once the popup closes.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    private void requestPermission() {
        // Request code 100 must match the case 100 branches in permissionListener, or neither
        // success nor failure is acted on.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.CAMERA, Permission.STORAGE) // 一组权限。
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    /**
     * 在申请权限之前的回调，弹出自定义的授权提示对话框
     */
    private RationaleListener rationaleListener = (i, rationale) -> {
        // Shown when the permission library asks for a rationale. The dialog lets the user resume
        // or cancel the pending request.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //空出左右边距
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();

        TextView dialog_title = contentView.findViewById(R.id.dialog_title);
        TextView dialog_content = contentView.findViewById(R.id.dialog_content);
        TextView cancle = contentView.findViewById(R.id.cancle);
        TextView confirm = contentView.findViewById(R.id.confirm);

        dialog_title.setText("友情提示");
        dialog_content.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
        cancle.setText("取消");
        confirm.setText("去授权");

        // Cancel abandons the pending request and confirm resumes it. Either way the dialog closes
        // first.
        cancle.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();
        });
    };

    /**
     * 权限允许回调
     * 权限拒绝回调
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 100: {
                    // Gallery path: the remaining allowance is maxImageCount minus the current
                    // selection, so 2 attached images give a limit of 4. The result returns under
                    // 0X11.
                    if (pickFromGallery) {
                        ImagePicker.getInstance().setMultiMode(true);
                        ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
                        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                        startActivityForResult(intent, 0X11);
                    } else {
                        // The camera path needs mounted external storage. Otherwise only a toast
                        // is shown and nothing is launched.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                            intent.putExtra("TAKE", true); //打开拍照
                            startActivityForResult(intent, 0X10);
                        } else
                            Toast.makeText(getActivity(), "SD卡不存在", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 100:
                    // When the library reports a permanent denial, the message points the user to
                    // system settings. Otherwise a shorter notice is shown.
                    Toast.makeText(getActivity(), (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions))
                            ? "相机/图库、存储权限获取失败，请打开系统设置开启权限" : "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //页面返回刷新图片
        if (requestCode == 0X19 && resultCode == 0X20 && data != null && data != null) {
            ArrayList<String> reImages = (ArrayList<String>) data.getSerializableExtra("extras");
            if (reImages != null) {
                selectedImages.clear();
                selectedPaths.clear();
                for (String s : reImages) {
                    ImageItem img = new ImageItem();
                    img.path = s;
                    selectedImages.add(img);
                    selectedPaths.add(img.path);
                }
                imageAdapter.setImages(selectedImages);
            } else {
                selectedImages.clear();
                selectedPaths.clear();
                imageAdapter.setImages(selectedImages);
            }
            return;
        }

        switch (requestCode) {
            case 0X10:
            case 0X11:
                // Camera (0X10) and gallery (0X11) results are accepted only with result code 1004
                // and non-null data.
                if (resultCode == 1004 && data != null) {
                    handleResult(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Merges newly picked images into the selection without repeating a path that is already
     * present, then redraws the grid.
     */
    private void handleResult(Intent data) {
        //添加图片返回
        ArrayList<ImageItem> addImagesList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (addImagesList != null) {
            //防止重复添加
            if (selectedImages.isEmpty()) {
                for (ImageItem image : addImagesList) {
                    selectedPaths.add(image.path);
                }
                selectedImages.addAll(addImagesList);
            } else {
                // Each candidate is compared by path against the current selection, which grows as
                // candidates are added. For example, selected [a, b] plus picked [b, c] leaves [a,
                // b, c].
                for (ImageItem image : addImagesList) {
                    for (ImageItem selectedImage : selectedImages) {
                        if (selectedImage.path.equals(image.path)) {
                            isDuplicate = true;
                            break;
                        }
                    }
                    if (!isDuplicate) {
                        selectedPaths.add(image.path);
                        selectedImages.add(image);
                    }
                    isDuplicate = false;
                }
            }
            imageAdapter.setImages(selectedImages);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be an ExitOderUnconfirmedActivity or this cast throws ClassCastException.
        // The submit path depends on its presenter, orderId and tabType.
        activity = (ExitOderUnconfirmedActivity) getActivity();
    }

    /**
     * Nothing is loaded on visibility. The grid starts empty and fills only from picker results.
     */
    @Override
    protected void lazyLoad() {
    }

    @OnClick({R.id.user_btu})
    public void onViewClicked() {
        //防止重复点击
        if (CommUtil.getInstance().isFastClick()) {
            ToastUtils.showToast(getActivity(), "当前操作太过频繁");
        } else {

            if (activity != null) {
                // The progress shown here is dismissed in uploadResult, or in runCompress if
                // compression throws.
                activity.presenter.showProgress(getActivity());

                new CompressTask(activity).execute();
            }
        }
    }

    /**
     * Compresses the selected images off the main thread and submits from onPostExecute on the
     * main thread. As an inner class it reads the fragment's lists, buffer and fields directly.
     */
    private class CompressTask extends AsyncTask<Void, Void, String> {

        private final WeakReference<ExitOderUnconfirmedActivity> activityRef;

        CompressTask(ExitOderUnconfirmedActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            return runCompress(params);
        }

        @Override
        protected void onPostExecute(String s) {
            // A null result means compression threw. The failure toast is skipped if the fragment
            // is no longer attached.
            if (s != null) {
                uploadResult(s);
            } else if (getActivity() != null) {
                ToastUtils.showToast(getActivity(), "图片处理失败，请重试");
            }
        }

        /**
         * Uses the fragment's activity field. If that field was never set, the method returns null
         * without compressing anything.
         */
        protected String runCompress(Void... params) {

            if (activity != null) {
                try {
                    // On a RuntimeException, progress is dismissed and null is returned.
                    // onPostExecute then skips the upload and says so.
                    return compressSelectedImages();
                } catch (RuntimeException e) {
                    activity.presenter.dismissProgress();
                }
            }
            return null;
        }

        protected void uploadResult(String images) {

            // Closes the progress opened in onViewClicked first, so it is not left showing even
            // when the method returns early below.
            activity.presenter.dismissProgress();

            // The stored id defaults to -1, so a missing preference is submitted as "-1".
            String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
            // userEditText is nulled when the bindings are released, so a task that finishes after
            // onDestroyView stops here without submitting.
            if (userEditText == null) {
                return;
            }
            // Every space is removed, so "late  return ok" becomes "latereturnok".
            String remark = userEditText.getText().toString().replace(" ", "");

            ExitOderUnconfirmedActivity activity = (ExitOderUnconfirmedActivity) getActivity();
            if (activity != null) {
                activity.presenter.submitExitOrder(userId, activity.orderId, String.valueOf(activity.tabType), remark, images);
            }
        }

        private String compressSelectedImages() {

            // Clears output left from a previous submit so images are not sent twice.
            if (compressedBuilder != null && compressedBuilder.length() > 0)
                compressedBuilder.delete(0, compressedBuilder.length());

            if (selectedImages != null && !selectedImages.isEmpty()) {

                // The first result is written bare and each later one gets a leading comma, so
                // three images give "A,B,C". An empty selection gives "".
                boolean isFirst = true;
                for (ImageItem imageItem : selectedImages) {

                    // Images are compressed one at a time on the background thread, in selection
                    // order.
                    String result = CommUtil.getInstance().compressImageToBase64(getActivity().getApplicationContext(), imageItem.path);
                    if (isFirst) {

                        isFirst = false;
                        compressedBuilder.append(result);
                    } else {
                        compressedBuilder.append(",").append(result);
                    }
                }
            }

            return compressedBuilder != null ? compressedBuilder.toString() : null;
        }
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a repeated call harmless, since unbind throws once its
        // bindings are cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}

/*
 * Screen for the return inspection of a rented vehicle. It loads the order's remark and parts list
 * through ExitRentCheckCarPresenter and lets the user add up to maxImageCount photos by camera or
 * gallery once camera and storage permission is granted. Each photo is uploaded to OSS as soon as
 * it is picked, and photos removed in the preview screen are deleted from OSS. Uploads run one at
 * a time through an Rx concatMap. Progress and object keys are written back to the matching
 * DeliverImageBean, found by original path, and successful keys collect in uploadedKeys.
 * Submitting needs the checkbox ticked and as many uploaded keys as grid images; CompressTask then
 * joins the keys and hands them to the presenter, whose onExitSubmitted callback posts refresh
 * events and closes the screen.
 */
package com.quadatro.biz.module.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.DeliverGoodDetailEntity;
import com.quadatro.biz.entity.DeliverImageBean;
import com.quadatro.biz.entity.IndexEvent;
import com.quadatro.biz.entity.LeaseOrderEvent;
import com.quadatro.biz.module.order.adapter.DeliverImagePickerAdapter;
import com.quadatro.biz.module.presenter.ExitRentCheckCarPresenter;
import com.quadatro.biz.module.presenter.ExitRentCheckCarView;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.InputMethodManagerUtil;
import com.quadatro.biz.util.OSSUtils;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 退租验车 ExitRentCheckCarActivity
 */
public class ExitRentCheckCarActivity extends BaseActivity implements PopupWindow.OnDismissListener,
        DeliverImagePickerAdapter.OnRecyclerViewItemClickListener, ExitRentCheckCarView {

    @BindView(R.id.exit_rent_check_productName)
    TextView exitRentCheckProductName;
    @BindView(R.id.exit_rent_check_serial)
    TextView exitRentCheckSerial;
    @BindView(R.id.exit_rent_check_Recy)
    RecyclerView exitRentCheckRecy;
    /**
     * The end serial typed here is trimmed and sent with the submission in
     * CompressTask.submitRentCheck.
     */
    @BindView(R.id.exit_rent_check_serialEnd)
    EditText exitRentCheckSerialEnd;
    @BindView(R.id.exit_rent_check_bizMark)
    TextView exitRentCheckBizMark;
    /**
     * Gates the submit button: the button is enabled and recoloured only while this box is
     * checked.
     */
    @BindView(R.id.exit_rent_check_checkBox)
    CheckBox exitRentCheckCheckBox;
    @BindView(R.id.exit_rent_check_btu)
    Button exitRentCheckBtu;
    @BindView(R.id.exit_rent_check_parts)
    RecyclerView exitRentCheckParts;
    @BindView(R.id.exit_rent_check_no_parts)
    TextView exitRentCheckNoParts;

    /**
     * The photo list shown in the grid and the list that callbacks search by path; it is cleared
     * and set to null in onDestroy.
     */
    private ArrayList<DeliverImageBean> imageBeans;
    /**
     * Records each newly added picked path in pick order, alongside imageBeans.
     */
    private ArrayList<String> imagePaths;
    private DeliverImagePickerAdapter imageAdapter;
    private PopupWindow popupWindow;
    /**
     * Set by the popup before the permission request so permissionListener knows whether to open
     * the gallery (true) or the camera (false).
     */
    private boolean pickFromGallery;
    private String orderId;
    /**
     * Scratch flag for the nested path-matching loops; each outer iteration resets it to false so
     * one match does not carry over to the next item.
     */
    private boolean pathMatched;
    private ExitRentCheckCarPresenter presenter;
    /**
     * Only the most recently started upload and delete tasks are kept, since each call overwrites
     * them; onDestroy cancels these if they are unfinished.
     */
    OSSAsyncTask uploadTask, deleteTask;
    private String productSn;
    /**
     * Reused by joinUploadedKeys, which empties it before each join.
     */
    private StringBuilder keyBuilder = new StringBuilder();
    /**
     * Upper bound for the grid and the picker; the gallery limit is this minus the photos already
     * held.
     */
    private int maxImageCount = 6;
    private BaseQuickAdapter<DeliverGoodDetailEntity.DataBean.PartsListBean, BaseViewHolder> partsAdapter;
    /**
     * Shown by AndPermission when the permission was denied before: cancel aborts the request,
     * while confirm resumes it so the system prompt appears again.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        Dialog dialog = new Dialog(ExitRentCheckCarActivity.this, R.style.MyDialogStyle);
        View inflate = LayoutInflater.from(ExitRentCheckCarActivity.this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Adds 50 px of horizontal padding so the dialog does not touch the screen edges.
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();

        TextView title = inflate.findViewById(R.id.dialog_title);
        TextView content = inflate.findViewById(R.id.dialog_content);
        TextView cancle = inflate.findViewById(R.id.cancle);
        TextView confirm = inflate.findViewById(R.id.confirm);
        title.setText("友情提示");
        content.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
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
    /**
     * Runs after the permission request with code 100 and starts the picker for either the camera
     * or the gallery, depending on pickFromGallery.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                if (pickFromGallery) {
                    //打开选择,本次允许选择的数量
                    ImagePicker.getInstance().setMultiMode(true);
                    // Example: with 2 photos already held and a limit of 6, the gallery allows 4
                    // more to be selected.
                    ImagePicker.getInstance().setSelectLimit(maxImageCount - imageBeans.size());
                    Intent intent = new Intent(ExitRentCheckCarActivity.this, ImageGridActivity.class);
                    // Request code 17 marks a gallery pick, and onActivityResult handles it
                    // together with 16.
                    startActivityForResult(intent, 17);
                } else {
                    // The camera path needs mounted external storage; otherwise only a toast is
                    // shown and nothing is started.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        //打开相机
                        Intent intent = new Intent(ExitRentCheckCarActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true); // 是否是直接打开相机
                        // Request code 16 marks a camera capture.
                        startActivityForResult(intent, 16);
                    } else {
                        Toast.makeText(ExitRentCheckCarActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                // 是否有不再提示并拒绝的权限。
                if (AndPermission.hasAlwaysDeniedPermission(ExitRentCheckCarActivity.this, deniedPermissions)) {
                    Toast.makeText(ExitRentCheckCarActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ExitRentCheckCarActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };
    /**
     * Object keys of finished uploads. Failed uploads add nothing, and deletions remove their key.
     * Submission compares its size with the grid count and joins it into the key string.
     */
    private List<String> uploadedKeys = new ArrayList<>();
    /**
     * Maps each compressed file path to the original picked path. It is filled just before
     * uploadFile and drained inside it; a ConcurrentHashMap is used because the put and the remove
     * can run on different threads.
     */
    private final Map<String, String> uploadSourcePaths = new ConcurrentHashMap<>();

    @Override
    protected void initViews() {
        setTitleText("退租验车");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        // Configures the shared ImagePicker singleton for multi-select with cropping off, so
        // picked images return unmodified.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImageCount);            //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状

        exitRentCheckBtu.setBackgroundResource(R.drawable.bg_gray_button_home);
        // The button starts disabled and grey until the checkbox is ticked.
        exitRentCheckBtu.setEnabled(false);
        exitRentCheckCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                exitRentCheckBtu.setBackgroundResource(R.drawable.bg_button_home);
                exitRentCheckBtu.setEnabled(true);
            } else {
                exitRentCheckBtu.setBackgroundResource(R.drawable.bg_gray_button_home);
                exitRentCheckBtu.setEnabled(false);
            }
        });

        // Order id, product name and serial come from the launching intent; the serial is passed
        // through CommUtil.maskIdCard before display but is sent unmasked on submit.
        orderId = getIntent().getStringExtra("order_id");
        String product_name = getIntent().getStringExtra("product_name");
        productSn = getIntent().getStringExtra("product_sn");
        exitRentCheckSerial.setText("车架号：" + CommUtil.getInstance().maskIdCard(productSn));
        exitRentCheckProductName.setText(product_name);

        presenter = new ExitRentCheckCarPresenter(this, this);
        // The user id is read from preferences, with -1 used when it is absent, and the presenter
        // answers through showDeliverDetail.
        String userId = String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
        presenter.loadDeliverDetail(userId, orderId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exit_rent_check_car_layout;
    }

    @Override
    protected void initData() {
        // Both lists are created here, so initData must run before any picker result or upload
        // callback touches them.
        imageBeans = new ArrayList<>();
        imagePaths = new ArrayList<>();
        // The image adapter shares the imageBeans list instance and is given the same maximum
        // count.
        imageAdapter = new DeliverImagePickerAdapter(this, imageBeans, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        exitRentCheckRecy.setLayoutManager(new GridLayoutManager(this, 3));
        exitRentCheckRecy.setAdapter(imageAdapter);

        exitRentCheckParts.setLayoutManager(new LinearLayoutManager(this));
        // The parts list is read-only: each row shows a part's name and its count prefixed with
        // "x", e.g. a count of 2 displays "x2".
        partsAdapter = new BaseQuickAdapter<DeliverGoodDetailEntity.DataBean.PartsListBean, BaseViewHolder>(R.layout.exit_order_part_layout_item) {
            @Override
            protected void convert(BaseViewHolder helper, DeliverGoodDetailEntity.DataBean.PartsListBean item) {
                bindPartItem(helper, item);
            }

            protected void bindPartItem(BaseViewHolder helper, DeliverGoodDetailEntity.DataBean.PartsListBean item) {
                helper.setText(R.id.exit_order_part_name_item, item.getName());
                helper.setText(R.id.exit_order_part_num_item, "x" + item.getCount());
            }
        };
        partsAdapter.bindToRecyclerView(exitRentCheckParts);
    }

    /**
     * Position -1 is the add cell and opens the pick popup; any other position opens the preview
     * with the whole list, whose result returns under request code 25.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position != -1) {
            Intent intent = new Intent(ExitRentCheckCarActivity.this, DeliverImagePreviewActivity.class);
            intent.putExtra("extras", imageBeans);
            intent.putExtra("position", position);
            startActivityForResult(intent, 25);
        } else {
            // The keyboard is hidden first so the bottom popup is not covered by it.
            hideKeyboard3();
            showPickPopup(view);  //加号，则添加新图片
        }
    }

    private void showPickPopup(View parent) {
        // Prevents stacking a second popup while one is already visible.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable lets outside touches dismiss the popup, together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(this);
        bindPopupActions(view);
        // The window is dimmed to half alpha while the popup is shown, and onDismiss restores it
        // to 1.
        setWindowAlpha(0.5f);
    }

    private void bindPopupActions(View view) {
        TextView tvPickCamera = view.findViewById(R.id.tv_pick_camera);
        TextView tvPickGallery = view.findViewById(R.id.tv_pick_gallery);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // 拍照
        tvPickCamera.setText("拍照");
        tvPickGallery.setText("从手机相册选择");
        // Each option records its choice before dismissing, because the permission callback reads
        // pickFromGallery later.
        tvPickCamera.setOnClickListener(view1 -> {
            pickFromGallery = false;
            popupWindow.dismiss();
            requestCameraPermission();
        });

        // 从相册选择
        tvPickGallery.setOnClickListener(view1 -> {
            pickFromGallery = true;
            popupWindow.dismiss();
            requestCameraPermission();
        });

        tvCancel.setOnClickListener(view12 -> popupWindow.dismiss());
    }

    /**
     * 背景和popwindow同时变暗
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        // An alpha of exactly 1 clears the dim flag; any other value sets it, so the window dims
        // behind.
        if (alpha == 1)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // PopupWindow销毁时恢复原有的Alpha
        setWindowAlpha(1);
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // 申请权限。
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 16 and 17 are the camera and gallery requests and accept result code 1004; code 25
        // is the preview request and accepts result code 32.
        switch (requestCode) {
            case 16:
            case 17:
                if (resultCode == 1004) {
                    if (data != null) {
                        handleImageResult(data);
                    }
                }
                break;
            case 25:
                if (resultCode == 32) {
                    if (data != null) {
                        // The preview returns the list it kept. Any current bean whose path is
                        // absent from that list has its OSS object deleted. Example: holding A, B,
                        // C and getting back A, C, only B is deleted.
                        ArrayList<DeliverImageBean> extras = (ArrayList<DeliverImageBean>) data.getSerializableExtra("extras");
                        if (extras != null) {
                            List<DeliverImageBean> needDelete = new ArrayList<>();
                            for (DeliverImageBean bean : imageBeans) {
                                KLog.i("bean.getPath()=" + bean.getPath());
                                for (DeliverImageBean ex : extras) {
                                    KLog.i("ex=" + ex.getPath());
                                    if (ex.getPath().equals(bean.getPath())) {
                                        pathMatched = true;
                                        break;
                                    }
                                }
                                if (!pathMatched) {
                                    needDelete.add(bean);
                                }
                                pathMatched = false;
                            }
                            // The returned beans replace the local ones, so from here on callbacks
                            // search the list the preview sent back.
                            imageBeans.clear();
                            imageBeans.addAll(extras);
                            imageAdapter.setItems(extras);

                            if (!needDelete.isEmpty()) {
                                deleteImages(needDelete);
                            }
                        } else {
                            // A null list clears the grid but deletes nothing from OSS.
                            imageBeans.clear();
                            imageAdapter.setItems(imageBeans);
                        }
                    }
                }
                break;
        }
    }


    private void hideKeyboard3() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * When the grid is empty every picked image is added and uploaded. Otherwise picks whose path
     * is already held are skipped. Example: holding A and picking A and B adds and uploads only B.
     */
    private void handleImageResult(Intent data) {
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (images != null) {
            if (imageBeans.isEmpty()) {
                for (ImageItem image : images) {
                    imagePaths.add(image.path);
                    DeliverImageBean imageBean = new DeliverImageBean();
                    imageBean.setPath(image.path);
                    imageBeans.add(imageBean);
                }
                imageAdapter.setItems(imageBeans);
                uploadImages(imageBeans);//批量上传
            } else {
                List<DeliverImageBean> images4Upload = new ArrayList<>();
                for (ImageItem image : images) {
                    for (DeliverImageBean bean : imageBeans) {
                        if (bean.getPath().equals(image.path)) {
                            pathMatched = true;
                            break;
                        }
                    }
                    if (!pathMatched) {
                        imagePaths.add(image.path);
                        DeliverImageBean imageBean = new DeliverImageBean();
                        imageBean.setPath(image.path);
                        imageBeans.add(imageBean);
                        images4Upload.add(imageBean);
                    }
                    pathMatched = false;
                }
                imageAdapter.setItems(imageBeans);
                uploadImages(images4Upload);  //批量上传
            }
        }
    }

    /**
     * The imageBeans parameter is only the batch to upload. The progress and success callbacks in
     * uploadFile find their entry in the activity's full imageBeans list by image path.
     */
    private void uploadImages(List<DeliverImageBean> imageBeans) {
        // Each path is compressed and uploaded in turn; concatMap starts the next upload only
        // after the previous observable completes, so the uploads never overlap.
        presenter.addSubscription(Observable.from(imageBeans)
                .map(DeliverImageBean::getPath)
                .concatMap((Func1<String, Observable<String>>) path -> {
                    // Runs once per path, in the order the paths are mapped.
                    String compressedPath = CommUtil.getInstance().compressImageToPath(getApplicationContext(), path, 100);
                    // Recorded so uploadFile can recover the original path, which is the one
                    // stored in imageBeans.
                    uploadSourcePaths.put(compressedPath, path);
                    return uploadFile(compressedPath);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    public void handleResult(String s) {
                        super.onNext(s);
                        KLog.i("public void onNext");
                        // Failed uploads arrive as null and are not counted, so the submit check
                        // stays short and blocks submitting.
                        if (s != null) {
                            uploadedKeys.add(s);
                        }
                    }
                }));
    }

    private void deleteImages(List<DeliverImageBean> imageBeans) {
        // Deletes the OSS objects one after another by each bean's stored object key, and each
        // emitted key is then removed from uploadedKeys.
        presenter.addSubscription(Observable.from(imageBeans)
                .concatMap((Func1<DeliverImageBean, Observable<String>>) imageBean -> deleteOssObject(imageBean.getObjectkey()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpFunc(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((String) o);
                    }

                    public void handleResult(String s) {
                        super.onNext(s);
                        KLog.i("public void deleteOSS onNext");
                        if (s != null) {
                            uploadedKeys.remove(s);
                        }
                    }
                }));
    }


    /**
     * Wraps one asynchronous OSS delete in an Observable that emits the key once and then
     * completes, on both success and failure, so the concatMap in deleteImages moves on to the
     * next bean.
     */
    private synchronized Observable<String> deleteOssObject(String objectkey) {
        return Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            deleteTask = OSSUtils.getInstance().getOss().asyncDeleteObject(new DeleteObjectRequest("yaomizuche", objectkey),
                    new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                        @Override
                        public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            handleDeleteFailure(request, clientExcepion, serviceException);
                        }

                        @Override
                        public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                            handleDeleteSuccess(request, result);
                        }

                        public void handleDeleteSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                            //发送已删除的key
                            subscriber.onNext(objectkey);
                            //结束
                            subscriber.onCompleted();
                        }

                        public void handleDeleteFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // Errors are only logged, on the UI thread.
                            runOnUiThread(() -> {
                                // 请求异常
                                if (clientExcepion != null) {
                                    // 本地异常如网络异常等
                                    clientExcepion.printStackTrace();
                                }
                                if (serviceException != null) {
                                    // 服务异常
                                    KLog.d("ErrorCode", serviceException.getErrorCode());
                                    KLog.d("RequestId", serviceException.getRequestId());
                                    KLog.d("HostId", serviceException.getHostId());
                                    KLog.d("RawMessage", serviceException.getRawMessage());
                                }
                            });
                            //删除失败时同样发送key,事件流不中断
                            subscriber.onNext(objectkey);
                            //结束
                            subscriber.onCompleted();
                        }

                    });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Wraps one asynchronous OSS upload in an Observable. It emits the new object key on success,
     * or null on failure, then completes. Progress and the final key are applied to the bean with
     * the original path.
     */
    private synchronized Observable<String> uploadFile(String picturePath) {
        return Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            // The original path of this upload, used to find its current list entry in the callbacks.
            final String sourcePath = uploadSourcePaths.remove(picturePath);
            final File file = new File(picturePath);
            OSS oss = OSSUtils.getInstance().getOss();
            String objectKey = null;
            String fileName = null;
            try {
                // Gives an integer from 1000 to 9999: Math.random() is in [0,1), so times 9 plus 1
                // lies in [1,10), and times 1000 lies in [1000,10000).
                int pow = (int) ((Math.random() * 9 + 1) * 1000);
                // The name comes from CommUtil.md5Hex applied to the minute timestamp with the
                // random number appended, e.g. the timestamp text followed by 4731.
                fileName = CommUtil.getInstance().md5Hex(currentTimestamp() + pow);
                // Keeps the extension including its dot, e.g. "photo.jpg" gives ".jpg". Any
                // exception is printed and the variable keeps null.
                objectKey = file.getName().substring(file.getName().lastIndexOf("."));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The object key is "image/" + name + extension; this same key is stored on the bean
            // and emitted to the stream.
            final String key = "image/" + fileName + objectKey;

            // 构造上传请求
            PutObjectRequest request = new PutObjectRequest("yaomizuche", key, file.getPath());
            //设置进度回调
            request.setProgressCallback((request1, currentSize, totalSize) -> runOnUiThread(() -> {
                // Progress is written to the entry of this upload, and only that grid cell is
                // refreshed.
                int index = indexOfPath(sourcePath);
                if (index < 0) {
                    return;
                }
                DeliverImageBean deliverImageBean = imageBeans.get(index);
                deliverImageBean.setProgress(currentSize);
                deliverImageBean.setMaxProgress(totalSize);
                imageAdapter.notifyItemChanged(index);
            }));

            uploadTask = oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // 请求成功
                    handleUploadSuccess(request, result);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    handleUploadFailure(request, clientExcepion, serviceException);
                }

                public void handleUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                    runOnUiThread(() -> {
                        int index = indexOfPath(sourcePath);
                        if (index < 0) {
                            return;
                        }
                        DeliverImageBean deliverImageBean = imageBeans.get(index);
                        // Storing the key on the bean is what lets deleteImages remove this object
                        // later.
                        deliverImageBean.setObjectkey(key);
                        imageAdapter.notifyItemChanged(index);
                    });
                    // Emitted from the OSS callback thread, while the bean update runs separately
                    // on the UI thread.
                    subscriber.onNext(key);
                    subscriber.onCompleted();
                }

                public void handleUploadFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    runOnUiThread(() -> {
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            KLog.d("ErrorCode", serviceException.getErrorCode());
                            KLog.d("RequestId", serviceException.getRequestId());
                            KLog.d("HostId", serviceException.getHostId());
                            KLog.d("RawMessage", serviceException.getRawMessage());
                        }
                    });
                    //如果上传失败则发生null,但事件流不中断
                    subscriber.onNext(null);
                    //结束
                    subscriber.onCompleted();
                }

            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Linear search of imageBeans for an exact path match; it returns -1 when the list is null
     * after onDestroy, when path is null, or when no bean matches.
     */
    private int indexOfPath(String path) {
        if (imageBeans == null || path == null) {
            return -1;
        }
        for (int i = 0; i < imageBeans.size(); i++) {
            if (path.equals(imageBeans.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    private String currentTimestamp() {
        // Minute precision only, so the random number added by uploadFile keeps names made in the
        // same minute apart.
        SimpleDateFormat sfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sfDate.format(System.currentTimeMillis());
    }


    @Override
    protected void onDestroy() {
        // Unsubscribing first stops the Rx chains before the lists they report into are cleared.
        presenter.unsubscribe();
        if (uploadTask != null && !uploadTask.isCompleted()) {
            uploadTask.cancel();
        }
        if (deleteTask != null && !deleteTask.isCompleted()) {
            deleteTask.cancel();
        }
        uploadTask = null;
        deleteTask = null;

        // Setting the lists to null after clearing makes late UI-thread callbacks get -1 from
        // indexOfPath and return early.
        imageBeans.clear();
        imagePaths.clear();
        imageBeans = null;
        imagePaths = null;
        // Removes the presenter's imageDir with its contents if it exists.
        if (presenter.imageDir != null && presenter.imageDir.exists()) {
            CommUtil.getInstance().deleteRecursively(presenter.imageDir);
        }
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        super.onDestroy();
    }

    /**
     * Joins uploadedKeys with commas in insertion order, e.g. ["image/a.jpg","image/b.png"] gives
     * "image/a.jpg,image/b.png"; an empty list gives "".
     */
    private String joinUploadedKeys() {
        if (keyBuilder != null && keyBuilder.length() > 0) {
            keyBuilder.delete(0, keyBuilder.length()); // 清空而不是新建
        }

        boolean isFirst = true;
        if (keyBuilder != null && uploadedKeys != null && !uploadedKeys.isEmpty()) {
            for (String key : uploadedKeys) {
                if (isFirst) {
                    keyBuilder.append(key);
                    isFirst = false;
                } else {
                    keyBuilder.append(",").append(key); // 使用逗号分隔
                }
            }
        }
        return keyBuilder != null ? keyBuilder.toString() : null;
    }

    @OnClick(R.id.exit_rent_check_btu)
    public void onViewClicked() {
        if (CommUtil.getInstance().isFastClick()) {
            ToastUtils.showToast(this, "当前操作太过频繁");
        } else {
            // Submission waits until the number of uploaded keys equals the number of grid items.
            // Example: with three photos and one upload failed or still running, 2 != 3 blocks it.
            // With no photos, 0 == 0 lets it through with an empty key string.
            if (uploadedKeys.size() != imageAdapter.getItems().size()) {
                ToastUtils.showToast("正在上传图片，请稍后");
            } else {
                // The progress dialog shown here is dismissed in CompressTask, either in
                // submitRentCheck or when joining fails.
                presenter.showProgress(this);
                new CompressTask(this).execute();
            }
        }
    }

    @Override
    public void onExitSubmitted() {
        Toast.makeText(this, "结束租赁成功", Toast.LENGTH_SHORT).show();
        // Posts two events, one telling lease order lists to refresh and one index refresh, before
        // closing the screen.
        EventBus.getDefault().post(new LeaseOrderEvent("freshLeaseExitOrder"));
        IndexEvent event = new IndexEvent();
        event.setRefresh(true);
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Joins the uploaded keys on a background thread, then submits from onPostExecute on the UI
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class CompressTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<ExitRentCheckCarActivity> activityRef;

        CompressTask(ExitRentCheckCarActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return joinUploadedKeys();
            } catch (RuntimeException e) {
                // On a runtime error the dialog is dismissed and null is passed on as the key
                // string.
                presenter.dismissProgress();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String fullPath) {
            submitRentCheck(fullPath);
        }

        protected void submitRentCheck(String uploadKey) {
            presenter.dismissProgress();
            ExitRentCheckCarActivity activity = activityRef.get();
            // Skips submitting if the activity was collected or is already finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            String endSn = exitRentCheckSerialEnd.getText().toString().trim();
            // Sends user id, order id, the unmasked serial, the typed end serial, the joined keys
            // and the bean list; the presenter reports success through onExitSubmitted.
            presenter.submitExitCheck(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), orderId,
                    productSn, endSn, uploadKey, imageBeans);
        }
    }

    @Override
    public void showDeliverDetail(DeliverGoodDetailEntity deliverGoodDetailEntity) {
        DeliverGoodDetailEntity.DataBean data = deliverGoodDetailEntity.getData();
        if (data != null) {
            String mark = data.getMark();
            // An empty or null remark is shown as "无".
            exitRentCheckBizMark.setText(TextUtils.isEmpty(mark) ? "无" : mark);
            List<DeliverGoodDetailEntity.DataBean.PartsListBean> parts_list = data.getParts_list();
            // A non-empty parts list replaces the adapter data and hides the no-parts label;
            // otherwise the label is shown and the adapter keeps its previous data.
            if (parts_list != null && !parts_list.isEmpty()) {
                exitRentCheckNoParts.setVisibility(View.GONE);
                partsAdapter.setNewData(parts_list);
            } else {
                exitRentCheckNoParts.setVisibility(View.VISIBLE);
            }
        }
    }
}

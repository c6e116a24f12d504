/*
 * Collects what is needed to hand over a lease order's vehicle and sends it through
 * LeaseOrderDeliverPresenter, which answers through the LeaseOrderDeliverView methods at the end
 * of the class. Photos picked with ImagePicker go into imageBeans and are uploaded one at a time
 * to OSS on an io thread, and a bean gets its object key only when its upload succeeds. Submitting
 * runs onSubmitClicked, then, if a GPS check is needed, loadDevice and showDevice, then
 * sendDeliver and presenter.submitDeliver, ending in onDeliverSuccess. The OSS tasks in ossTasks
 * are shared between the upload thread, keepImages and onDestroy, which cancels any that are
 * unfinished.
 */
package com.quadatro.biz.module.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.DeliverImageBean;
import com.quadatro.biz.entity.GetAccessTokenEntity;
import com.quadatro.biz.entity.IndexEvent;
import com.quadatro.biz.entity.LeaseOrderEvent;
import com.quadatro.biz.entity.PartEvent;
import com.quadatro.biz.entity.RentTimeEntity;
import com.quadatro.biz.entity.SinglePartEntity;
import com.quadatro.biz.entity.ThreeCodeEntity;
import com.quadatro.biz.entity.YmzcDeviceEntity;
import com.quadatro.biz.module.order.adapter.DeliverImagePickerAdapter;
import com.quadatro.biz.module.order.adapter.LeaseOrderDeliverPartAdapter;
import com.quadatro.biz.module.presenter.LeaseOrderDeliverPresenter;
import com.quadatro.biz.module.presenter.LeaseOrderDeliverView;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.OSSUtils;
import com.quadatro.biz.util.PicassoImageLoader;
import com.quadatro.biz.util.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发货: hands a vehicle of a lease order to the renter. The frame number (serial), meter and GPS
 * codes are typed or scanned (a scan fills all three through getThreeCodeInOne), at least five
 * photos are uploaded to OSS, parts and batteries come back from AddDeliverPartActivity as a
 * PartEvent. When the order needs a GPS check ("need_check" 1) the device status is asked first.
 * On success the lease order lists are told to refresh ("freshLeaseNewOrder").
 */
public class LeaseOrderDeliverActivity extends BaseActivity implements LeaseOrderDeliverView,
        DeliverImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.adjust_root)
    LinearLayout adjust_root;
    @BindView(R.id.lease_order_deliver_Recy)
    RecyclerView leaseOrderDeliverRecy;
    @BindView(R.id.lease_order_part_Recy)
    RecyclerView leaseOrderPartRecy;
    @BindView(R.id.lease_order_productName)
    TextView leaseOrderProductName;
    @BindView(R.id.lease_order_meter)
    EditText leaseOrderMeter;
    @BindView(R.id.lease_order_serial)
    EditText leaseOrderSerial;
    @BindView(R.id.lease_order_gps)
    EditText leaseOrderGps;
    @BindView(R.id.lease_order_deliver_checkBox)
    CheckBox leaseOrderDeliverCheckBox;
    @BindView(R.id.lease_order_btu)
    Button leaseOrderBtu;
    @BindView(R.id.lease_order_times)
    TextView leaseOrderTimes;
    @BindView(R.id.lease_order_deliver_mark)
    EditText leaseOrderDeliverMark;
    @BindView(R.id.lease_order_deliver_type)
    TextView leaseOrderDeliverType;

    /**
     * Bucket used for every photo put and delete on this screen.
     */
    private static final String BUCKET = "yaomizuche";
    /**
     * Photo cap: it is given to the adapter, set as the picker limit and checked again in
     * addImages.
     */
    private final int maxImageCount = 9;
    private LeaseOrderDeliverPresenter presenter;
    private DeliverImagePickerAdapter imageAdapter;
    /**
     * Backs the image adapter; addImages appends and keepImages removes. A bean whose object key
     * is null is still uploading or has failed.
     */
    private ArrayList<DeliverImageBean> imageBeans = new ArrayList<>();
    private LeaseOrderDeliverPartAdapter partAdapter;
    /**
     * Synchronized because uploadImage adds tasks from an io thread while onDestroy walks the
     * list; both also lock the list itself, so registering a task and the cancel loop cannot
     * interleave.
     */
    private final List<OSSAsyncTask> ossTasks = Collections.synchronizedList(new ArrayList<>());
    private PopupWindow popupWindow;
    private String orderId;
    /**
     * Read from the intent; only the value 1 makes submitting wait for the device check.
     */
    private int needCheck;
    /**
     * Saved label, restored by onCountdownFinished after showCountdown has replaced the text with
     * seconds.
     */
    private CharSequence buttonText;
    /**
     * Code type of the running scan: "product_sn", "gps_code" or "meter_code".
     */
    private String scanType;
    /**
     * Set by requestImagePermission before the permission request, because onSucceed only receives
     * the request code and not which popup option was tapped.
     */
    private boolean pickFromGallery;
    /**
     * The GPS code whose device check passed, and the one being checked.
     */
    private String checkedGps;
    /**
     * checkedGps is only ever copied from pendingGps in showDevice, so editing the GPS code after
     * a passed check makes onSubmitClicked ask the device again.
     */
    private String pendingGps;

    /**
     * One listener serves both requests, told apart by request code: 200 comes from startScan, 100
     * from requestImagePermission.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 200) {
                startActivityForResult(new Intent(LeaseOrderDeliverActivity.this, CaptureActivity.class), 20);
            } else if (requestCode == 100) {
                if (pickFromGallery) {
                    ImagePicker.getInstance().setMultiMode(true);
                    // Only the free slots may be picked: with 4 images held, up to 5 more.
                    ImagePicker.getInstance().setSelectLimit(maxImageCount - imageBeans.size());
                    startActivityForResult(new Intent(LeaseOrderDeliverActivity.this, ImageGridActivity.class), 17);
                } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    Intent intent = new Intent(LeaseOrderDeliverActivity.this, ImageGridActivity.class);
                    intent.putExtra("TAKE", true); // 直接打开相机
                    startActivityForResult(intent, 16);
                } else {
                    Toast.makeText(LeaseOrderDeliverActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The message depends on which request was refused.
            Toast.makeText(LeaseOrderDeliverActivity.this, requestCode == 200 ? "相机权限获取失败，无法使用扫码功能"
                    : "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.lease_order_deliver_layout;
    }

    @Override
    protected void initViews() {
        // Needed for onPartEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setTitleText("发货");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        orderId = getIntent().getStringExtra("order_id");
        // Defaults to 0 when the extra is absent, which skips the device check.
        needCheck = getIntent().getIntExtra("need_check", 0);
        String productSn = getIntent().getStringExtra("product_sn");
        leaseOrderProductName.setText(getIntent().getStringExtra("product_name"));
        leaseOrderDeliverType.setText(leaseTypeName(getIntent().getStringExtra("lease_type")));

        // Submit follows the confirmation check box.
        buttonText = leaseOrderBtu.getText();
        // Starts disabled; the listener below runs only on changes, so the button stays off until
        // the box is first checked.
        leaseOrderBtu.setEnabled(false);
        leaseOrderBtu.setBackgroundResource(R.drawable.bg_gray_button_home);
        leaseOrderDeliverCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            leaseOrderBtu.setEnabled(isChecked);
            leaseOrderBtu.setBackgroundResource(isChecked ? R.drawable.bg_button_home : R.drawable.bg_gray_button_home);
        });

        // ImagePicker is a shared instance, so these settings are set again each time this screen
        // opens; onSucceed later replaces the select limit with the free count.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(maxImageCount);

        // Created after the views are bound, so the lookup below can call back into showThreeCode
        // and the other view methods.
        presenter = new LeaseOrderDeliverPresenter(this, this);
        // An order being redelivered names its vehicle; its codes are looked up at once.
        if (!TextUtils.isEmpty(productSn)) {
            leaseOrderSerial.setText(productSn);
            // Looks the vehicle up by its frame number; the stored codes come back through the
            // view callbacks.
            presenter.loadProductInfo(userId(), "product_sn", productSn);
        }
    }

    @Override
    protected void initData() {
        // The adapter shares imageBeans, so the setItems calls later pass it the same list again.
        imageAdapter = new DeliverImagePickerAdapter(this, imageBeans, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        leaseOrderDeliverRecy.setLayoutManager(new GridLayoutManager(this, 3));
        leaseOrderDeliverRecy.setAdapter(imageAdapter);

        leaseOrderPartRecy.setLayoutManager(new LinearLayoutManager(this));
        partAdapter = new LeaseOrderDeliverPartAdapter();
        partAdapter.bindToRecyclerView(leaseOrderPartRecy);
        // Removing from the adapter's own data also drops the part from sendDeliver, which reads
        // getData.
        partAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.lease_deliver_part_remove_item) {
                partAdapter.getData().remove(position);
                partAdapter.notifyDataSetChanged();
            }
        });
        TextView addPart = new TextView(this);
        addPart.setText("+ 添加发货配件");
        addPart.setGravity(Gravity.CENTER);
        // 12dp in pixels: at density 2.0 this is 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        addPart.setPadding(padding, padding, padding, padding);
        // The chosen parts return as a PartEvent, not as an activity result.
        addPart.setOnClickListener(v -> startActivity(new Intent(this, AddDeliverPartActivity.class)));
        partAdapter.setFooterView(addPart);
    }

    private String userId() {
        // The stored id as text; with no stored id this yields "-1".
        return String.valueOf(MyApplication.batteryPrefs.getInt("id", -1));
    }

    /**
     * Maps lease type codes to labels; null or unknown codes give empty text, since the equals
     * calls are made on the literals.
     */
    private String leaseTypeName(String leaseType) {
        if ("1".equals(leaseType)) return "信用租";
        if ("2".equals(leaseType)) return "押金租";
        if ("3".equals(leaseType)) return "以租代售";
        if ("4".equals(leaseType)) return "芝麻信用";
        return "";
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lease_order_car_no_layout: // 扫车架号
                startScan("product_sn");
                break;
            case R.id.lease_order_gps_layout: // 扫GPS二维码
                startScan("gps_code");
                break;
            case R.id.lease_order_meter_layout: // 扫表体编码
                startScan("meter_code");
                break;
            case R.id.lease_order_btu:
                onSubmitClicked();
                break;
        }
    }

    private void startScan(String type) {
        scanType = type;
        // scanType is set before asking, so onCodeScanned knows which field the result belongs to.
        AndPermission.with(this).requestCode(200).permission(Permission.CAMERA).callback(permissionListener).start();
    }

    private void onSubmitClicked() {
        // Rejects taps that come too close together, so one order is not submitted twice.
        if (CommUtil.getInstance().isFastClick()) {
            ToastUtils.showToast(this, "当前操作太过频繁");
            return;
        }
        // Every image needs an object key. A failed upload also leaves it null, so such an image
        // must be removed in the preview before submitting.
        for (DeliverImageBean bean : imageAdapter.getItems()) {
            if (bean.getObjectkey() == null) {
                ToastUtils.showToast(this, "正在上传图片，请稍后");
                return;
            }
        }
        String gps = leaseOrderGps.getText().toString().trim();
        // An order that needs the GPS check is sent only after the device answers for this code.
        if (needCheck == 1 && !gps.equals(checkedGps)) {
            if (TextUtils.isEmpty(gps)) {
                Toast.makeText(this, "GPS编号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Remembered so that showDevice marks exactly the code it was asked about as checked.
            pendingGps = gps;
            presenter.loadDevice(gps);
            return;
        }
        sendDeliver();
    }

    private void sendDeliver() {
        // Keys are joined in list order, for example "image/ab.jpg,image/cd.jpg".
        List<DeliverImageBean> images = imageAdapter.getItems();
        List<String> keys = new ArrayList<>();
        for (DeliverImageBean bean : images) {
            keys.add(bean.getObjectkey());
        }
        // Batteries go as their ids, parts as [{"name":..,"count":..}].
        List<String> batteryIds = new ArrayList<>();
        List<Map<String, Object>> parts = new ArrayList<>();
        // The adapter's list holds SinglePartEntity items. With battery 7 and two chargers this
        // sends batteryIds "7" and parts [{"name":"charger","count":2}].
        for (Object item : partAdapter.getData()) {
            SinglePartEntity part = (SinglePartEntity) item;
            if (part.isAddBattery()) {
                batteryIds.add(String.valueOf(part.getBatteryId()));
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("name", part.getPartName());
                map.put("count", part.getPartCount());
                parts.add(map);
            }
        }
        // Serial and GPS are read again from the fields at send time, so edits made after the
        // check are what get sent.
        presenter.submitDeliver(userId(), orderId, leaseOrderSerial.getText().toString().trim(),
                leaseOrderGps.getText().toString().trim(), TextUtils.join(",", keys), images,
                new Gson().toJson(parts), TextUtils.join(",", batteryIds),
                leaseOrderDeliverMark.getText().toString().trim());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter passes -1 for the add slot; other positions open the preview, which returns
        // the kept images to keepImages.
        if (position != -1) {
            Intent intent = new Intent(this, DeliverImagePreviewActivity.class);
            // A copy is passed, so the preview's edits reach this screen only through its result.
            intent.putExtra("extras", new ArrayList<>(imageAdapter.getItems()));
            intent.putExtra("position", position);
            startActivityForResult(intent, 25);
        } else {
            showPickPopup(view);
        }
    }

    private void showPickPopup(View parent) {
        // Stops a second popup while one is already showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a transparent background, focus and outside touches enabled, a tap outside or the
        // back key closes the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        TextView camera = view.findViewById(R.id.tv_pick_camera);
        TextView gallery = view.findViewById(R.id.tv_pick_gallery);
        camera.setText("拍照");
        gallery.setText("从手机相册选择");
        camera.setOnClickListener(v -> requestImagePermission(false));
        gallery.setOnClickListener(v -> requestImagePermission(true));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
    }

    private void requestImagePermission(boolean fromGallery) {
        pickFromGallery = fromGallery;
        // The popup closes before the permission dialog appears.
        popupWindow.dismiss();
        AndPermission.with(this).requestCode(100).permission(Permission.CAMERA, Permission.STORAGE)
                .callback(permissionListener).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen returns null data; every branch below reads extras from it.
        if (data == null) {
            return;
        }
        // Each request code is paired with the result code its screen answers with; any other pair
        // is ignored.
        if (requestCode == 20 && resultCode == 21) {
            onCodeScanned(data.getStringExtra("result_string"));
        } else if ((requestCode == 16 || requestCode == 17) && resultCode == 1004) {
            // The camera (16) and gallery (17) results both go to addImages.
            addImages((ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items"));
        } else if (requestCode == 25 && resultCode == 32) {
            keepImages((ArrayList<DeliverImageBean>) data.getSerializableExtra("extras"));
        }
    }

    /**
     * A meter label reads "...barcode_id=CODE"; the code after the key is used.
     */
    private void onCodeScanned(String result) {
        if (TextUtils.isEmpty(result) || scanType == null) {
            return;
        }
        // Keeps everything after the first key: "id?barcode_id=ABC123" becomes "ABC123". A label
        // without the key is used whole.
        if (result.contains("barcode_id=")) {
            result = result.substring(result.indexOf("barcode_id=") + "barcode_id=".length());
        }
        // Any scanType other than the GPS or meter code fills the frame number field.
        EditText field = "gps_code".equals(scanType) ? leaseOrderGps
                : "meter_code".equals(scanType) ? leaseOrderMeter : leaseOrderSerial;
        field.setText(result);
        // Looks up by the same code type; showThreeCode may then overwrite all three fields.
        presenter.loadProductInfo(userId(), scanType, result);
    }

    private void addImages(ArrayList<ImageItem> items) {
        if (items == null) {
            return;
        }
        List<DeliverImageBean> added = new ArrayList<>();
        for (ImageItem item : items) {
            boolean known = false;
            for (DeliverImageBean bean : imageBeans) {
                // Images are matched by path, so picking the same file again adds nothing.
                known |= bean.getPath().equals(item.path);
            }
            // Stops at the cap: with 7 held and 4 new picks, only 2 are added.
            if (!known && imageBeans.size() < maxImageCount) {
                DeliverImageBean bean = new DeliverImageBean();
                bean.setPath(item.path);
                imageBeans.add(bean);
                added.add(bean);
            }
        }
        // New beans show at once, without keys, so their progress can be drawn.
        imageAdapter.setItems(imageBeans);
        // concatMap uploads the images one after another in pick order; each finished bean arrives
        // on the main thread. The subscription is registered with the presenter, so
        // presenter.unsubscribe stops the chain.
        presenter.addSubscription(Observable.from(added)
                .concatMap(this::uploadImage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getObjectkey() == null) {
                        Toast.makeText(this, "图片上传失败，请删除后重新添加", Toast.LENGTH_SHORT).show();
                    }
                    imageAdapter.notifyDataSetChanged();
                }, Throwable::printStackTrace));
    }

    /**
     * Keeps the images the preview returned (matched by path); the stored copies of the others are
     * deleted.
     */
    private void keepImages(ArrayList<DeliverImageBean> kept) {
        List<DeliverImageBean> removed = new ArrayList<>();
        for (DeliverImageBean bean : imageBeans) {
            boolean found = false;
            // A null result from the preview counts as an empty list, so every image is removed.
            for (DeliverImageBean k : kept == null ? new ArrayList<DeliverImageBean>() : kept) {
                found |= k.getPath().equals(bean.getPath());
            }
            if (!found) {
                removed.add(bean);
            }
        }
        imageBeans.removeAll(removed);
        imageAdapter.setItems(imageBeans);
        for (DeliverImageBean bean : removed) {
            // Only images that finished uploading have a stored copy to delete; the delete task
            // joins ossTasks so that onDestroy can cancel it.
            if (bean.getObjectkey() != null) {
                ossTasks.add(OSSUtils.getInstance().getOss().asyncDeleteObject(new DeleteObjectRequest(BUCKET, bean.getObjectkey()),
                        new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                            @Override
                            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                            }

                            @Override
                            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                if (clientException != null) clientException.printStackTrace();
                                if (serviceException != null) serviceException.printStackTrace();
                            }
                        }));
            }
        }
    }

    /**
     * Compresses the image and puts it to OSS as "image/<random>.jpg"; emits the bean, with its
     * object key set on success.
     */
    private Observable<DeliverImageBean> uploadImage(DeliverImageBean bean) {
        return Observable.create((Observable.OnSubscribe<DeliverImageBean>) subscriber -> {
            // Runs on the io thread chosen by subscribeOn below; the compressed copy's path is
            // what gets uploaded.
            String path = CommUtil.getInstance().compressImageToPath(getApplicationContext(), bean.getPath(), 100);
            // A random UUID with its dashes stripped, 32 hex characters, so keys do not collide.
            String key = "image/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
            PutObjectRequest request = new PutObjectRequest(BUCKET, key, path);
            // Progress comes on OSS threads and is moved to the UI thread before the adapter is
            // touched.
            request.setProgressCallback((r, currentSize, totalSize) -> runOnUiThread(() -> {
                bean.setProgress(currentSize);
                bean.setMaxProgress(totalSize);
                imageAdapter.notifyDataSetChanged();
            }));
            OSSAsyncTask task = OSSUtils.getInstance().getOss().asyncPutObject(request,
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The key is set before onNext, so the subscriber sees the bean as
                            // uploaded.
                            bean.setObjectkey(key);
                            subscriber.onNext(bean);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            if (clientException != null) clientException.printStackTrace();
                            if (serviceException != null) serviceException.printStackTrace();
                            // A failure still emits the bean, without a key, so concatMap moves on
                            // to the next image and the subscriber can show the failure toast.
                            subscriber.onNext(bean);
                            subscriber.onCompleted();
                        }
                    });
            // If the chain was unsubscribed before the task was registered, the task is cancelled
            // here, because onDestroy's loop may already have run.
            synchronized (ossTasks) {
                ossTasks.add(task);
                if (subscriber.isUnsubscribed() && !task.isCompleted()) {
                    task.cancel();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The parts and batteries chosen in AddDeliverPartActivity replace the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPartEvent(PartEvent event) {
        // Only a refresh event with a list replaces the parts; the copy keeps the adapter's later
        // removals off the event's list.
        if (event.isRefresh() && event.getList() != null) {
            partAdapter.setNewData(new ArrayList<>(event.getList()));
        }
    }

    @Override
    public void showProductId(int productId) {
        // Any answer here is treated as a mismatch with the order's vehicle; the id itself is not
        // used.
        Toast.makeText(this, "车架号与订单车辆不符", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccessToken(GetAccessTokenEntity accessTokenEntity) {
        // This screen asks for no GPS platform token.
    }

    @Override
    public void showRentTime(RentTimeEntity rentTimeEntity) {
        if (rentTimeEntity.getData() != null) {
            // Shows the rent count only when the response has data.
            leaseOrderTimes.setText(String.valueOf(rentTimeEntity.getData().getRent_times()));
        }
    }

    @Override
    public void showThreeCode(ThreeCodeEntity threeCodeEntity) {
        ThreeCodeEntity.DataBean data = threeCodeEntity.getData();
        if (data != null) {
            // Fills all three codes from one answer, whichever code was scanned.
            leaseOrderSerial.setText(data.getProduct_sn());
            leaseOrderMeter.setText(data.getMeter_code());
            leaseOrderGps.setText(data.getGps_code());
        }
    }

    @Override
    public void showDevice(YmzcDeviceEntity ymzcDeviceEntity) {
        // The device answered for the code: the delivery goes on.
        checkedGps = pendingGps;
        sendDeliver();
    }

    @Override
    public void showCountdown(int time) {
        // Disables submit during the countdown and shows the seconds left, for example "5s".
        leaseOrderBtu.setEnabled(false);
        leaseOrderBtu.setText(time + "s");
    }

    @Override
    public void onCountdownFinished() {
        leaseOrderBtu.setText(buttonText);
        // Re-enables submit only if the confirmation box is still checked.
        leaseOrderBtu.setEnabled(leaseOrderDeliverCheckBox.isChecked());
    }

    @Override
    public void onDeliverSuccess() {
        Toast.makeText(this, "发货成功", Toast.LENGTH_SHORT).show();
        // Two events: one for the lease order lists and one for the index screen, before this
        // screen closes.
        EventBus.getDefault().post(new LeaseOrderEvent("freshLeaseNewOrder"));
        IndexEvent event = new IndexEvent();
        event.setRefresh(true);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the presenter's subscriptions, including the upload chain from addImages, before
        // unfinished OSS tasks are cancelled below.
        presenter.unsubscribe();
        synchronized (ossTasks) {
            for (OSSAsyncTask task : ossTasks) {
                if (task != null && !task.isCompleted()) {
                    task.cancel();
                }
            }
        }
        // Removes the presenter's image directory if it exists.
        if (presenter.imageDir != null && presenter.imageDir.exists()) {
            CommUtil.getInstance().deleteRecursively(presenter.imageDir);
        }
        super.onDestroy();
    }
}

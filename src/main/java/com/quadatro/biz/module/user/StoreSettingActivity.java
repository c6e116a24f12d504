/*
 * Activity that shows a store's saved settings in a read-only preview and lets the user switch to
 * an edit form and save them. initData configures the shared ImagePicker, sets up both image
 * grids, asks the presenter to load the settings (which come back through showStoreSetting) and
 * posts msgInitData so province.json is parsed on a background thread; msgDataReady then sets
 * dataLoaded, which enables the city picker. Photos flow from a bottom popup through a
 * camera/storage permission request (code 100) into ImageGridActivity and back through
 * onActivityResult to handleImageResult. Store-interior photos build up in selectedItems and
 * previewPaths, while the storefront photo is compressed into presenter.imageDir and kept as
 * Base64. Saving sends every field plus comma-joined Base64 images to the presenter, and
 * onSaveSuccess returns result 0x22 and finishes.
 */
package com.quadatro.biz.module.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.JsonBean;
import com.quadatro.biz.entity.StoreSettingEntity;
import com.quadatro.biz.module.map.MapActivity;
import com.quadatro.biz.module.presenter.StoreSettingPresenter;
import com.quadatro.biz.module.presenter.StoreSettingView;
import com.quadatro.biz.module.user.adapter.GridImageAdapter;
import com.quadatro.biz.module.user.adapter.ImagePickerAdapter;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.GetJsonDataUtil;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the popup dismiss listener to undo the window dimming, the StoreSettingView callbacks
 * the presenter calls with load and save results, and the ImagePickerAdapter item-click callback
 * for the edit grid.
 */
public class StoreSettingActivity extends BaseActivity implements PopupWindow.OnDismissListener,
        StoreSettingView, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.edit_picker_city)
    TextView editPickerCity;
    @BindView(R.id.edit_street)
    EditText editStreet;
    @BindView(R.id.edit_lat_lon)
    TextView editLatLon;
    @BindView(R.id.edit_map)
    RelativeLayout editMap;
    @BindView(R.id.edit_storeOpen)
    TextView editStoreOpen;
    @BindView(R.id.edit_storeClose)
    TextView editStoreClose;
    @BindView(R.id.edit_store_in)
    ImageView editStoreIn;
    @BindView(R.id.edit_store_in_demo)
    TextView editStoreInDemo;
    @BindView(R.id.edit_store_face)
    ImageView editStoreFace;
    @BindView(R.id.edit_store_face_demo)
    TextView editStoreFaceDemo;
    @BindView(R.id.edit_storeName)
    EditText editStoreName;
    @BindView(R.id.edit_store_in_demo_layout)
    LinearLayout editStoreInDemoLayout;
    @BindView(R.id.edit_store_recyclerView)
    RecyclerView editStoreRecyclerView;
    @BindView(R.id.edit_userName)
    TextView editUserName;
    @BindView(R.id.edit_userMobile)
    TextView editUserMobile;
    @BindView(R.id.preview_storeName)
    TextView previewStoreName;
    @BindView(R.id.preview_userName)
    TextView previewUserName;
    @BindView(R.id.preview_userMobile)
    TextView previewUserMobile;
    @BindView(R.id.preview_storeAdress)
    TextView previewStoreAdress;
    @BindView(R.id.preview_storeStatus)
    TextView previewStoreStatus;
    @BindView(R.id.preview_storeMap)
    RelativeLayout previewStoreMap;
    @BindView(R.id.preview_storeVisiable)
    TextView previewStoreVisiable;
    @BindView(R.id.preview_store_face)
    ImageView previewStoreFace;
    @BindView(R.id.preview_store_recyclerView)
    RecyclerView previewStoreRecyclerView;
    @BindView(R.id.store_setting_edit_layout)
    View storeSettingEditLayout;
    @BindView(R.id.store_setting_preview_layout)
    View storeSettingPreviewLayout;

    /**
     * dataLoaded is written only on the main thread when msgDataReady arrives and gates the city
     * picker; isDuplicateImage is a scratch flag that handleImageResult resets after each
     * candidate image.
     */
    private boolean dataLoaded, isDuplicateImage;
    private PopupWindow bottomPopup;
    private StoreSettingPresenter presenter;
    private ImagePickerAdapter imagePickerAdapter;
    private GridImageAdapter gridImageAdapter;
    private OptionsPickerView cityPicker;
    private ArrayList<ImageItem> selectedItems;
    /**
     * Background thread that runs loadProvinceData; it is started from the handler and only
     * dropped, not stopped, in onDestroy.
     */
    private Thread loadThread;
    //当前调用拍照的来源，true为从图库选择，false为拍照
    private boolean pickFromGallery;
    /**
     * Set only from a MapActivity result (request code 0); until then both stay 0.0, so a save
     * with no map mark sends "0.0" for each.
     */
    private double latitude, longitude;
    /**
     * The selected* fields come from the city picker and stay null until it is used;
     * shopLatitude/shopLongitude are the server's strings passed to MapActivity; uploadedFaceUrl
     * holds the Base64 text of the compressed storefront photo and stays null until one is picked.
     */
    private String selectedProvince, selectedCity, selectedArea, storeOpenStatus, shopLatitude, shopLongitude, uploadedFaceUrl;
    //1为店内照片，2为门头照
    private int pickTarget;

    /**
     * Created with the field initializers so it exists before initData posts to it; onDestroy sets
     * it to null, which loadProvinceData checks before posting.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Message codes handled by MyHandler: msgInitData starts the parse thread, msgDataReady marks
     * the three picker lists as filled.
     */
    private final int msgInitData = 1, msgDataReady = 0x2;
    /**
     * provinces, cityNames and areaNames are parallel lists indexed by the picker's positions:
     * cityNames[i] lists the cities of provinces[i], and areaNames[i][j] lists the areas of city j
     * in province i.
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * Paths of the locally picked store-interior photos, kept in the same order as selectedItems
     * and handed to ImagePreviewActivity.
     */
    private ArrayList<String> previewPaths = new ArrayList<>();
    /**
     * URLs of the images already saved on the server, shown in the preview grid and handed to
     * ImageNormalPreviewActivity.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Reused on every save, so joinImagePaths clears it before appending.
     */
    private StringBuilder pathBuilder = new StringBuilder();
    /**
     * maxImageCount caps interior photos at 5; typeStoreIn and typeStoreFace are the two values
     * pickTarget takes.
     */
    private int maxImageCount = 5, typeStoreIn = 1, typeStoreFace = 0x2,
            statusOpen = 0x1, statusClosed = 0;

    /**
     * True while the demo hint layout is shown in place of the interior photo grid;
     * handleImageResult and the preview result of request 25 flip it.
     */
    private boolean showDemoLayout = true;

    @Override
    protected int getLayoutId() {
        return R.layout.store_setting_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("店铺设置");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // The right button's label doubles as the mode flag: "编辑" means preview mode, "保存" means
        // edit mode, and both this listener and the location-permission callback compare against
        // those exact strings.
        setRightButton(true, "编辑", 0);
        setRightClickListener(v -> {
            // First tap only switches from the preview layout to the edit layout and relabels the
            // button; the next tap saves.
            if (rightView.getText().toString().equals("编辑")) {
                setRightButton(true, "保存", 0);
                storeSettingEditLayout.setVisibility(View.VISIBLE);
                storeSettingPreviewLayout.setVisibility(View.GONE);
            } else {
                // replace(" ", "") strips every space, inner ones included, not just leading and
                // trailing ones.
                String userName = editUserName.getText().toString().replace(" ", ""),
                        userMobile = editUserMobile.getText().toString().replace(" ", ""),
                        shopName = editStoreName.getText().toString().replace(" ", ""),
                        street = editStreet.getText().toString().replace(" ", "");
                // Store id comes from batteryPrefs key "id" and is sent as "-1" if absent;
                // joinImagePaths runs here on the main thread and compresses every selected image
                // before the request is built.
                presenter.saveStoreSetting(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)),
                        userName, TextUtils.isEmpty(shopName) ? "" : shopName, userMobile,
                        storeOpenStatus, selectedProvince, selectedCity, selectedArea, street,
                        String.valueOf(latitude), String.valueOf(longitude), joinImagePaths(), uploadedFaceUrl);
            }
        });
    }

    @Override
    protected void initData() {
        // ImagePicker is a singleton, so these settings are shared; the multi-mode flag and select
        // limit are overwritten again before each gallery launch in onSucceed.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImageCount);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);

        selectedItems = new ArrayList<>();

        // Preview grid of server images, four per row.
        previewStoreRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        previewStoreRecyclerView.setHasFixedSize(true);
        gridImageAdapter = new GridImageAdapter(this);
        previewStoreRecyclerView.setAdapter(gridImageAdapter);
        // Opens the full-screen viewer over imageUrls starting at the tapped position.
        gridImageAdapter.setItemClickListener((view, position) -> {
            Intent previewIntent = new Intent(this, ImageNormalPreviewActivity.class);
            previewIntent.putExtra("extras", imageUrls);
            previewIntent.putExtra("position", position);
            startActivity(previewIntent);
            overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
        });

        editStoreRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        editStoreRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is given selectedItems itself and later refreshed through setImages after
        // every change to that list.
        imagePickerAdapter = new ImagePickerAdapter(this, selectedItems, maxImageCount);
        editStoreRecyclerView.setAdapter(imagePickerAdapter);
        imagePickerAdapter.setOnItemClickListener(this);
        presenter = new StoreSettingPresenter(this, this);
        // Loads asynchronously; results arrive in showStoreSetting.
        presenter.loadStoreSetting(MyApplication.batteryPrefs.getInt("id", -1));
        // Starts the province data parse through the handler so it runs after the views are set
        // up.
        handler.sendEmptyMessage(msgInitData);
    }

    /**
     * Builds a fresh bottom popup on each call unless one is already showing, and dims the
     * activity window to 0.5 until onDismiss restores it.
     */
    private void showBottomPopup(View v) {
        if (bottomPopup != null && bottomPopup.isShowing()) {
            return;
        }
        View bottomPopupView = LayoutInflater.from(this).inflate(R.layout
                .bottom_popupwindow, null);
        bottomPopup = new PopupWindow(bottomPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable is set so the outside-touch setting takes effect and a
        // tap outside dismisses the popup.
        bottomPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        bottomPopup.setFocusable(true);
        bottomPopup.setOutsideTouchable(true);
        bottomPopup.setAnimationStyle(R.style.PopupWindow);
        bottomPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Registered after showing; it still fires on the later dismiss and routes to onDismiss.
        bottomPopup.setOnDismissListener(this);
        bindPopupViews(bottomPopupView);
        setWindowAlpha(0.5f);
    }

    /**
     * Both choices set pickFromGallery before dismissing, because the permission callback reads it
     * to decide between camera and gallery; both go through the same permission request code 100.
     */
    private void bindPopupViews(View bottomPopupView) {
        TextView pickCameraView = bottomPopupView.findViewById(R.id.tv_pick_camera),
                pickGalleryView = (TextView) bottomPopupView.findViewById(R.id.tv_pick_gallery),
                cancelView = (TextView) bottomPopupView.findViewById(R.id.tv_cancel);
        pickCameraView.setText("拍照");
        pickGalleryView.setText("从手机相册选择");
        pickCameraView.setOnClickListener(v -> {
            pickFromGallery = false;
            bottomPopup.dismiss();
            requestCameraPermission();
        });
        pickGalleryView.setOnClickListener(v -> {
            pickFromGallery = true;
            bottomPopup.dismiss();
            requestCameraPermission();
        });
        cancelView.setOnClickListener(v -> bottomPopup.dismiss());
    }

    /**
     * 1.0 means fully opaque and clears the dim flag; any other value adds FLAG_DIM_BEHIND along
     * with the new alpha.
     */
    public void setWindowAlpha(float padingScreen) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = padingScreen;
        if (padingScreen == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    /**
     * The adapter reports -1 for the add slot, which opens the photo popup for interior photos;
     * any other position opens ImagePreviewActivity over previewPaths with request code 25, which
     * may return a trimmed list.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position != -1) {
            Intent previewIntent = new Intent(StoreSettingActivity.this, ImagePreviewActivity.class);
            previewIntent.putExtra("extras", previewPaths);
            previewIntent.putExtra("position", position);
            startActivityForResult(previewIntent, 25);
        } else {
            pickTarget = typeStoreIn;
            showBottomPopup(view);
        }
    }

    /**
     * Shown when a permission was denied before; request code 100 gets the camera/storage text and
     * any other code (only 200 is used) gets the location text. Cancel stops the request, confirm
     * resumes it.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView title = contentView.findViewById(R.id.dialog_title),
                content = (TextView) contentView.findViewById(R.id.dialog_content),
                cancle = (TextView) contentView.findViewById(R.id.cancle),
                confirm = (TextView) contentView.findViewById(R.id.confirm);
        title.setText("友情提示");
        if (requestCode == 100) {
            content.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
        } else {
            content.setText("您已拒绝过定位权限，没有定位权限无法获得位置信息");
        }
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
     * Code 100 is the value onSucceed, onFailed and the rationale dialog branch on for camera and
     * storage.
     */
    private void requestCameraPermission() {
        AndPermission.with(this).requestCode(100).permission(Permission.CAMERA,
                Permission.STORAGE).rationale(rationaleListener).callback(permissionListener).start();
    }

    /**
     * Code 200 marks the location request, which leads to MapActivity once granted.
     */
    private void requestLocationPermission() {
        AndPermission.with(this).requestCode(200).permission(Permission.LOCATION).rationale(rationaleListener).callback(permissionListener).start();
    }

    /**
     * Continues the flow once permissions are resolved: code 100 opens the image picker and code
     * 200 opens the map.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                if (pickFromGallery) {
                    // For interior photos the limit is the remaining room: with 2 already selected
                    // and maxImageCount 5, at most 3 more can be picked. The storefront photo is a
                    // single pick.
                    if (pickTarget == typeStoreIn) {
                        ImagePicker.getInstance().setMultiMode(true);
                        ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedItems.size());
                    } else {
                        ImagePicker.getInstance().setMultiMode(false);
                        ImagePicker.getInstance().setSelectLimit(1);
                    }
                    Intent intent = new Intent(StoreSettingActivity.this, ImageGridActivity.class);
                    // Gallery picks return with request code 0x2; onActivityResult handles it
                    // together with the camera's 0x1.
                    startActivityForResult(intent, 0x2);
                } else {
                    // The camera path needs mounted external storage; otherwise only a toast is
                    // shown and nothing launches.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(StoreSettingActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, 0x1);
                    } else {
                        Toast.makeText(StoreSettingActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 200) {
                // In edit mode the map is opened for a result (request code 0) with save=true so a
                // new location can be marked; in preview mode it only displays the shop's saved
                // coordinates.
                if (rightView.getText().toString().equals("保存")) {
                    Intent intent = new Intent(StoreSettingActivity.this, MapActivity.class);
                    intent.putExtra("preview_latitude", shopLatitude);
                    intent.putExtra("preview_longitude", shopLongitude);
                    intent.putExtra("save", true);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent(StoreSettingActivity.this, MapActivity.class);
                    intent.putExtra("save", false);
                    intent.putExtra("preview_latitude", shopLatitude);
                    intent.putExtra("preview_longitude", shopLongitude);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // hasAlwaysDeniedPermission picks the message that points the user to system settings
            // instead of the plain failure message.
            if (requestCode == 100) {
                if (AndPermission.hasAlwaysDeniedPermission(StoreSettingActivity.this, deniedPermissions)) {
                    Toast.makeText(StoreSettingActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StoreSettingActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 200) {
                if (AndPermission.hasAlwaysDeniedPermission(StoreSettingActivity.this, deniedPermissions)) {
                    Toast.makeText(StoreSettingActivity.this, "定位权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StoreSettingActivity.this, "定位权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };

    /**
     * Holds the activity weakly and ignores messages once it has been collected.
     */
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {

        private final WeakReference<StoreSettingActivity> activityRef;

        MyHandler(StoreSettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final StoreSettingActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // msgInitData starts the parse thread; msgDataReady arrives back on the main thread
            // from that thread and sets dataLoaded.
            switch (msg.what) {
                case msgInitData:
                    loadThread = new Thread(() -> loadProvinceData());
                    loadThread.start();
                    break;
                case msgDataReady:
                    dataLoaded = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on loadThread: reads province.json from assets, parses it, and fills cityNames and
     * areaNames in the same order as provinces. A province with two cities, the first with areas
     * a,b,c and the second with none, adds [c1,c2] to cityNames and [[a,b,c],[""]] to areaNames.
     */
    private void loadProvinceData() {
        String JsonData = new GetJsonDataUtil().readAssetFile(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseJson(JsonData);//用Gson 转成实体

        // Replaces the provinces reference, while cityNames and areaNames are appended to the
        // existing lists.
        provinces = jsonBean;

        /**
         * 添加城市数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> city_temp = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> area_temp1 = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(j).getName();
                city_temp.add(CityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(j).getArea() == null || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                    // A city with a null or empty area list still gets one "" entry, so the three
                    // picker levels keep matching lengths.
                    city_AreaList.add("");
                } else {
                    for (int k = 0; k < jsonBean.get(i).getCityList().get(j).getArea().size(); k++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(j).getArea().get(k);
                        city_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                area_temp1.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityNames.add(city_temp);
            /**
             * 添加地区数据
             */
            areaNames.add(area_temp1);
        }
        //页面可能已销毁，handler与线程已被置空
        MyHandler readyHandler = handler;
        if (readyHandler != null) {
            readyHandler.sendEmptyMessage(msgDataReady);
        }
        // Sets the loading thread's own interrupt flag; the method returns right after, ending the
        // thread.
        Thread.currentThread().interrupt();
    }


    /**
     * Converts each element of the JSON array to a JsonBean with Gson. Any exception is caught and
     * logged, so text that is not a JSON array yields an empty list, and a failure partway returns
     * only the elements parsed before it.
     */
    public ArrayList<JsonBean> parseJson(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Builds a new three-level picker on each call from the parallel lists; callers only reach
     * this once dataLoaded is true.
     */
    private void showCityPicker() {
        cityPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            selectedProvince = provinces.get(options1).getPickerViewText();
            selectedCity = cityNames.get(options1).get(option2);
            selectedArea = areaNames.get(options1).get(option2).get(options3);
            if (!TextUtils.isEmpty(selectedProvince) && !TextUtils.isEmpty(selectedCity) && !TextUtils.isEmpty(selectedArea)) {
                // When the province and city names are equal only one is shown: province "X", city
                // "X", area "Y" displays "XY"; otherwise "X", "Z", "Y" displays "XZY".
                if (selectedProvince.equals(selectedCity)) {
                    editPickerCity.setText(selectedCity.concat(selectedArea));
                } else {
                    editPickerCity.setText(selectedProvince.concat(selectedCity).concat(selectedArea));
                }

            }
        }).setTitleText("选择城市")
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .build();
        cityPicker.setPicker(provinces, cityNames, areaNames);//三级选择器
        cityPicker.show();
    }

    @Override
    public void showStoreSetting(StoreSettingEntity entity) {
        // A response with null data leaves every view and field as it was.
        if (entity.getData() != null) {
            String shop_name = entity.getData().getShop_name(),
                    name = entity.getData().getName(),
                    phone = entity.getData().getPhone(),
                    province = entity.getData().getProvince(),
                    city = entity.getData().getCity(),
                    area = entity.getData().getArea(),
                    address = entity.getData().getAddress();
            int is_rest = entity.getData().getIs_rest();
            int status = entity.getData().getStatus();
            // Coordinates are kept as the server's strings and only forwarded to MapActivity; they
            // do not fill latitude/longitude, which the save sends.
            shopLatitude = entity.getData().getShop_latitude();
            shopLongitude = entity.getData().getShop_longitude();
            String shopFacePath = entity.getData().getShop_head_image();
            List<String> shopImages = entity.getData().getShop_img();
            previewStoreName.setText(shop_name);
            previewUserName.setText(name);
            previewUserMobile.setText(phone);
            // The address line is set only when province, city, area and address are all
            // non-empty, and the same province-equals-city rule as the picker applies.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(address)) {
                if (province.equals(city)) {
                    previewStoreAdress.setText(city.concat(area).concat(address));
                } else {
                    previewStoreAdress.setText(province.concat(city).concat(area).concat(address));
                }
            }
            // is_rest 0 shows open; any other value shows resting.
            if (is_rest == 0) {
                previewStoreStatus.setText("营业中");
            } else {
                previewStoreStatus.setText("暂时休息");
            }
            Glide.with(this).load(shopFacePath).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).crossFade(800).into(previewStoreFace);
            // Cleared first so a reload does not append to the previous list.
            imageUrls.clear();
            imageUrls.addAll(shopImages);
            gridImageAdapter.setItems(imageUrls);
            gridImageAdapter.notifyDataSetChanged();
            editStoreName.setText(shop_name);
            // Places the cursor at the length of the name with spaces removed, which is the end of
            // the text when the name has no spaces.
            editStoreName.setSelection(editStoreName.getText().toString().replace(" ", "").length());
            editUserName.setText(name);
            editUserMobile.setText(phone);
            // The sent status follows is_rest's numbering: 0 is open and 1 is closed.
            if (is_rest == 0) {
                setOpenStyle();
                storeOpenStatus = "0";
            } else {
                setCloseStyle();
                storeOpenStatus = "1";
            }
            // Only status 4 changes the visibility text; for any other status the layout's text
            // stays.
            if (status == 4) {
                previewStoreVisiable.setText("隐藏");
            }
        }
    }

    /**
     * Returns result code 0x22 with refreshMine=true on the launching intent so the caller can
     * refresh, then closes.
     */
    @Override
    public void onSaveSuccess() {
        ToastUtils.showToast(this, "更新店铺信息成功");
        Intent intent = getIntent();
        intent.putExtra("refreshMine", true);
        setResult(0x22, intent);
        finish();
    }

    /**
     * Tapping the city row before the background parse finishes does nothing, since dataLoaded is
     * still false.
     */
    @OnClick({R.id.edit_picker_city_layout, R.id.edit_store_in_demo, R.id.edit_store_in, R.id.edit_store_face,
            R.id.edit_map, R.id.edit_store_face_demo, R.id.preview_storeMap, R.id.edit_storeOpen, R.id.edit_storeClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_picker_city_layout:
                hideKeyboard10();
                if (dataLoaded) {
                    showCityPicker();
                }
                break;
            case R.id.edit_store_in_demo:
                Intent storeInIntent = new Intent(StoreSettingActivity.this, LookDemoActivity.class);
                storeInIntent.putExtra("lookType", "look_store_in");
                startActivity(storeInIntent);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                break;
            case R.id.edit_store_in:
                pickTarget = typeStoreIn;
                // The popup is placed at the bottom of the window, so the anchor view only
                // supplies the window to show in.
                showBottomPopup(editStoreFace);
                break;
            case R.id.edit_store_face:
                pickTarget = typeStoreFace;
                showBottomPopup(editStoreFace);
                break;
            // Both map entries request location first; whether the map can be edited is decided
            // later by the right button's label.
            case R.id.edit_map:
            case R.id.preview_storeMap:
                requestLocationPermission();
                break;
            case R.id.edit_store_face_demo:
                Intent storeFaceIntent = new Intent(StoreSettingActivity.this, LookDemoActivity.class);
                storeFaceIntent.putExtra("lookType", "look_store_face");
                startActivity(storeFaceIntent);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                break;
            case R.id.edit_storeOpen:
                hideKeyboard10();
                // "0" means open and "1" means closed, matching showStoreSetting.
                storeOpenStatus = "0";
                setOpenStyle();
                break;
            case R.id.edit_storeClose:
                hideKeyboard10();
                storeOpenStatus = "1";
                setCloseStyle();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the open button in the primary color and greys out the closed button;
     * setCloseStyle does the reverse.
     */
    private void setOpenStyle() {
        editStoreOpen.setBackgroundColor(ContextCompat.getColor(StoreSettingActivity.this, R.color.colorPrimary));
        editStoreOpen.setTextColor(ContextCompat.getColor(StoreSettingActivity.this, R.color.whiteColor));
        editStoreClose.setBackgroundColor(ContextCompat.getColor(StoreSettingActivity.this, R.color.lineColor));
        editStoreClose.setTextColor(ContextCompat.getColor(StoreSettingActivity.this, R.color.inActiveColor));
    }

    private void setCloseStyle() {
        editStoreClose.setBackgroundColor(ContextCompat.getColor(StoreSettingActivity.this, R.color.colorPrimary));
        editStoreClose.setTextColor(ContextCompat.getColor(StoreSettingActivity.this, R.color.whiteColor));
        editStoreOpen.setBackgroundColor(ContextCompat.getColor(StoreSettingActivity.this, R.color.lineColor));
        editStoreOpen.setTextColor(ContextCompat.getColor(StoreSettingActivity.this, R.color.inActiveColor));
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise it does nothing.
     */
    private void hideKeyboard10() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * Code 25 is the local photo preview, 0 the map, and 1 and 0x2 the camera and gallery pickers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 25:
                // Result 0x20 carries the paths that remain after the preview; the selection is
                // rebuilt from them, so each rebuilt ImageItem holds only its path. An empty list
                // restores the demo layout.
                if (resultCode == 0x20 && data != null) {
                    ArrayList<String> remainPaths = (ArrayList<String>) data.getSerializableExtra("extras");
                    if (remainPaths != null && !remainPaths.isEmpty()) {
                        selectedItems.clear();
                        previewPaths.clear();
                        for (String path : remainPaths) {
                            ImageItem item = new ImageItem();
                            item.path = path;
                            selectedItems.add(item);
                            previewPaths.add(path);
                        }
                        imagePickerAdapter.setImages(selectedItems);
                    } else {
                        showDemoLayout = true;
                        editStoreInDemoLayout.setVisibility(View.VISIBLE);
                        editStoreRecyclerView.setVisibility(View.GONE);
                        selectedItems.clear();
                        previewPaths.clear();
                        imagePickerAdapter.setImages(selectedItems);
                    }
                }
                break;
            case 0:
                // Result 1 carries the marked location; a missing extra falls back to -1.
                if (resultCode == 1) {
                    latitude = data.getDoubleExtra("latitude", -1);
                    longitude = data.getDoubleExtra("longitude", -1);
                    editLatLon.setText("已标记");
                }
                break;
            case 1:
            case 0x2:
                // The image picker reports a successful pick with result code 1004.
                if (resultCode == 1004 && data != null) {
                    handleImageResult(data);
                }
                break;
        }
    }

    /**
     * Interior photos are merged into selectedItems and previewPaths; for the storefront photo
     * only the first returned item is used, compressed and kept as Base64.
     */
    private void handleImageResult(Intent data) {
        ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (imageItems != null) {
            if (pickTarget == typeStoreIn) {
                if (showDemoLayout) {
                    editStoreRecyclerView.setVisibility(View.VISIBLE);
                    editStoreInDemoLayout.setVisibility(View.GONE);
                    showDemoLayout = false;
                }
                // The first batch is taken as is; later batches skip any image whose path is
                // already selected. With [a,b] selected and [b,c] returned, only c is added,
                // giving [a,b,c].
                if (selectedItems.isEmpty()) {
                    for (ImageItem imageItem : imageItems) {
                        previewPaths.add(imageItem.path);
                    }
                    selectedItems.addAll(imageItems);
                } else {
                    for (ImageItem cameraImage : imageItems) {
                        for (ImageItem gallImage : selectedItems) {
                            if (gallImage.path.equals(cameraImage.path)) {
                                isDuplicateImage = true;
                                break;
                            }
                        }
                        if (!isDuplicateImage) {
                            previewPaths.add(cameraImage.path);
                            selectedItems.add(cameraImage);
                        }
                        isDuplicateImage = false;
                    }
                }
                // setImages refreshes the grid after every merge.
                imagePickerAdapter.setImages(selectedItems);
            } else {
                try {
                    final String ImagePath = imageItems.get(0).path;
                    // The compressed file is written into presenter.imageDir, which is created
                    // here if missing; a null imageDir makes getAbsolutePath throw, and the catch
                    // below dismisses the progress dialog.
                    if (presenter.imageDir != null) {
                        if (!presenter.imageDir.exists()) {
                            presenter.imageDir.mkdirs();
                        }
                    }
                    // ignoreBy(100) sets Luban's size threshold in KB below which a file is left
                    // uncompressed. The compressed file is encoded to Base64 for upload, while the
                    // preview loads the original ImagePath.
                    Luban.with(getApplicationContext()).load(new File(ImagePath)).ignoreBy(100).setTargetDir(presenter.imageDir.getAbsolutePath())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    //压缩开始前调用，可以在方法内启动loading UI
                                    presenter.showProgress(StoreSettingActivity.this);
                                }

                                @Override
                                public void onSuccess(File file) {
                                    //压缩成功后调用，返回压缩后的图片文件
                                    presenter.dismissProgress();
                                    if (file != null) {
                                        try {
                                            uploadedFaceUrl = CommUtil.getInstance().fileToBase64(file.getAbsolutePath());
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                        Glide.with(StoreSettingActivity.this).load(ImagePath).placeholder(R.drawable.default_pic)
                                                .error(R.drawable.default_pic).crossFade(800).into(editStoreFace);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    //当压缩过程出现问题时调用
                                    presenter.dismissProgress();
                                }
                            }).launch();
                } catch (Exception e) {
                    presenter.dismissProgress();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Despite its name, returns each selected image compressed and encoded to Base64 by CommUtil,
     * joined with commas: three images give "A,B,C", and an empty selection gives "".
     */
    private String joinImagePaths() {
        if (pathBuilder != null) {
            if (pathBuilder.length() > 0) {
                pathBuilder.delete(0, pathBuilder.length());
            }
        }
        if (presenter.imageDir != null) {
            if (!presenter.imageDir.exists()) {
                presenter.imageDir.mkdirs();
            }
        }
        if (selectedItems != null && !selectedItems.isEmpty()) {
            boolean isFirst = true;
            for (int i = 0; i < selectedItems.size(); i++) {
                String base64Result = CommUtil.getInstance().
                        compressImageToBase64(getApplicationContext(), selectedItems.get(i).path);
                if (isFirst) {
                    pathBuilder.append(base64Result);
                    isFirst = false;
                } else {
                    pathBuilder.append(",").append(base64Result);
                }
            }
            return pathBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * Stops presenter work, deletes the compressed files in imageDir, drops pending messages and
     * sets handler to null so the parse thread skips its final post, then dismisses the picker and
     * popup if they are showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        if (presenter.imageDir != null) {
            if (presenter.imageDir.exists()) {
                CommUtil.getInstance().deleteRecursively(presenter.imageDir);
            }
        }
        handler.removeMessages(msgInitData);
        handler.removeMessages(msgDataReady);
        handler = null;
        loadThread = null;
        if (cityPicker != null) {
            if (cityPicker.isShowing()) {
                cityPicker.dismiss();
            }
        }
        cityPicker = null;
        if (bottomPopup != null) {
            if (bottomPopup.isShowing()) {
                bottomPopup.dismiss();
            }
        }
        bottomPopup = null;
    }

}

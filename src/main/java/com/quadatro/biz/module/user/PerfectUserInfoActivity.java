/*
 * Collects a merchant's store details and hands them to a presenter for submission: store name, a
 * province/city/area choice from a bundled JSON asset, a street, map coordinates, one storefront
 * photo and up to five interior photos. Identity data arrives earlier as a sticky EventBus event
 * and is sent along with these details. The city data is parsed on a background thread that the
 * handler starts, and the city picker opens only after the handler gets the ready message. A photo
 * is picked through a chain of steps: the bottom popup, a permission request, the ImagePicker
 * screen, onActivityResult, then handleImageResult. The pickTarget value, set before the popup
 * opens, decides whether the result goes to the interior grid or to the storefront image. On
 * submit, the interior photos are compressed to Base64 and joined with commas.
 */
package com.quadatro.biz.module.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import android.widget.PopupWindow;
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
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.SubmitInfoEvent;
import com.quadatro.biz.module.map.MapActivity;
import com.quadatro.biz.module.presenter.PerfectUserInfoPresenter;
import com.quadatro.biz.module.presenter.PerfectUserInfoView;
import com.quadatro.biz.module.user.adapter.ImagePickerAdapter;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.GetJsonDataUtil;
import com.quadatro.biz.util.InputMethodManagerUtil;
import com.quadatro.biz.util.PicassoImageLoader;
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
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the view for PerfectUserInfoPresenter, dismiss listener for the photo-source popup and
 * click listener for the interior-photo grid.
 */
public class PerfectUserInfoActivity extends BaseActivity implements PopupWindow.OnDismissListener, PerfectUserInfoView, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * Grid adapter; it is given selectedImages in initData, and setImages is called after every
     * change to that list.
     */
    private ImagePickerAdapter imageAdapter;
    /**
     * Raw result list from the last image-picker return, before it is merged or used.
     */
    private ArrayList<ImageItem> selectedItems;
    private String mobile;
    private int userId;
    /**
     * Kept in step with selectedImages (same order, one path per item) and passed as-is to
     * ImagePreviewActivity.
     */
    private ArrayList<String> imagePaths;
    @BindView(R.id.prefect_storeName)
    EditText prefectStoreName;
    @BindView(R.id.prefect_picker_recyclerView)
    RecyclerView prefectPickerRecyclerView;
    @BindView(R.id.prefect_store_face)
    ImageView prefectStoreFace;
    @BindView(R.id.prefect_store_in_demo_layout)
    View prefectStoreInDemoLayout;

    private int identifyType;
    private String operatorName;
    private String legalName;
    private String licensePath;
    private String operatorPersonFacePath;
    private String operatorPersonBackPath;
    private String legalPersonFacePath;
    private String legalPersonBackPath;
    private String storeFacePath;
    /**
     * Set just before the popup opens: typeSingle sends picked images to the interior grid, and
     * typeGallery sends a single image to the storefront view.
     */
    private int pickTarget;
    /**
     * Scratch flag for the duplicate scan in handleImageResult; it is reset to false after each
     * candidate item.
     */
    private boolean isDuplicate;
    private PerfectUserInfoPresenter presenter;

    @BindView(R.id.prefect_picker_city)
    TextView prefectPickerCity;
    @BindView(R.id.prefect_lat_lon)
    TextView prefectLatLon;
    @BindView(R.id.prefect_street)
    EditText prefectStreet;
    private Thread loadDataThread;
    /**
     * Becomes true on the main thread only after initCityData has filled all three lists; until
     * then a tap on the city field does nothing.
     */
    private boolean cityPickerInitialized;
    /**
     * Filled by the picker callback and submitted as-is; they stay null if no city was ever
     * chosen.
     */
    private String selectedProvince, selectedCity, selectedArea;
    private OptionsPickerView cityPickerView;
    private PopupWindow popupWindow;
    /**
     * Records which popup entry was tapped, so the permission callback can later choose between
     * gallery and camera.
     */
    private boolean isFromAlbum;
    private ArrayList<ImageItem> selectedImages;
    /**
     * Created with the field initializer; onDestroy sets it to null, so the background thread must
     * check it before posting.
     */
    private MyHandler handler = new MyHandler(this);
    private final int msgLoadData = 1;
    private final int msgCitiesReady = 2;
    /**
     * The three lists are indexed alike: provinceList[p], cityNameLists[p][c] and
     * areaLists[p][c][a] describe the same place, as the picker requires.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNameLists = new ArrayList<>();//市列表
    private ArrayList<ArrayList<ArrayList<String>>> areaLists = new ArrayList<>();//地区列表
    private final int typeCamera = 1;
    private final int typeGallery = 2;
    private final int typeSingle = 1;
    private final int typeNone = 0;
    /**
     * Stay 0 until MapActivity returns a location, so an unmarked store submits "0.0" for both.
     */
    private double latitude = 0;
    private double longitude = 0;
    private int maxImageCount = 5;
    /**
     * Reused buffer for joinImagePaths; it is emptied at the start of each call.
     */
    private StringBuilder imagePathBuilder = new StringBuilder();//待提交的图片数据
    /**
     * True while the demo placeholder is shown instead of the grid; it flips when the first
     * interior photo arrives and flips back when the preview removes all photos.
     */
    private boolean showDemoLayout = true;

    @Override
    public void showSubmitResult(NomalEntity nomalEntity) {
        // Called by the presenter after a successful submit.
        Toast.makeText(this, "资料提交成功，请等待审核通过", Toast.LENGTH_SHORT).show();
        //关闭 SubmitInfoActivity
        finishActivities(SubmitInfoActivity.class);
        //当前页面
        finish();
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        /**
         * Null once the activity is collected, in which case queued messages are dropped.
         */
        private final WeakReference<PerfectUserInfoActivity> taskWeakReference;

        MyHandler(PerfectUserInfoActivity activity) {
            taskWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PerfectUserInfoActivity perfectUserInfoActivity = taskWeakReference.get();
            if (perfectUserInfoActivity == null) {
                return;
            }
            switch (msg.what) {
                // Step one of the city-data load, queued from initViews: the parsing runs on a new
                // thread so the main thread is not blocked.
                case msgLoadData:
                    loadDataThread = new Thread(() -> initCityData());
                    loadDataThread.start();
                    break;
                // Step two, posted back by initCityData once the lists are complete; the flag is
                // therefore only ever set on the main thread.
                case msgCitiesReady:
                    cityPickerInitialized = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on loadDataThread. It reads province.json from assets, parses it into provinceList,
     * then builds the matching second- and third-level name lists, appending one entry per
     * province and per city. Example: a province with two cities, the first having three areas and
     * the second none, adds a city list of size 2 and an area list of shape [[a1,a2,a3],[""]].
     */
    private void initCityData() {
        //解析数据
        String json = new GetJsonDataUtil().readAssetFile(this, "province.json");
        // An unreadable or malformed file yields an empty or partial list, which leaves the picker
        // with fewer or no rows.
        ArrayList<JsonBean> jsonBean = parseJsonData(json);
        provinceList = jsonBean;
        //初始化本地数据
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityName = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> area = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                cityName.add(jsonBean.get(i).getCityList().get(c).getName());//添加城市
                ArrayList<String> addrView = new ArrayList<>();
                //该城市的所有地区列表
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with no areas gets one empty entry so the third column always has
                    // index 0 to select. Such a selection leaves selectedArea empty, so the label
                    // at the check below shows only province and city.
                    addrView.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        String areaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        addrView.add(areaName);//该城市对应地区所有数据
                    }
                }
                area.add(addrView);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityNameLists.add(cityName);

            /**
             * 添加地区数据
             */
            areaLists.add(area);
        }
        // Copied to a local first because onDestroy may set the field to null between the check
        // and the send.
        MyHandler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.sendEmptyMessage(msgCitiesReady);
        }
        Thread.currentThread().interrupt();
    }

    /**
     * Parses the top-level JSON array one element at a time with Gson. Any exception stops the
     * loop and is only printed, so the caller gets whatever elements were parsed before the
     * failure (possibly none).
     */
    public ArrayList<JsonBean> parseJsonData(String json) {
        ArrayList<JsonBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonBean entity = gson.fromJson(jsonArray.optJSONObject(i).toString(), JsonBean.class);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds a new three-column picker on each call from the prepared lists; the callback receives
     * one index per column and looks the names up in the same-indexed lists.
     */
    private void showCityPicker() {
        //条件选择器
        cityPickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            selectedProvince = provinceList.get(options1).getPickerViewText();
            selectedCity = cityNameLists.get(options1).get(options2);
            selectedArea = areaLists.get(options1).get(options2).get(options3);
            KLog.d("syso", "province=" + selectedProvince + ",city=" + selectedCity + ",area=" + selectedArea);
            if (!TextUtils.isEmpty(selectedProvince) && !TextUtils.isEmpty(selectedCity)) {
                // Equal province and city names mark a city directly under the state, so the label
                // leaves out the duplicated province. Example: province "X", city "X", area "Y"
                // gives "XY" rather than "XXY".
                if (selectedProvince.equals(selectedCity)) {
                    //直辖市
                    prefectPickerCity.setText(selectedCity + selectedArea);
                } else {
                    prefectPickerCity.setText(selectedProvince + selectedCity + selectedArea);
                }
            }
        }).setTitleText("选择城市").setDividerColor(-16777216).setTextColorCenter(-16777216).setContentTextSize(20).build();
        //设置选择的三级单位
        cityPickerView.setPicker(provinceList, cityNameLists, areaLists);
        //弹出选择器
        cityPickerView.show();
    }

    @Override
    protected void initViews() {
        setTitleText("完善资料");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Registering here delivers any sticky SubmitInfoEvent posted before this screen opened
        // straight to receiveSubmitInfo.
        EventBus.getDefault().register(this);
        mobile = MyApplication.batteryPrefs.getString("mobile", "");
        // -1 is the fallback when no id is stored, and it would be submitted as "-1".
        userId = MyApplication.batteryPrefs.getInt("id", -1);
        // ImagePicker is a shared singleton, so these defaults persist; the permission callback
        // later changes multi-mode and the select limit for each pick.
        ImagePicker imgPicker = ImagePicker.getInstance();
        imgPicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imgPicker.setShowCamera(true);
        imgPicker.setMultiMode(true);
        imgPicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imgPicker.setCrop(false);
        imgPicker.setSaveRectangle(true);
        imgPicker.setSelectLimit(maxImageCount);
        imgPicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状
        presenter = new PerfectUserInfoPresenter(this, this);
        // Starts the two-step city-data load through MyHandler.
        handler.sendEmptyMessage(msgLoadData);
    }

    /**
     * 使用 EventBus 接收提交的认证信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveSubmitInfo(SubmitInfoEvent event) {
        // Fills the identity fields used by the submit call; if no event was ever posted, they
        // keep their defaults (0 and null).
        if (event != null) {
            identifyType = event.getIdentifyType();
            operatorName = event.getOperatorName();
            legalName = event.getLegalName();
            licensePath = event.getLicensePath();
            operatorPersonFacePath = event.getOperatorPersonFacePath();
            operatorPersonBackPath = event.getOperatorPersonBackPath();
            legalPersonFacePath = event.getLegalPersonFacePath();
            legalPersonBackPath = event.getLegalPersonBackPath();

            KLog.d("identifyType", String.valueOf(identifyType));
            KLog.d("operatorName", operatorName);
            KLog.d("legalName", legalName);
        }
    }

    @Override
    protected void initData() {
        selectedImages = new ArrayList<>();
        imagePaths = new ArrayList<>();
        // maxImageCount is passed so the adapter knows the grid's capacity of five.
        imageAdapter = new ImagePickerAdapter(this, selectedImages, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        prefectPickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        prefectPickerRecyclerView.setHasFixedSize(true);
        prefectPickerRecyclerView.setAdapter(imageAdapter);
    }

    /**
     * 点击店面图片展示预览，点击添加按钮选择图片
     */
    @Override
    public void onItemClick(View view, int position) {
        // Any real tile position opens a preview of all paths at that index (request 25); -1 is
        // treated as the add tile, which opens the photo-source popup for the interior grid.
        if (position != -1) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("extras", imagePaths);
            intent.putExtra("position", position);
            startActivityForResult(intent, 25);
        } else {
            pickTarget = typeSingle;
            showPopupWindow(view);
        }
    }

    @OnClick({R.id.prefect_map, R.id.prefect_submit, R.id.prefect_picker_city, R.id.prefect_store_face, R.id.prefect_store_face_demo, R.id.prefect_store_in, R.id.prefect_store_in_demo})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.prefect_map:
                requestLocationPermission();
                break;
            case R.id.prefect_submit:
                // Repeated taps within CommUtil's fast-click window are ignored, so one tap
                // produces one submission.
                if (CommUtil.getInstance().isFastClick()) {
                    return;
                }
                String storeName = prefectStoreName.getText().toString().trim();
                String street = prefectStreet.getText().toString().trim();
                // The displayed city label text is sent in the storeType slot of the submit call.
                String storeType = prefectPickerCity.getText().toString().trim();
                // joinImagePaths compresses every interior photo on the calling thread each time
                // submit is tapped.
                presenter.submitUserInfo(String.valueOf(userId), storeType, String.valueOf(identifyType), mobile, storeName, joinImagePaths(), storeFacePath, licensePath, selectedProvince, selectedCity, selectedArea, street, String.valueOf(longitude), String.valueOf(latitude), operatorName, operatorPersonFacePath, operatorPersonBackPath, legalName, legalPersonFacePath, legalPersonBackPath);
                break;
            case R.id.prefect_picker_city:
                // Hides the keyboard for whichever text field may hold focus, so the picker is not
                // covered.
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (prefectStoreName.hasFocus()) {
                    manager.hideSoftInputFromWindow(prefectStoreName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    manager.hideSoftInputFromWindow(prefectStreet.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Taps before the background parse finishes are ignored silently.
                if (cityPickerInitialized) {
                    showCityPicker();
                }
                break;
            case R.id.prefect_store_face:
                pickTarget = typeGallery;
                showPopupWindow(prefectStoreFace);
                break;
            case R.id.prefect_store_face_demo:
                Intent intent = new Intent(this, LookDemoActivity.class);
                intent.putExtra("lookType", "look_store_face");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                break;
            case R.id.prefect_store_in:
                pickTarget = typeSingle;
                // The anchor view only supplies the window to the popup, which is placed at the
                // bottom of the screen, so reusing the storefront view here is harmless.
                showPopupWindow(prefectStoreFace);
                break;
            case R.id.prefect_store_in_demo:
                Intent demoIntent = new Intent(this, LookDemoActivity.class);
                demoIntent.putExtra("lookType", "look_store_in");
                startActivity(demoIntent);
                overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                break;
            default:
                break;
        }
    }

    /**
     * Ignores the call while a popup is already showing. Otherwise it builds a new full-width
     * bottom popup, wires its three entries and dims the activity behind it; onDismiss restores
     * the dimming.
     */
    private void showPopupWindow(View perfectStorePicker) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches and the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(perfectStorePicker, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(this);
        initPopupView(popupView);
        setBackgroundAlpha(0.5f);
    }

    private void initPopupView(View popupView) {
        TextView tv_pick_camera = popupView.findViewById(R.id.tv_pick_camera);
        TextView tv_pick_gallery = popupView.findViewById(R.id.tv_pick_gallery);
        TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
        tv_pick_camera.setText("拍照");
        tv_pick_gallery.setText("从手机相册选择");
        // Both source entries go through the same camera-and-storage permission request;
        // isFromAlbum is set first, so the success callback knows which screen to open.
        tv_pick_camera.setOnClickListener(v -> {
            isFromAlbum = false;
            popupWindow.dismiss();
            requestCameraPermission();
        });

        tv_pick_gallery.setOnClickListener(v -> {
            isFromAlbum = true;
            popupWindow.dismiss();
            requestCameraPermission();
        });
        tv_cancel.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * Sets the activity window's alpha and toggles FLAG_DIM_BEHIND: 1 clears the dim, and any
     * other value such as 0.5 sets it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * 当POPUPWindow消失的时候 改回背景透明度
     */
    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    /**
     * Shared by both permission requests; it explains a previous denial and lets the user continue
     * the request (resume) or abort it (cancel).
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        final Dialog dialog = new Dialog(PerfectUserInfoActivity.this, R.style.MyDialogStyle);
        View rootView = LayoutInflater.from(PerfectUserInfoActivity.this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialogTitle = rootView.findViewById(R.id.dialog_title);
        TextView dialogContent = rootView.findViewById(R.id.dialog_content);
        TextView cancleBtn = rootView.findViewById(R.id.cancle);
        TextView confirmBtn = rootView.findViewById(R.id.confirm);
        dialogTitle.setText("友情提示");
        // 100 is the camera/storage request; any other code, in practice 200, is location.
        if (requestCode == 100) {
            dialogContent.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
        } else {
            dialogContent.setText("您已拒绝过定位权限，没有定位权限无法获得位置信息");
        }
        cancleBtn.setText("取消");
        confirmBtn.setText("去授权");
        cancleBtn.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.cancel();
        });
        confirmBtn.setOnClickListener(v -> {
            dialog.dismiss();
            rationale.resume();
        });
    };

    /**
     * Request code 100; the result arrives in permissionListener and is also used by the rationale
     * text.
     */
    private void requestCameraPermission() {
        AndPermission
                .with(this)
                .requestCode(100)
                .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }


    /**
     * Request code 200; when granted, it opens MapActivity for the location mark.
     */
    private void requestLocationPermission() {
        AndPermission
                .with(this)
                .requestCode(200)
                .permission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case 100:
                    // Gallery picks for the grid allow several images, up to the remaining room:
                    // with 3 already chosen, the limit is 5 - 3 = 2. The storefront target allows
                    // exactly one.
                    if (isFromAlbum) {
                        if (pickTarget == typeSingle) {
                            ImagePicker.getInstance().setMultiMode(true);
                            ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
                        } else {
                            ImagePicker.getInstance().setMultiMode(false);
                            ImagePicker.getInstance().setSelectLimit(1);
                        }
                        Intent intent = new Intent(PerfectUserInfoActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, 2);
                    } else {
                        // The camera path needs mounted external storage for the photo file; it
                        // does not reset multi-mode or the limit, so the values left from the last
                        // gallery pick still apply.
                        String state = Environment.getExternalStorageState();
                        if (state.equals(Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent(PerfectUserInfoActivity.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true);
                            startActivityForResult(intent, 1);
                        } else {
                            Toast.makeText(PerfectUserInfoActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 200:
                    // Request code 0; the "save" flag goes to MapActivity, and its result is read
                    // in onActivityResult case 0.
                    startActivityForResult(new Intent(PerfectUserInfoActivity.this, MapActivity.class).putExtra("save", true), 0);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                case 100:
                    // Tells the user whether only the system settings can now grant the denied
                    // permissions.
                    if (AndPermission.hasAlwaysDeniedPermission(PerfectUserInfoActivity.this, deniedPermissions)) {
                        Toast.makeText(PerfectUserInfoActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerfectUserInfoActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 200:
                    if (AndPermission.hasAlwaysDeniedPermission(PerfectUserInfoActivity.this, deniedPermissions)) {
                        Toast.makeText(PerfectUserInfoActivity.this, "定位权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerfectUserInfoActivity.this, "定位权限获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Only result code 1 carries a location; -1 is the fallback if an extra is
                // missing.
                if (resultCode == 1) {
                    latitude = data.getDoubleExtra("latitude", -1);
                    longitude = data.getDoubleExtra("longitude", -1);
                    prefectLatLon.setText("已标记");
                }
                break;
            case 1:
            // 1 is the camera and 2 is the gallery; both return through the picker with result
            // code 1004.
            case 2:
                // 1004: 图片选择器返回选中图片
                if (resultCode == 1004 && data != null) {
                    handleImageResult(data);
                }
                break;
            case 25:
                // The preview screen returns code 32 with the paths still kept after any
                // deletions.
                if (resultCode == 32 && data != null) {
                    ArrayList<String> remainPaths = (ArrayList<String>) data.getSerializableExtra("extras");
                    if (remainPaths != null && !remainPaths.isEmpty()) {
                        // Both lists are rebuilt from the returned paths, so they stay in step
                        // with the preview's order.
                        selectedImages.clear();
                        imagePaths.clear();
                        for (String path : remainPaths) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.path = path;
                            selectedImages.add(imageItem);
                            imagePaths.add(path);
                        }
                        imageAdapter.setImages(selectedImages);
                    } else {
                        // All photos were removed, so the demo placeholder returns; the next added
                        // photo swaps it back through showDemoLayout.
                        showDemoLayout = true;
                        prefectStoreInDemoLayout.setVisibility(View.VISIBLE);
                        prefectPickerRecyclerView.setVisibility(View.GONE);
                        selectedImages.clear();
                        imagePaths.clear();
                        imageAdapter.setImages(selectedImages);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拍照/从相册选好照片后处理
     */
    private void handleImageResult(Intent data) {
        // Routes picker output by pickTarget: the grid target merges items into the list, and any
        // other target compresses the first item and stores it as the storefront Base64.
        selectedItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (selectedItems != null) {
            if (pickTarget == typeSingle) {
                if (showDemoLayout) {
                    prefectPickerRecyclerView.setVisibility(View.VISIBLE);
                    prefectStoreInDemoLayout.setVisibility(View.GONE);
                    showDemoLayout = false;
                }

                // The first batch is added whole; later batches skip items whose path is already
                // listed. Example: existing [a,b] plus picked [b,c] gives [a,b,c].
                if (selectedImages.isEmpty()) {
                    for (ImageItem item : selectedItems) {
                        imagePaths.add(item.path);
                    }
                    selectedImages.addAll(selectedItems);
                } else {
                    for (ImageItem item : selectedItems) {
                        for (ImageItem item1 : selectedImages) {
                            // Paths are compared by string equality, so the same file reached
                            // through two different path strings counts as two images.
                            if (item1.path.equals(item.path)) {
                                isDuplicate = true;
                                break;
                            }
                        }
                        if (!isDuplicate) {
                            imagePaths.add(item.path);
                            selectedImages.add(item);
                        }
                        isDuplicate = false;
                    }
                }
                imageAdapter.setImages(selectedImages);
            } else {
                try {
                    // Only the first picked item is used, which matches the select limit of 1 set
                    // for this target.
                    final String path = selectedItems.get(0).path;
                    if (presenter.imageDir != null && !presenter.imageDir.exists()) {
                        presenter.imageDir.mkdirs();
                    }
                    // Luban writes the compressed copy into the presenter's image directory, which
                    // onDestroy deletes; launch runs asynchronously and reports through the
                    // listener below.
                    Luban.with(getApplicationContext()).load(new File(path)).ignoreBy(100).setTargetDir(presenter.imageDir.getAbsolutePath()) // 设置压缩后文件存储位置
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // 压缩开始前调用，启动 loading UI
                                    presenter.showProgress(PerfectUserInfoActivity.this);
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    presenter.dismissProgress();
                                    if (file != null) {
                                        try {
                                            // storeFacePath holds the Base64 of the compressed
                                            // file, and it stays at its previous value if the
                                            // encoding throws.
                                            storeFacePath = CommUtil.getInstance().fileToBase64(file.getAbsolutePath());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The preview shows the original picked file, not the
                                        // compressed copy.
                                        Glide.with(PerfectUserInfoActivity.this).load(path).placeholder(R.drawable.add).error(R.drawable.add).crossFade(800).into(prefectStoreFace);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 压缩出现问题时调用
                                    presenter.dismissProgress();
                                    Toast.makeText(PerfectUserInfoActivity.this, "图片处理失败，请重新选择", Toast.LENGTH_SHORT).show();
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
     * Returns null when no interior photos are chosen. Otherwise it compresses each item to Base64
     * in list order and joins the results with commas; three photos give "A,B,C".
     */
    private String joinImagePaths() {
        if (imagePathBuilder != null && imagePathBuilder.length() > 0) {
            imagePathBuilder.delete(0, imagePathBuilder.length());
        }

        // Makes sure the presenter's image directory exists before the compression calls.
        if (presenter.imageDir != null && !presenter.imageDir.exists()) {
            presenter.imageDir.mkdirs();
        }

        if (selectedImages == null || selectedImages.isEmpty()) {
            return null;
        }
        boolean first = true;
        for (int i = 0; i < selectedImages.size(); i++) {
            String imagePath = CommUtil.getInstance().compressImageToBase64(getApplicationContext(), selectedImages.get(i).path);
            if (first) {
                imagePathBuilder.append(imagePath);
                first = false;
            } else {
                imagePathBuilder.append(",").append(imagePath);
            }
        }
        return imagePathBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no sticky or later event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        if (presenter.imageDir != null && presenter.imageDir.exists()) {
            // Removes every compressed file produced during this screen.
            CommUtil.getInstance().deleteRecursively(presenter.imageDir);//删除文件夹
        }
        presenter.unsubscribe();
        InputMethodManagerUtil.fixInputMethodManagerLeak(getApplication());
        // Drops pending load messages, and setting the handler to null stops initCityData from
        // posting once it finishes.
        handler.removeMessages(msgLoadData);
        handler.removeMessages(msgCitiesReady);
        handler = null;
        loadDataThread = null;
        // Open picker and popup windows are dismissed so they do not outlive the activity's
        // window.
        if (cityPickerView != null && cityPickerView.isShowing()) {
            cityPickerView.dismiss();
            cityPickerView = null;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;

        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.perfect_userinfo_new_layout;
    }
}

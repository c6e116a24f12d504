/*
 * Builds the form for registering a new site: company, contact, region, address, a person in
 * charge with a verification code requested for that mobile number, and up to nine photos, all
 * handed to AddSitePresenter. Region data loads off the main thread: initViews posts message 1 to
 * MyHandler, which starts a thread running loadCityData, and that thread posts message 2 to set
 * dataLoaded, after which the city field opens a three-level picker. Photos go through a popup, a
 * camera/storage permission request and ImageGridActivity. Results are appended in
 * onActivityResult and replaced wholesale after a preview. The presenter drives the send-code
 * button through showCountdown, setSendButtonEnabled and onCountdownFinished.
 */
package com.quadatro.biz.module.rider;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.JsonBean;
import com.quadatro.biz.module.presenter.AddSitePresenter;
import com.quadatro.biz.module.presenter.AddSiteView;
import com.quadatro.biz.module.user.ImagePreviewActivity;
import com.quadatro.biz.module.user.adapter.ImagePickerAdapter;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.GetJsonDataUtil;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AddSiteActivity extends BaseActivity implements PopupWindow.OnDismissListener, AddSiteView, ImagePickerAdapter.OnRecyclerViewItemClickListener {


    @BindView(R.id.add_site_company)
    EditText addSiteCompany;
    @BindView(R.id.add_site_people)
    EditText addSitePeople;
    @BindView(R.id.add_site_check_code)
    EditText addSiteCheckCode;
    @BindView(R.id.add_site_recyclerView)
    RecyclerView addSiteRecyclerView;
    @BindView(R.id.add_site_name)
    EditText addSiteName;
    @BindView(R.id.add_site_city)
    TextView addSiteCity;
    @BindView(R.id.add_site_detail_address)
    EditText addSiteDetailAddress;
    @BindView(R.id.add_site_charge_name)
    EditText addSiteChargeName;
    @BindView(R.id.add_site_charge_mobile)
    EditText addSiteChargeMobile;
    @BindView(R.id.add_site_send_code)
    Button addSiteSendCode;

    /**
     * Photo-source popup; showPhotoPopup builds a new one on each call unless the current one is
     * still showing.
     */
    private PopupWindow pickPopup;
    private PopupWindow actionPopup;

    /**
     * Created with the activity, so its messages run on the main thread; onDestroy sets it to
     * null, and the loader thread checks for that before posting.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Thread started by message 1 to run loadCityData.
     */
    private Thread loadThread;
    /**
     * Becomes true only when message 2 arrives; until then taps on the city field do nothing.
     */
    private boolean dataLoaded;

    /**
     * Filled by the city picker callback; all three stay null until a region is picked and are
     * passed to submitSite as they are.
     */
    private String selectedProvince; // 省
    private String selectedCity;// 市
    private String selectedArea;// 区县

    private OptionsPickerView cityPicker;
    /**
     * Request codes 1 and 2 match the cases handled together in onActivityResult.
     */
    private final int cameraRequestCode = 1;
    private final int galleryRequestCode = 2;
    /**
     * Set by the popup buttons before requestPermission; the permission callback reads it to
     * choose between gallery and camera.
     */
    private boolean fromGallery;
    /**
     * selectedImages and imagePathList are kept in step: every add, clear or rebuild touches both
     * in the same order, so one adapter position names the same image in both.
     */
    private ArrayList<ImageItem> selectedImages;
    /**
     * Last list returned by the image picker; its items are appended to selectedImages.
     */
    private ArrayList<ImageItem> resultImages;

    private ImagePickerAdapter imageAdapter;
    private ArrayList<String> imagePathList;

    private AddSitePresenter presenter;

    /**
     * Parallel lists indexed by picker position: cityList.get(i) holds the city names of
     * provinceList.get(i), and areaList.get(i).get(j) the areas of city j in that province.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();

    private final int takePhotoType = 1;
    private final int pickGalleryType = 2;
    /**
     * Selection cap for the picker and the adapter; gallery picks are limited to the slots left
     * under it.
     */
    private int maxImageCount = 9;
    private String imagePaths;

    private String[] expressCompanies = new String[]{"申通快递公司", "圆通快递公司", "中通快递公司", "顺丰快递公司", "韵达快递公司"};


    /**
     * 加载省市区数据
     */
    private void loadCityData() {
        // Runs on loadThread; parseJson yields an empty list for unreadable data, which leaves all
        // three lists empty.
        ArrayList<JsonBean> cities = parseJson(new GetJsonDataUtil().readAssetFile(this, "province.json"));
        provinceList = cities;
        for (int i = 0; i < cities.size(); i++) {// 遍历省份
            ArrayList<String> cityArea = new ArrayList<>();// 该省的城市列表（第2级）
            // This local shadows the field of the same name, which is why the outer list is
            // reached as this.areaList below.
            ArrayList<ArrayList<String>> areaList = new ArrayList<>();// 该省的所有地区列表（第3极）
            for (int j = 0; j < cities.get(i).getCityList().size(); j++) {// 遍历该省份的所有城市
                cityArea.add(cities.get(i).getCityList().get(j).getName());
                // 该城市的所有地区列表
                ArrayList<String> cityAreaList = new ArrayList<>();
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (cities.get(i).getCityList().get(j).getArea() == null
                        || cities.get(i).getCityList().get(j).getArea().size() == 0) {
                    cityAreaList.add("");
                } else {

                    for (int k = 0; k < cities.get(i).getCityList().get(j).getArea().size(); k++) {//该城市对应地区所有数据
                        String areaName = cities.get(i).getCityList().get(j).getArea().get(k);
                        cityAreaList.add(areaName);
                    }
                }
                // One entry per city, in the same order as cityArea, so the second and third
                // picker columns line up.
                areaList.add(cityAreaList);
            }

            cityList.add(cityArea);

            this.areaList.add(areaList);
        }

        // Read once into a local because onDestroy may null the field on the main thread while
        // this runs; if it is already null, the ready message is skipped.
        MyHandler h = handler;
        if (h != null) {
            // Message 2 sets dataLoaded on the main thread rather than from this thread.
            h.sendEmptyMessage(2);
        }

        // loadThread is the thread running this method, so this only sets its interrupt flag as
        // the work ends.
        Thread t = loadThread;
        if (t != null) {
            t.interrupt();
        }
    }

    /**
     * Reads a JSON array and maps each element to a JsonBean with Gson. Any exception, such as
     * null or malformed input or a non-object element, is printed, and the beans parsed before it
     * are returned. So an input of two objects gives two beans, and bad input gives an empty or
     * shorter list.
     */
    public ArrayList<JsonBean> parseJson(String str) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(str);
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

    private void showCityPicker() {
        // A new picker is built on every call; the callback gets one index per column and looks
        // each name up in the matching parallel list.
        cityPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                selectedProvince = provinceList.get(options1).getPickerViewText();
                selectedCity = cityList.get(options1).get(options2);

                selectedArea = areaList.get(options1).get(options2).get(options3);

                KLog.d("syso", "province=" + selectedProvince + ",city=" + selectedCity + ",area=" + selectedArea);

                // An empty area, the placeholder added in loadCityData, leaves the displayed text
                // unchanged although the three fields are already overwritten.
                if (!TextUtils.isEmpty(selectedProvince) && !TextUtils.isEmpty(selectedCity) && !TextUtils.isEmpty(selectedArea)) {
                    // A province and city sharing a name are shown once: province "A", city "A",
                    // area "B" display "AB" instead of "AAB".
                    if (selectedProvince.equals(selectedCity)) {
                        addSiteCity.setText(selectedCity + selectedArea);
                    } else {
                        addSiteCity.setText(selectedProvince + selectedCity + selectedArea);
                    }
                }

        }).setTitleText("选择城市").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();

        cityPicker.setPicker(provinceList, cityList, areaList);  // 三级联动

        cityPicker.show();

    }

    @Override
    protected void initViews() {
        setTitleText("新增站点");
        this.getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        //始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // ImagePicker is a shared singleton, so these settings, including the limit of 9, stay in
        // force until changed; the gallery path later lowers the limit.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(maxImageCount);

        imagePicker.setStyle(CropImageView.Style.RECTANGLE);

        // Posting message 1 lets MyHandler start the background load after this method returns.
        handler.sendEmptyMessage(1);
        presenter = new AddSitePresenter(this, this);

    }

    @Override
    protected void initData() {
        selectedImages = new ArrayList<>();
        imagePathList = new ArrayList<>();
        // The adapter receives selectedImages and the cap; each later change calls setImages with
        // that list.
        imageAdapter = new ImagePickerAdapter(this, selectedImages, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        // Four thumbnails per row.
        addSiteRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        addSiteRecyclerView.setHasFixedSize(true);
        addSiteRecyclerView.setAdapter(imageAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_site_layout;
    }

    /**
     * 选择照片
     */
    private void showPhotoPopup(View view) {
        //如果正在显示 return
        if (pickPopup != null && pickPopup.isShowing()) {
            return;
        }

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.bottom_popupwindow, null);

        pickPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0x000000 has zero alpha, so the popup background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        pickPopup.setBackgroundDrawable(cd);
        pickPopup.setFocusable(true);
        pickPopup.setOutsideTouchable(true);
        //设置动画
        pickPopup.setAnimationStyle(R.style.PopupWindow);
        pickPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dismissal, including by an outside touch, runs onDismiss, which undoes the dimming
        // applied below.
        pickPopup.setOnDismissListener(this);

        initPopupListeners(contentView);

        // Half alpha dims the activity behind the popup.
        setWindowAlpha(0.5f);
    }


    private void initPopupListeners(View contentView) {
        TextView take_photo = contentView.findViewById(R.id.tv_pick_camera);
        TextView galley_pick = contentView.findViewById(R.id.tv_pick_gallery);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);

        take_photo.setText("拍照");
        galley_pick.setText("从手机相册选择");

        // Each choice records the source in fromGallery and closes the popup before asking for
        // permissions, so the dimming is lifted before any dialog appears.
        take_photo.setOnClickListener(v -> {
            //相机/相册
            fromGallery = false;
            pickPopup.dismiss();

            requestPermission();

        });
        galley_pick.setOnClickListener(v -> {
            //相机/相册
            fromGallery = true;

            pickPopup.dismiss();

            requestPermission();

        });
        cancel.setOnClickListener(v -> pickPopup.dismiss());
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        // Exactly 1f clears FLAG_DIM_BEHIND; any other value, such as the 0.5 used while the popup
        // is open, sets it.
        if (alpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);

    }

    /**
     * Called by the presenter with the seconds left; 59 shows "59s".
     */
    @Override
    public void showCountdown(int second) {
        //动态修改发送验证码按钮
        addSiteSendCode.setText(second + "s");

    }


    @Override
    public void onSubmitSuccess() {
        //向外传递站点添加成功参数
        Toast.makeText(this, "新增站点成功", Toast.LENGTH_SHORT).show();
        Intent intent = getIntent();
        intent.putExtra("refreshSite", true);
        setResult(21, intent);
        finish();
    }

    @Override
    public void setSendButtonEnabled(boolean enabled) {
        addSiteSendCode.setEnabled(enabled);
    }

    @Override
    public void onCountdownFinished() {
        //倒计时结束 允许再次点击
        addSiteSendCode.setEnabled(true);
        addSiteSendCode.setText("发送验证码");

    }

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is treated as the add slot and opens the source popup; any other position
        // opens ImagePreviewActivity on imagePathList at that index, and its result comes back
        // under code 25.
        if (position != -1) {
            Intent intent1 = new Intent(this, ImagePreviewActivity.class);
            intent1.putExtra("extras", imagePathList);
            intent1.putExtra("position", position);
            startActivityForResult(intent1, 25);
        } else {
            showPhotoPopup(view);
        }
    }

    /**
     * AndPermission calls this when it wants a rationale shown; cancel abandons the request and
     * confirm resumes it.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View rootView = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(50, 0, 50, 0);
        dialog.show();

        TextView title = rootView.findViewById(R.id.dialog_title);
        TextView content = rootView.findViewById(R.id.dialog_content);
        TextView cancel = rootView.findViewById(R.id.cancle);
        TextView confirm = rootView.findViewById(R.id.confirm);

        title.setText("友情提示");
        // Code 100 is the one requestPermission uses; any other code gets the location text.
        if (requestCode == 100) {
            content.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
        } else {
            content.setText("您已拒绝过定位权限，没有定位权限无法获得位置信息");
        }
        cancel.setText("取消");
        confirm.setText("去授权");

        cancel.setOnClickListener(v -> {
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
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                // Gallery picks may take only the slots left: with 3 images selected the limit
                // becomes 9 - 3 = 6, and that limit stays on the shared picker.
                if (fromGallery) {
                    ImagePicker.getInstance().setMultiMode(true);
                    //设置选择的最大数
                    ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
                    //打开图片选择界面
                    Intent intent = new Intent(AddSiteActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, galleryRequestCode);
                } else {
                    // The camera path requires mounted external storage; its result returns under
                    // cameraRequestCode.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(AddSiteActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, cameraRequestCode);
                    } else {
                        Toast.makeText(AddSiteActivity.this, "SD卡不存在", Toast.LENGTH_SHORT)
                                .show();
                    }
                }

            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                if (AndPermission.hasAlwaysDeniedPermission(AddSiteActivity.this, deniedPermissions)) {
                    //用户选择了"不再询问"
                    Toast.makeText(AddSiteActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddSiteActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    // 定义请求权限
    private void requestPermission() {
        // Camera and external-storage write are requested together under code 100, the code
        // permissionListener checks.
        AndPermission.with(this)
                .requestCode(100)//requestCode
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            //拍照、相册
            case 1:
            case 2:
                // Picker results count only with result code 1004 and non-null data; other codes
                // leave the images unchanged.
                if (resultCode == 1004) {
                    if (data != null) {
                        handleSelectedImages(data);
                    }
                }
                break;
            //预览图片
            case 25:
                // The preview returns code 32 with the surviving paths; both lists are rebuilt
                // from them, and a null list clears every image.
                if (resultCode == 32) {
                    if (data != null) {
                        //删除后重新刷新imagepickAdapter
                        ArrayList<String> lists = (ArrayList<String>) data.getSerializableExtra("extras");
                        if (lists != null) {
                            selectedImages.clear();
                            imagePathList.clear();

                            for (String item : lists) {
                                // Rebuilt items carry only the path; other fields of the original
                                // picker items are not carried over.
                                ImageItem imageItem = new ImageItem();
                                imageItem.path = item;
                                selectedImages.add(imageItem);
                                imagePathList.add(item);
                            }

                            imageAdapter.setImages(selectedImages);
                        } else {
                            selectedImages.clear();
                            imagePathList.clear();
                            imageAdapter.setImages(selectedImages);
                        }
                    }

                }

            default:
                break;
        }
    }

    private void handleSelectedImages(Intent data) {

        // Appends rather than replaces, so repeated picks accumulate; items and paths are appended
        // in the same order to keep the two lists aligned, and a missing extra changes nothing.
        resultImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (resultImages != null) {
            for (ImageItem item : resultImages) imagePathList.add(item.path);
            selectedImages.addAll(resultImages);
            imageAdapter.setImages(selectedImages);
        }
    }

    @OnClick({R.id.add_site_city, R.id.add_site_send_code, R.id.add_site_sub_btu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_site_city:
                //选择城市
                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through whichever listed field has focus, checked in this
                // order.
                if (addSiteCompany.hasFocus()) {
                    imm.hideSoftInputFromWindow(addSiteCompany.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (addSitePeople.hasFocus()) {
                    imm.hideSoftInputFromWindow(addSitePeople.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (addSiteName.hasFocus()) {
                    imm.hideSoftInputFromWindow(addSiteName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (addSiteDetailAddress.hasFocus()) {
                    imm.hideSoftInputFromWindow(addSiteDetailAddress.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (addSiteChargeName.hasFocus()) {
                    imm.hideSoftInputFromWindow(addSiteChargeName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (addSiteChargeMobile.hasFocus()) {
                    imm.hideSoftInputFromWindow(addSiteChargeMobile.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (addSiteCheckCode.hasFocus()) {
                    imm.hideSoftInputFromWindow(addSiteCheckCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Before message 2 has arrived, the tap is ignored with no feedback.
                if (dataLoaded) {
                    showCityPicker();
                }
                break;
            case R.id.add_site_send_code:

                String mobileCharge = addSiteChargeMobile.getText().toString().trim();
                // The mobile number is trimmed but not checked here.
                presenter.requestVerifyCode(mobileCharge);
                break;
            case R.id.add_site_sub_btu:

                // Rapid repeated taps on submit return early here.
                if (CommUtil.getInstance().isFastClick()) {
                    return;
                }
                // Fields are trimmed and sent to submitSite below without checks; the region
                // fields are null if no region was picked, the account id is "-1" when unset, and
                // images are encoded during this click on the main thread.
                String company = addSiteCompany.getText().toString().trim();
                String people = addSitePeople.getText().toString().trim();
                String siteName = addSiteName.getText().toString().trim();

                String detailAddress = addSiteDetailAddress.getText().toString().trim();
                String chargeName = addSiteChargeName.getText().toString().trim();
                String mobile = addSiteChargeMobile.getText().toString().trim();
                String verifyCode = addSiteCheckCode.getText().toString().trim();

                //上传服务器 注意base64编码照片文件
                presenter.submitSite(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), company, people, siteName, selectedProvince, selectedCity, selectedArea, detailAddress, chargeName, mobile, verifyCode, compressImagePaths());

                break;
        }
    }

    /**
     * 压缩并且转为base64
     */
    private String compressImagePaths() {
        // The result is reset so each call starts empty, and the presenter's image directory is
        // created if missing; onDestroy deletes it with everything inside.
        imagePaths = "";
        //确保文件保存目录存在
        if (presenter.imageDir != null && !presenter.imageDir.exists()) {
            presenter.imageDir.mkdirs();
        }
        // One image returns the compressor's value directly, null included; otherwise results are
        // joined with commas and nulls are skipped, so three images where the second fails give
        // "A,C", and no images give "".
        if (selectedImages != null && selectedImages.size() == 1) {
            imagePaths = CommUtil.getInstance().compressImageToBase64(getApplicationContext(), selectedImages.get(0).path);
        } else {
            for (int i = 0; i < selectedImages.size(); i++) {
                String encoded = CommUtil.getInstance().compressImageToBase64(getApplicationContext(), selectedImages.get(i).path);
                if (encoded == null) {
                    continue;
                }
                if (imagePaths.isEmpty()) {
                    imagePaths = imagePaths + encoded;
                } else {
                    imagePaths = imagePaths + "," + encoded;
                }
            }
        }
        return imagePaths;
    }


    @Override
    protected void onDestroy() {

        //检查是否有文件保存目录，有则删除文件夹和里面所有文件
        if (presenter.imageDir != null && presenter.imageDir.exists()) {
            CommUtil.getInstance().deleteRecursively(presenter.imageDir);
        }

        presenter.unsubscribe();
        // Pending messages are removed and the handler is set to null, so a loadCityData still
        // running skips posting message 2.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler = null;
        loadThread = null;

        // The picker reference is cleared only when it was showing.
        if (cityPicker != null && cityPicker.isShowing()) {
            cityPicker.dismiss();
            cityPicker = null;
        }
        if (pickPopup != null && pickPopup.isShowing()) {
            pickPopup.dismiss();
        }
        pickPopup = null;
        if (actionPopup != null && actionPopup.isShowing()) {
            actionPopup.dismiss();
        }
        actionPopup = null;
        super.onDestroy();
    }


    /**
     * Handles the two load messages: 1 starts loadThread on loadCityData, 2 marks the data loaded.
     * The activity is held weakly, and the handler returns early once the activity has been
     * collected.
     */
    private class MyHandler extends Handler {
        private final WeakReference<AddSiteActivity> activityRef;

        public MyHandler(AddSiteActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddSiteActivity target = activityRef.get();
            if (target == null) return;
            switch (msg.what) {
                case 1:
                    // 在子线程中解析省市区数据
                    loadThread = new Thread(() -> loadCityData());
                    loadThread.start();
                    break;
                case 2:
                    dataLoaded = true;
                    break;
            }
        }
    }
}

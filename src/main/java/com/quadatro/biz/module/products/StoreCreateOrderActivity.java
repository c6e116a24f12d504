/*
 * Builds a store recycling order from rows of product categories with weights, attached photos and
 * a remark, then either submits it through StoreCreateOrderPresenter or keeps it as a single local
 * draft in the ProductType table. initViews opens the DAO, and initData uses it to restore any
 * draft into typeEntities and imagePaths, which the two adapters display. Category choice, photo
 * picking and photo preview each return through onActivityResult, which edits those same lists.
 * The photo source is stored in pickFromGallery before the permission request so the permission
 * callback knows which picker to open. A successful order deletes every draft and closes the
 * screen.
 */
package com.quadatro.biz.module.products;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.TypeEntity;
import com.quadatro.biz.entity.TypeProductEntity;
import com.quadatro.biz.module.db.DaoMaster;
import com.quadatro.biz.module.db.ProductType;
import com.quadatro.biz.module.db.ProductTypeDao;
import com.quadatro.biz.module.presenter.StoreCreateOrderPresenter;
import com.quadatro.biz.module.presenter.StoreCreateOrderView;
import com.quadatro.biz.module.products.adapter.StoreCreateOrderTypeAdapter;
import com.quadatro.biz.module.user.ImagePreviewActivity;
import com.quadatro.biz.module.user.adapter.GridImageAdapter;
import com.quadatro.biz.util.Base64;
import com.quadatro.biz.util.CompressImageUtils;
import com.quadatro.biz.util.MyOpenHelper;
import com.quadatro.biz.util.PicassoImageLoader;
import com.quadatro.biz.util.PictureHelper;
import com.quadatro.biz.widget.RecycleViewDivider;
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


public class StoreCreateOrderActivity extends BaseActivity implements PopupWindow.OnDismissListener, StoreCreateOrderView {

    @BindView(R.id.store_create_order_totalWeight)
    TextView storeCreateOrderTotalWeight;
    @BindView(R.id.store_create_order_totalPrice)
    TextView storeCreateOrderTotalPrice;
    @BindView(R.id.store_create_order_TypeRecyclerView)
    RecyclerView storeCreateOrderTypeRecyclerView;
    @BindView(R.id.store_create_order_PhotosRecyclerView)
    RecyclerView storeCreateOrderPhotosRecyclerView;
    @BindView(R.id.store_create_order_camera)
    ImageView storeCreateOrderCamera;
    @BindView(R.id.store_create_order_mark)
    EditText storeCreateOrderMark;

    /**
     * Shows one row per entry in typeEntities; every change to that list is followed by setItems
     * and notifyDataSetChanged.
     */
    private StoreCreateOrderTypeAdapter typeAdapter;
    private GridImageAdapter photoAdapter;
    private PopupWindow popupWindow;
    private StoreCreateOrderPresenter presenter;
    /**
     * Holds the last batch returned by the image picker; only its paths are copied into
     * imagePaths.
     */
    private ArrayList<ImageItem> selectedImageItems;
    /**
     * Reset to an empty string at the start of every buildImagesBase64 call, so no earlier
     * encoding carries over.
     */
    private String imagesBase64;
    private ProductTypeDao productTypeDao;
    /**
     * Draft loaded in initData; saving queries the table again instead of reusing this field.
     */
    private ProductType productType;
    /**
     * Row index that opened SelectTypeActivity, read when the result comes back so the chosen
     * category lands in that row.
     */
    private int selectedTypePosition;
    /**
     * Set by the popup buttons before the permission request; onSucceed reads it to open either
     * the gallery or the camera.
     */
    private boolean pickFromGallery;
    /**
     * Category rows shared by the adapter, the totals, the product JSON and the saved draft.
     */
    private List<TypeEntity> typeEntities = new ArrayList<>();
    /**
     * Filled on save with only the rows whose weight is positive.
     */
    private List<TypeEntity> selectedTypeEntities = new ArrayList<>();
    /**
     * Buffer reused by buildProductJson, which clears it on every call.
     */
    private List<TypeProductEntity> productEntities = new ArrayList<>();
    /**
     * Local paths of attached photos; shown by photoAdapter, encoded on submit and stored in the
     * draft.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Result code that SelectTypeActivity must return for a category choice to be applied.
     */
    private final int RESULT_PRODUCT_SELECTED = 19;
    private final int REQUEST_SELECT_TYPE = 18;
    /**
     * Cap on attached photos; it hides the camera icon and limits how many the gallery picker may
     * return.
     */
    private final int MAX_PHOTOS = 9;
    private final int REQUEST_CAMERA = 1;
    private final int REQUEST_GALLERY = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.store_create_order_layout;
    }

    @Override
    protected void initViews() {
        setTitleText("创建订单");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

        MyOpenHelper helper = new MyOpenHelper(this);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        productTypeDao = daoMaster.newSession().getProductTypeDao();
    }

    @Override
    protected void initData() {
        // ImagePicker is a shared singleton, so these settings stay in force for every picker
        // opened from here; onSucceed later narrows the limit to the remaining free slots.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);
        imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);

        imagePicker.setSelectLimit(MAX_PHOTOS);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);

        storeCreateOrderTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(this, R.color.windowbgColor));
        storeCreateOrderTypeRecyclerView.addItemDecoration(divider);
        storeCreateOrderTypeRecyclerView.setHasFixedSize(true);
        storeCreateOrderTypeRecyclerView.setNestedScrollingEnabled(false);
        typeAdapter = new StoreCreateOrderTypeAdapter(this);
        storeCreateOrderTypeRecyclerView.setAdapter(typeAdapter);
        photoAdapter = new GridImageAdapter(this);
        storeCreateOrderPhotosRecyclerView.setAdapter(photoAdapter);

        // restore the saved draft, if any
        productType = productTypeDao.queryBuilder().build().unique();
        // With no draft, one empty row is added so the user has a row to fill in.
        if (productType == null) {
            TypeEntity typeEntity = new TypeEntity();
            typeEntities.add(typeEntity);
            typeAdapter.setItems(typeEntities);
            typeAdapter.notifyDataSetChanged();
        } else {
            String totalWeight = productType.getTotalWeight();
            String totalPrice;
            totalPrice = productType.getTotalBalance();
            String mark = productType.getMark();
            List<String> urls = productType.getUrls();
            imagePaths.addAll(urls);
            List<TypeEntity> types = productType.getTypes();
            // A draft keeps only rows with positive weight, so its list may be empty; one empty
            // row is then added instead.
            if (types != null && !types.isEmpty()) {
                typeEntities.addAll(types);
            } else {
                TypeEntity typeEntity = new TypeEntity();
                typeEntities.add(typeEntity);
            }

            // Totals are restored as the saved text rather than being recalculated from the rows.
            storeCreateOrderTotalWeight.setText(totalWeight);
            storeCreateOrderTotalPrice.setText(totalPrice);
            storeCreateOrderMark.setText(mark);
            typeAdapter.setItems(typeEntities);
            photoAdapter.setItems(imagePaths);
            typeAdapter.notifyDataSetChanged();
            photoAdapter.notifyDataSetChanged();
        }


        // The chosen category comes back in onActivityResult under REQUEST_SELECT_TYPE and is
        // written into the row at selectedTypePosition.
        typeAdapter.setOnSelectChangeListener(position -> {
            selectedTypePosition = position;
            startActivityForResult(new Intent(this, SelectTypeActivity.class), REQUEST_SELECT_TYPE);
        });

        typeAdapter.setOnAddDetailChangeListener(() -> {
            TypeEntity detailEntity = new TypeEntity();
            typeEntities.add(detailEntity);
            typeAdapter.setItems(typeEntities);
            typeAdapter.notifyDataSetChanged();
        });

        // Totals are recalculated before the adapter refreshes, so the shown sums already leave
        // out the removed row.
        typeAdapter.setOnDeleteChangeListener((entity, position) -> {
            typeEntities.remove(typeEntities.get(position));
            updateTotals();
            typeAdapter.setItems(typeEntities);
            typeAdapter.notifyDataSetChanged();
        });

        storeCreateOrderPhotosRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        storeCreateOrderPhotosRecyclerView.setHasFixedSize(true);
        storeCreateOrderPhotosRecyclerView.setNestedScrollingEnabled(false);

        // Opens the preview with the adapter's current list and the tapped index under request
        // code 25; a result of 32 replaces imagePaths with the list that comes back.
        photoAdapter.setItemClickListener((view1, position) -> {
            Intent intent = new Intent(StoreCreateOrderActivity.this, ImagePreviewActivity.class);
            intent.putExtra("extras", (ArrayList) photoAdapter.getItems2());
            intent.putExtra("position", position);
            startActivityForResult(intent, 25);
        });

        // The presenter reports back through StoreCreateOrderView, which is how onOrderCreated
        // gets called.
        presenter = new StoreCreateOrderPresenter(this, this);
    }

    /**
     * Sums weight and total_balance over rows whose weight is non-empty and above zero; a row's
     * price is parsed only in that case. Example: rows ("2","10"), ("0","5") and ("", null) give
     * 2.0 and 10.0, shown as "2.0" and "10.0". Non-numeric text makes Double.parseDouble throw.
     */
    public void updateTotals() {
        double totalWeight = 0, totalPrice = 0;
        for (int i = 0; i < typeEntities.size(); i++) {
            TypeEntity type = typeEntities.get(i);
            String weight = type.getWeight();
            String price = type.getTotal_balance();
            if (!TextUtils.isEmpty(weight)) {
                if (Double.parseDouble(weight) > 0) {
                    totalWeight = totalWeight + Double.parseDouble(weight);
                    totalPrice = totalPrice + Double.parseDouble(price);
                }
            }
        }
        storeCreateOrderTotalWeight.setText(String.valueOf(totalWeight));
        storeCreateOrderTotalPrice.setText(String.valueOf(totalPrice));
    }

    /**
     * Serializes one entry per positively weighted row with Gson. A row with id 7 and weight "3.5"
     * becomes one entry with product id "7" and weight "3.5"; with no such row the result is "[]",
     * which onViewClicked tests for.
     */
    private String buildProductJson() {
        productEntities.clear();
        for (int i = 0; i < typeEntities.size(); i++) {
            TypeEntity type = typeEntities.get(i);
            String weight = type.getWeight();
            if (!TextUtils.isEmpty(weight)) {
                if (Double.parseDouble(weight) > 0) {
                    TypeProductEntity product = new TypeProductEntity();
                    product.setProduct_id(String.valueOf(type.getId()));
                    product.setWeight(weight);
                    productEntities.add(product);
                }
            }

        }
        String json = new Gson().toJson(productEntities);
        KLog.d("json", "json=" + json);
        return json;
    }

    @OnClick({R.id.store_create_order_camera, R.id.store_create_order_newBtu, R.id.store_create_order_saveBtu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.store_create_order_camera:
                showPickerPopup(view);
                break;
            case R.id.store_create_order_newBtu:
                String markStr = storeCreateOrderMark.getText().toString().trim();
                // "[]" means no row has a positive weight. The JSON is built again for the actual
                // submission.
                if (buildProductJson().contains("[]")) {
                    Toast.makeText(StoreCreateOrderActivity.this, "请先添加分类数据", Toast.LENGTH_SHORT).show();
                } else {
                    // The user id comes from the "id" preference, or -1 if it is missing; every
                    // photo is compressed and encoded on this click before the request is made.
                    presenter.createStoreOrder(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), buildProductJson(), buildImagesBase64(), markStr);
                }
                break;
            case R.id.store_create_order_saveBtu:
                String saveMarkStr = storeCreateOrderMark.getText().toString().trim();
                String totalWeight = storeCreateOrderTotalWeight.getText().toString().trim();
                String totalBalance = storeCreateOrderTotalPrice.getText().toString().trim();

                // Saving is refused only when there are no weighted rows and the image string is
                // empty, so photos alone are enough for a draft.
                if (buildProductJson().contains("[]") && TextUtils.isEmpty(buildImagesBase64())) {
                    Toast.makeText(StoreCreateOrderActivity.this, "您未有任何操作，无需保存", Toast.LENGTH_SHORT).show();
                } else {
                    selectedTypeEntities.clear();
                    // Looking the draft up again decides between insert and update, so at most one
                    // draft row exists.
                    ProductType unique = productTypeDao.queryBuilder().build().unique();

                    // Rows without a positive weight are left out, so empty rows are not kept in
                    // the draft.
                    for (TypeEntity t : typeEntities) {
                        String weight = t.getWeight();
                        if (!TextUtils.isEmpty(weight)) {
                            if (Double.parseDouble(weight) > 0) {
                                selectedTypeEntities.add(t);
                            }
                        }
                    }

                    if (unique == null) {
                        ProductType newProductType = new ProductType();
                        newProductType.setMark(saveMarkStr);
                        newProductType.setTypes(selectedTypeEntities);
                        newProductType.setUrls(imagePaths);
                        newProductType.setTotalWeight(totalWeight);
                        newProductType.setTotalBalance(totalBalance);
                        productTypeDao.insert(newProductType);
                    } else {
                        unique.setMark(saveMarkStr);
                        unique.setTypes(selectedTypeEntities);
                        unique.setUrls(imagePaths);
                        unique.setTotalWeight(totalWeight);
                        unique.setTotalBalance(totalBalance);
                        productTypeDao.update(unique);
                    }

                    Toast.makeText(StoreCreateOrderActivity.this, "已为您保存至草稿箱", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onOrderCreated(NomalEntity nomalEntity) {
        Toast.makeText(StoreCreateOrderActivity.this, "新增代理商卖厂回收订单成功", Toast.LENGTH_SHORT).show();
        productTypeDao.deleteAll();
        finish();
    }

    // comma-separated Base64 of the compressed images
    private String buildImagesBase64() {
        imagesBase64 = "";
        if (imagePaths != null && imagePaths.size() == 1) {
            imagesBase64 = compressImageToBase64(imagePaths.get(0));
        } else {
            for (int i = 0; i < imagePaths.size(); i++) {
                String encoded = compressImageToBase64(imagePaths.get(i));
                if (encoded == null) {
                    continue;
                }
                if (imagesBase64.isEmpty()) {
                    imagesBase64 += encoded;
                } else {
                    imagesBase64 = imagesBase64 + "," + encoded;
                }
            }
        }
        return imagesBase64;
    }

    /**
     * Compresses the image into a file in the "image" cache subdirectory, named by the current
     * time, then reads that file back as Base64. A read failure is logged and leaves null as the
     * result.
     */
    private String compressImageToBase64(String imagePath) {
        File targetDir = getImageCacheDir(this, "image");
        File targetFile = new File(targetDir, createImageFileName());

        String path = PictureHelper.getPath(this, Uri.fromFile(new File(imagePath)));
        File compressFile = CompressImageUtils.compressImage(path, targetFile.getAbsolutePath(), 30);

        KLog.d("压缩后的路径", "compressFile=" + compressFile.getAbsolutePath());
        String base64 = null;
        try {
            base64 = readFileAsBase64(compressFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

    private String createImageFileName() {
        // Names use the time down to the second, so images processed within the same second get
        // the same target name.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date());
        return timeStamp + ".jpg";
    }

    /**
     * Sizes the buffer to the file length and fills it with one read before encoding with the
     * project's Base64 helper.
     */
    public String readFileAsBase64(String file) throws Exception {
        File f = new File(file);

        FileInputStream fis = new FileInputStream(f);
        byte[] buffer = new byte[(int) f.length()];
        fis.read(buffer);
        fis.close();

        return Base64.encode(buffer);
    }

    private void addPickedImages(Intent data) {
        // The picker returns its selection under "extra_result_items"; the new paths are appended
        // after those already attached.
        selectedImageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        if (selectedImageItems != null) {
            for (ImageItem item : selectedImageItems) {
                imagePaths.add(item.path);
            }
            photoAdapter.setItems(imagePaths);
            photoAdapter.notifyDataSetChanged();
        }
        // Once 9 or more photos are attached, the camera icon is hidden; the preview result shows
        // it again when the count drops below 9.
        if (imagePaths.size() >= MAX_PHOTOS) {
            storeCreateOrderCamera.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the external cache when storage is mounted or not removable, otherwise the internal
     * cache. The subdirectory path is only built here, not created.
     */
    public File getImageCacheDir(Context context, String uniqueName) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    private void showPickerPopup(View v) {
        // Returns while a popup is already showing, so repeated taps do not stack popups.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable and outside-touchable, so tapping outside dismisses the popup, which restores
        // the window alpha in onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(this);
        bindPickerButtons(popView);
        // Dims the activity to 0.5 while the popup is open.
        setWindowAlpha(0.5f);
    }

    /**
     * Both photo buttons go through the same permission request; only pickFromGallery tells the
     * callback which picker to open.
     */
    private void bindPickerButtons(View v) {
        TextView btnTakePhoto = v.findViewById(R.id.tv_pick_camera);
        TextView btnAlbum = v.findViewById(R.id.tv_pick_gallery);
        TextView btnCancel = v.findViewById(R.id.tv_cancel);
        btnTakePhoto.setText("拍照");
        btnAlbum.setText("从手机相册选择");

        btnTakePhoto.setOnClickListener(v1 -> {
            pickFromGallery = false;
            popupWindow.dismiss();
            requestCameraPermission();
        });

        btnAlbum.setOnClickListener(v12 -> {
            pickFromGallery = true;
            popupWindow.dismiss();
            requestCameraPermission();
        });

        btnCancel.setOnClickListener(v13 -> popupWindow.dismiss());
    }

    /**
     * An alpha of exactly 1 clears the dim-behind flag; any other value sets it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    /**
     * Request code 100 is the only code the permission callbacks act on; camera and storage are
     * requested together for both sources.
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
     * Shows a dialog when the library asks for a rationale: cancel calls rationale.cancel(), and
     * confirm calls rationale.resume() to go on with the request.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
            if (requestCode == 100) {
                if (pickFromGallery) {
                    ImagePicker.getInstance().setMultiMode(true);
                    // Lets the gallery return only the remaining free slots: with 4 photos
                    // attached, at most 5 more.
                    ImagePicker.getInstance().setSelectLimit(MAX_PHOTOS - imagePaths.size());
                    Intent intent1 = new Intent(StoreCreateOrderActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent1, REQUEST_GALLERY);
                } else {
                    // The camera path needs mounted external storage; otherwise it only shows a
                    // toast.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(StoreCreateOrderActivity.this, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, REQUEST_CAMERA);
                    } else {
                        Toast.makeText(StoreCreateOrderActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 100) {
                // The message differs when the library reports a permission as permanently denied.
                if (AndPermission.hasAlwaysDeniedPermission(StoreCreateOrderActivity.this, deniedPermissions)) {
                    Toast.makeText(StoreCreateOrderActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StoreCreateOrderActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Camera and gallery both accept result code 1004 with data and append through
                // addPickedImages.
                if (resultCode == 1004 && data != null) {
                    addPickedImages(data);
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == 1004 && data != null) {
                    addPickedImages(data);
                }
                break;
            case REQUEST_SELECT_TYPE:
                if (resultCode == RESULT_PRODUCT_SELECTED && data != null) {
                    int productId = data.getIntExtra("productId", -1);
                    String productName = data.getStringExtra("productName");
                    String productPrice = data.getStringExtra("productPrice");
                    // This is the row that opened SelectTypeActivity.
                    TypeEntity typeEntity = typeEntities.get(selectedTypePosition);

                    // a category may only be chosen in one row
                    int index = -1;
                    boolean isExist = false;
                    // Looks for a row that already holds productId. If it is the same row, the
                    // choice is applied again; if it is another row, the choice is refused with a
                    // toast. Example: with ids [3, 5], choosing 3 for row 1 finds index 0, which
                    // differs from 1, so it is refused.
                    for (int i = 0; i < typeEntities.size(); i++) {
                        TypeEntity type = typeEntities.get(i);
                        if (type.getId() == productId) {
                            index = i;
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        if (index == selectedTypePosition) {
                            typeEntity.setId(productId);
                            typeEntity.setName(productName);
                            typeEntity.setPrice(productPrice);
                        } else {
                            Toast.makeText(StoreCreateOrderActivity.this, "该分类已被创建", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        typeEntity.setId(productId);
                        typeEntity.setName(productName);
                        typeEntity.setPrice(productPrice);
                    }

                    typeAdapter.setItems(typeEntities);
                    typeAdapter.notifyDataSetChanged();
                }
                break;
            // The preview returns the edited list with result code 32, and that list replaces
            // imagePaths.
            case 25:
                if (resultCode == 32) {
                    if (data != null) {
                        ArrayList<String> imageSelected = (ArrayList<String>) data.getSerializableExtra("extras");
                        if (imageSelected.size() < 9) {
                            storeCreateOrderCamera.setVisibility(View.VISIBLE);
                        }
                        if (imageSelected != null) {
                            imagePaths.clear();
                            imagePaths.addAll(imageSelected);
                            photoAdapter.setItems(imagePaths);
                        } else {
                            photoAdapter.setItems(null);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter and dismisses any open popup so neither outlives the
        // activity.
        presenter.unsubscribe();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        super.onDestroy();
    }

}

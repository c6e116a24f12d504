/*
 * Lets the user move a stocked product's record onto another of their products, attaching a remark
 * and up to nine photos. initData loads the user's products through CarAddStockPresenter;
 * showMyProducts hides the product being modified and preselects one of the others. Photos come
 * from the camera or the gallery after a permission check and can be pruned on a preview screen.
 * selectedImages and selectedImagePaths are kept in step throughout. On submit, CompressTask turns
 * every photo into a Base64 string off the main thread and then hands the checked product's id,
 * the remark and the joined images to the presenter. Success returns result 32 to the caller.
 */
package com.quadatro.biz.module.products;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.MyProductEntity;
import com.quadatro.biz.entity.ThreeCodeEntity;
import com.quadatro.biz.module.presenter.CarAddStockPresenter;
import com.quadatro.biz.module.presenter.CarAddStockView;
import com.quadatro.biz.module.products.adapter.CarAddStockAdapter;
import com.quadatro.biz.module.user.ImagePreviewActivity;
import com.quadatro.biz.module.user.adapter.ImagePickerAdapter;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.PicassoImageLoader;
import com.quadatro.biz.util.ToastUtils;
import com.isseiaoki.simplecropview.FreeCropImageView;
import com.jude.utils.JUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 修改入库商品
 */
public class ModifyStockedProductActivity extends BaseActivity implements PopupWindow.OnDismissListener, CarAddStockView,
    ImagePickerAdapter.OnRecyclerViewItemClickListener {

  /**
   * Butter Knife fills these three views through the matching binding class before initViews and
   * initData use them.
   */
  @BindView(R.id.modify_stocked_product_recy) RecyclerView modifyStockedProductRecy;
  @BindView(R.id.modify_stocked_product_mark_edit) EditText modifyStockedProductMarkEdit;
  @BindView(R.id.modify_stocked_photo_Recy) RecyclerView modifyStockedPhotoRecy;
  private CarAddStockPresenter presenter;
  private CarAddStockAdapter stockAdapter;
  private ImagePickerAdapter photoAdapter;
  /**
   * Backing list for the product adapter; it holds the user's products minus the one being
   * modified.
   */
  private List<MyProductEntity.DataBean> products = new ArrayList<>();
  /**
   * Product serial number from the launching intent, passed through unchanged on submit.
   */
  private String productSn;
  private PopupWindow popupWindow;
  /**
   * Set by the popup just before the permission request, so the permission callback knows whether
   * to open the gallery or the camera.
   */
  private boolean fromGallery;
  /**
   * Chosen photos in display order; selectedImagePaths below must hold the same paths in the same
   * order, because the preview screen works on paths and positions.
   */
  private ArrayList<ImageItem> selectedImages;
  private MyProductEntity.DataBean selectedProduct;
  /**
   * Id of the product being modified; it is -1 when the intent has no "product_id" extra.
   */
  private int productId;
  private ArrayList<String> selectedImagePaths;
  /**
   * Scratch flag for the duplicate check in handlePickedImages, reset after each picked image.
   */
  private boolean duplicateFound;

  /**
   * Upper bound on attached photos, shared by the picker adapter, the picker's select limit and
   * the remaining-slot count used for gallery picks.
   */
  private final int maxImages = 9;

  @Override protected int getLayoutId() {
    return R.layout.modify_stocked_product_layout;
  }

  @Override protected void initViews() {
    // The picker is a shared singleton, so these settings also apply to any later picker use in
    // the app until something changes them.
    setTitleText("修改入库商品");
    getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
    productSn = getIntent().getStringExtra("product_sn");
    productId = getIntent().getIntExtra("product_id", -1);
    ImagePicker imagePicker = ImagePicker.getInstance();
    imagePicker.setImageLoader(new PicassoImageLoader());
    imagePicker.setShowCamera(true);
    imagePicker.setMultiMode(true);
    // Cropping is off, so picked images keep their full frame and are compressed as-is on submit.
    imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
    imagePicker.setCrop(false);
    imagePicker.setSaveRectangle(true);
    imagePicker.setSelectLimit(maxImages);
    imagePicker.setStyle(CropImageView.Style.RECTANGLE);
  }

  @Override protected void initData() {
    selectedImages = new ArrayList<>();
    selectedImagePaths = new ArrayList<>();
    photoAdapter = new ImagePickerAdapter(this, selectedImages, maxImages);
    photoAdapter.setOnItemClickListener(this);
    // Photos show in a three-column grid; the adapter is given the same list object that later
    // methods mutate before calling setImages.
    modifyStockedPhotoRecy.setLayoutManager(new GridLayoutManager(this, 3));
    modifyStockedPhotoRecy.setHasFixedSize(true);
    modifyStockedPhotoRecy.setAdapter(photoAdapter);
    modifyStockedProductRecy.setLayoutManager(new LinearLayoutManager(this));
    modifyStockedProductRecy.addItemDecoration(
        new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#f4f4f4")).size(0).build());
    modifyStockedProductRecy.setHasFixedSize(true);
    modifyStockedProductRecy.setNestedScrollingEnabled(false);
    stockAdapter = new CarAddStockAdapter();
    modifyStockedProductRecy.setAdapter(stockAdapter);
    stockAdapter.setEmptyView(createEmptyView());
    // Every product is unchecked first, so the tapped item always ends up checked and at most one
    // product is checked; tapping the checked item keeps it checked.
    stockAdapter.setOnItemClickListener((adapter, view, position) -> {
      MyProductEntity.DataBean item = (MyProductEntity.DataBean) adapter.getItem(position);
      for (MyProductEntity.DataBean product : stockAdapter.getData()) {
        product.setCheck(false);
      }
      if (item != null) {
        item.setCheck(!item.isCheck());
        if (selectedProduct != null && selectedProduct != item) {
          selectedProduct.setCheck(false);
        }
        selectedProduct = item;
        adapter.notifyDataSetChanged();
      }
    });
    presenter = new CarAddStockPresenter(this, this);
    // The user id comes from shared preferences and falls back to -1 when the "id" key is missing;
    // the presenter reports back through showMyProducts.
    presenter.loadMyProducts(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)));
  }

  /**
   * Shown by the adapter while its list is empty: a centred text as wide as the screen and as tall
   * as the app bar.
   */
  private View createEmptyView() {
    TextView emptyText = new TextView(this);
    emptyText.setWidth(JUtils.getScreenWidth());
    emptyText.setHeight(getResources().getDimensionPixelSize(R.dimen.app_bar_height));
    emptyText.setGravity(Gravity.CENTER);
    emptyText.setText("暂无商品入库");
    return emptyText;
  }

  /**
   * The presenter's data is copied into products, skipping the entry whose id equals productId.
   * For example, with ids [5, 7, 9] and productId 7, the list becomes [5, 9] and 5 is checked.
   * With no data the method returns before setNewData.
   */
  @Override public void showMyProducts(MyProductEntity myProducts) {
    List<MyProductEntity.DataBean> data = myProducts.getData();
    if (products != null && !products.isEmpty()) {
      products.clear();
    }
    if (data == null || data.isEmpty()) return;

    // the first product other than the current one is preselected
    boolean hasSelected = true;
    for (int i = 0; i < data.size(); i++) {
      MyProductEntity.DataBean product = data.get(i);
      int id = product.getId();
      if (productId == id) continue;
      if (hasSelected) {
        product.setCheck(true);
        hasSelected = false;
      }
      products.add(product);
    }
    stockAdapter.setNewData(products);
  }

  @Override public void showAddStockSuccess() {

  }

  /**
   * Result 32 plus the "modifySuccessful" extra tell the launching screen the change went through.
   */
  @Override public void showStockReturnSuccess() {
    ToastUtils.showToast(this, "修改成功");
    Intent intent = getIntent();
    intent.putExtra("modifySuccessful", true);
    setResult(32, intent);
    finish();
  }

  @Override public void showThreeCode(ThreeCodeEntity threeCode) {

  }

  @Override public void showThreeCodeError(String msg, String url, String failedUrl) {

  }

  /**
   * Position -1 is the add-photo slot and opens the camera/gallery popup; any other position opens
   * the preview screen at that index under request 25.
   */
  @Override public void onItemClick(View view, int position) {
    if (position == -1) {
      hideKeyboard();
      showPopupWindow(view);
    } else {
      Intent intentPreview = new Intent(this, ImagePreviewActivity.class);
      intentPreview.putExtra("extras", selectedImagePaths);
      intentPreview.putExtra("position", position);
      startActivityForResult(intentPreview, 25);
    }
  }

  /**
   * Reused across submits and cleared at the start of each join.
   */
  private StringBuilder pathBuilder = new StringBuilder();

  /**
   * Compresses each selected photo to a Base64 string and joins them with commas; two photos give
   * "A,B" and none give an empty string. If any compression returns null, the whole result is
   * null, and onPostExecute shows a failure toast. It runs on CompressTask's background thread.
   */
  private String joinImagePaths() {
    if (pathBuilder != null && pathBuilder.length() > 0) {
      pathBuilder.delete(0, pathBuilder.length());
    }
    boolean flag = true;
    if (selectedImages != null && !selectedImages.isEmpty()) {
      for (ImageItem selectedImage : selectedImages) {
        String filePath = selectedImage.path;
        String type = CommUtil.getInstance().compressImageToBase64(getApplicationContext(), filePath);
        if (type == null) return null;
        if (flag) {
          pathBuilder.append(type);
          flag = false;
        } else {
          pathBuilder.append(",").append(type);
        }
      }
    }
    return pathBuilder != null ? pathBuilder.toString() : null;
  }

  private void showPopupWindow(View parent) {
    // Only one popup is shown at a time; a tap while it is open is ignored.
    if (popupWindow != null && popupWindow.isShowing()) return;
    // 加载popupWindow的布局文件
    View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
    popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Focusable and outside-touchable, so a tap outside or the back key dismisses it; onDismiss
    // then restores the window alpha.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setAnimationStyle(R.style.PopupWindow);
    popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    popupWindow.setOnDismissListener(this);
    bindPopupViews(contentView);
    // The activity window is dimmed to half opacity while the popup is open.
    setWindowAlpha(0.5f);
  }

  private void bindPopupViews(View contentView) {
    TextView tvPickCamera = contentView.findViewById(R.id.tv_pick_camera);
    TextView tvPickGallery = contentView.findViewById(R.id.tv_pick_gallery);
    TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
    tvPickCamera.setText("拍照");
    tvPickGallery.setText("从手机相册选择");
    // fromGallery must be set before requestPermissions, because the permission callback reads it
    // to choose the picker mode.
    tvPickCamera.setOnClickListener(v -> {
      fromGallery = false;
      popupWindow.dismiss();
      requestPermissions();
    });
    tvPickGallery.setOnClickListener(v -> {
      fromGallery = true;
      popupWindow.dismiss();
      requestPermissions();
    });
    tvCancel.setOnClickListener(v -> popupWindow.dismiss());
  }

  /**
   * Alpha 1 clears the dim flag; any other value sets it, so the window is dimmed whenever it is
   * not fully opaque.
   */
  public void setWindowAlpha(float alpha) {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = alpha;
    if (alpha == 1f) {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    getWindow().setAttributes(lp);
  }

  @Override public void onDismiss() {
    setWindowAlpha(1f);
  }

  /**
   * Camera and storage are requested together under code 100; both callbacks act only on that
   * code.
   */
  private void requestPermissions() {
    AndPermission.with(this).requestCode(100).permission(Permission.CAMERA, Permission.STORAGE).rationale(rationaleListener).callback(permissionListener).start();
  }

  /**
   * Shown when the user has denied the permissions before: cancel gives up the request, and
   * confirm resumes it so the system prompt appears again.
   */
  private RationaleListener rationaleListener = (requestCode, rationale) -> {
    final Dialog permissionDialog = new Dialog(this, R.style.MyDialogStyle);
    View inflate = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
    permissionDialog.addContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    //设置宽度
    permissionDialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
    permissionDialog.show();
    TextView title = inflate.findViewById(R.id.dialog_title);
    TextView content = inflate.findViewById(R.id.dialog_content);
    TextView tvCancle = inflate.findViewById(R.id.cancle);
    TextView tvConfirm = inflate.findViewById(R.id.confirm);
    title.setText("友情提示");
    if (requestCode == 100) {
      content.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
    } else {
      content.setText("您已拒绝过相机权限，没有相机权限无法使用扫码功能");
    }
    tvCancle.setText("取消");
    tvConfirm.setText("去授权");
    tvCancle.setOnClickListener(v -> {
      permissionDialog.dismiss();
      rationale.cancel();
    });
    tvConfirm.setOnClickListener(v -> {
      permissionDialog.dismiss();
      rationale.resume();
    });
  };

  private PermissionListener permissionListener = new PermissionListener() {
    @Override public void onSucceed(int requestCode, List<String> grantPermissions) {
      if (requestCode == 100) {
        if (fromGallery) {
          //打开选择
          ImagePicker.getInstance().setMultiMode(true);
          // Only the remaining slots can be picked; with 3 photos already chosen, the limit
          // becomes 9 - 3 = 6.
          ImagePicker.getInstance().setSelectLimit(maxImages - selectedImages.size());
          Intent intent = new Intent(ModifyStockedProductActivity.this, ImageGridActivity.class);
          startActivityForResult(intent, 17);
        } else {
          String path = Environment.getExternalStorageState();
          // The camera is launched only when external storage is mounted, since the picker's
          // camera mode needs somewhere to write the photo.
          if (path.equals(Environment.MEDIA_MOUNTED)) {
            //打开照相
            Intent intent = new Intent(ModifyStockedProductActivity.this, ImageGridActivity.class);
            intent.putExtra("TAKE", true); //设置标志位，直接拍照
            startActivityForResult(intent, 16);
          } else {
            Toast.makeText(ModifyStockedProductActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
          }
        }
      }
    }

    @Override public void onFailed(int requestCode, List<String> deniedPermissions) {
      if (requestCode == 100) {
        // A permission denied with "don't ask again" gets a toast pointing to system settings,
        // because the request cannot prompt again.
        if (AndPermission.hasAlwaysDeniedPermission(ModifyStockedProductActivity.this, deniedPermissions)) {
          Toast.makeText(ModifyStockedProductActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(ModifyStockedProductActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
        }
      }
    }
  };

  /**
   * Requests 16 (camera) and 17 (gallery) deliver picked items with result 1004; request 25
   * (preview) delivers the remaining paths with result 32. Other results leave the selection
   * unchanged.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 16:
      case 17:
        if (resultCode == 1004 && data != null) {
          handlePickedImages(data);
        }
        break;
      case 25:
        if (resultCode == 32 && data != null) {
          // The preview's list replaces the selection outright, and both lists are rebuilt
          // together; a missing list clears every photo.
          ArrayList<String> selectImagesPaths = (ArrayList<String>) data.getSerializableExtra("extras");
          if (selectImagesPaths != null) {
            selectedImages.clear();
            selectedImagePaths.clear();
            for (String path : selectImagesPaths) {
              ImageItem item = new ImageItem();
              item.path = path;
              selectedImages.add(item);
              selectedImagePaths.add(path);
            }
            photoAdapter.setImages(selectedImages);
          } else {
            selectedImages.clear();
            selectedImagePaths.clear();
            photoAdapter.setImages(selectedImages);
          }
        }
        break;
    }
  }

  private void handlePickedImages(Intent data) {
    // The first batch is taken whole; later batches add only items whose path is not already
    // selected, comparing against the current selection for each candidate. For example, with [a,
    // b] selected and [b, c] picked, the result is [a, b, c].
    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
    if (images != null) {
      if (selectedImages.isEmpty()) {
        for (ImageItem item : images) {
          selectedImagePaths.add(item.path);
        }
        selectedImages.addAll(images);
      } else {
        // skip images that are already selected
        for (ImageItem item1 : images) {
          for (ImageItem item : selectedImages) {
            if (item.path.equals(item1.path)) {
              duplicateFound = true;
              break;
            }
          }
          if (!duplicateFound) {
            selectedImagePaths.add(item1.path);
            selectedImages.add(item1);
          }
          duplicateFound = false;
        }
      }
      photoAdapter.setImages(selectedImages);
    }
  }

  private void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // getCurrentFocus is checked before use because, with no focused view, there is no window
    // token to pass.
    if (imm != null && imm.isActive() && getCurrentFocus() != null) {
      if (getCurrentFocus().getWindowToken() != null) {
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  @OnClick(R.id.modify_stocked_product_btu) public void onViewClicked() {
    // A rapid repeat tap is rejected with a toast before any work starts.
    if (CommUtil.getInstance().isFastClick()) {
      ToastUtils.showToast(this, "当前操作太过频繁");
      return;
    }
    hideKeyboard();
    // The progress dialog shown here is dismissed first thing in onPostExecute, so every early
    // return there still clears it.
    presenter.showProgress(this);
    new CompressTask(this).execute();
  }

  /**
   * Compression runs off the main thread because it encodes every photo; the activity is held
   * weakly, and the result is ignored if the activity is gone or finishing.
   */
  @SuppressLint("StaticFieldLeak") private class CompressTask extends AsyncTask<Void, Void, String> {
    private final WeakReference<ModifyStockedProductActivity> activityRef;

    CompressTask(ModifyStockedProductActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override protected String doInBackground(Void... params) {
      try {
        return joinImagePaths();
      } catch (RuntimeException e) {
        return null;
      }
    }

    @Override protected void onPostExecute(String imagePaths) {
      presenter.dismissProgress();
      ModifyStockedProductActivity activity = activityRef.get();
      if (activity == null || activity.isFinishing()) {
        return;
      }
      if (imagePaths == null) {
        ToastUtils.showToast(ModifyStockedProductActivity.this, "图片处理失败");
        return;
      }
      // All spaces are removed from the remark, so "a b c" is sent as "abc".
      String mark = modifyStockedProductMarkEdit.getText().toString().replace(" ", "");
      int tag_stock_id = -1;
      // The first checked product is the target. It stays -1 when the list is empty or nothing is
      // checked, and the user is then asked to pick one.
      for (MyProductEntity.DataBean product : stockAdapter.getData()) {
        int id = product.getId();
        if (product.isCheck()) {
          tag_stock_id = id;
          break;
        }
      }
      if (tag_stock_id == -1) {
        ToastUtils.showToast(ModifyStockedProductActivity.this, "请选择一个商品");
        return;
      }
      presenter.submitStockReturn(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), productSn, tag_stock_id, productId, mark, imagePaths);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Unsubscribing stops the presenter's pending requests from calling back into a destroyed
    // activity.
    presenter.unsubscribe();
  }
}

/*
 * Lets a user cancel a move-out request on a lease order by ticking reasons, optionally typing a
 * free-text reason, and attaching up to six photos. initViews sets up the shared ImagePicker
 * singleton and reads the order id. initData wires the two lists and asks the presenter for
 * reasons, which come back through showCancelExitOrderReasons. Photos are added through a bottom
 * popup, a permission request and the picker screens, and removed through the preview screen, with
 * selectedImages and imagePaths kept in step. On submit, CompressTask turns the photos into one
 * string off the main thread, then builds the reason text and hands both to the presenter, whose
 * success callback posts an event and finishes with result 34.
 */
package com.quadatro.biz.module.order;

import android.app.Dialog;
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
import com.quadatro.biz.entity.CancelExitOrderReasonEntity;
import com.quadatro.biz.entity.LeaseOrderEvent;
import com.quadatro.biz.entity.ReasonEntity;
import com.quadatro.biz.module.order.adapter.CancelExitOrderReasonAdapter;
import com.quadatro.biz.module.presenter.CancelExitOrderReasonPresenter;
import com.quadatro.biz.module.presenter.CancelExitOrderReasonView;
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
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消退租申请
 */

public class CancelExitOrderReasonActivity extends BaseActivity implements PopupWindow.OnDismissListener, CancelExitOrderReasonView, ImagePickerAdapter.OnRecyclerViewItemClickListener {

	@BindView(R.id.cancel_exit_order_reason_recy)
	RecyclerView cancelExitOrderReasonRecy;
	@BindView(R.id.cancel_exit_order_img_recy)
	RecyclerView cancelExitOrderImgRecy;
	@BindView(R.id.cancel_exit_order_reason_edittext)
	EditText cancelExitOrderReasonEdittext;
	@BindView(R.id.cancel_exit_order_reason_editlayout)
	LinearLayout cancelExitOrderReasonEditlayout;

	/**
	 * Created in initData; the reason load, the submit and the progress dialog all go through it,
	 * and onDestroy unsubscribes it.
	 */
	private CancelExitOrderReasonPresenter presenter;

	private CancelExitOrderReasonAdapter reasonAdapter;

	private String orderId; // 租约单ID

	private ArrayList<ImageItem> selectedImages; // 选中的图片
	/**
	 * Filled alongside selectedImages in addPickedImages and onActivityResult, so a grid position
	 * points at the same path; the whole list is handed to ImagePreviewActivity.
	 */
	private ArrayList<String> imagePaths; // 用来获取图片大图

	private ImagePickerAdapter imageAdapter;

	private PopupWindow popupWindow; // 弹出底部menu
	private boolean takePhoto; // true: 从相册选择, false: 拍照
	/**
	 * Scratch flag for the inner loop of addPickedImages; it is reset to false after each picked
	 * image so one match does not skip the images after it.
	 */
	private boolean duplicateFound; // 是否存在相同图片

	/**
	 * Reused across submits and emptied at the start of buildReasonText, so text from an earlier
	 * attempt never carries over.
	 */
	private StringBuilder reasonBuilder = new StringBuilder(); // 退租原因
	private StringBuilder imageNameBuilder = new StringBuilder(); // 拼接图片字串

	/**
	 * Caps both the grid adapter and the picker; before the gallery opens, the picker limit is
	 * lowered to the slots still free.
	 */
	private final int maxImageCount = 6; // 图片最多上传张数

	@Override
	protected void initViews() {
		setTitleText("取消退租");
		getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);

		// The picker is a process-wide singleton, so these settings stay in force until something
		// changes them again, as onSucceed does with the select limit.
		ImagePicker imagePicker = ImagePicker.getInstance(); // 初始化图片选择控件
		imagePicker.setImageLoader(new PicassoImageLoader());
		imagePicker.setShowCamera(true);
		imagePicker.setMultiMode(true);
		imagePicker.setFreeCrop(false, FreeCropImageView.CropMode.FREE);
		imagePicker.setCrop(false);
		imagePicker.setSaveRectangle(true);
		imagePicker.setSelectLimit(maxImageCount); // 最多选择6张
		imagePicker.setStyle(CropImageView.Style.RECTANGLE);

		// Passed unchanged to submitExitReason; it is null if the launching intent carries no
		// "order_id" extra.
		orderId = getIntent().getStringExtra("order_id"); // 租约单ID
	}

	@Override
	protected void initData() {
		// 初始化原因列表数据
		cancelExitOrderReasonRecy.setLayoutManager(new LinearLayoutManager(this));
		cancelExitOrderReasonRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#f4f4f4")).
				size(2).build());
		reasonAdapter = new CancelExitOrderReasonAdapter();
		cancelExitOrderReasonRecy.setAdapter(reasonAdapter);

		// A click toggles the row's check. The last row is always the "其他" entry appended by
		// showCancelExitOrderReasons, so a position check is enough to show or hide the free-text
		// box.
		reasonAdapter.setOnItemClickListener((adapter, view, position) -> {
			ReasonEntity reasonEntity = (ReasonEntity) adapter.getItem(position);
			if (reasonEntity != null) {
				reasonEntity.setCheck(!reasonEntity.isCheck());
				if (position == adapter.getItemCount() - 1) { // 说明是“其他”选项
					if (reasonEntity.isCheck()) {
						cancelExitOrderReasonEditlayout.setVisibility(View.VISIBLE);
					} else {
						cancelExitOrderReasonEditlayout.setVisibility(View.GONE);
					}
				}
				adapter.notifyItemChanged(position);
			}
		});

		// 初始化图库数据
		selectedImages = new ArrayList<>();
		imagePaths = new ArrayList<>();
		imageAdapter = new ImagePickerAdapter(this, selectedImages, maxImageCount);
		imageAdapter.setOnItemClickListener(this);
		cancelExitOrderImgRecy.setLayoutManager(new GridLayoutManager(this, 3));
		cancelExitOrderImgRecy.setHasFixedSize(true);
		cancelExitOrderImgRecy.setAdapter(imageAdapter);

		presenter = new CancelExitOrderReasonPresenter(this, this);
		// The user id is read from preferences key "id", falling back to -1 when it is absent; the
		// same lookup is repeated at submit.
		presenter.loadCancelReasons(MyApplication.batteryPrefs.getInt("id", -1));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.cancel_exit_order_reason_layout;
	}

	@OnClick(R.id.cancel_exit_order_reason_btu)
	public void onViewClicked() {
		// Rapid repeat taps are refused with a toast before any progress dialog or background task
		// starts.
		if (CommUtil.getInstance().isFastClick()) {
			ToastUtils.showToast(CancelExitOrderReasonActivity.this, "当前操作太过频繁");
			return;
		}
		// The dialog shown here is dismissed in CompressTask, in onPostExecute or in
		// doInBackground when compression throws.
		presenter.showProgress(CancelExitOrderReasonActivity.this);
		new CompressTask(this).execute();
	}

	@Override
	public void showCancelExitOrderReasons(CancelExitOrderReasonEntity entity) {
		// A null data payload leaves the list untouched without any message; an empty reason list
		// shows a toast and adds no "其他" row.
		if (entity.getData() != null) {
			List<ReasonEntity> datas = new ArrayList<ReasonEntity>();
			List<String> reasons = entity.getData().getReason();
			if (reasons != null && !reasons.isEmpty()) {
				for (String str : reasons) {
					ReasonEntity reason = new ReasonEntity();
					reason.setReason(str);
					datas.add(reason);
				}
				// Appended last so the click listener can recognise it by position alone.
				ReasonEntity reason = new ReasonEntity();
				reason.setReason("其他");
				datas.add(reason);

				reasonAdapter.setNewData(datas);
			} else {
				ToastUtils.showToast(CancelExitOrderReasonActivity.this, "未获取到退租原因列表数据");
			}
		}
	}

	/**
	 * Joins the checked rows with "|" in list order and puts the typed text in place of "其他". For
	 * example, with rows A and "其他" checked and "no need" typed, the result is "A|noneed". It
	 * returns "" when nothing is checked.
	 */
	private String buildReasonText() {
		if (reasonBuilder != null && reasonBuilder.length() > 0) {
			reasonBuilder.delete(0, reasonBuilder.length());
		}
		// Only plain space characters are removed; other whitespace stays.
		String str = cancelExitOrderReasonEdittext.getText().toString().replace(" ", "");
		boolean flag = true; // 开始位置
		List<ReasonEntity> datas = reasonAdapter.getData();
		if (!datas.isEmpty()) {
			for (ReasonEntity entity : datas) {
				if (entity.isCheck()) {
					String reason = entity.getReason();
					// The first appended entry gets no separator; every later one is prefixed with
					// "|".
					if (flag) {
						if ("其他".equals(reason)) {
							reasonBuilder.append(str);
						} else {
							reasonBuilder.append(reason);
						}
						flag = false;
					} else {
						if ("其他".equals(reason)) {
							reasonBuilder.append("|").append(str);
						} else {
							reasonBuilder.append("|").append(reason);
						}
					}
				}
			}
		}

		return reasonBuilder != null ? reasonBuilder.toString() : null;
	}

	@Override
	public void showExitSubmitSuccess() {
		ToastUtils.showToast(CancelExitOrderReasonActivity.this, "取消退租成功");
		// Other screens listening on EventBus learn of the cancellation; the caller also gets
		// result 34 with "refreshLeaseOrderInfo" set.
		EventBus.getDefault().post(new LeaseOrderEvent("isCancelExitSuccessful"));
		// The launching intent is reused, so its original extras, such as order_id, go back with
		// the result.
		Intent intent = getIntent();
		intent.putExtra("refreshLeaseOrderInfo", true);
		setResult(34, intent);
		finish();
	}

	@Override
	public void onItemClick(View view, int position) {
		// A position of -1 opens the add-photo popup. Any other position opens the preview at that
		// image, and the answer comes back under request code 25.
		if (position == -1) {
			showPopupWindow(view);
		} else {
			Intent intent = new Intent(CancelExitOrderReasonActivity.this, ImagePreviewActivity.class);
			intent.putExtra("extras", imagePaths);
			intent.putExtra("position", position);
			startActivityForResult(intent, 25);
		}
	}

	private void showPopupWindow(View parent) {
		// Guards against stacking a second popup while one is already open.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.bottom_popupwindow, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that outside touches and the back key can dismiss the
		// popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupWindow);
		// 在底部显示
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(this);

		initPopupViews(view);
		// 设置背景颜色变化
		setBackgroundAlpha(0.5F);
	}

	private void initPopupViews(View view) {
		TextView takePhotoView = view.findViewById(R.id.tv_pick_camera);
		TextView galleryView = view.findViewById(R.id.tv_pick_gallery);
		TextView cancelView = view.findViewById(R.id.tv_cancel);
		takePhotoView.setText("拍照");
		galleryView.setText("从手机相册选择");

		// Both buttons request the same permissions. The takePhoto value set just before decides
		// which picker screen onSucceed opens: false leads to the camera flow (16), true to the
		// gallery (17).
		takePhotoView.setOnClickListener((v) -> // 拍照
		{
			takePhoto = false;
			popupWindow.dismiss();
			requestCameraPermission();
		});
		galleryView.setOnClickListener((v) -> // 选择相册
		{
			takePhoto = true;
			popupWindow.dismiss();
			requestCameraPermission();
		});
		cancelView.setOnClickListener((v) -> {
			// 关闭弹出框
			popupWindow.dismiss();
		});
	}

	/**
	 * 设置背景灰色的变化
	 */
	public void setBackgroundAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		// Exact comparison with 1; onDismiss passes 1.0F, so restoring always clears the dim flag.
		if (alpha == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 移除遮罩层
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 设置遮罩层
		}
		getWindow().setAttributes(params);
	}

	@Override
	public void onDismiss() {
		setBackgroundAlpha(1.0F); // 关闭时恢复背景
	}

	private void requestCameraPermission() {
		// Request code 100 is the only code the permission listener acts on.
		AndPermission.with(CancelExitOrderReasonActivity.this).requestCode(100).permission(Permission.CAMERA, Permission.STORAGE).rationale(rationaleListener).callback(permissionListener).start();
	}

	/**
	 * Shown when the permissions were refused before. Cancel ends the request and "去授权" resumes
	 * it, which leads to onSucceed or onFailed.
	 */
	private RationaleListener rationaleListener = (requestCode, rationale) ->  // 权限说明弹框
	{
		final Dialog dialog = new Dialog(CancelExitOrderReasonActivity.this, R.style.MyDialogStyle);
		View dialogView = LayoutInflater.from(CancelExitOrderReasonActivity.this).inflate(R.layout.permission_dialog, null);
		dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Horizontal padding of 50 pixels on each side keeps the full-width dialog off the screen
		// edges.
		dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
		dialog.show();

		TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
		TextView dialogContent = dialogView.findViewById(R.id.dialog_content);
		TextView tvCancle = dialogView.findViewById(R.id.cancle);
		TextView tvConfirm = dialogView.findViewById(R.id.confirm);
		dialogTitle.setText("友情提示");
		dialogContent.setText("您已拒绝过相机/图库、SD卡权限，没有相机、SD卡权限无法使用拍照、访问文件功能");
		tvCancle.setText("取消");
		tvConfirm.setText("去授权");
		tvCancle.setOnClickListener((v) -> {
			dialog.dismiss();
			rationale.cancel();                                  // 用户拒绝授权
		});
		tvConfirm.setOnClickListener((v) -> {
			dialog.dismiss();
			rationale.resume();                                  // 用户同意授权
		});
	};

	private PermissionListener permissionListener = new PermissionListener() {

		@Override
		public void onSucceed(int requestCode, List<String> grantPermissions) {
			if (requestCode == 100) {
				if (takePhoto) {
					ImagePicker.getInstance().setMultiMode(true);
					// Only the free slots can be picked. For example, with 4 images already
					// chosen, the gallery allows 2 more.
					ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size());
					Intent intent = new Intent(CancelExitOrderReasonActivity.this, ImageGridActivity.class);
					startActivityForResult(intent, 17);
				} else {
					// The camera flow starts only when external storage is mounted; the "TAKE"
					// extra is passed to ImageGridActivity.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Intent intent = new Intent(CancelExitOrderReasonActivity.this, ImageGridActivity.class);
						intent.putExtra("TAKE", true);
						startActivityForResult(intent, 16);
					} else {
						Toast.makeText(CancelExitOrderReasonActivity.this, "SD卡不存在", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			if (requestCode == 100) {
				// The message points to system settings only when the denial is permanent, since
				// the dialog can no longer appear.
				if (AndPermission.hasAlwaysDeniedPermission(CancelExitOrderReasonActivity.this, deniedPermissions)) {
					Toast.makeText(CancelExitOrderReasonActivity.this, "相机/图库、存储权限获取失败，请打开系统设置开启权限", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CancelExitOrderReasonActivity.this, "相机/图库、存储权限获取失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 16:
			case 17: // 添加图片返回
				// Codes 16 and 17 share handling; the items are added only on result 1004 with
				// data.
				if (resultCode == 1004 && data != null) {
					addPickedImages(data);
				}
				break;
			case 25: // 删除图片操作
				if (resultCode == 32 && data != null) {
					// The preview returns the surviving paths. These replace both lists wholesale,
					// so the two stay aligned by index.
					ArrayList<String> deletedPath = (ArrayList<String>) data.getSerializableExtra("extras");
					if (deletedPath != null) {
						selectedImages.clear();
						imagePaths.clear();
						for (String path : deletedPath) {
							ImageItem item = new ImageItem();
							item.path = path;
							selectedImages.add(item);
							imagePaths.add(path);
						}
						imageAdapter.setImages(selectedImages);
					} else {
						// A missing list empties the grid. imagePaths is not cleared on this
						// branch.
						selectedImages.clear();
						imageAdapter.setImages(selectedImages);
					}
				}
				break;
			default:
				break;
		}
	}

	// 向集合中添加已选择的图片
	private void addPickedImages(Intent data) {
		ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
		if (images != null) {
			// The first batch is taken as is. Later batches are checked against what is already
			// selected.
			if (selectedImages.isEmpty()) {
				for (ImageItem image : images) {
					imagePaths.add(image.path);
				}
				selectedImages.addAll(images);
			} else {
				// Picked images whose path matches one already selected are skipped. For example,
				// with [a,b] selected and [b,c] picked, only c is added.
				for (ImageItem image1 : images) {
					for (ImageItem image2 : selectedImages) {
						if (image2.path.equals(image1.path)) {
							duplicateFound = true;
							break;
						}
					}
					if (!duplicateFound) {
						imagePaths.add(image1.path); // 用来获得大图
						selectedImages.add(image1);
					}
					duplicateFound = false;
				}
			}
			imageAdapter.setImages(selectedImages);
		}
	}

	// 拼接所有图片字串
	private String buildImagePaths() {

		if (imageNameBuilder != null && imageNameBuilder.length() > 0) {
			imageNameBuilder.delete(0, imageNameBuilder.length());
		}

		boolean flag = true; // 开始
		if (selectedImages != null && !selectedImages.isEmpty()) {
			for (ImageItem item : selectedImages) {
				String imageFile = CommUtil.getInstance().compressImageToBase64(getApplicationContext(), item.path);
				if (flag) {
					imageNameBuilder.append(imageFile);
					flag = false;
				} else {
					imageNameBuilder.append(",").append(imageFile);
				}
			}
		}

		return imageNameBuilder != null ? imageNameBuilder.toString() : null;
	}

	@Override
	protected void onDestroy() {
		presenter.unsubscribe();
		// A popup still open when the activity is destroyed is dismissed and its reference
		// dropped.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;
		}
		super.onDestroy();
	}

	/**
	 * Holds only a weak reference, so the task does not keep a destroyed activity alive; both
	 * callbacks stop early when it is gone.
	 */
	private static class CompressTask extends AsyncTask<Void, Void, String> {
		private final WeakReference<CancelExitOrderReasonActivity> activityRef;

		CompressTask(CancelExitOrderReasonActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		protected String doInBackground(Void... params) {
			CancelExitOrderReasonActivity activity = activityRef.get();
			if (activity != null) {
				try {
					// A runtime failure while compressing ends the spinner and yields null, and
					// the submit then goes ahead with a null image string.
					return activity.buildImagePaths();
				} catch (RuntimeException re) {
					activity.presenter.dismissProgress();
					return null;
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String imageFile) {
			CancelExitOrderReasonActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			activity.presenter.dismissProgress();
			// The reason text is built here on the main thread, after the images, because it reads
			// the list adapter and the EditText.
			String reason = activity.buildReasonText();
			activity.presenter.submitExitReason(String.valueOf(MyApplication.batteryPrefs.getInt("id", -1)), activity.orderId, reason, imageFile);
		}
	}
}

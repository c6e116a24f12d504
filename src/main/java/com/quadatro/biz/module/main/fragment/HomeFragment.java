/*
 * Shows the home screen: a titled page with a banner, a divided list, a pull-to-refresh header and
 * a weight field, and sends its two buttons to order or shop screens. On creation it binds the
 * views, sets up the list and refresh header, and offers a way to the settings if notifications
 * are off. When the version callback reports a version name different from the installed one, it
 * looks in a cache folder for a matching, validly signed package and shows an update prompt that
 * cannot be cancelled; its button asks for storage permission. Installing checks the package again
 * and picks a file or content Uri by platform level. On Android 8.0 and later it may go through
 * the unknown-sources settings screen, coming back through onActivityResult with the same request
 * code.
 */
package com.quadatro.biz.module.main.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseFragment;
import com.quadatro.biz.entity.VersionUpdateEntity;
import com.quadatro.biz.module.main.fragment.adapter.HomeRecyclerViewAdapter;
import com.quadatro.biz.module.order.CreateOrderActivity;
import com.quadatro.biz.module.presenter.HomeFragmentPresenter;
import com.quadatro.biz.module.presenter.HomeView;
import com.quadatro.biz.module.products.StoreCreateOrderActivity;
import com.quadatro.biz.module.shop.ShoppingMallActivity;
import com.quadatro.biz.util.CommUtil;
import com.quadatro.biz.util.NotificationPageHelper;
import com.quadatro.biz.widget.RecycleViewDivider;
import com.jude.utils.JUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;
import com.yyydjk.library.BannerLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;

public class HomeFragment extends BaseFragment implements HomeView {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; a second unbind
     * throws, so it must be unbound exactly once per created view.
     */
    private Unbinder unbinder;

    @BindView(R.id.banner)
    BannerLayout banner;

    @BindView(R.id.homeRecyclerView)
    RecyclerView homeRecyclerView;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.right)
    TextView right;

    @BindView(R.id.home_todayPrice)
    TextView homeTodayPrice;

    @BindView(R.id.home_weight_editText)
    EditText homeWeightEditText;

    private HomeRecyclerViewAdapter adapter;

    private HomeFragmentPresenter presenter;

    /**
     * Set to true by the pull-to-refresh listener in initViews; nothing in this class resets it.
     */
    private boolean refreshRequested;

    private ProgressLayout progressLayout;

    //apk更新相关
    private String latestVersion, downloadUrl, apkFileName;
    /**
     * Cache folder named "recycling" that is searched for an already downloaded package; assigned
     * in showVersionUpdate.
     */
    private File updateDir;
    /**
     * True only when a cached file named apkFileName passed isApkValid during the last
     * showVersionUpdate scan; it picks the wording of the update dialog.
     */
    private boolean apkReady;
    //权限回调
    private RationaleListener rationaleListener;
    /**
     * Passed to AndPermission in requestStoragePermission to receive the outcome of the storage
     * permission request.
     */
    private PermissionListener permissionListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KLog.i("public View onCreateView");
        View view = inflater.inflate(R.layout.home_fragment_layout, container, false);
        // Binding must happen before initViews, which dereferences the bound views; the returned
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initViews() {
        title.setText("首页");
        right.setBackgroundResource(R.drawable.shoppingcar);
        homeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passes a height of 10 and the window background color, so rows are separated by gaps in
        // the page color.
        RecycleViewDivider itemDecoration = new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 10, ContextCompat.getColor(getActivity(), R.color.windowbgColor));
        homeRecyclerView.addItemDecoration(itemDecoration);
        homeRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not run its own nested scroll inside the
        // refreshable parent.
        homeRecyclerView.setNestedScrollingEnabled(false);
        adapter = new HomeRecyclerViewAdapter(getActivity());
        homeRecyclerView.setAdapter(adapter);
        progressLayout = new ProgressLayout(getActivity());
        progressLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                ContextCompat.getColor(getActivity(), R.color.yellowColor),
                ContextCompat.getColor(getActivity(), R.color.inActiveColor)
        );
        refreshLayout.setHeaderView(progressLayout);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshRequested = true;
            }
        });
        //检查通知栏开关
        ifAllowPushNotification();
    }

    private void ifAllowPushNotification() {
        // Uses the application context for the check; if notifications are disabled, the user gets
        // a dialog leading to the settings screen.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity().getApplicationContext());
        boolean isEnable = notificationManagerCompat.areNotificationsEnabled();
        if (!isEnable) {
            showNotificationPermissionDialog();
        }
    }

    /**
     * 显示Dialog
     */
    private void showNotificationPermissionDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        // Padding is in pixels: 50 on the left and right keeps the dialog off the screen edges.
        decorView.setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialog_title = dialogView.findViewById(R.id.dialog_title);
        TextView dialog_content = dialogView.findViewById(R.id.dialog_content);
        TextView cancle = dialogView.findViewById(R.id.cancle);
        TextView confirm = dialogView.findViewById(R.id.confirm);
        dialog_title.setText("友情提示");
        dialog_content.setText("您的通知权限关闭，没有通知权限系统将无法给您推送消息");
        cancle.setText("取消");
        confirm.setText("去授权");
        cancle.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Dismisses first, then hands the activity to the helper wrapped in a WeakReference,
            // so a held reference does not keep the activity from being collected.
            NotificationPageHelper.getInstance().openNotificationSetting(new WeakReference<Context>(getActivity()));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.i("public void onResume");
    }

    @Override
    public void showVersionUpdate(VersionUpdateEntity entity) {
        // Acts only when the response carries data, and expects both the version and the download
        // URL in it.
        if (entity.getData() != null) {
            latestVersion = entity.getData().getVersion();
            downloadUrl = entity.getData().getDownload_url();
            // Takes the last path segment as the file name, e.g. "files/app.apk" gives "app.apk";
            // a URL without "/" gives the whole string, because lastIndexOf returns -1 and the
            // start becomes 0.
            apkFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
            // This is string equality, so any mismatch with JUtils.getAppVersionName() enters the update flow, not
            // only a newer version.
            if (!JUtils.getAppVersionName().equals(latestVersion)) {
                //查找已下载的安装包
                updateDir = new File(CommUtil.getInstance().getDiskCacheDir(getActivity().getApplicationContext(), "recycling").getAbsolutePath());
                // isDirectory is checked first, so list() is only called on an existing directory;
                // an empty or missing folder goes straight to the download-style dialog.
                if (updateDir.isDirectory() && updateDir.list().length > 0) {
                    File[] files = updateDir.listFiles();
                    // Scans for a file named exactly apkFileName; names that don't match leave
                    // apkReady false, and the first match ends the scan whether or not it
                    // validates.
                    for (File file : files) {
                        if (file.getName().equals(apkFileName)) {
                            if (isApkValid(file)) {
                                apkReady = true;
                                // A valid cached package gets the dialog in its already-downloaded
                                // wording.
                                showUpdateDialog(false);
                            } else {
                                apkReady = false;
                                KLog.d("apk", "安装包异常！");
                            }
                            break;
                        } else {
                            apkReady = false;
                        }
                    }
                    // Reached when no file matched or the matching file failed validation.
                    if (!apkReady) {
                        showUpdateDialog(true);
                    }
                } else {
                    showUpdateDialog(true);
                }
            }
        }
    }

    //判断安装包的有效性（包名与签名须与当前应用一致）
    private boolean isApkValid(File file) {
        // Returns true only when the archive parses, has the installed app's package name, and
        // carries a non-empty signature set equal to the installed app's; the set comparison
        // ignores order and duplicates. Any exception, such as an unreadable file, yields false.
        boolean result;
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getPath(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            String ownPackageName = getActivity().getPackageName();
            if (packageInfo == null || !ownPackageName.equals(packageInfo.packageName)
                    || packageInfo.signatures == null || packageInfo.signatures.length == 0) {
                result = false;
            } else {
                PackageInfo ownInfo = packageManager.getPackageInfo(ownPackageName, PackageManager.GET_SIGNATURES);
                // Example: an archive signed with the same single certificate as the installed app
                // gives two equal one-element sets and true; a different or an extra certificate
                // makes the sets differ and gives false.
                result = ownInfo.signatures != null && ownInfo.signatures.length > 0
                        && new HashSet<>(Arrays.asList(ownInfo.signatures))
                        .equals(new HashSet<>(Arrays.asList(packageInfo.signatures)));
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 显示Dialog
     */
    private void showUpdateDialog(boolean ifShowDown) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(50, 0, 50, 0);
        dialog.setCanceledOnTouchOutside(false);//点击外部区域不关闭dialog
        dialog.setCancelable(false);//返回键无法关闭dialog
        dialog.show();
        TextView dialog_title = dialogView.findViewById(R.id.dialog_title);
        TextView dialog_content = dialogView.findViewById(R.id.dialog_content);
        dialog_content.setGravity(Gravity.CENTER);
        View btu_layout = dialogView.findViewById(R.id.btu_layout);
        // Hides the two-button row and shows the single update button in its place, so with the
        // cancel settings above the dialog has no way to be dismissed except that button.
        btu_layout.setVisibility(View.GONE);
        TextView update = dialogView.findViewById(R.id.update);
        update.setVisibility(View.VISIBLE);
        dialog_title.setText("更新提示");
        // ifShowDown only changes the wording: true for a fresh-download prompt, false when a
        // valid package is already cached.
        if (ifShowDown) {
            dialog_content.setText("应用现在有新的版本可供更新");
            update.setText("升级");
        } else {
            dialog_content.setText("您已经下载过最新版本,请及时更新");
            update.setText("立即更新");
        }
        update.setOnClickListener(v -> {
            dialog.dismiss();
            // Dismisses before requesting permission; the outcome goes to permissionListener.
            requestStoragePermission();
        });
    }


    /**
     * 显示Dialog
     */
    private void showUnknownSourcesDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialog_title = dialogView.findViewById(R.id.dialog_title);
        TextView dialog_content = dialogView.findViewById(R.id.dialog_content);
        TextView cancle = dialogView.findViewById(R.id.cancle);
        TextView confirm = dialogView.findViewById(R.id.confirm);
        dialog_title.setText("友情提示");
        dialog_content.setText("安装应用需要打开未知来源权限，请去设置中开启权限");
        cancle.setText("取消");
        confirm.setText("去授权");
        cancle.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Request code 0x19 is matched in onActivityResult, which retries the installation
            // after the user returns.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 0x19);
        });
    }

    /**
     * 从未知来源权限设置界面返回后安装
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; installApk rechecks canRequestPackageInstalls and shows
        // the unknown-sources dialog again if installs are still not allowed. The path is rebuilt
        // from the same cache folder and apkFileName, so showVersionUpdate must have set
        // apkFileName first in this fragment instance.
        if (requestCode == 0x19) {
            File file = new File(CommUtil.getInstance().getDiskCacheDir(getActivity().getApplicationContext(), "recycling"), apkFileName);
            installApk(getActivity(), file);
        }
    }

    /**
     * 申请存储权限
     */
    private void requestStoragePermission() {
        // Request code 100 identifies this request to AndPermission; the rationale and the result
        // go to the two listener fields.
        AndPermission.with(this)
                .requestCode(100)
                .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .rationale(rationaleListener)
                .callback(permissionListener)
                .start();
    }

    //安装Apk
    private void installApk(Context context, File file) {
        // Revalidates at install time, so a file that fails the package-name or signature check is
        // only logged and never handed to the installer.
        if (!isApkValid(file)) {
            KLog.d("apk", "安装包异常！");
            return;
        }
        //android 7.0以上使用FileProvider
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below Android 7.0 a file Uri is passed directly; from 7.0 on, exposing a file Uri to
            // another app throws FileUriExposedException, hence the FileProvider branches.
            installApkDirectly(context, file);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 the app itself needs permission to install packages; without it the
            // user is sent to the unknown-sources settings through showUnknownSourcesDialog.
            boolean b = getActivity().getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApkWithFileProvider(context, file);
            } else {
                showUnknownSourcesDialog();
            }
        } else {
            // Android 7.0 and 7.1 use FileProvider without the install-permission check.
            installApkWithFileProvider(context, file);
        }
    }

    //7.0以下直接安装
    private void installApkDirectly(Context context, File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Starts the installer in its own task, which also allows starting it from a context that
        // is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //7.0以上使用FileProvider
    private void installApkWithFileProvider(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        // Grants the installer temporary read access to the content Uri; without it the installer
        // cannot open the package.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @OnClick({R.id.sale_battery_btu, R.id.shop_market})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sale_battery_btu:
                String weight = homeWeightEditText.getText().toString().trim();
                // An is_agent value of 0 requires a weight and opens the order screen with it. Any
                // other value, including the default -1 when the key is missing, opens the store
                // order screen without a weight.
                if ((MyApplication.batteryPrefs.getInt("is_agent", -1) == 0)) {
                    // The weight was trimmed, so a field holding only spaces counts as empty and
                    // stops here with a toast.
                    if (TextUtils.isEmpty(weight)) {
                        Toast.makeText(getActivity(), "请先输入电池重量，才能继续创建订单", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CreateOrderActivity.class);
                    intent.putExtra("weight", weight);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), StoreCreateOrderActivity.class));
                }
                break;
            case R.id.shop_market:
                startActivity(new Intent(getActivity(), ShoppingMallActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // presenter may never have been assigned, hence the null check.
        if (presenter != null) {
            presenter.unsubscribe();
        }
        // Stops banner auto-play before the views are released so it does not keep running on a
        // detached view.
        banner.stopAutoPlay();
        banner = null;
        progressLayout = null;
        // Unbinding clears the bound view fields and click listeners; it must run once per
        // onCreateView, since a second call throws IllegalStateException.
        unbinder.unbind();
        super.onDestroyView();
    }
}

/*
 * Settings screen that shows the installed version name and sends row taps to password change,
 * agreement pages, logout and an in-app update flow. The update flow runs in a fixed order. The
 * presenter's version check calls back showVersionUpdate, which sets downloadUrl, apkFileName and
 * apkReady and shows the update dialog. Its button requests storage permission; on success the
 * cached APK is installed or ImageTask downloads a new one. installApk then checks the archive's
 * package name and signatures and picks an install path by SDK level, with installStarted and
 * apkReady shared across these steps.
 */
package com.quadatro.biz.module.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.quadatro.biz.MyApplication;
import com.quadatro.biz.R;
import com.quadatro.biz.base.BaseActivity;
import com.quadatro.biz.entity.VersionUpdateEntity;
import com.quadatro.biz.module.presenter.HomeFragmentPresenter;
import com.quadatro.biz.module.presenter.HomeView;
import com.quadatro.biz.util.AppManager;
import com.quadatro.biz.util.CommUtil;
import com.jude.utils.JUtils;
import com.socks.library.KLog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SettingActivity extends BaseActivity implements HomeView {
    @BindView(R.id.setting_version)
    TextView settingVserion;
    @BindView(R.id.setting_exit_text)
    TextView settingExitText;
    private HomeFragmentPresenter presenter;
    private Dialog dialog;
    /**
     * Set just before an install intent is launched; once true, later version checks in this
     * activity report no update instead of showing the dialog again.
     */
    private boolean installStarted;//install started
    /**
     * Created by downloadApk and read by the background task, which sets its max and progress, so
     * it has to exist before ImageTask runs.
     */
    ProgressDialog progressDialog;
    /**
     * Set by showVersionUpdate from the server reply; apkFileName is the last path segment of this
     * URL and names the file in the recycling cache directory.
     */
    private String downloadUrl;
    private String apkFileName;
    /**
     * Set only when a cached file named apkFileName passes isApkValid; installApk clears it when a
     * check fails.
     */
    private boolean apkReady;//apk already downloaded to the cache directory

    /**
     * Rationale callback, customize a dialog style.
     */
    private RationaleListener rationaleListener = (requestCode, rationale) -> {
        // Shown when storage permission was denied before; cancel ends the pending request and
        // confirm lets AndPermission ask again.
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置对话框距离屏幕左右的间距
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialog_title = dialogView.findViewById(R.id.dialog_title);
        TextView dialog_content = dialogView.findViewById(R.id.dialog_content);
        TextView cancle = dialogView.findViewById(R.id.cancle);
        TextView confirm = dialogView.findViewById(R.id.confirm);
        dialog_title.setText("友情提示");
        dialog_content.setText("您已拒绝过存储权限，没有存储权限无法更新软件");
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
     * Permission result listeners.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {

            // apkReady decides whether a download is needed; the cached path is rebuilt from the
            // same recycling directory and apkFileName that downloadFile writes to.
            if (SettingActivity.this.apkReady) {
                // Install the cached file
                File file = new File(CommUtil.getInstance().getDiskCacheDir(getApplicationContext(),"recycling"), SettingActivity.this.apkFileName);
                SettingActivity.this.installApk(SettingActivity.this, file);
            } else {
                // Download and install
                downloadApk(SettingActivity.this, SettingActivity.this.downloadUrl);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，才提示用户去设置界面开启
            if (AndPermission.hasAlwaysDeniedPermission(SettingActivity.this, deniedPermissions)) {
                Toast.makeText(SettingActivity.this, "存储权限获取失败，请打开设置开启权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SettingActivity.this, "存储权限获取失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.setting_layout;
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        registerActivity(this);
        setTitleText("设置");
        getToolbar().setNavigationIcon(R.drawable.icon_whitearrow_normal);
        // Without a stored isLogin flag the exit row reads as a login prompt; a tap still goes to
        // logout, which clears prefs and opens LoginActivity.
        if (!MyApplication.batteryPrefs.getBoolean("isLogin", false)) {
            settingExitText.setText("立即登录");
        }
        settingVserion.setText("版本v" + getVersionName());
        // Created here and released in onDestroy; its version check answers through
        // showVersionUpdate.
        presenter = new HomeFragmentPresenter(this, this);
    }

    /**
     * Returns null if the package lookup fails, so the label then reads 版本vnull.
     */
    public String getVersionName() {
        String versionName = null;

        try {
            PackageManager packageManager  = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                 versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            KLog.d("版本名称",e.getMessage());
        }
        return versionName;
    }


    @OnClick({R.id.setting_update, R.id.setting_modify_password, R.id.setting_about_us, R.id.setting_exit,
            R.id.setting_fwxy_argu, R.id.setting_procy_argu})
    public void onViewClicked(View view) {
        // The ids are wired by the view binding's debounced listeners; any other id is ignored.
        switch (view.getId()) {
            case R.id.setting_update:
                presenter.checkVersion();
                break;
            case R.id.setting_modify_password:
                startActivity(new Intent(this,ModifyPasswordActivity.class));
                break;
            case R.id.setting_about_us:
                // LeaseArgumentActivity picks its page from the sign extra; about-us sets it
                // inline, while the two agreement rows go through startActivityWithSign.
                startActivity(new Intent(this,LeaseArgumentActivity.class).putExtra("sign","about-article"));
                break;
            case R.id.setting_exit:
                logout();
                break;
            case R.id.setting_fwxy_argu:
                startActivityWithSign("register-sign",LeaseArgumentActivity.class);
                break;
            case R.id.setting_procy_argu:
                startActivityWithSign("ysxy",LeaseArgumentActivity.class);
                break;
            default:
                break;
        }
    }
    private void startActivityWithSign(String sign,Class<? extends BaseActivity> activity) {
        Intent intent = new Intent(this,activity);
        intent.putExtra("sign",sign);
        startActivity(intent);
    }
    @Override
    public void showVersionUpdate(VersionUpdateEntity updateEntity) {
        // A reply with no data does nothing and shows no message.
        if (updateEntity.getData() != null) {
            // The server version and the JUtils.getAppVersionName() value are compared part by part
            // as numbers.
            String version = updateEntity.getData().getVersion();
            //Check whether need to show update dialog

            if (installStarted || (CommUtil.getInstance().compareVersionNames(JUtils.getAppVersionName(), version) >= 0)) {
                Toast.makeText(this, "当前已经是最新版本了", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Example: a download URL ending in /apk/app-release.apk gives apkFileName
                // app-release.apk; a URL ending in a slash gives an empty name.
                downloadUrl = updateEntity.getData().getDownload_url();
                //Cached file name
                apkFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                //Find cache directory.
                String filePath = CommUtil.getInstance().getDiskCacheDir(getApplicationContext(),"recycling").getAbsolutePath();
                File tmpFile = new File(filePath);
                // Scans the cache for a file named apkFileName. A match that passes isApkValid
                // offers the cached copy, a match that fails logs and stops the scan, and no match
                // leaves apkReady false.
                if (tmpFile.isDirectory() && tmpFile.list().length > 0) {
                    //Get all files
                    File[] tmpFiles = tmpFile.listFiles();
                    for (File tempFile : tmpFiles) {
                        if (tempFile.getName().equals(apkFileName)) {
                            if (isApkValid(tempFile)) {
                                apkReady = true;
                                showUpdateDialog(false);
                            } else {
                                apkReady = false;
                                KLog.d("apk","安装包异常！");
                            }
                            break;
                        } else {
                            apkReady = false;
                        }
                    }
                    // Any outcome other than a valid cached copy falls back to the download
                    // dialog, as does an empty or missing directory below.
                    if (!apkReady) {
                        showUpdateDialog(true);
                    }
                } else {
                    showUpdateDialog(true);
                }
            }
        }
    }

    /**
     * The archive must parse, declare this app's package name and carry a non-empty signature set
     * equal to the installed one. The sets are compared, so order and repeats don't matter, and
     * any exception yields false.
     */
    private boolean isApkValid(File file) {
        boolean result = false;
        try {
            PackageManager manager = getPackageManager();
            PackageInfo packageInfo = manager.getPackageArchiveInfo(file.getPath(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (packageInfo != null && getPackageName().equals(packageInfo.packageName)) {
                PackageInfo installedInfo = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] archiveSignatures = packageInfo.signatures;
                Signature[] installedSignatures = installedInfo.signatures;
                if (archiveSignatures != null && archiveSignatures.length > 0
                        && installedSignatures != null && installedSignatures.length > 0
                        && new HashSet<>(Arrays.asList(archiveSignatures)).equals(new HashSet<>(Arrays.asList(installedSignatures)))) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    //更新提示
    private void showUpdateDialog(boolean isNewVersion) {
        // Kept in the field so onDestroy can dismiss it; the update button is the only way to
        // close it.
        dialog = new Dialog(this, R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置对话框距离屏幕左右的间距
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        //禁止点击取消和返回键取消对话框
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        TextView dialog_title = dialogView.findViewById(R.id.dialog_title);
        TextView dialog_content = dialogView.findViewById(R.id.dialog_content);
        dialog_content.setGravity(Gravity.CENTER);
        // Hides the shared layout's two-button row and shows the single update button instead.
        dialogView.findViewById(R.id.btu_layout).setVisibility(View.GONE);
        TextView update = dialogView.findViewById(R.id.update);
        update.setVisibility(View.VISIBLE);
        dialog_title.setText("更新提示");
        // True means a download is still needed; false means the cached APK passed validation.
        if (isNewVersion) {
            dialog_content.setText("应用现在有新的版本可供更新");
            update.setText("升级");
        } else {
            dialog_content.setText("您已经下载过最新版本,请及时更新");
            update.setText("立即更新");
        }
        update.setOnClickListener(v -> {
            dialog.dismiss();
            // Both variants go through the storage permission request; permissionListener then
            // chooses install or download from apkReady.
            requestStoragePermission();
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showUnknownSourcesDialog() {
        // Reached only from installApk on API 26 and up, when the app may not yet request package
        // installs.
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.permission_dialog, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置对话框距离屏幕左右的间距
        dialog.getWindow().getDecorView().setPadding(50, 0, 50, 0);
        dialog.show();
        TextView dialog_title = dialogView.findViewById(R.id.dialog_title);
        TextView dialog_content = dialogView.findViewById(R.id.dialog_content);
        TextView cancle = dialogView.findViewById(R.id.cancle);
        TextView confirm = dialogView.findViewById(R.id.confirm);
        dialog_title.setText("友情提示");
        dialog_content.setText("安装应用需要打开未知来源权限，请去设置中开启权限");
        cancle.setText("取消");
        confirm.setText("去授权");
        cancle.setOnClickListener(v -> {
            dialog.dismiss();

        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Request code 25 is matched in onActivityResult to retry the install.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 25);

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The install is retried for any result code; installApk checks canRequestPackageInstalls
        // again and shows the settings dialog again if the setting is still off.
        if (requestCode == 25) {
            File file = new File(CommUtil.getInstance().getDiskCacheDir(getApplicationContext(),"recycling"), apkFileName);
            installApk(this, file);
        }
    }

    /**
     * The listeners ignore the request code 100, so the same callbacks handle every result.
     */
    private void requestStoragePermission() {
        // Request the storage permission with a custom rationale and a result listener.
        AndPermission.with(this).requestCode(100)
                .permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .rationale(rationaleListener)
                .callback(permissionListener).start();
    }

    /**
     * Download the Apk now.
     */
    public void downloadApk(Context context, String url) {
        // Non-cancelable horizontal dialog; ImageTask reads this field, so it is assigned before
        // the task starts.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载安装包，请稍后");
        progressDialog.setTitle("版本升级");
        progressDialog.show();
        SettingActivity.ImageTask task = new SettingActivity.ImageTask();
        // The task runs downloadFile off the main thread, then installs or reports failure in
        // onPostExecute.
        task.execute(url);
    }

    @SuppressLint("DefaultLocale")
    private File downloadFile(String urlStr, String fileName, ProgressDialog progressDialog) throws Exception {
        // Throws on any URL or I/O error; downloadInBackground catches it and returns null.
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The timeout is set before getContentLength, which is the first call that opens the
            // connection.
            conn.setConnectTimeout(5000);
            // 设置进度条最大值
            progressDialog.setMax(conn.getContentLength());
            is = conn.getInputStream();
            // Clearing the recycling directory first leaves only this download in it afterwards.
            File file = new File(CommUtil.getInstance().getDiskCacheDir(getApplicationContext(),"recycling"), fileName);
            // 判断目录是否存在，不存在则就创建一个目录，存在则清空其中的旧文件
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            } else {
                deleteRecursively(file.getParentFile());
            }
            fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Reads in 1 KB chunks and updates the label after each one. Example: after 1,572,864
            // bytes of a 3,145,728-byte file the label reads 1.50M/3.00M.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // Set the progress.
                progressDialog.setProgress(total);
                float cunrrentSize = (float) total / 1024 / 1024;
                float totalSize = (float) progressDialog.getMax() / 1024 / 1024;
                progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", cunrrentSize, totalSize));
            }
            // The streams are closed here on success; the finally block closes them again quietly
            // and disconnects on every path, including failures.
            fos.close();
            bis.close();
            is.close();
            return file;
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
            conn.disconnect();
        }
    }

    /**
     * Null-tolerant close that swallows errors, so cleanup in finally can't replace the exception
     * already being thrown.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes files only; directories, including the one passed in, are emptied but kept, so the
     * recycling directory stays for the new file.
     */
    private void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        } else
            fileOrDirectory.delete();

    }

    /**
     * Install
     */
    private void installApk(Context context, File apkFile) {
        // Rechecks the file before every install, cached or freshly downloaded; a failed check
        // clears apkReady so the next version check offers a new download.
        if (apkFile == null || !apkFile.isFile() || !isApkValid(apkFile)) {
            apkReady = false;
            KLog.d("apk","安装包异常！");
            Toast.makeText(context, "安装包异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // Below API 24 a file Uri is used and API 24–25 use FileProvider. API 26 and up also need
        // the unknown-sources permission; without it the settings dialog is shown and installation
        // waits for onActivityResult.
        if (Build.VERSION.SDK_INT < 24) {
            installApkLegacy(context, apkFile);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                showUnknownSourcesDialog();
            } else {
                installApkWithProvider(context, apkFile);
            }
        } else {
            installApkWithProvider(context, apkFile);
        }
    }

    private void installApkLegacy(Context context, File apkFile) {
        // Marking the install as started makes later version checks in this activity show the
        // up-to-date message.
        installStarted = true;
        Uri uri = Uri.fromFile(apkFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void installApkWithProvider(Context context, File apkFile) {
        installStarted = true;
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus .fileprovider and has to match the provider
        // declared for this app; the installer gets read access to the content Uri through the
        // flag below.
        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    private void logout() {
        // Clears all of batteryPrefs, not only the login flag, then sets an empty push alias with
        // sequence 0.
        MyApplication.batteryPrefs.edit().clear().apply();
        JPushInterface.setAlias(this, 0, "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("isChange", true);
        startActivity(intent);
        // LoginActivity is started before every activity tracked by AppManager is finished.
        AppManager.getInstance().finishAllActivities();
    }

    @SuppressLint("StaticFieldLeak")
    private class ImageTask extends AsyncTask<String, Integer, File> {
        @Override
        protected File doInBackground(String... params) {
            return downloadInBackground(params);
        }

        @Override
        protected void onPostExecute(File file) {
            onDownloadFinished(file);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        protected File downloadInBackground(String... params) {
            File file = null;
            try {

                // Reads apkFileName and progressDialog from the activity; errors are printed and
                // turned into a null result.
                file = downloadFile(params[0], apkFileName, progressDialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }

        protected void onDownloadFinished(File result) {
            progressDialog.dismiss();
            // Null means the download failed; otherwise installApk validates the file and installs
            // it.
            if (result != null) {
                installApk(SettingActivity.this, result);
            } else {
                Toast.makeText(SettingActivity.this, "下载apk文件出现异常", Toast.LENGTH_SHORT).show();

            }
        }

        protected void updateProgress(Integer... values) {
            // downloadFile updates the dialog directly, and this method only forwards to the base
            // implementation.
            super.onProgressUpdate(values);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions, then dismisses the update dialog if it is still
        // showing, so its window doesn't outlive the activity.
        presenter.unsubscribe();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        finishActivities(SettingActivity.class);
    }
}

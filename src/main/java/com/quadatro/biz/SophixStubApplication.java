/*
 * Starts the Sophix hotfix manager in attachBaseContext, the earliest application callback, before
 * MyApplication runs. It configures the manager with the installed version name and a status
 * callback that only logs. The annotated nested stub names MyApplication as the application to
 * start.
 */
package com.quadatro.biz;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.annotation.Keep;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

/**
 * Initializes the Sophix hotfix manager before the real application ({@link MyApplication}) starts.
 */
public class SophixStubApplication extends SophixApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initSophix();
    }

    private void initSophix() {
        // Fallback used when the package lookup throws; that exception is swallowed.
        String appVersion = "1.0.0";

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (Exception e) {
        }

        final String finalAppVersion = appVersion;

        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(finalAppVersion)
                .setSecretMetaData(null, null, null)
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub((mode, code, info, handlePatchVersion) -> {
                    // Logs the callback's thread name, then logs a label only for codes 1 and 12;
                    // other codes log nothing more.
                    Log.e("init", Thread.currentThread().getName());
                    switch (code) {
                        case 1:
                            Log.e("init", "CODE_LOAD_SUCCESS");
                            break;
                        case 12:
                            Log.e("init", "CODE_LOAD_RELAUNCH");
                            break;
                    }
                }).initialize();
    }

    @SophixEntry(MyApplication.class)
    @Keep
    static class RealApplicationStub {
    }
}

/*
 * Opens this app's notification settings in the system Settings app. The lazily built singleton
 * uses double-checked locking on a volatile field; the context arrives as a WeakReference, and a
 * null or cleared reference ends the call quietly.
 */
package com.quadatro.biz.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.lang.ref.WeakReference;

/**
 * 打开本应用的系统通知设置页
 */
public class NotificationPageHelper {

    private static volatile NotificationPageHelper instance;

    private NotificationPageHelper() {
    }

    public static NotificationPageHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationPageHelper.class) {
                if (instance == null) {
                    instance = new NotificationPageHelper();
                }
            }
        }
        return instance;
    }

    public void openNotificationSetting(WeakReference<Context> contextRef) {
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null) {
            return;
        }
        Intent intent;
        // Android 8.0 (API 26) and later open the notification page for the package named in
        // EXTRA_APP_PACKAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            // 低版本系统没有通知设置页，打开应用详情页
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

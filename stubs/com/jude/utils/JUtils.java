// Stand-in for Jude95 Utils' JUtils: screen sizes, dp conversion and the app's version name, read
// from the Application given to initialize().
package com.jude.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public final class JUtils {
    private static Context context;

    private JUtils() {
    }

    public static void initialize(Application application) {
        context = application;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen height without the status bar. */
    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight();
    }

    public static int getStatusBarHeight() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAppVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

/*
 * Static helpers: a cached check for whether the device reports a MIUI version property, and dp/sp
 * to pixel conversion based on the system display metrics. isMiui reads the property from
 * build.prop below API 26, or through a reflective SystemProperties.get call from API 26 on, and
 * keeps the answer in a static Boolean for later calls.
 */
package com.quadatro.biz.widget;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 气泡工具类
 */

class BubbleUtils {

    /**
     * Null until the first isMiui call; after that it holds the result, so later calls return
     * without reading the property again.
     */
    private static Boolean isMiui;
    private static Properties buildProperties = new Properties();

    static boolean isMiui() {
        if (null != isMiui)
            return isMiui;
        if (Build.VERSION.SDK_INT < 26) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                buildProperties.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A failed read is only logged, so the answer depends on whatever keys were loaded,
            // and is false if none were.
            isMiui = buildProperties.containsKey("ro.miui.ui.version.name");
        } else {
            try {
                Class<?> spClz = Class.forName("android.os.SystemProperties");
                Method method = spClz.getDeclaredMethod("get", new Class<?>[]{String.class});
                String miui = (String) method.invoke(null, new Object[]{"ro.miui.ui.version.name"});
                // A null or empty value counts as not MIUI, and any reflection failure also gives
                // false.
                isMiui = !TextUtils.isEmpty(miui);
            } catch (Exception e) {
                isMiui = false;
            }
        }
        return isMiui;
    }

    static int dpToPx(int dp) {
        // The cast truncates: 10 dp at density 2.75 is 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    static int spToPx(int sp) {
        // Works like dpToPx but uses the system's sp scale, which follows the user's font size
        // setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}

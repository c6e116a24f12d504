/*
 * Reads the active network through the application context's ConnectivityManager.
 */
package com.quadatro.biz.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quadatro.biz.MyApplication;

/**
 * 网络状态工具
 */
public class NetStatuUtils {

    /**
     * 当前连接的网络类型（如 "WIFI"、"MOBILE"），无网络连接时返回空字符串
     */
    public static String getNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing manager, no active network, or one not yet connected all give "", so callers
        // can test isEmpty for offline.
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getTypeName();
    }
}

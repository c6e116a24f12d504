/*
 * Shows short toasts through one cached Toast, so a new message replaces the text of the current
 * toast instead of queuing another one.
 */
package com.quadatro.biz.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.quadatro.biz.MyApplication;

public class ToastUtils {

    private static Toast toast;

    @SuppressLint("ShowToast")
    public synchronized static void showToast(Context context, String result) {
        if (toast == null) {
            // The application context keeps the cached toast from holding an activity. The first
            // call must come from a thread with a Looper, normally the main thread.
            toast = Toast.makeText(context.getApplicationContext(), result, Toast.LENGTH_SHORT);
        } else {
            toast.setText(result);
        }
        toast.show();
    }

    @SuppressLint("ShowToast")
    public synchronized static void showToast(String result) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getAppContext(), result, Toast.LENGTH_SHORT);
        } else {
            toast.setText(result);
        }
        toast.show();
    }

}

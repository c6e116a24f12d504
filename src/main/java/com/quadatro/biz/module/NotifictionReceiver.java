/*
 * Handles a tap on a notification posted by MyReceiver and opens a screen. It opens the message
 * screen if the app is running and that screen is open and not finishing, the main screen if the
 * app is running in any other state, and the splash screen if no task of the app is found. The
 * Bundle under "bundles" is copied from the tap intent into the started activity's intent.
 */
package com.quadatro.biz.module;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.main.SplashActivity;
import com.quadatro.biz.module.user.MessageActivity;
import com.quadatro.biz.util.AppManager;

import java.util.List;

public class NotifictionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isAppRunning(context, "com.quadatro.biz")) {
            /* 是否在消息页 */
            if (AppManager.getInstance().getActivityOfClass(MessageActivity.class) != null) {
                if (!AppManager.getInstance().getActivityOfClass(MessageActivity.class).isFinishing()) {
                    startTargetActivity(context, intent, MessageActivity.class);
                }else {
                    startTargetActivity(context, intent, MainActivity.class);
                }
            }else {
                startTargetActivity(context, intent, MainActivity.class);
            }
        } else {
            startTargetActivity(context, intent, SplashActivity.class);
        }
    }

    private void startTargetActivity(Context context, Intent intent, Class<? extends Activity> activity) {
        Bundle bundle = intent.getBundleExtra("bundles");
        Intent intentd = new Intent(context, activity);
        // A receiver has no activity task of its own, so starting an activity from here needs
        // FLAG_ACTIVITY_NEW_TASK.
        intentd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentd.putExtra("bundles", bundle);
        context.startActivity(intentd);
    }

    /**
     * 判断应用是否有正在运行的任务
     */
    private boolean isAppRunning(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks up to 100 running tasks and returns true if any task's base activity belongs to
        // the given package. An empty list counts as not running.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        if (list.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}

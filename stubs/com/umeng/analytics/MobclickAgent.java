// Stand-in for Umeng's MobclickAgent (see com.umeng.commonsdk.UMConfigure): keeps the setting only.
package com.umeng.analytics;

public class MobclickAgent {
    public static boolean catchUncaughtExceptions;

    public static void setCatchUncaughtExceptions(boolean enabled) {
        catchUncaughtExceptions = enabled;
    }
}

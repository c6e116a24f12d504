// Stand-in for the JPush Android client's JPushInterface (the served jiguang-sdk is server-side):
// there is no push service here; calls are only logged when debug mode is on.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) Log.d("JPush", "init " + context.getPackageName());
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (debugMode) Log.d("JPush", "setAlias " + sequence + " " + alias);
    }
}

// Stand-in for Umeng's UMConfigure (analytics SDK start). The served Umeng common AAR does not load under
// Robolectric (its bytecode fails the JVM's verifier), and statistics go to Umeng's servers: this only
// keeps the settings the app gives.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static boolean initialized;
    public static boolean logEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}

// Stand-in for ZhaoKaiQiang KLog: logs to android.util.Log, tagged with the calling class and line
// unless a tag is given; init(false) switches logging off.
package com.socks.library;

import android.util.Log;

/**
 * Frame two of print's stack, the caller of d, i or e, supplies file, line and default tag;
 * varargs objects join with newlines.
 */
public final class KLog {
    private static boolean showLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void d(Object msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object... objects) {
        print(Log.DEBUG, tag, objects);
    }

    public static void i(Object msg) {
        print(Log.INFO, null, msg);
    }

    public static void e(Object msg) {
        print(Log.ERROR, null, msg);
    }

    private static void print(int priority, String tag, Object... objects) {
        if (!showLog) return;
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String where = "[" + caller.getFileName() + ":" + caller.getLineNumber() + "] ";
        if (tag == null) {
            String cls = caller.getClassName();
            tag = cls.substring(cls.lastIndexOf('.') + 1);
        }
        StringBuilder sb = new StringBuilder(where);
        if (objects == null) {
            sb.append("null");
        } else {
            for (int i = 0; i < objects.length; i++) {
                if (i > 0) sb.append(objects.length > 1 ? "\n" : "");
                sb.append(objects[i]);
            }
        }
        Log.println(priority, tag, sb.toString());
    }
}

/*
 * Clears views that the system InputMethodManager still references after their screen is gone.
 * Each of three private fields is read by reflection, and a View in it is set to null only when
 * belongsTo ties it to the given context or to a finishing Activity. A missing or inaccessible
 * field is skipped and the loop goes on with the rest.
 */
package com.quadatro.biz.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 解决 InputMethodManager 持有已销毁 Activity 的 View 导致的内存泄漏，在 onDestroy 中调用
 */
public class InputMethodManagerUtil {

    private static final String[] FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void fixInputMethodManagerLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // 只清除属于传入 Context 或正在结束的 Activity 的 View
                if (value instanceof View && belongsTo((View) value, context)) {
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                // 字段不存在或无法访问（不同系统版本）时跳过
            }
        }
    }

    private static boolean belongsTo(View view, Context context) {
        Context c = view.getContext();
        // Unwraps ContextWrapper layers until it meets the given context, an Activity or a
        // non-wrapper: a view built under a ContextThemeWrapper around activity A resolves to A
        // after one step.
        while (c != context && !(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        // Views of a live Activity other than the given context are left in place.
        return c == context || (c instanceof Activity && ((Activity) c).isFinishing());
    }
}

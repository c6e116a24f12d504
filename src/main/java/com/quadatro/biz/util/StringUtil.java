/*
 * Provides a blank check that treats null, empty and whitespace-only strings alike, and a helper
 * that removes the characters 星 and 期 from a weekday label.
 */
package com.quadatro.biz.util;

public final class StringUtil {
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        if (str.length() == 0) {
            return true;
        }
        return str.trim().length() == 0;
    }

    public static String stripWeekday(String str) {
        if (isBlank(str)) {
            return "";
        }
        // Each character is removed wherever it appears, so "星期一" becomes "一"; blank input returns
        // "".
        if (str.contains("星")) {
            str = str.replace("星", "");
        }
        if (str.contains("期")) {
            str = str.replace("期", "");
        }
        if(str.contains("星期")){
            str = str.replace("星期","");
        }
        return str;
    }
}

/*
 * Answers whether every given string holds a non-whitespace character, treating null and blank
 * alike.
 */
package com.quadatro.biz.util;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * 判断字符串是否为空（null、空串或只含空白字符）
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * 所有字符串都不为空时返回 true
     */
    public static boolean areNotEmpty(String... values) {
        // An empty or null array gives false, not the vacuous true a plain loop over no values
        // would give.
        if (values == null || values.length == 0) {
            return false;
        }
        for (String value : values) {
            if (isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}

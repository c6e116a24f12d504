/*
 * Maps a date string or pattern to a standard pattern according to the separator it contains, and
 * converts between millisecond timestamps and formatted text. The is*Date checks feed
 * resolvePattern. It tests dash, slash, Chinese year/month and dot in that order and returns the
 * first matching family's pattern; getDefaultPattern asks for the month-only form. Parsing uses
 * SimpleDateFormat and formatting uses Joda DateTime, both in the default time zone.
 */
package com.quadatro.biz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * 日期格式转换工具(JodaTime)
 */
public final class JodaTimeUtil {
    public static boolean isDashDate(String datePattern) {
        if (isBlank(datePattern)) {
            return false;
        }
        return datePattern.contains("-") || datePattern.contains("\\-");
    }

    private static boolean isBlank(String s) {
        return s == null || s.length() == 0 || s.trim().length() == 0;
    }

    public static boolean isSlashDate(String datePattern) {
        if (isBlank(datePattern)) {
            return false;
        }
        return datePattern.contains("/") || datePattern.contains("\\/");
    }

    public static boolean isChineseDate(String datePattern) {
        if (isBlank(datePattern)) {
            return false;
        }
        // Both 年 and 月 must appear; a pattern with only one of them does not match.
        return datePattern.contains("年") && datePattern.contains("月");
    }

    public static boolean isDotDate(String datePattern) {
        if (isBlank(datePattern)) {
            return false;
        }
        return datePattern.contains(".") || datePattern.contains("\\.");
    }

    public static String getDefaultPattern(String datePattern) {
        return resolvePattern(datePattern, false, false, false);
    }

    /**
     * isDateTime overrides isDay, and withSecond matters only for date-times. Example: "yyyy-MM"
     * with isDateTime false and isDay true gives "yyyy-MM-dd". A mixed "yyyy-MM.dd" resolves as
     * dash because dash is tested first. Input that matches no family, including null, is returned
     * unchanged.
     */
    public static String resolvePattern(String datePattern, boolean isDateTime, boolean withSecond, boolean isDay) {
        if (isDashDate(datePattern)) {
            return isDateTime ? (withSecond ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm") : (isDay ? "yyyy-MM-dd" : "yyyy-MM");
        } else if (isSlashDate(datePattern)) {
            return isDateTime ? (withSecond ? "yyyy/MM/dd HH:mm:ss" : "yyyy/MM/dd HH:mm") : (isDay ? "yyyy/MM/dd" : "yyyy/MM");
        } else if (isChineseDate(datePattern)) {
            return isDateTime ? (withSecond ? "yyyy年MM月dd日 HH:mm:ss" : "yyyy年MM月dd日 HH:mm") : (isDay ? "yyyy年MM月dd日" : "yyyy年MM月");
        } else if (isDotDate(datePattern)) {
            return isDateTime ? (withSecond ? "yyyy.MM.dd HH:mm:ss" : "yyyy.MM.dd HH:mm") : (isDay ? "yyyy.MM.dd" : "yyyy.MM");
        } else {
            return datePattern;
        }
    }
	/**
     * 将 yyyy-MM-dd HH:mm:ss 转为毫秒时间戳
     */
    public static long parseToMillis(String dateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // Only ParseException is caught and mapped to 0; a null dateStr throws
            // NullPointerException from parse.
            return sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 毫秒时间戳转成 yyyy-MM-dd HH:mm:ss
     */
    public static String formatMillis(long millis) {
        return formatMillisWithPattern(millis, "yyyy-MM-dd HH:mm:ss");
    }
    public static String formatMillisWithPattern(long millis, String pattern) {
        // The pattern uses Joda's DateTimeFormat syntax and is rendered in the default time zone.
        return new DateTime(millis).toString(pattern);
    }

}

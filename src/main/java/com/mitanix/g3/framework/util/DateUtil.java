/*
 * Formats dates with a new SimpleDateFormat per call in the Chinese locale, and turns recent
 * timestamps into relative times.
 */
package com.mitanix.g3.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Time of a post or comment (milliseconds) relative to now: 刚刚, N分钟前, N小时前, N天前, then
     * the date.
     */
    public static String formatTimeString(long millis) {
        // Minutes are truncated: 150 gives 2小时前, 3000 gives 2天前, from 10080 the date shows, and a
        // future time is negative and gives 刚刚.
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        if (minutes < 7 * 24 * 60) return minutes / (24 * 60) + "天前";
        return formatDate(millis, "yyyy-MM-dd");
    }
}

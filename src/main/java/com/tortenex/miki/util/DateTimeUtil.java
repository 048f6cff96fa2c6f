/*
 * Turns a timestamp in seconds into a Chinese "time ago" string using minute, hour, day,
 * 30-day-month and 360-day-year buckets. getString accepts the timestamp as text.
 */
package com.tortenex.miki.util;

public final class DateTimeUtil {

    public static String formatRelativeTime(long time) {
        // The input is in seconds, so it is multiplied by 1000 to compare with currentTimeMillis.
        // A future time gives a negative interval and lands in the first bucket.
        long interval = System.currentTimeMillis() - (time * 1000);
        if (interval < 60 * 1000) {
            return "不久前";
        } else if (interval < 60 * 60 * 1000) {
            return interval / (60 * 1000) + "分钟前";
        } else if (interval < 24 * 60 * 60 * 1000) {
            return interval / (60 * 60 * 1000) + "小时前";
        } else if (interval < 30 * 24 * 60 * 60 * 1000L) {
            return interval / (24 * 60 * 60 * 1000) + "天前";
        } else if (interval < 12 * 30 * 24 * 60 * 60 * 1000L) {
            return interval / (30 * 24 * 60 * 60 * 1000L) + "月前";
        }
        return interval / (12 * 30 * 24 * 60 * 60 * 1000L) + "年前";
    }

    public static String getString(String time) {
        String s;
        try {
            s = formatRelativeTime(Long.parseLong(time));
        } catch (Exception e) {
            // On a null or non-numeric input, the current millisecond time is treated as seconds.
            // That lies far in the future, so the result is the under-a-minute text.
            s = formatRelativeTime(System.currentTimeMillis());
        }
        return s;
    }
}

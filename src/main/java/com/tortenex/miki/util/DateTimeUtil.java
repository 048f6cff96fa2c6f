package com.tortenex.miki.util;

public final class DateTimeUtil {

    public static String formatRelativeTime(long time) {
        long l = System.currentTimeMillis() - (time * 1000);
        if (l < 60 * 1000) {
            return "不久前";
        } else if (l < 60 * 60 * 1000) {
            return l / (60 * 1000) + "分钟前";
        } else if (l < 24 * 60 * 60 * 1000) {
            return l / (60 * 60 * 1000) + "小时前";
        } else if (l < 30 * 24 * 60 * 60 * 1000L) {
            return l / (24 * 60 * 60 * 1000) + "天前";
        } else if (l < 12 * 30 * 24 * 60 * 60 * 1000L) {
            return l / (30 * 24 * 60 * 60 * 1000L) + "月前";
        }
        return l / (12 * 30 * 24 * 60 * 60 * 1000L) + "年前";
    }

    public static String getString(String time) {
        String s;
        try {
            s = formatRelativeTime(Long.parseLong(time));
        } catch (Exception e) {
            s = formatRelativeTime(System.currentTimeMillis());
        }
        return s;
    }
}

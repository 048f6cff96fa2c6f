/*
 * Formats timestamps given in seconds as relative Chinese time strings, and works out an age from
 * a birth date with one shared Calendar.
 */
package com.tortenex.miki.util;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;

public final class TimeUtils {

    public static final Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * @param time 形如1408889863
     */
    public static String formatRelativeTime(long time) {
        // Seconds are turned into milliseconds; a future time gives a negative interval and falls
        // in the first branch.
        long interval = System.currentTimeMillis() - time * 1000;
        if (interval < 60 * 1000) {
            return "不久前";
        } else if (interval < 60 * 60 * 1000) {
            // Whole minutes, rounded down: an interval of 150000 ms gives 2.
            return interval / (60 * 1000) + "分钟前";
        } else if (interval < 60 * 60 * 24 * 1000) {
            return interval / (60 * 60 * 1000) + "小时前";
        } else if (interval < 60 * 60 * 24 * 2 * 1000) {
            return "昨天";
        } else if (interval < 60 * 60 * 24 * 30 * 12 * 1000L) {
            // Reached for intervals from two days up to 360 days; that bound is computed as a long
            // because 31104000000 exceeds the int range.
            return DateFormat.format("MM月dd日 HH:mm", time * 1000).toString();
        } else {
            return DateFormat.format("yyyy年MM月dd日 HH:mm", time * 1000).toString();
        }
    }

    public static String getString(String time) {
        try {
            return formatRelativeTime(Long.parseLong(time));
        } catch (Exception e) {
            // The millisecond clock read as seconds lies far ahead, so this returns the first
            // branch's string.
            return formatRelativeTime(System.currentTimeMillis());
        }
    }

    /**
     * 根据日期得到年龄
     */
    public static int getAge(int year, int month, int day) {
        month = month - 1;
        calendar.setTimeInMillis(System.currentTimeMillis());
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        int age = nowYear - year;
        // Calendar months are zero-based, hence the month - 1 above; a birthday later this year,
        // or later this month, takes one year off.
        if (nowMonth <= month) {
            if (nowMonth == month) {
                if (nowDay < day) {
                    age--;
                }
            } else {
                age--;
            }
        }
        if (age < 0) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        return age;
    }
}

/*
 * Writes to the Android error log under one shared tag.
 */
package com.torlavio.androidlib.util;

import android.util.Log;

/**
 * Log wrapper: e() writes only while debug is on, error() always.
 */
public final class Logger {

    private static final String TAG = "Logger";

    /**
     * Starts on, so e() logs until setDebug(false) is called.
     */
    private static boolean debug = true;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void e(String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(Throwable throwable) {
        if (debug) {
            Log.e(TAG, "", throwable);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

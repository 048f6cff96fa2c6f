/*
 * Reads a dimension resource as a whole pixel size for the context's display.
 */
package com.torlavio.androidlib.util;

import android.content.Context;

public final class DimenUtils {

    public static int getDimensionPixelSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}

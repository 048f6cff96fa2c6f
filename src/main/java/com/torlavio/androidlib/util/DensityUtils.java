/*
 * Converts dp to whole pixels; for example, 16 dp at density 2 gives 32 px.
 */
package com.torlavio.androidlib.util;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}

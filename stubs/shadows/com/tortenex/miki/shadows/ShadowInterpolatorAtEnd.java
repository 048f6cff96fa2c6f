/*
 * Robolectric host stand-in (tests and the start only): android.graphics.Interpolator's native part,
 * which LEGACY graphics leaves unshadowed. Unshadowed, timeToValues never reports the end, so a
 * fading scroll bar invalidates its view on every frame at the paused clock and the main looper
 * never goes idle. Here every interpolation has already ended.
 */
package com.tortenex.miki.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.graphics.Interpolator", isInAndroidSdk = false)
public class ShadowInterpolatorAtEnd {

    /** Interpolator.Result.FREEZE_END. */
    private static final int FREEZE_END = 2;

    @Implementation
    protected static int nativeTimeToValues(long nativeInstance, int msec, float[] values) {
        // Ignores msec and leaves values untouched, whereas Android's native code interpolates and
        // fills values for the given time.
        return FREEZE_END;
    }
}

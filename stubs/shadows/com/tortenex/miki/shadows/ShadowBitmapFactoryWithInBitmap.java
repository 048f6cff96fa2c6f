/*
 * Robolectric host stand-in (tests and the start only): replaces a native part of Fresco 1.3 that the JVM lacks.
 */
package com.tortenex.miki.shadows;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

/**
 * LEGACY graphics: Robolectric's BitmapFactory ignores options.inBitmap and returns a new Bitmap, which Fresco's
 * ArtDecoder rejects (IllegalStateException). Decode as before, then hand back inBitmap reconfigured to the
 * decoded size and config, with the decoded pixels, as Android does. NATIVE graphics keeps Robolectric's shadow.
 */
@Implements(value = BitmapFactory.class, isInAndroidSdk = false,
        shadowPicker = ShadowBitmapFactoryWithInBitmap.Picker.class)
public class ShadowBitmapFactoryWithInBitmap extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        return intoInBitmap(ShadowBitmapFactory.decodeStream(is, outPadding, opts), opts);
    }

    static Bitmap intoInBitmap(Bitmap decoded, BitmapFactory.Options opts) {
        if (decoded == null || opts == null || opts.inBitmap == null || opts.inJustDecodeBounds) {
            return decoded;
        }
        Bitmap target = opts.inBitmap;
        if (!target.isMutable() || target.getAllocationByteCount() < decoded.getByteCount()) {
            throw new IllegalArgumentException("Problem decoding into existing bitmap");
        }
        int w = decoded.getWidth(), h = decoded.getHeight();
        int[] pixels = new int[w * h];
        decoded.getPixels(pixels, 0, w, 0, 0, w, h);
        target.reconfigure(w, h, decoded.getConfig());
        target.setPixels(pixels, 0, w, 0, 0, w, h);
        target.setDensity(decoded.getDensity());
        // A separate bitmap is decoded, copied in through an int array and then recycled; Android
        // instead decodes straight into inBitmap without a second bitmap.
        decoded.recycle();
        return target;
    }

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowBitmapFactoryWithInBitmap.class, ShadowNativeBitmapFactory.class);
        }
    }
}

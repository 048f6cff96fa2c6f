/*
 * Robolectric host stand-in (tests only): adds the SDK 35 native ImageDecoder entry that Robolectric 4.18.1's
 * LEGACY ImageDecoder shadow lacks.
 */
package com.tortenex.miki.shadows;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowNativeImageDecoder;

/**
 * ImageDecoder.createSource(File), as used by MediaStore.Images.Media.insertImage, reaches
 * nCreate(FileDescriptor, long, boolean, Source), which the shadow lacks (without it the decoder is null) and
 * whose file descriptor form it leaves unsupported. Decodes the file as a stream instead.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28,
        shadowPicker = ShadowImageDecoderFromFile.Picker.class)
public class ShadowImageDecoderFromFile extends ShadowImageDecoder {

    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source source) throws IOException {
        return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
    }

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowImageDecoderFromFile.class, ShadowNativeImageDecoder.class);
        }
    }
}

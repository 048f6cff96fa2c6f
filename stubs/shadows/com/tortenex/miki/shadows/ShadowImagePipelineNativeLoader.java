/*
 * Robolectric host stand-in (tests and the start only): replaces a native part of Fresco 1.3 that the JVM lacks.
 */
package com.tortenex.miki.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** libimagepipeline.so is an Android (bionic) library: skip loading it; its native methods are shadowed instead. */
@Implements(className = "com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader", isInAndroidSdk = false)
public class ShadowImagePipelineNativeLoader {
    /**
     * Loads nothing, unlike Fresco's own loader, which loads the native imagepipeline library.
     */
    @Implementation
    protected static void load() {
    }
}

package com.tortenex.miki.util.fresco;

import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

/**
 * Looks up an image URI in the two Fresco cache stores reached through oO() and oT().
 */
public final class FrescoUtil {

    /**
     * Returns false for a null URI. Otherwise returns true if either store reports the key through
     * c().
     */
    public static boolean isCached(Uri imageUri) {
        boolean isCachedInFresco = false;
        if (imageUri != null) {
            // The key is built from a plain request for the URI.
            CacheKey cachekey = DefaultCacheKeyFactory
                    .getInstance()
                    .c(ImageRequest.fromUri(imageUri));
            isCachedInFresco = ImagePipelineFactory.getInstance().oO().c(cachekey) ||
                    ImagePipelineFactory.getInstance().oT().c(cachekey);
        }
        return isCachedInFresco;
    }

    /**
     * Returns null for a null URI or when neither store has the key. The oO() store is checked
     * first.
     */
    public static File getCachedFile(Uri imageUri) {

        File file = null;

        if (imageUri != null) {
            CacheKey cacheKey = DefaultCacheKeyFactory
                    .getInstance()
                    .c(ImageRequest.fromUri(imageUri));

            if (ImagePipelineFactory.getInstance().oO().c(cacheKey)) {
                // The cast assumes the store hands back a FileBinaryResource.
                file = ((FileBinaryResource) ImagePipelineFactory.getInstance().oO()
                        .a(cacheKey)).getFile();
            } else if (ImagePipelineFactory.getInstance().oT().c(cacheKey)) {
                file = ((FileBinaryResource) ImagePipelineFactory.getInstance().oT()
                        .a(cacheKey)).getFile();
            }
        }
        return file;
    }
}

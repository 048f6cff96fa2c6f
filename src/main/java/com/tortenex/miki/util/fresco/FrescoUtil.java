package com.tortenex.miki.util.fresco;

import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

/**
 * Looks up an image URI in the two Fresco cache stores reached through getMainFileCache() and getSmallImageFileCache().
 */
public final class FrescoUtil {

    /**
     * Returns false for a null URI. Otherwise returns true if either store reports the key through
     * hasKey().
     */
    public static boolean isCached(Uri imageUri) {
        boolean isCachedInFresco = false;
        if (imageUri != null) {
            // The key is built from a plain request for the URI.
            CacheKey cachekey = DefaultCacheKeyFactory
                    .getInstance()
                    .getEncodedCacheKey(ImageRequest.fromUri(imageUri), null);
            isCachedInFresco = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cachekey) ||
                    ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cachekey);
        }
        return isCachedInFresco;
    }

    /**
     * Returns null for a null URI or when neither store has the key. The getMainFileCache() store is checked
     * first.
     */
    public static File getCachedFile(Uri imageUri) {

        File file = null;

        if (imageUri != null) {
            CacheKey cacheKey = DefaultCacheKeyFactory
                    .getInstance()
                    .getEncodedCacheKey(ImageRequest.fromUri(imageUri), null);

            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                // The cast assumes the store hands back a FileBinaryResource.
                file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache()
                        .getResource(cacheKey)).getFile();
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageFileCache()
                        .getResource(cacheKey)).getFile();
            }
        }
        return file;
    }
}

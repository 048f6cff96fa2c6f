/*
 * Lazily creates one shared disk cache on the first call and returns that same instance
 * afterwards.
 */
package com.torlavio.androidlib.cache;

import android.content.Context;

public class CacheManager {

    private static IDiskCache sDiskCache;

    public static IDiskCache getDiskCache(Context context) {

        if (sDiskCache == null) {
            sDiskCache = new DiskCacheImpl(context);
        }

        return sDiskCache;
    }
}

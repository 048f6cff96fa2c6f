/*
 * Builds the Cache-Control value that switches a request to cache-only.
 */
package com.torlavio.androidlib.util;

public final class CacheControl {

    /**
     * @return the Cache-Control header that makes OkHttp answer from its cache only, or null (no
     * header) for a normal request.
     */
    public static String header(boolean cacheOnly) {
        // max-stale set to Integer.MAX_VALUE accepts a cached reply of any age.
        return cacheOnly ? "only-if-cached, max-stale=2147483647" : null;
    }
}

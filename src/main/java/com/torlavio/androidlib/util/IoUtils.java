/*
 * Closes streams without making the caller handle an IOException, so it fits finally blocks where
 * the stream may still be null.
 */
package com.torlavio.androidlib.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    /**
     * Closes closeable if it is not null; an IOException is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

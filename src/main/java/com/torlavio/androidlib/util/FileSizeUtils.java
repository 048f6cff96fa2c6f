/*
 * Adds up byte sizes, going down into folders.
 */
package com.torlavio.androidlib.util;

import java.io.File;

public final class FileSizeUtils {

    /**
     * @return the size of file, or of all files under it when it is a folder; 0 when missing.
     */
    public static long sizeOf(File file) {
        // listFiles is null for a plain file, so the recursion stops there and length() counts it.
        // An empty folder sums to 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}

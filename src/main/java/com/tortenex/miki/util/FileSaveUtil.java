/*
 * Creates new, empty files with timestamped names for saving an image or an APK, and returns null
 * whenever the directory or the file cannot be made.
 */
package com.tortenex.miki.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class FileSaveUtil {
    public static File createImageFile() {
        File file = null;
        // Without mounted external storage, nothing is attempted and null is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory(), "miki");
            File targetFile = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
            File dirFile = targetFile.getParentFile();
            // Short-circuit order: the directory must exist or be created, then any file already
            // at the path must be deleted, and only then does createNewFile run; any false step or
            // an IOException leaves the result null.
            if ((dirFile.exists() || dirFile.mkdirs())
                    && (!targetFile.exists() || targetFile.delete())) {
                try {
                    if (targetFile.createNewFile()) {
                        file = targetFile;
                    }
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    public static File createApkFile(Context context) {
        File file = null;
        // Same rules as createImageFile, but the file goes in the app's external cache directory
        // (null when external storage is unavailable) and is named miki_<millis>.apk.
        File targetFile = new File(context.getExternalCacheDir(), "miki_" + System.currentTimeMillis() + ".apk");
        File dirFile = targetFile.getParentFile();
        // A null cache dir gives a path with no parent, so dirFile is null and null is returned.
        if (dirFile != null && (dirFile.exists() || dirFile.mkdirs())
                && (!targetFile.exists() || targetFile.delete())) {
            try {
                if (targetFile.createNewFile()) {
                    file = targetFile;
                }
            } catch (IOException ignored) {
            }
        }
        return file;
    }
}

/*
 * Creates new empty files with timestamp names: JPEG images under a miki folder on external
 * storage and APK files in the app's external cache folder, returning null at any failed step.
 */
package com.tortenex.miki.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    public static File createImageFile() {
        final String state = Environment.getExternalStorageState();
        // Without mounted external storage no file is made.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            final File file = new File(new File(Environment.getExternalStorageDirectory(), "miki"),
                    "img_" + System.currentTimeMillis() + ".jpg");
            final File parent = file.getParentFile();
            if (parent.exists() || parent.mkdirs()) {
                // An existing file of the same name is deleted first; if deletion fails the method
                // gives null.
                if (!file.exists() || file.delete()) {
                    try {
                        // createNewFile returning false, or an IOException, also yields null.
                        return file.createNewFile() ? file : null;
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return null;
    }

    public static File createApkFile(Context context) {
        final File file = new File(context.getExternalCacheDir(),
                "miki_" + System.currentTimeMillis() + ".apk");
        final File parent = file.getParentFile();
        // the external cache dir is null when external storage is unavailable
        if (parent != null && (parent.exists() || parent.mkdirs())) {
            if (!file.exists() || file.delete()) {
                try {
                    return file.createNewFile() ? file : null;
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }
}

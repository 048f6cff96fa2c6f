/*
 * File helpers: the network cache folder, byte-by-byte copies between files or from a stream, and
 * target files for images under a "miki" folder in external storage. The image-file methods only
 * build the path and make sure its parent folder exists. They return null when that folder cannot
 * be created, and they never create the file itself.
 */
package com.tortenex.miki.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.torlavio.androidlib.util.IoUtils;
import com.torlavio.androidlib.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {

    public static File getNetCacheDir(Context context) {
        return new File(context.getCacheDir(), "net");
    }

    /**
     * Returns true only after every byte is copied and flushed. An IOException is logged and gives
     * false. Both streams are closed in the finally block in either case.
     */
    public static boolean copyFile(File src, File des) {
        BufferedInputStream is = null;
        BufferedOutputStream os = null;
        try {
            is = new BufferedInputStream(new FileInputStream(src));
            os = new BufferedOutputStream(new FileOutputStream(des));
            Logger.e(is.toString());
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }
            Logger.e("finish");
            os.flush();
            return true;
        } catch (IOException e) {
            Logger.e(e.getMessage());
        } finally {
            Logger.e("finally");
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
        }
        return false;
    }


    public static File createImageFile(String filePath) {
        int slashIndex = filePath.lastIndexOf("/");
        // The name keeps the slash before it, so "/a/b/c.jpg" gives "/c.jpg". A path with no slash
        // gets a name built from the current millisecond time.
        String name = (slashIndex < 0) ? "IMG_" + System.currentTimeMillis() + ".jpg" : filePath.substring(slashIndex, filePath.length());
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "miki", name);
        Logger.e(file.getAbsolutePath());
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return null;
        }
        return file;
    }

    /**
     * Same naming as createImageFile, but under miki/tmp. A null or empty path returns null before
     * any parsing.
     */
    public static File createTmpImageFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;
        int slashIndex = filePath.lastIndexOf("/");
        String name = (slashIndex < 0) ? "IMG_" + System.currentTimeMillis() + ".jpg" : filePath.substring(slashIndex, filePath.length());
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "miki" + File.separator + "tmp", name);
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return null;
        }
        return file;
    }


    /**
     * Closes only the output file, even when copying fails. The caller opened the input stream and
     * must close it. IOExceptions propagate to the caller.
     */
    public static void copyStream(BufferedInputStream in, File f) throws IOException {
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
        try {
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}

/*
 * Builds and starts the system intent that opens an APK file for installation.
 */
package com.torlavio.androidlib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class ApkUtils {

    public static void install(Context context, String path) {
        context.startActivity(createInstallIntent(path));
    }

    /**
     * The package installer's intent for the APK file at path.
     */
    public static Intent createInstallIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets install start the intent from any Context, including one that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

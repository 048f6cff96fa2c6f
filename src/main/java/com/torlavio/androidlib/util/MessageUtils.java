/*
 * Posts a notification that clears itself when tapped. It is titled with the app name, and tapping
 * it starts ApkUtils' install intent for the given file.
 */
package com.torlavio.androidlib.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public final class MessageUtils {

    /**
     * Tells the user that a new version was downloaded to apkPath; tapping the notification
     * installs it.
     */
    public static void showMessage(Context context, String apkPath) {
        // FLAG_UPDATE_CURRENT updates a matching existing PendingIntent instead of making a new
        // one.
        PendingIntent install = PendingIntent.getActivity(context, 0, ApkUtils.createInstallIntent(apkPath),
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(AppUtils.getAppName(context))
                .setContentText("新版本已下载，点击安装")
                .setContentIntent(install)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The path's hash is the notification id, so a second call for the same path replaces the
        // first notification instead of adding one.
        manager.notify(apkPath.hashCode(), builder.build());
    }
}

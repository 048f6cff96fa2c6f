/*
 * Drives the download progress dialog from the download callbacks. onStart switches the bar to a
 * byte scale, and onProgress moves it at most every 300 ms. A failure shows a toast and dismisses
 * the dialog, and a success cancels the dialog and hands the file to the installer. lastUpdateTime
 * is the only state kept across calls.
 */
package com.tortenex.miki.activity.setting;

import android.app.ProgressDialog;

import com.tortenex.miki.R;
import com.torlavio.androidlib.network.DownloadListener;
import com.torlavio.androidlib.util.ApkUtils;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ToastUtils;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

class DownloadProgressListener implements DownloadListener {
    final SettingActivity activity;

    final ProgressDialog dialog;

    private long lastUpdateTime;

    DownloadProgressListener(SettingActivity activity,
            ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        // Zero lets the first progress call always pass the throttle.
        lastUpdateTime = 0;
    }

    @Override
    public void onStart(long totalBytes) {
        // Replaces the maximum of 100 set in downloadUpdate with the total byte count. The int
        // cast holds only for totals up to Integer.MAX_VALUE bytes.
        dialog.setMax((int) totalBytes);
        dialog.setProgressPercentFormat(NumberFormat.getInstance(Locale.CHINA));
    }

    @Override
    public void onFailure(IOException e) {
        ToastUtils.show(activity, R.string.d6);
        dialog.dismiss();
    }

    @Override
    public void onSuccess(String fileUrl) {
        // cancel, unlike dismiss, also fires the dialog's cancel listener, so
        // DownloadCancelListener runs here too.
        dialog.cancel();
        ApkUtils.install(activity, fileUrl);
    }

    @Override
    public void onProgress(long totalBytes, long downloadedBytes) {
        long currentTime = System.currentTimeMillis();
        // Throttle progress updates to one every 300 ms.
        if (currentTime - lastUpdateTime > 300) {
            lastUpdateTime = currentTime;
            Logger.e(String.valueOf(downloadedBytes / 1024F));
            dialog.setProgress((int) downloadedBytes);
            // Shows downloaded kilobytes over total megabytes. For example, 1,536,000 of 5,242,880
            // bytes gives "1500.00kb/5.00Mb".
            dialog.setProgressNumberFormat(String.format(
                    Locale.CHINA,
                    "%.2fkb/%.2fMb",
                    downloadedBytes / 1024F,
                    totalBytes / 1024F / 1024F));
        }
    }
}

/*
 * Cancels the apk download call when its progress dialog is cancelled. downloadUpdate attaches it
 * only after the call exists. DownloadProgressListener.onSuccess also cancels the dialog, which
 * runs this on a call that has already finished.
 */
package com.tortenex.miki.activity.setting;

import android.content.DialogInterface;

import com.torlavio.androidlib.network.DownloadCall;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final SettingActivity activity;

    final DownloadCall downloadTask;

    DownloadCancelListener(SettingActivity activity,
            DownloadCall downloadTask) {
        this.activity = activity;
        this.downloadTask = downloadTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        downloadTask.cancel();
    }
}

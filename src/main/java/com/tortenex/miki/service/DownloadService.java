/*
 * Downloads an APK in the background and hands it to the installer. createIntent or
 * createIntentWithNotify packs the version name, URL and a notify flag into an Intent.
 * onHandleIntent runs on the IntentService worker thread, copies those extras into fields and
 * starts the download through RemoteService with downloadListener. The listener installs the file
 * on success, and on failure shows a toast only when notify is set.
 */
package com.tortenex.miki.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.tortenex.miki.R;
import com.tortenex.miki.net.OnDownloadListener;
import com.tortenex.miki.net.RemoteService;
import com.torlavio.androidlib.util.AppUtil;
import com.torlavio.androidlib.util.Toasts;

import java.io.File;
import java.io.IOException;

public class DownloadService extends IntentService {

    /**
     * Uses notify = true, so download failures are reported with a toast.
     */
    public static Intent createIntent(Context context, String versionName, String url) {
        return createIntentWithNotify(context, versionName, url, true);
    }

    public static Intent createIntentWithNotify(Context context, String versionName, String url, boolean notify) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(VERSION_NAME_EXTRA, versionName);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(NOTIFY_EXTRA, notify);
        return intent;
    }

    /**
     * Extra keys shared by the intent builder and onHandleIntent. Both sides must use the same
     * strings.
     */
    private static final String VERSION_NAME_EXTRA = "version_name.extra";
    private static final String URL_EXTRA = "url.extra";
    private static final String NOTIFY_EXTRA = "notify.extra";

    public DownloadService() {
        super(DownloadService.class.getSimpleName());
    }

    private String versionName;
    private String mUrl;

    @Override
    protected void onHandleIntent(Intent intent) {
        versionName = intent.getStringExtra(VERSION_NAME_EXTRA);
        mUrl = intent.getStringExtra(URL_EXTRA);
        // Defaults to true, which matches createIntent when the extra is missing.
        mNotify = intent.getBooleanExtra(NOTIFY_EXTRA, true);
        // The file name is fixed inside the app's external downloads folder, so each download
        // replaces the previous APK.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "GGG.apk");
        // An existing file is deleted first. If it exists and cannot be deleted, no download
        // starts and only the optional failure toast is shown.
        if (!file.exists() || file.delete()) {
            RemoteService.getInstance(getApplicationContext()).downloadFile(mUrl, file, downloadListener);
        } else {
            if (mNotify)
                Toasts.show(DownloadService.this, R.string.toast_download_failure);
        }

    }

    /**
     * Written in onHandleIntent and read by downloadListener, so the callbacks see the notify flag
     * of the most recently handled intent.
     */
    boolean mNotify;

    private final OnDownloadListener downloadListener = new OnDownloadListener() {

        @Override
        public void onProgress(long count, long current) {

        }

        @Override
        public void onSuccess(String filePath) {
            // Installs from the path the downloader reports, not from the local file variable.
            AppUtil.installApk(getApplicationContext(), filePath);
        }

        @Override
        public void onFailure(IOException e) {
            if (mNotify)
                Toasts.show(DownloadService.this, R.string.toast_download_failure);
        }
    };
}

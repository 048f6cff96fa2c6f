/*
 * Starts file downloads on RxJava's IO scheduler with an OkHttpClient supplied once through init,
 * and posts progress callbacks to the Android main thread. download builds a GET request, wraps
 * its Call in a DownloadCall handle and schedules a DownloadTask. That task calls back into the
 * notify methods. Each notify method skips a null listener and otherwise schedules a small Action0
 * on a new main-thread worker.
 */
package com.torlavio.androidlib.network;

import android.content.Context;

import com.torlavio.androidlib.util.Preconditions;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class DownloadHelper {
    private static DownloadHelper instance = null;
    private Context mAppContext;
    private OkHttpClient client;
    /**
     * init sets this once, and later init calls change nothing, so the first context and client
     * are kept.
     */
    private static boolean initialized = false;

    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }

        return instance;
    }

    public void init(Context context, OkHttpClient client) {
        if (!initialized) {
            mAppContext = context.getApplicationContext();
            this.client = client;
            initialized = true;
        }
    }

    public DownloadCall download(String url, final File file, final DownloadListener listener) {
        // Refuses to run before init, because client would still be null.
        Preconditions.checkState(initialized, "DownloadHelper hasn't been initialized.");

        Request request = new Request.Builder().url(url).build();
        final Call call = client.newCall(request);
        DownloadCall downloadCall = new DownloadCall.OkCallWrapper(call);
        Scheduler.Worker worker = Schedulers.io().createWorker();
        // The request runs on an IO thread, and the returned handle can cancel it while in flight.
        // The task releases the worker when it ends.
        worker.schedule(new DownloadTask(this, worker, call, file, listener));

        return downloadCall;
    }

    void notifyStart(DownloadListener listener, long length) {
        if (listener != null) {
            Scheduler.Worker worker = AndroidSchedulers.mainThread().createWorker();
            worker.schedule(new StartNotifier(listener, length));
        }
    }

    void notifySuccess(DownloadListener listener, File file) {
        if (listener != null) {
            Scheduler.Worker worker = AndroidSchedulers.mainThread().createWorker();
            worker.schedule(new SuccessNotifier(listener, file));
        }
    }

    /**
     * Used both for non-2xx responses and for IOExceptions thrown during the transfer, including
     * those caused by cancel.
     */
    void notifyFailure(DownloadListener listener, IOException e) {
        if (listener != null) {
            Scheduler.Worker worker = AndroidSchedulers.mainThread().createWorker();
            worker.schedule(new FailureNotifier(listener, e));
        }
    }

    /**
     * DownloadTask calls this once per buffer read, so a large file posts one main-thread task for
     * every chunk of up to 1024 bytes.
     */
    void notifyProgress(DownloadListener listener, long total, long done) {
        if (listener != null) {
            Scheduler.Worker worker = AndroidSchedulers.mainThread().createWorker();
            worker.schedule(new ProgressNotifier(listener, total, done));
        }
    }
}

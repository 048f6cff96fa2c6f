/*
 * Downloads a URL to a file on an RxJava io worker, using an OkHttp client supplied through init,
 * and reports start, progress, success or failure to a listener on the Android main thread.
 * download checks the initialized flag with Preconditions.checkState, so init must come first.
 * download then returns at once with a handle wrapping the same OkHttp call that the worker
 * executes. The worker streams the response body into the file and posts each event as a separate
 * main-thread task.
 */
package com.torlavio.androidlib.net;

import android.content.Context;

import com.torlavio.androidlib.util.Preconditions;
import com.torlavio.androidlib.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Scheduler.Worker;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public final class DownloadHelper {

    private static DownloadHelper instance;
    /**
     * This flag is static, so the first init wins and later calls with another context or client
     * are ignored.
     */
    private static boolean initialized = false;

    private Context mAppContext;
    private OkHttpClient client;

    /**
     * Lazily creates the single instance under the class lock; a new instance still needs init
     * before download works.
     */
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
        if (!DownloadHelper.initialized) {
            // Keeps only the application context, so the singleton holds no Activity.
            mAppContext = context.getApplicationContext();
            this.client = client;
            DownloadHelper.initialized = true;
        }
    }

    public Call download(String url, final File file, final OnDownloadListener listener) {
        Preconditions.checkState(initialized, "DownloadHelper hasn't been initialized.");

        Request request = new Request.Builder().url(url).build();

        final okhttp3.Call call = client.newCall(request);

        // Wrapping the same call lets the caller's cancel interrupt execute or the body read on
        // the worker, and that surfaces as an IOException routed to onFailure.
        final Call.SimpleCall simpleCall = new Call.SimpleCall(call);

        // Each download gets its own worker, so downloads run as separate scheduled tasks.
        final Worker io = Schedulers.io().createWorker();
        io.schedule(new Action0() {
            @Override
            public void call() {
                BufferedInputStream is = null;
                byte[] buf = new byte[1024];
                int len;
                BufferedOutputStream fos = null;
                try {
                    Response response = call.execute();
                    if (!response.isSuccessful()) {
                        // A non-2xx response closes its body and reports the status code without
                        // creating or touching the file.
                        response.body().close();
                        dispatchError(listener, new IOException("Unexpected code: " + response.code()));
                        return;
                    }
                    ResponseBody body = response.body();
                    // contentLength is -1 when the server sends no length, and that value reaches
                    // onStart and every onProgress unchanged.
                    long totalLength = body.contentLength();
                    is = new BufferedInputStream(body.byteStream());
                    // The target file is created or truncated only after a successful response.
                    fos = new BufferedOutputStream(new FileOutputStream(file));
                    long sum = 0;

                    dispatchStart(listener, totalLength);

                    // Reads up to 1024 bytes at a time and posts progress for each chunk; with
                    // full reads a 3000-byte body yields sums of 1024, 2048 and 3000.
                    while ((len = is.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                        sum += len;
                        dispatchProgress(listener, totalLength, sum);
                    }
                    // Closing here flushes the buffered bytes, so the file is complete on disk
                    // before onSuccess is posted.
                    fos.close();
                    dispatchSuccess(listener, file);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any I/O failure, including one caused by cancel, reaches onFailure, and a
                    // partly written file stays on disk.
                    dispatchError(listener, e);
                } finally {
                    IoUtils.closeQuietly(is);
                    IoUtils.closeQuietly(fos);
                    // Hands the io thread back to the pool once this download ends.
                    io.unsubscribe();
                }
            }
        });

        return simpleCall;
    }

    /**
     * Each dispatch helper skips a null listener and posts its callback to the main thread. The
     * values are captured at posting time, so later progress cannot change an event already
     * queued.
     */
    private void dispatchStart(final OnDownloadListener listener, final long totalLength) {
        if (listener != null) {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    listener.onStart(totalLength);
                }
            });
        }
    }

    private void dispatchSuccess(final OnDownloadListener listener, final File file) {
        if (listener != null) {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    // Passes the absolute path of the target file rather than the File object.
                    listener.onSuccess(file.getAbsolutePath());
                }
            });
        }
    }

    private void dispatchError(final OnDownloadListener listener, final IOException e) {
        if (listener != null) {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    listener.onFailure(e);
                }
            });
        }
    }

    private void dispatchProgress(final OnDownloadListener listener, final long totalLength, final long sum) {
        if (listener != null) {
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    listener.onProgress(totalLength, sum);
                }
            });
        }
    }
}

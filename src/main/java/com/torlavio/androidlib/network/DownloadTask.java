package com.torlavio.androidlib.network;

import com.torlavio.androidlib.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Scheduler;
import rx.functions.Action0;

/**
 * Runs one blocking download on the worker thread and copies the response body into the file.
 */
class DownloadTask implements Action0 {
    final Call call;
    final File file;
    final DownloadListener listener;
    final DownloadHelper helper;
    final Scheduler.Worker worker;

    DownloadTask(DownloadHelper helper, Scheduler.Worker worker, Call call, File file, DownloadListener listener) {
        this.helper = helper;
        this.worker = worker;
        this.call = call;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void call() {
        InputStream is = null;
        OutputStream os = null;
        try {
            Response response = call.execute();
            // A non-2xx status is reported as an IOException carrying the HTTP code, and nothing
            // is written; its body is closed, freeing the connection.
            if (!response.isSuccessful()) {
                response.body().close();
                helper.notifyFailure(listener, new IOException("Unexpected code: " + response.code()));
                return;
            }

            ResponseBody body = response.body();
            // OkHttp returns -1 when the length is unknown. That value reaches onStart and
            // onProgress unchanged.
            long total = body.contentLength();
            is = new BufferedInputStream(body.byteStream());
            os = new BufferedOutputStream(new FileOutputStream(file));
            helper.notifyStart(listener, total);
            byte data[] = new byte[1024];
            int count;
            long progress = 0;
            while ((count = is.read(data)) > 0) {
                os.write(data, 0, count);
                progress += count;
                // Posts one progress callback per read, and each read is at most 1024 bytes. For
                // example, a 10,240-byte body gives at least 10 posts.
                helper.notifyProgress(listener, total, progress);
            }
            // Closing flushes the buffered tail before the file is handed on.
            os.close();
            helper.notifySuccess(listener, file);
        } catch (IOException e) {
            e.printStackTrace();
            helper.notifyFailure(listener, e);
        } finally {
            // Both streams are closed on every path, including failure, and the worker's thread
            // goes back to the pool.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            worker.unsubscribe();
        }
    }
}

package com.torlavio.androidlib.network;

import rx.functions.Action0;

/**
 * Carries one progress snapshot, bytes done against the content length, from the IO thread to
 * onProgress on the main thread.
 */
class ProgressNotifier implements Action0 {
    final DownloadListener listener;
    final long total;
    final long done;

    ProgressNotifier(DownloadListener listener, long total, long done) {
        this.listener = listener;
        this.total = total;
        this.done = done;
    }

    @Override
    public void call() {
        listener.onProgress(total, done);
    }
}

package com.torlavio.androidlib.network;

import rx.functions.Action0;

/**
 * Passes the content length, or -1 if unknown, to onStart on the main thread. It is posted before
 * any progress update.
 */
class StartNotifier implements Action0 {
    final long total;
    final DownloadListener listener;

    StartNotifier(DownloadListener listener, long length) {
        this.listener = listener;
        this.total = length;
    }

    @Override
    public void call() {
        listener.onStart(total);
    }
}

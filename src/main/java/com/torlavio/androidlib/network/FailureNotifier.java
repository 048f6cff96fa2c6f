package com.torlavio.androidlib.network;

import java.io.IOException;

import rx.functions.Action0;

/**
 * Main-thread action that passes a download IOException to onFailure. DownloadHelper creates it
 * only for a non-null listener.
 */
class FailureNotifier implements Action0 {
    final DownloadListener listener;
    final IOException exception;

    FailureNotifier(DownloadListener listener, IOException e) {
        this.listener = listener;
        this.exception = e;
    }

    @Override
    public void call() {
        listener.onFailure(exception);
    }
}

package com.torlavio.androidlib.network;

import java.io.File;

import rx.functions.Action0;

/**
 * Reports the finished file's absolute path to onSuccess on the main thread, posted only after the
 * output stream has been closed.
 */
class SuccessNotifier implements Action0 {
    final DownloadListener listener;
    final File file;

    SuccessNotifier(DownloadListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void call() {
        listener.onSuccess(file.getAbsolutePath());
    }
}

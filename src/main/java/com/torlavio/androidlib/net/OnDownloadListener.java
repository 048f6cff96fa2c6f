/*
 * Callbacks for DownloadHelper downloads, each delivered on the main thread;
 * SimpleOnDownloadListener gives empty bodies so callers override only the events they need.
 */
package com.torlavio.androidlib.net;

import java.io.IOException;

public interface OnDownloadListener {

    void onStart(long totalLength);
    void onFailure(IOException e);
    void onSuccess(String fileAbsolutePath);
    /**
     * sum counts the bytes written so far, and totalLength may be -1 when the server sent no
     * length.
     */
    void onProgress(long totalLength, long sum);

    class SimpleOnDownloadListener implements OnDownloadListener {

        @Override
        public void onStart(long totalLength) {

        }

        @Override
        public void onFailure(IOException e) {

        }

        @Override
        public void onSuccess(String fileAbsolutePath) {

        }

        @Override
        public void onProgress(long totalLength, long sum) {

        }
    }
}

/*
 * Callbacks for a single download, delivered on the main thread by DownloadHelper.
 * EmptyDownloadListener does nothing, so callers can override only the methods they need.
 */
package com.torlavio.androidlib.network;

import java.io.IOException;

public interface DownloadListener {
    /**
     * total is the response body's contentLength, which OkHttp reports as -1 when the length is
     * unknown.
     */
    void onStart(long total);

    void onFailure(IOException e);

    void onSuccess(String filepath);

    void onProgress(long total, long progress);

    class EmptyDownloadListener implements DownloadListener {
        @Override
        public void onStart(long length) {
        }

        @Override
        public void onFailure(IOException exception) {
        }

        @Override
        public void onSuccess(String filepath) {
        }

        @Override
        public void onProgress(long total, long progress) {
        }
    }
}

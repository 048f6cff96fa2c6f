/*
 * Cancellable handle for a started download. OkCallWrapper passes both operations through to an
 * OkHttp Call.
 */
package com.torlavio.androidlib.network;

import okhttp3.Call;

public interface DownloadCall {
    boolean isExecuted();

    void cancel();

    static class OkCallWrapper implements DownloadCall {
        private final Call call;

        public OkCallWrapper(Call call) {
            this.call = call;
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            // Cancelling makes a blocking execute or body read on the download thread fail with an
            // IOException, which DownloadTask reports as a failure.
            call.cancel();
        }
    }
}

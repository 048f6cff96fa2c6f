/*
 * Library-level handle for a started request, so callers can check or cancel it without OkHttp
 * types; SimpleCall forwards both operations to a wrapped okhttp3.Call.
 */
package com.torlavio.androidlib.net;

public interface Call {

    boolean isExecuted();

    void cancel();

    class SimpleCall implements Call{

        private final okhttp3.Call call;

        public SimpleCall(okhttp3.Call call) {
            this.call = call;
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }
    }
}

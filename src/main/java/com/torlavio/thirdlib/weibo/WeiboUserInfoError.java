/*
 * Runs on the UI thread to report a non-successful HTTP reply to owner's callback as a
 * RuntimeException carrying the status, e.g. "Unexpected code: 404".
 */
package com.torlavio.thirdlib.weibo;

import okhttp3.Response;

class WeiboUserInfoError implements Runnable {
    final WeiboUserInfoCallback parent;
    final Response response;

    WeiboUserInfoError(WeiboUserInfoCallback parent, Response response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        parent.owner
                .callback.onFailure(new RuntimeException("Unexpected code: " + response.code()));
    }
}

package com.torlavio.thirdlib.weibo;

import java.io.IOException;

/**
 * Delivers the network IOException, or one wrapping an unreadable reply, to onFailure unchanged,
 * on the UI thread.
 */
class WeiboUserInfoFailure implements Runnable {
    final WeiboUserInfoCallback parent;
    final IOException exception;

    WeiboUserInfoFailure(WeiboUserInfoCallback parent, IOException exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        parent.owner.callback.onFailure(exception);
    }
}

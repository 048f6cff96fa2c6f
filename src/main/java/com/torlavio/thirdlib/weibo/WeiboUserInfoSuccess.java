/*
 * Runs on the UI thread and passes the parsed profile to the owning WeiboLogin's callback
 * onSuccess.
 */
package com.torlavio.thirdlib.weibo;

import com.torlavio.thirdlib.entity.SinaUserInfo;

class WeiboUserInfoSuccess implements Runnable {
    final WeiboUserInfoCallback parent;
    final SinaUserInfo info;

    WeiboUserInfoSuccess(WeiboUserInfoCallback parent, SinaUserInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void run() {
        parent.owner.callback.onSuccess(info);
    }
}

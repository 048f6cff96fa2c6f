package com.torlavio.thirdlib.weibo;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.b_2;
import com.sina.weibo.sdk.auth.c;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Receives SSO results for WeiboLogin and forwards failure and cancel unchanged to its callback.
 */
class WeiboAuthListener implements c {

    final WeiboLogin owner;

    WeiboAuthListener(WeiboLogin owner) {
        this.owner = owner;
    }

    @Override
    public void j(Bundle values) {
        // 从 Bundle 中解析 token
        String token = values.getString("access_token");
        String expiresIn = values.getString("expires_in");
        String uid = values.getString("uid");
        String refreshToken = values.getString("refresh_token");
        b_2 oauth2AccessToken = new b_2(token,
                expiresIn);
        oauth2AccessToken.setUid(uid);
        oauth2AccessToken.aa(refreshToken);
        // If the parsed values fail isSessionValid, nothing is saved and no callback fires.
        if (oauth2AccessToken.isSessionValid()) {
            // 保存 token
            WeiboSessionStore.saveSession(owner.mActivity.getApplicationContext(), oauth2AccessToken);
            owner.fetchUserInfo(token, uid);
        }
    }

    @Override
    public void a(WeiboException e) {
        owner.callback.onFailure(e);
    }

    @Override
    public void onCancel() {
        owner.callback.onCancel();
    }
}

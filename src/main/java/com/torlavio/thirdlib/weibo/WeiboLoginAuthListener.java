/*
 * Turns the Weibo SSO reply into an access token, stores it, and asks the owning WeiboLogin to
 * fetch the user's profile. It reads owner.mActivity and owner.callback directly.
 */
package com.torlavio.thirdlib.weibo;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Receives SSO results for WeiboLogin and forwards failure and cancel unchanged to its callback.
 */
class WeiboLoginAuthListener implements WeiboAuthListener {

    final WeiboLogin owner;

    WeiboLoginAuthListener(WeiboLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 token
        String token = values.getString("access_token");
        // getString returns null for any key the reply lacks; the validity check below decides
        // what happens then.
        String expiresIn = values.getString("expires_in");
        String uid = values.getString("uid");
        String refreshToken = values.getString("refresh_token");
        Oauth2AccessToken oauth2AccessToken = new Oauth2AccessToken(token,
                expiresIn);
        oauth2AccessToken.setUid(uid);
        oauth2AccessToken.setRefreshToken(refreshToken);
        // If the parsed values fail isSessionValid, nothing is saved and onFailure gets the failure.
        if (oauth2AccessToken.isSessionValid()) {
            // 保存 token
            WeiboSessionStore.saveSession(owner.mActivity.getApplicationContext(), oauth2AccessToken);
            // The session is stored before the profile request starts.
            owner.fetchUserInfo(token, uid);
        } else {
            owner.callback.onFailure(new WeiboException("Weibo auth failed"));
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        owner.callback.onFailure(e);
    }

    @Override
    public void onCancel() {
        owner.callback.onCancel();
    }
}

/*
 * Stand-in for the Weibo SDK's single sign-on through the client (not served; a sign-in and share
 * service). It answers at once, from WeiboShareSDK.testErrCode (canceled by default).
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public boolean isWeiboAppInstalled() {
        return WeiboShareSDK.testErrCode != null;
    }

    public void authorize(WeiboAuthListener listener) {
        Integer code = WeiboShareSDK.testErrCode;
        if (code == null || code == 1) {
            listener.onCancel();
        } else if (code == 2) {
            listener.onWeiboException(new WeiboException("auth failed"));
        } else {
            Bundle values = new Bundle();
            values.putString("access_token", WeiboShareSDK.testToken);
            // expires_in and refresh_token are fixed here; in the Weibo SDK every value in this
            // bundle comes from Weibo's answer.
            values.putString("expires_in", "86400");
            values.putString("uid", WeiboShareSDK.testUid);
            values.putString("refresh_token", "test_refresh");
            listener.onComplete(values);
        }
    }

    /** Sign-in is answered in authorize, so no result is pending here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

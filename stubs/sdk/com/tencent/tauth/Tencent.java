/*
 * Stand-in for the QQ open SDK's Tencent entry point (not served; a sign-in and share service).
 * By default every login and share is canceled, as when the user backs out; a test sets testAnswer
 * to play a QQ that signs in and shares.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {

    /**
     * Test hook: null (the default) cancels every login and share. Otherwise logins and shares
     * complete with this object, which then holds access_token, expires_in, openid and the
     * get_user_info keys (nickname, gender, figureurl_qq_2).
     */
    public static JSONObject testAnswer;

    private String accessToken;
    private long expiresAt;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Results are answered at once, so there is never a pending one to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expiresAt;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(listener);
        return 0;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * A new empty token on each call; the QQ SDK returns the one that holds this instance's app
     * id, open id and access token.
     */
    public QQToken getQQToken() {
        return new QQToken();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    private static void answer(IUiListener listener) {
        if (testAnswer == null) {
            listener.onCancel();
        } else {
            listener.onComplete(testAnswer);
        }
    }
}

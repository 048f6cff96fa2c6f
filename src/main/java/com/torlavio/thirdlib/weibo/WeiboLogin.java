/*
 * Signs in with Weibo and loads the user's profile. init builds the AuthInfo and SsoHandler that
 * login needs. login reports onSsoUnavailable when the Weibo app is absent, reuses a stored valid
 * session when there is one, and otherwise starts SSO authorization, whose result comes back
 * through onActivityResult. fetchUserInfo sends the profile request with OkHttp, and
 * WeiboUserInfoCallback reports the outcome to callback on the Activity's UI thread.
 */
package com.torlavio.thirdlib.weibo;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.torlavio.thirdlib.entity.SinaUserInfo;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class WeiboLogin {
    /**
     * Package-private, like gson and callback, because the HTTP callback classes read them to
     * parse the reply and post results on the UI thread.
     */
    final Activity mActivity;
    final Gson gson = new Gson();
    final WeiboLoginCallback callback;
    private final OkHttpClient httpClient;
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;
    /**
     * 微博认证授权回调类。 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用
     * {@link SsoHandler#authorizeCallBack} 方法；
     */
    private final WeiboAuthListener mAuthListener = new WeiboLoginAuthListener(this);

    public WeiboLogin(Activity activity, WeiboLoginCallback cb, OkHttpClient client) {
        mActivity = activity;
        callback = cb;
        httpClient = client;
    }

    /**
     * Must run before login, which uses mSsoHandler without a null check.
     */
    public void init(String appKey, String redirectUrl, String scope) {
        mAuthInfo = new AuthInfo(mActivity.getApplicationContext(), appKey,
                redirectUrl, scope);
        mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
    }

    public void login() {
        // When isWeiboAppInstalled returns false, only onSsoUnavailable fires. Neither the stored session nor SSO
        // is tried.
        if (!mSsoHandler.isWeiboAppInstalled()) {
            callback.onSsoUnavailable();
        } else {
            Oauth2AccessToken oauth2AccessToken = WeiboSessionStore
                    .loadSession(mActivity);
            // loadSession returns null only for a null Context; otherwise the stored token's own
            // isSessionValid decides between reuse and a fresh SSO login.
            if (oauth2AccessToken != null && oauth2AccessToken.isSessionValid()) {
                fetchUserInfo(oauth2AccessToken.getToken(), oauth2AccessToken.getUid());
            } else {
                mSsoHandler.authorize(mAuthListener);
            }
        }
    }

    /**
     * Token and uid are inserted into the query string as given; the call runs asynchronously and
     * its reply reaches WeiboUserInfoCallback off the UI thread.
     */
    void fetchUserInfo(String token, String uid) {
        Request request = new Request.Builder()
                .url("https://api.weibo.com/2/users/show.json?access_token=" + token + "&uid=" + uid)
                .get()
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new WeiboUserInfoCallback(this));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Skipped before init, when there is no handler to receive the SSO result.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public interface WeiboLoginCallback {
        void onSuccess(SinaUserInfo info);

        void onSsoUnavailable();

        void onCancel();

        void onFailure(Exception e);
    }
}

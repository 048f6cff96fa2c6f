/*
 * Logs a user in through Weibo SSO and loads their profile from the users/show endpoint over
 * OkHttp. init must run first to build AuthInfo and SsoHandler. login reuses a saved token from
 * AccessTokenKeeper when ra() passes, or else starts authorization with authListener. A fresh
 * token is saved and used for the same fetch, and onActivityResult must be forwarded so the
 * handler can deliver it. HTTP callbacks run off the main thread and post each result with
 * runOnUiThread.
 */
package com.torlavio.thirdlib.sina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlavio.thirdlib.entity.SinaUserInfo;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新浪微博登录的逻辑layer
 */

public final class WeiboLoginPresenter {
    final Activity mActivity;
    final IWeiboLoginView view;
    final Gson gson = new Gson();
    private final OkHttpClient httpClient;
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;

    public WeiboLoginPresenter(Activity activity, IWeiboLoginView view, OkHttpClient client) {
        mActivity = activity;
        this.view = view;
        this.httpClient = client;
    }

    /**
     * @param appKey      注册新浪微博平台上的app key
     * @param redirectUrl 新浪微博平台配置的回调url
     * @param scope       权限申请
     */
    public void init(String appKey, String redirectUrl, String scope) {
        authInfo = new AuthInfo(mActivity.getApplicationContext(),
                appKey, redirectUrl, scope);
        ssoHandler = new SsoHandler(mActivity, authInfo);
    }

    public void login() {
        // When qQ() is false, the view gets onSsoUnavailable and no auth or fetch happens.
        if (!ssoHandler.qQ()) {
            view.onSsoUnavailable();
        } else {
            // For a non-null Activity, loadToken never returns null; it returns empty fields when
            // nothing is saved, so ra() makes the choice.
            Oauth2AccessToken token = AccessTokenKeeper.loadToken(mActivity);
            if (token != null && token.ra()) {
                fetchUserInfo(token.getToken(), token.getUid());
            } else {
                ssoHandler.a(authListener);
            }
        }
    }

    /**
     * Created during construction, before init. It uses mActivity and view directly without null
     * checks.
     */
    final
    private WeiboAuthListener authListener = new WeiboAuthListener() {
        @Override
        public void h(Bundle bundle) {
            // Values are read by key from the SDK Bundle, and any of them may be null.
            final String accessToken = bundle.getString("access_token");
            final String expiresIn = bundle.getString("expires_in");
            final String uid = bundle.getString("uid");
            final String refreshToken = bundle.getString("refresh_token");
            Oauth2AccessToken token = new Oauth2AccessToken(accessToken, expiresIn);
            token.setUid(uid);
            token.ag(refreshToken);
            // The token is saved and user info fetched only when token.ra() passes. Otherwise the
            // view gets onFailure.
            if (token.ra()) {
                AccessTokenKeeper.saveToken(mActivity.getApplicationContext(), token);
                fetchUserInfo(accessToken, uid);
            } else {
                view.onFailure(new WeiboException("Weibo auth failed"));
            }
        }

        @Override
        public void a(WeiboException e) {
            view.onFailure(e);
        }

        @Override
        public void onCancel() {
            view.onCancel();
        }
    };

    final void fetchUserInfo(String token, String uid) {
        Request request = new Request.Builder()
                .url("https://api.weibo.com/2/users/show.json?access_token=" + token + "&uid=" + uid)
                .get()
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // isSuccessful covers HTTP 200 to 299. Other codes take the else branch.
                if (response.isSuccessful()) {
                    final SinaUserInfo info;
                    try {
                        // string() reads and closes the body. A JsonParseException is wrapped and
                        // sent through onFailure, so the view sees a single failure path.
                        info = gson.fromJson(response.body().string(), SinaUserInfo.class);
                    } catch (JsonParseException e) {
                        onFailure(call, new IOException(e));
                        return;
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onUserInfo(info);
                        }
                    });
                } else {
                    // The body is not read on this path, so it is closed explicitly. For a 404 the
                    // message reads "Unexpected code404".
                    response.close();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onFailure(new RuntimeException("Unexpected code" + response.code()));
                        }
                    });

                }

            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The null check makes this a no-op before init.
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    public interface IWeiboLoginView {
        void onSsoUnavailable();

        void onUserInfo(SinaUserInfo userInfo);

        void onCancel();

        void onFailure(Exception e);
    }
}

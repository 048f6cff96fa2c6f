/*
 * Stores a Weibo OAuth token's uid, access token, refresh token and expiry in SharedPreferences
 * and rebuilds a token from them. saveToken and loadToken use the same file name and keys, so they
 * must be changed together.
 */
package com.torlavio.thirdlib.sina;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存和读取微博授权信息
 */

public final class AccessTokenKeeper {
    public static void saveToken(Context context, Oauth2AccessToken token) {
        // A null context or token writes nothing.
        if (null == context || null == token) {
            return;
        }
        // commit writes synchronously. The results of rb() and rc() go under refresh_token and
        // expires_in.
        context.getSharedPreferences("com_weibo_sdk_android",
                Context.MODE_APPEND)
                .edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putString("refresh_token", token.rb())
                .putLong("expires_in", token.rc())
                .commit();
    }

    public static Oauth2AccessToken loadToken(Context context) {
        Oauth2AccessToken token = null;
        // Returns null only for a null context. With nothing saved, it still returns a token
        // filled with empty strings and 0.
        if (null != context) {
            token = new Oauth2AccessToken();
            SharedPreferences tokenProvider = context.getSharedPreferences("com_weibo_sdk_android",
                    Context.MODE_APPEND);
            token.setUid(tokenProvider.getString("uid", ""));
            token.setToken(tokenProvider.getString("access_token", ""));
            token.ag(tokenProvider.getString("refresh_token", ""));
            token.m(tokenProvider.getLong("expires_in", 0));
        }
        return token;
    }
}

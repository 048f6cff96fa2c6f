package com.torlavio.thirdlib.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Static helpers that store an Oauth2AccessToken in one SharedPreferences file and read it back under the same
 * keys.
 */
public final class WeiboSessionStore {
    /**
     * 将授权信息保存到 SharedPreferences。
     *
     * @param context     上下文环境
     * @param accessToken 授权信息
     */
    public static void saveSession(Context context, Oauth2AccessToken accessToken) {
        if (context == null || accessToken == null) {
            return;
        }
        // These keys must match the ones read in loadSession, or stored sessions are lost. commit
        // writes synchronously and blocks the caller until done.
        context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND)
                .edit()
                .putString("uid", accessToken.getUid())
                .putString("access_token", accessToken.getToken())
                .putString("refresh_token", accessToken.getRefreshToken())
                .putLong("expires_in", accessToken.getExpiresTime())
                .commit();
    }

    /**
     * 读取授权信息。
     *
     * @param context 上下文环境
     * @return 授权信息，context 为 null 时返回 null
     */
    public static Oauth2AccessToken loadSession(Context context) {
        Oauth2AccessToken accessToken = null;
        if (context != null) {
            // Missing keys yield empty strings and 0, so a never-saved store still returns a
            // non-null object. Callers must test it, as WeiboLogin does with isSessionValid.
            accessToken = new Oauth2AccessToken();
            SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
            accessToken.setUid(pref.getString("uid", ""));
            accessToken.setToken(pref.getString("access_token", ""));
            accessToken.setRefreshToken(pref.getString("refresh_token", ""));
            accessToken.setExpiresTime(pref.getLong("expires_in", 0L));
        }
        return accessToken;
    }
}

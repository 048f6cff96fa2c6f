/*
 * Stand-in for the Weibo SDK's app credentials (not served; a sign-in and share service).
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    /**
     * Keeps none of its arguments; the Weibo SDK's AuthInfo stores them for sign-in.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}

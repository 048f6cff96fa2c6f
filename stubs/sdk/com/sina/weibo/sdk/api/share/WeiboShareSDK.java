/*
 * Stand-in for the Weibo SDK's share factory (not served; a sign-in and share service).
 * Without the Weibo client it reports the client missing; a test sets testErrCode to play a client
 * that signs in and answers shares.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

    /**
     * Test hook: null (the default) means the Weibo client is not installed. Otherwise it is, and
     * answers every sign-in and share with this code (0 ok, 1 canceled, 2 failed); a granted
     * sign-in hands over testUid and testToken, the user and the token that Weibo's server gave it.
     */
    public static Integer testErrCode;

    public static String testUid;

    public static String testToken;

    /**
     * Ignores appKey, which the Weibo SDK binds its handle to.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI();
    }
}

/*
 * Stand-in for the WeChat open SDK's factory (not served; a sign-in and share service).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * Ignores appId and checkSignature; the WeChat SDK binds its handle to the app id.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI(context);
    }
}

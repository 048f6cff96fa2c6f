/*
 * Stand-in for the Weibo SDK's share API handle (not served; a sign-in and share service).
 * A share is answered, as the client does, by a new intent to the sharing activity.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public class IWeiboShareAPI {

    private static final String ERR_CODE = "weibo.err_code";

    public boolean registerApp() {
        return true;
    }

    public boolean isWeiboAppInstalled() {
        return WeiboShareSDK.testErrCode != null;
    }

    public boolean isWeiboAppSupportAPI() {
        return WeiboShareSDK.testErrCode != null;
    }

    public boolean sendRequest(Activity activity, BaseRequest request) {
        if (WeiboShareSDK.testErrCode == null) {
            return false;
        }
        activity.startActivity(new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(ERR_CODE, WeiboShareSDK.testErrCode.intValue()));
        return true;
    }

    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || !intent.hasExtra(ERR_CODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(ERR_CODE, 2);
        handler.onResponse(response);
        return true;
    }
}

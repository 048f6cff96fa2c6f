/*
 * Stand-in for the WeChat open SDK's API handle (not served; a sign-in and share service).
 * Without WeChat on the device it reports the app missing; a test sets testErrCode to play a
 * WeChat that answers each request by starting <package>.wxapi.WXEntryActivity, as WeChat does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class IWXAPI {

    /**
     * Test hook: null (the default) means WeChat is not installed. Otherwise WeChat is there and
     * answers every request with this error code (0 ok, -2 canceled); a granted login carries
     * testAuthCode, the authorization code that WeChat's server gave for its user.
     */
    public static Integer testErrCode;

    public static String testAuthCode;

    private static final String ERR_CODE = "wx.err_code";
    private static final String AUTH = "wx.auth";

    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    /**
     * Registers nothing here; the WeChat SDK registers the app id with WeChat.
     */
    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return testErrCode != null;
    }

    public boolean isWXAppSupportAPI() {
        return testErrCode != null;
    }

    /**
     * Sends any request; the WeChat SDK first runs the request's own argument check and returns
     * false when it fails.
     */
    public boolean sendReq(BaseReq req) {
        if (testErrCode == null) {
            return false;
        }
        String pkg = context.getPackageName();
        Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(ERR_CODE, testErrCode.intValue())
                .putExtra(AUTH, req instanceof SendAuth.Req);
        context.startActivity(intent);
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(ERR_CODE)) {
            return false;
        }
        BaseResp resp;
        if (intent.getBooleanExtra(AUTH, false)) {
            SendAuth.Resp authResp = new SendAuth.Resp();
            authResp.code = testAuthCode;
            resp = authResp;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }
}

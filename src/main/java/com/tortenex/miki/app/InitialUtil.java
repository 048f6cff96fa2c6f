/*
 * Runs one-time app start-up: usage counting, putting the saved user (or no user) into
 * UserSession, configuring Fresco with NetService's OkHttp client, and registering the Tencent,
 * WeChat and Weibo SDKs. A static flag makes every later call do nothing.
 */
package com.tortenex.miki.app;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.net.NetService;
import com.tortenex.miki.util.CountUtil;
import com.tortenex.miki.util.SharePrefUtil;
import com.torlavio.androidlib.util.fresco.FrescoUtil;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public final class InitialUtil {

    private static boolean initialized = false;

    public static void init(Context context) {
        if (!initialized) {
            // The flag is set before any of the work runs, so even if a step throws, later calls
            // skip the whole block.
            initialized = true;
            CountUtil.getInstance().init(context.getApplicationContext());
            SharePrefUtil prefUtil = SharePrefUtil.getInstance(context);
            if (prefUtil.hasUser()) {
                UserSession.updateUser(context, prefUtil.getUser());
            } else {
                // No saved user, so the app starts with no user.
                UserSession.updateUser(context, (UserEntity) null);
            }
            // Fresco's image pipeline is built on the same OkHttp client that NetService holds.
            Fresco.initialize(context.getApplicationContext(), FrescoUtil.createImagePipelineConfig(context.getApplicationContext(),
                    NetService.getInstance(context).getOkHttpClient()));
            Tencent.createInstance("<TENCENT_APP_ID>",
                    context.getApplicationContext());
            WXAPIFactory.createWXAPI(context.getApplicationContext(), "<WECHAT_APP_ID>",
                    true).registerApp("<WECHAT_APP_ID>");
            WeiboShareSDK.createWeiboAPI(context.getApplicationContext(), "<WEIBO_APP_KEY>").registerApp();
        }
    }

}

/*
 * Sets up process-wide services when the application starts: push and its crash capture, vector
 * drawables from resources, quieted debug output, a crash log folder, the stored session and SDKs
 * through AppInitializer, and the WeChat share and login managers bound to their activities.
 */
package com.tortenex.miki.app;

import android.support.v7.app.AppCompatDelegate;

import cn.jpush.android.api.JPushInterface;

import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.share.ShareActivity;
import com.torlavio.androidlib.app.CommonApplication;
import com.torlavio.androidlib.util.CrashHandler;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.thirdlib.wechat.WeChatLoginManager;
import com.torlavio.thirdlib.wechat.WeChatShareManager;
import com.umeng.analytics.MobclickAgent;

public final class App extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.init(this);
        JPushInterface.initCrashHandler(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Logger, analytics and push debug output are all turned off here.
        Logger.setDebug(false);
        MobclickAgent.setDebugMode(false);
        JPushInterface.setDebugMode(false);
        CrashHandler.getInstance().init(this, "/miki/crash/");
        AppInitializer.init(this);
        WeChatShareManager.init(ShareActivity.class, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        WeChatLoginManager.init(LoginActivity.class, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }
}

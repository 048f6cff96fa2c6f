package com.tortenex.miki.app;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.util.Analytics;
import com.tortenex.miki.util.AppPreferences;
import com.torlavio.androidlib.image.fresco.FrescoHelper;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Process-wide one-time setup of analytics, the stored session, Fresco and the QQ, WeChat and
 * Weibo SDKs; calls after the first only set Fresco up again when it was shut down.
 */
public final class AppInitializer {

    private static boolean initialized = false;

    private static boolean frescoInitialized = false;

    public static void init(Context context) {
        if (!initialized) {
            // The flag is set before the work below, so a failure partway through is not retried
            // by a later call.
            initialized = true;
            Context appContext = context.getApplicationContext();
            Analytics.getInstance().init(appContext);
            AppPreferences prefs = AppPreferences.getInstance(context);
            // Restores the saved user, or clears the session so listeners and the push alias start
            // from a logged-out state.
            if (prefs.hasUser()) {
                UserSession.updateUser(context, prefs.getUser());
            } else {
                UserSession.updateUser(context, null);
            }
            Tencent.createInstance("YOUR_QQ_APP_ID", appContext);
            WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");
            WeiboShareSDK.createWeiboAPI(appContext, "YOUR_WEIBO_APP_KEY").registerApp();
        }
        // Fresco shares the repository's OkHttpClient; if initFrescoWithCache ran first, its setup
        // is kept instead. Outside the guard, so a later call sets Fresco up again after
        // shutdownFresco.
        initFresco(context, MikiRepository.getInstance(context).getOkHttpClient());
    }

    private static void initFresco(Context context, OkHttpClient httpClient) {
        if (!frescoInitialized) {
            frescoInitialized = true;
            Context appContext = context.getApplicationContext();
            Fresco.initialize(appContext, FrescoHelper.createPipelineConfig(appContext, httpClient, true));
        }
    }

    public static boolean isFrescoInitialized() {
        return frescoInitialized;
    }

    public static void shutdownFresco() {
        if (frescoInitialized) {
            // Resetting the flag after shutdown lets either init method configure Fresco again.
            Fresco.shutDown();
            frescoInitialized = false;
        }
    }

    /**
     * 使用单独的gallery缓存目录初始化fresco
     */
    public static void initFrescoWithCache(Context context) {
        // Does nothing if Fresco is already initialized; call shutdownFresco first to switch to
        // the gallery cache.
        if (!frescoInitialized) {
            frescoInitialized = true;
            Context appContext = context.getApplicationContext();
            // Cache lives in a "gallery" folder under the app cache dir, capped at 1024 * 1024 *
            // 10 = 10 MiB.
            Fresco.initialize(appContext, FrescoHelper.createPipelineConfig(appContext, new OkHttpClient.Builder()
                    .cache(new Cache(new File(appContext.getCacheDir(), "gallery"), 1024 * 1024 * 10)).build(),
                    false));
        }
    }
}

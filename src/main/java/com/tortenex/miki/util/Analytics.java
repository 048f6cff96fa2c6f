package com.tortenex.miki.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * @description: This class wraps the analytics sdk.
 */
public final class Analytics {

    /**
     * Lazily created singleton; init must run before any track method, since each passes
     * mAppContext to MobclickAgent.
     */
    private static Analytics instance;

    private Context mAppContext;

    private Analytics() {
    }

    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so no activity is retained by the singleton.
        mAppContext = context.getApplicationContext();
    }

    /**
     * Login events share the "login" id, with the provider as the value.
     */
    public void trackLoginQQ() {
        MobclickAgent.j(mAppContext, "login", "QQ");
    }

    public void trackLoginWeChat() {
        MobclickAgent.j(mAppContext, "login", "WeChat");
    }

    public void trackLoginWeibo() {
        MobclickAgent.j(mAppContext, "login", "Weibo");
    }

    public void trackLoginZhuzhan() {
        MobclickAgent.j(mAppContext, "login", "zhuzhan");
    }

    public void trackPageNews() {
        MobclickAgent.j(mAppContext, "page", "news");
    }

    public void trackPageOriginal() {
        MobclickAgent.j(mAppContext, "page", "original");
    }

    public void trackPageVideo() {
        MobclickAgent.j(mAppContext, "page", "video");
    }

    /**
     * Free-form page name under the same "page" id as the fixed page methods.
     */
    public void trackPage(String pageName) {
        MobclickAgent.j(mAppContext, "page", pageName);
    }

    public void trackSave() {
        // Save is recorded without a value.
        MobclickAgent.O(mAppContext, "save");
    }

    public void trackShareQQ() {
        MobclickAgent.j(mAppContext, "share", "QQ");
    }

    public void trackShareWeChat() {
        MobclickAgent.j(mAppContext, "share", "WeChat");
    }

    public void trackShareWeibo() {
        MobclickAgent.j(mAppContext, "share", "Weibo");
    }
}

/*
 * Lazily created singleton that keeps the application context and sends named events to
 * MobclickAgent: login, page and share events with a label naming the channel or page, and a save
 * event with no label.
 */
package com.tortenex.miki.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * @description: This class wraps the analytics sdk.
 */
public final class Analytics {

    private static Analytics instance;

    private Context mAppContext;

    private Analytics() {
    }

    /**
     * Checks again inside the class lock before creating the instance.
     */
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

    /**
     * Must run before any track call; until then each one passes a null context to MobclickAgent.
     */
    public void init(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public void trackLoginQQ() {
        MobclickAgent.onEvent(mAppContext, "login", "QQ");
    }

    public void trackLoginWeChat() {
        MobclickAgent.onEvent(mAppContext, "login", "WeChat");
    }

    public void trackLoginWeibo() {
        MobclickAgent.onEvent(mAppContext, "login", "Weibo");
    }

    public void trackLoginZhuzhan() {
        MobclickAgent.onEvent(mAppContext, "login", "zhuzhan");
    }

    public void trackPageNews() {
        MobclickAgent.onEvent(mAppContext, "page", "news");
    }

    public void trackPageOriginal() {
        MobclickAgent.onEvent(mAppContext, "page", "original");
    }

    public void trackPageVideo() {
        MobclickAgent.onEvent(mAppContext, "page", "video");
    }

    /**
     * Sends the caller's page name as the label, alongside the fixed news, original and video
     * labels above.
     */
    public void trackPage(String pageName) {
        MobclickAgent.onEvent(mAppContext, "page", pageName);
    }

    public void trackSave() {
        MobclickAgent.onEvent(mAppContext, "save");
    }

    public void trackShareQQ() {
        MobclickAgent.onEvent(mAppContext, "share", "QQ");
    }

    public void trackShareWeChat() {
        MobclickAgent.onEvent(mAppContext, "share", "WeChat");
    }

    public void trackShareWeibo() {
        MobclickAgent.onEvent(mAppContext, "share", "Weibo");
    }
}

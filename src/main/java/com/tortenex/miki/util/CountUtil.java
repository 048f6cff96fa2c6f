/*
 * Lazily created singleton that sends Umeng analytics events through MobclickAgent. Events go
 * under the ids login, page, share and save, each with a label naming the login channel, share
 * target or page. Every report method uses the context stored by init, so init must run before any
 * event is sent.
 */
package com.tortenex.miki.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class CountUtil {


    private static CountUtil instance;
    private Context mAppContext;

    public static CountUtil getInstance() {

        if (instance == null) {
            synchronized (CountUtil.class) {
                if (instance == null) {
                    instance = new CountUtil();
                }
            }
        }
        return instance;
    }

    private CountUtil() {
    }

    public void init(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // passed in.
        mAppContext = context.getApplicationContext();
    }


    public void reportLoginQq() {
        MobclickAgent.onEvent(mAppContext, "login", "QQ");
    }

    public void reportLoginWeChat() {
        MobclickAgent.onEvent(mAppContext, "login", "WeChat");
    }

    public void reportLoginWeibo() {
        MobclickAgent.onEvent(mAppContext, "login", "Weibo");
    }

    public void reportLoginZhuzhan() {
        MobclickAgent.onEvent(mAppContext, "login", "zhuzhan");
    }

    public void trackNewsPage() {
        MobclickAgent.onEvent(mAppContext, "page", "news");
    }

    public void trackVideoPage() {
        MobclickAgent.onEvent(mAppContext, "page", "video");
    }

    /**
     * Sends the caller's label unchanged under the page id, next to the fixed news and video
     * labels.
     */
    public void trackPage(String page) {
        MobclickAgent.onEvent(mAppContext, "page", page);
    }

    public void trackSave() {
        // Sent with no label, unlike every other event here.
        MobclickAgent.onEvent(mAppContext, "save");
    }

    public void reportShareQq() {
        MobclickAgent.onEvent(mAppContext, "share", "QQ");
    }

    public void reportShareWeChat() {
        MobclickAgent.onEvent(mAppContext, "share", "WeChat");
    }

    public void reportShareWeibo() {
        MobclickAgent.onEvent(mAppContext, "share", "Weibo");
    }
}

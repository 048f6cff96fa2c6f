package com.tortenex.miki.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Process-wide singleton. Call init before any report or track method, because mAppContext stays
 * null until then.
 */
public final class CountUtil {


    private static CountUtil instance;
    private Context mAppContext;

    public static CountUtil getInstance() {

        if (instance == null) {
            synchronized (CountUtil.class) {
                // Checked again inside the lock so that two threads passing the first check
                // together build only one instance.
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
        // Keeping the application context rather than the caller's means the static instance does
        // not hold an Activity alive.
        mAppContext = context.getApplicationContext();
    }


    public void reportLoginQq() {
        MobclickAgent.m(mAppContext, "login", "QQ");
    }

    public void reportLoginWeChat() {
        MobclickAgent.m(mAppContext, "login", "WeChat");
    }

    public void reportLoginWeibo() {
        MobclickAgent.m(mAppContext, "login", "Weibo");
    }

    public void reportLoginZhuzhan() {
        MobclickAgent.m(mAppContext, "login", "zhuzhan");
    }

    public void trackNewsPage() {
        MobclickAgent.m(mAppContext, "page", "news");
    }

    public void trackVideoPage() {
        MobclickAgent.m(mAppContext, "page", "video");
    }

    public void trackPage(String page) {
        MobclickAgent.m(mAppContext, "page", page);
    }

    public void trackSave() {
        MobclickAgent.ak(mAppContext, "save");
    }

    public void reportShareQq() {
        MobclickAgent.m(mAppContext, "share", "QQ");
    }

    public void reportShareWeChat() {
        MobclickAgent.m(mAppContext, "share", "WeChat");
    }

    public void reportShareWeibo() {
        MobclickAgent.m(mAppContext, "share", "Weibo");
    }
}

/*
 * Turns WeChat login outcomes into feedback or a call on LoginActivity. A missing app and an
 * unsupported API each show a toast. An error shows a hint on the WeChat view, and an empty result
 * only logs. Success records the login and passes nickname, avatar URL, open id, mapped sex and a
 * fixed birthday string to loginWithThirdParty.
 */
package com.tortenex.miki.activity.login;

import android.support.v4.content.ContextCompat;

import com.tortenex.miki.R;
import com.tortenex.miki.util.Analytics;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ToastUtils;
import com.torlavio.androidlib.util.ViewUtil;
import com.torlavio.thirdlib.entity.WeChatUserInfo;
import com.torlavio.thirdlib.wechat.WeChatLoginManager;

class WeChatLoginListener implements WeChatLoginManager.LoginCallback {
    final LoginActivity activity;

    WeChatLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeChatNotInstalled() {
        ToastUtils.show(activity, R.string.cy);
    }

    @Override
    public void onApiNotSupported() {
        ToastUtils.show(activity, R.string.d0);
    }

    @Override
    public void onSuccess(WeChatUserInfo weChatLoginEntity) {
        // WeChat's sex 2 (female) maps to 2. Every other value, including 0, maps to 1.
        int sex = weChatLoginEntity.getSex() == 2 ? 2 : 1;
        Analytics.getInstance().trackLoginWeChat();
        // Uses the same argument order as the QQ and Weibo listeners: name, avatar, id, sex,
        // birthday.
        activity.loginWithThirdParty(weChatLoginEntity.getNickname(),
                weChatLoginEntity.getHeadimgurl(),
                weChatLoginEntity.getOpenid(),
                sex, "1997-01-01");

        Logger.error(weChatLoginEntity.toString());
    }

    @Override
    public void onError(Exception e) {
        // The exception's message is not shown here, because the hint uses a fixed string
        // resource.
        ViewUtil.showHint(activity.mWechatTextView, R.string.cu,
                ContextCompat.getColor(activity, android.R.color.white),
                ContextCompat.getColor(activity, R.color.a2));
    }

    @Override
    public void onNoData() {
        Logger.error("onLoginCancel");
    }
}

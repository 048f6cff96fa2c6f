/*
 * Turns a QQ login result into a call on LoginActivity. Success logs the profile and maps the
 * gender to a sex code. It hands nickname, avatar URL, open id, sex and a fixed birthday string to
 * loginWithThirdParty. An error shows its message as a hint on the QQ view, and cancel only logs.
 */
package com.tortenex.miki.activity.login;

import android.support.v4.content.ContextCompat;

import com.tortenex.miki.R;
import com.tortenex.miki.util.Analytics;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ViewUtil;
import com.torlavio.thirdlib.entity.QQUserInfo;
import com.torlavio.thirdlib.qq.QqLogin;
import com.tencent.tauth.UiError;

class QqLoginListener implements QqLogin.QqLoginCallback {
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QQUserInfo qqUserInfo) {
        Logger.error(qqUserInfo.toString());
        // activity.qqLogin must already be set when this fires. It supplies the open id passed
        // below.
        Logger.error(activity.qqLogin.getOpenId());
        // Any gender other than exactly 女, including null, stays 1. Calling equals on the literal
        // keeps a null gender from throwing.
        int sex = 1;
        if ("女".equals(qqUserInfo.getGender())) {
            sex = 2;
        }
        Analytics.getInstance().trackLoginQQ();
        activity.loginWithThirdParty(qqUserInfo.getNickname(), qqUserInfo.getFigureurl_qq_2(),
                activity.qqLogin.getOpenId(), sex, "1997-01-01");
    }

    @Override
    public void onError(UiError uiError) {
        ViewUtil.showHint(activity.mQqTextView, uiError.errorMessage,
                ContextCompat.getColor(activity, android.R.color.white),
                ContextCompat.getColor(activity, R.color.a2));
        Logger.error(uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        Logger.error("onLoginCancel");
    }
}

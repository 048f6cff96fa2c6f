/*
 * Turns Weibo login outcomes into feedback or a call on LoginActivity. No SSO shows a toast. A
 * failure prints the trace and shows a hint on the Weibo view, and cancel only logs. Success maps
 * the gender, records the login and passes name, HD avatar, id string, sex and a fixed birthday
 * string to loginWithThirdParty.
 */
package com.tortenex.miki.activity.login;

import android.support.v4.content.ContextCompat;

import com.tortenex.miki.R;
import com.tortenex.miki.util.Analytics;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ToastUtils;
import com.torlavio.androidlib.util.ViewUtil;
import com.torlavio.thirdlib.entity.SinaUserInfo;
import com.torlavio.thirdlib.weibo.WeiboLogin;

class WeiboLoginListener implements WeiboLogin.WeiboLoginCallback {
    final LoginActivity activity;

    WeiboLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSsoUnavailable() {
        ToastUtils.show(activity, R.string.cz);
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        ViewUtil.showHint(activity.mWeiboTextView, R.string.cv,
                ContextCompat.getColor(activity, android.R.color.white),
                ContextCompat.getColor(activity, R.color.a2));
    }

    @Override
    public void onCancel() {
        Logger.error("onLoginCancel");
    }

    @Override
    public void onSuccess(SinaUserInfo sinaUserInfo) {
        Logger.error(sinaUserInfo.toString());
        int sex = 1;
        // Only the exact value "f" gives 2, and any other value or null keeps 1.
        if ("f".equals(sinaUserInfo.getGender())) {
            sex = 2;
        }
        Analytics.getInstance().trackLoginWeibo();
        activity.loginWithThirdParty(sinaUserInfo.getName(), sinaUserInfo.getAvatar_hd(),
                sinaUserInfo.getIdstr(), sex, "1997-01-01");
    }
}

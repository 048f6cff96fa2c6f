/*
 * Receives the fetched user profile for LoginActivity, stores it through
 * UserSession.updateUserInfo, shows a toast and closes the activity. Completion or error clears
 * userInfoSubscription and hides the loading dialog, and an error also shows a toast.
 */
package com.tortenex.miki.activity.login;

import com.tortenex.miki.R;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.UserInfo;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.ToastUtils;

import rx.Subscriber;

class UserInfoSubscriber extends Subscriber<UserInfo> {
    final LoginActivity activity;

    UserInfoSubscriber(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(UserInfo userInfo) {
        onUserInfoLoaded(userInfo);
    }

    @Override
    public void onCompleted() {
        activity.userInfoSubscription = null;
        activity.hideLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.userInfoSubscription = null;
        activity.hideLoadingDialog();
        ToastUtils.show(activity, R.string.ax);
    }

    public void onUserInfoLoaded(UserInfo userInfo) {
        // Expects a non-null profile, since its toString is called first.
        Logger.error(userInfo.toString());
        UserSession.updateUserInfo(activity, userInfo);
        ToastUtils.show(activity, R.string.cw);
        activity.finish();
    }
}

/*
 * Receives the user center data requested in MainActivity.loadData, stores it in the session when
 * it has a username, and clears the activity's userSubscription when the request ends either way.
 */
package com.tortenex.miki.activity.main;

import android.text.TextUtils;

import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.UserInfo;

import rx.Subscriber;

class UserInfoSubscriber extends Subscriber<UserInfo> {
  final MainActivity activity;

  UserInfoSubscriber(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onCompleted() {
    activity.userSubscription = null;
  }

  @Override public void onError(Throwable e) {
    activity.userSubscription = null;
  }

  @Override public void onNext(UserInfo userInfo) {
    saveUserInfo(userInfo);
  }

  public void saveUserInfo(UserInfo userInfo) {
    // A null result or an empty username leaves the stored session untouched.
    if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername())) {
      UserSession.updateUserInfo(activity.getApplicationContext(), userInfo);
    }
  }
}

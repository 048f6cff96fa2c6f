/*
 * Links the view bound as mWechatTextView to LoginActivity.onClick, whose switch on that id starts
 * weChatLogin.
 */
package com.tortenex.miki.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to LoginActivity.onClick along with the clicked view.
 */
class WechatClickListener extends DebouncingOnClickListener {
  final LoginActivity$$ViewBinder binder;

  final LoginActivity activity;

  WechatClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Called only for clicks the base class accepts.
    activity.onClick(view);
  }
}

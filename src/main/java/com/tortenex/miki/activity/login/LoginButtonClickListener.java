/*
 * Links the bound login button to LoginActivity.onClick, whose switch on the view id starts the
 * phone and code login.
 */
package com.tortenex.miki.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarded to LoginActivity.onClick with the view, so the activity can tell taps
 * apart.
 */
class LoginButtonClickListener extends DebouncingOnClickListener {
  final LoginActivity$$ViewBinder binder;

  final LoginActivity activity;

  LoginButtonClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Called only for clicks the base class accepts.
    activity.onClick(view);
  }
}

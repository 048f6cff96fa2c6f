/*
 * Links the bound SMS button to LoginActivity.onClick, whose switch on the view id checks the
 * phone number and requests a code.
 */
package com.tortenex.miki.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click through to LoginActivity.onClick together with the tapped view.
 */
class SmsClickListener extends DebouncingOnClickListener {
  final LoginActivity$$ViewBinder binder;

  final LoginActivity activity;

  SmsClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Called only for clicks the base class accepts.
    activity.onClick(view);
  }
}

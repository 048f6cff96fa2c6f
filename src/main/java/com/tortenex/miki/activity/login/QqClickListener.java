/*
 * Links the view bound as mQqTextView to LoginActivity.onClick, whose switch on that id starts
 * qqLogin.
 */
package com.tortenex.miki.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on to LoginActivity.onClick, passing the clicked view unchanged.
 */
class QqClickListener extends DebouncingOnClickListener {
  final LoginActivity$$ViewBinder binder;

  final LoginActivity activity;

  QqClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Called only for clicks the base class accepts.
    activity.onClick(view);
  }
}

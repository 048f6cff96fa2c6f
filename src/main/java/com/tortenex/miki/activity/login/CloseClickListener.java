/*
 * Links the bound close view to LoginActivity.onClick, whose switch on the view id ends the
 * activity.
 */
package com.tortenex.miki.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a debounced click into LoginActivity.onClick, where the view decides the action.
 */
class CloseClickListener extends DebouncingOnClickListener {
  final LoginActivity$$ViewBinder binder;

  final LoginActivity activity;

  CloseClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity) {
    this.binder = binder;

    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // Called only for clicks the base class accepts.
    activity.onClick(view);
  }
}

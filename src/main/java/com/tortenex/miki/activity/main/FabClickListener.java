/*
 * Debounced click handler that the view binder attaches to the refresh button; each accepted click
 * is passed to MainActivity.onClick, which posts a refresh event.
 */
package com.tortenex.miki.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FabClickListener extends DebouncingOnClickListener {
  final MainActivity$$ViewBinder binder;
  final MainActivity activity;

  FabClickListener(MainActivity$$ViewBinder binder, MainActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick();
  }
}

/*
 * Forwards a debounced tap on the cancel view R.id.ew to ShareActivity.onClick, which calls close;
 * ShareActivity$$ViewBinder attaches it while binding.
 */
package com.tortenex.miki.activity.share;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final ShareActivity$$ViewBinder binder;

  final ShareActivity activity;

  CancelClickListener(ShareActivity$$ViewBinder binder, ShareActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}

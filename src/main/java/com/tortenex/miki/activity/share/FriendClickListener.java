/*
 * Forwards a debounced tap on view R.id.dn to ShareActivity.onClick, which calls shareWechat with
 * scene 1; ShareActivity$$ViewBinder attaches it while binding.
 */
package com.tortenex.miki.activity.share;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FriendClickListener extends DebouncingOnClickListener {
  final ShareActivity$$ViewBinder binder;

  final ShareActivity activity;

  FriendClickListener(ShareActivity$$ViewBinder binder, ShareActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}

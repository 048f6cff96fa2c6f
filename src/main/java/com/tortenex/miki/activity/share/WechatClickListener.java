/*
 * Forwards a debounced tap on view R.id.d4 to ShareActivity.onClick, which calls shareWechat with
 * scene 0; ShareActivity$$ViewBinder attaches it while binding.
 */
package com.tortenex.miki.activity.share;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WechatClickListener extends DebouncingOnClickListener {
  final ShareActivity$$ViewBinder binder;

  final ShareActivity activity;

  WechatClickListener(ShareActivity$$ViewBinder binder, ShareActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}

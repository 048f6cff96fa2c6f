package com.tortenex.miki.activity.share;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced WeChat click that reaches ShareActivity.onClick with WeChat flag 0.
 */
class WechatClickListener extends DebouncingOnClickListener {
  final ShareActivity$$ViewBinder binder;

  final ShareActivity activity;

  WechatClickListener(ShareActivity$$ViewBinder binder2, ShareActivity activity) {
    binder = binder2;
    this.activity = activity;
  }

  /**
   * The debouncing base class drops rapid repeat clicks before this runs.
   */
  @Override
  public void doClick(View finder) {
    activity.onClick(finder);
  }
}

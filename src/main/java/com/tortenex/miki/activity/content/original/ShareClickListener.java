/*
 * Connects one bound view of OriginalInfoActivity to its onClick, with the binder and the activity
 * fixed at construction.
 */
package com.tortenex.miki.activity.content.original;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Hands clicks to the activity's onClick. The debouncing base drops a repeat click that arrives
 * before the first one is handled.
 */
class ShareClickListener extends DebouncingOnClickListener {
  final OriginalInfoActivity$$ViewBinder binder;
  final OriginalInfoActivity activity;

  ShareClickListener(OriginalInfoActivity$$ViewBinder binder, OriginalInfoActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view goes through unchanged so the activity can branch on its id.
    activity.onClick(view);
  }
}

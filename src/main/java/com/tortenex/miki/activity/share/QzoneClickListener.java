/*
 * Forwards a debounced tap on view R.id.dm to ShareActivity.onClick, which calls shareQzone;
 * ShareActivity$$ViewBinder attaches it while binding the activity's views.
 */
package com.tortenex.miki.activity.share;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QzoneClickListener extends DebouncingOnClickListener {
  final ShareActivity$$ViewBinder binder;

  final ShareActivity activity;

  QzoneClickListener(ShareActivity$$ViewBinder binder, ShareActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}

/*
 * Turns a debounced tap on GalleryActivity's save view into a call to the activity's no-argument
 * onClick.
 */
package com.tortenex.miki.activity.gallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click for the save button. A rapid second click is dropped before reaching onClick.
 */
class SaveClickListener extends DebouncingOnClickListener {
  final GalleryActivity$$ViewBinder binder;

  final GalleryActivity activity;

  SaveClickListener(GalleryActivity$$ViewBinder binder, GalleryActivity activity) {
    this.binder = binder;

    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    // The view argument is dropped, because this onClick takes no parameters.
    activity.onClick();
  }
}

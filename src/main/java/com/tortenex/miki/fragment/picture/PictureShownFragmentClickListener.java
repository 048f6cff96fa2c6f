/*
 * Routes clicks on a bound view to PictureShownFragment.onClick(), which takes no view, so every
 * view wired to this listener triggers the same action.
 */
package com.tortenex.miki.fragment.picture;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to the fragment's onClick. The debouncing base class drops clicks that follow
 * another too closely.
 */
class PictureShownFragmentClickListener extends DebouncingOnClickListener {
  final PictureShownFragment$$ViewBinder binder;

  final PictureShownFragment target;

  PictureShownFragmentClickListener(PictureShownFragment$$ViewBinder binder,
      PictureShownFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    // The debounce flag is a static field shared by every DebouncingOnClickListener, so one click
    // blocks clicks on other debounced views too, until its re-enable runs on the main looper.
    target.onClick();
  }
}

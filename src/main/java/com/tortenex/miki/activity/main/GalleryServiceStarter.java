/*
 * Action run on MainActivity's worker thread after initFields schedules it; it starts
 * GalleryService using the activity as context.
 */
package com.tortenex.miki.activity.main;

import com.tortenex.miki.service.GalleryService;

import rx.functions.Action0;

class GalleryServiceStarter implements Action0 {
  final MainActivity activity;

  GalleryServiceStarter(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void call() {
    activity.startService(GalleryService.newIntent(activity));
  }
}

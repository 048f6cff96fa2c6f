/*
 * Receives the finish of the update APK download started by MainActivity.startDownload and shows
 * the saved file path as a message; other download events keep the empty listener's defaults.
 */
package com.tortenex.miki.activity.main;

import com.torlavio.androidlib.network.DownloadListener;
import com.torlavio.androidlib.util.MessageUtils;

class DownloadCallback extends DownloadListener.EmptyDownloadListener {
  final MainActivity activity;

  DownloadCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess(String path) {
    MessageUtils.showMessage(activity.getApplicationContext(), path);
  }
}

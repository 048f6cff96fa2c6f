/*
 * Tracks page loading in the article WebView of OriginalInfoActivity. A received error sets
 * hasError and asks the activity to show its retry view. Each page start resets the flag, so a
 * finished page can hide the loading overlay only if no error arrived after that page started.
 */
package com.tortenex.miki.activity.content.original;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class OriginalWebViewClient extends WebViewClient {
  private boolean hasError = false;
  final OriginalInfoActivity activity;

  OriginalWebViewClient(OriginalInfoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    hasError = true;
    activity.showRetry();
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    hasError = false;
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    if (!hasError) {
      // Only the article's own URL hides the overlay. Other URLs finishing leave
      // it visible.
      if (activity.originalInfo.getUrl().equals(url)) {
        activity.mRefreshLayout.setVisibility(View.GONE);
      }
    }
  }
}

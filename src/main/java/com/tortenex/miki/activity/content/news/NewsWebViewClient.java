/*
 * Tracks whether the current page load failed. When a load of the activity news item's URL
 * finishes without an error, it hides the refresh layout. An error hides the loading indicator
 * instead.
 */
package com.tortenex.miki.activity.content.news;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class NewsWebViewClient extends WebViewClient {
    final NewsActivity activity;

    private boolean hasError = false;

    NewsWebViewClient(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        hasError = true;
        activity.hideLoading();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Each page start resets the flag, so an earlier failure does not affect later loads.
        hasError = false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (!hasError) {
            // Only the news item's own URL hides the layout; other pages leave it as it is.
            if (activity.news.getUrl().equals(url)) {
                activity.mRefreshLayout.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Shows one news item's page in a web view and lets the user share it or post a comment on it. The
 * News arrives as a parcelable extra built by createIntent, is read in initFields, and its URL is
 * loaded at the end of initViews. Comments go through submitComment, which is reached from the
 * send button or after a successful login, and the subscription field acts as an in-flight flag so
 * that one request runs at a time. A successful reply clears the input, reloads the page, raises
 * the reply count and posts the News on the EventBus. A press outside the focused comment box
 * hides the keyboard.
 */
package com.tortenex.miki.activity.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.app.App;
import com.tortenex.miki.common.CommonActivity;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.net.RemoteService;
import com.torlavio.androidlib.util.KeyBoardUtil;
import com.torlavio.androidlib.util.NetUtil;
import com.torlavio.androidlib.util.Toasts;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

public class NewsActivity extends CommonActivity
    implements View.OnClickListener{


  /**
   * Must be non-null before initViews, which loads news.getUrl().
   */
  News news;

  /**
   * Not bound by annotation; it is the inner WebView taken from the pull-to-refresh wrapper.
   */
  WebView mWebView;

  @Bind(R.id.webView)
  PullToRefreshWebView mPullToRefreshWebView;

  @Bind(R.id.back_image_view)
  ImageView mBackImageView;

  @Bind(R.id.share_image_view)
  ImageView mShareImageView;

  @Bind(R.id.comment_edit_text)
  EditText mCommentEditText;

  @Bind(R.id.send_image_view)
  ImageView mSendImageView;

  public static Intent createIntent(Context context, News news) {
    Intent intent = new Intent(context, NewsActivity.class);
    // Stored under "news.extra", the same key initFields reads back.
    intent.putExtra("news.extra", news);
    return intent;
  }

  @Override protected void initFields() {
    news = getIntent().getParcelableExtra("news.extra");
  }

  @SuppressLint("SetJavaScriptEnabled") @Override protected void initViews() {
    setContentView(R.layout.activity_news);
    ButterKnife.bind(this);
    mBackImageView.setOnClickListener(this);
    mShareImageView.setOnClickListener(this);
    mSendImageView.setOnClickListener(this);
    // Pull-to-refresh is turned off, so the wrapper only hosts the web view.
    mPullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
    mWebView = mPullToRefreshWebView.getRefreshableView();
    mWebView.setWebViewClient(webViewClient);
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setAllowFileAccess(false);
    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setSupportMultipleWindows(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setGeolocationEnabled(true);
    webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    // This LOAD_NO_CACHE value is replaced straight away. Online, pages follow normal HTTP
    // caching; offline, they are served only from the cache, so a page that was never cached
    // cannot load.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    if (NetUtil.isConnected(NewsActivity.this)) {
      webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    } else {
      webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
    }
    mWebView.loadUrl(news.getUrl());
  }

  @Override protected void onPause() {
    super.onPause();
    mWebView.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    mWebView.onResume();
  }

  @Override protected void onLoginSuccess() {
    submitComment();
  }

  @Override protected void onLoginFailure() {

  }

  @Override protected void initData() {

  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back steps through the page history first. Only when there is no history does the key reach
    // the default back handling.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
      mWebView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onClick(View v) {
    if (v == mBackImageView) {
      finish();
    } else if (v == mShareImageView) {
      startActivity(
          ShareActivity.createIntent(this, news.getTitle(), news.getImg(), news.getUrl() + "&byshare=true"));
      // Records a "click" event with the value "share" for analytics.
      MobclickAgent.onEvent(getApplicationContext(), "click", "share");
    } else if (v == mSendImageView) {
      submitComment();
    }
  }

  private void submitComment() {
    final NewsActivity self = this;
    // Checks run in order. A logged-out user is sent to login, and a successful login calls this
    // method again through onLoginSuccess. A request still in flight only shows a toast. An empty
    // or whitespace-only comment is rejected before any network call.
    if (App.user == null) {
      Toasts.show(getApplicationContext(), R.string.toast_to_login);
      login();
    } else if (subscription != null) {
      Toasts.show(self, R.string.is_comment_text);
    } else {
      final String s = mCommentEditText.getText().toString().trim();
      if (TextUtils.isEmpty(s)) {
        Toasts.show(self, R.string.hint_comment_is_empty);
      } else {
        // Holding the Subscription marks a request as in flight. onCompleted and onError both set
        // it back to null, which allows the next comment.
        subscription =
            RemoteService.getInstance(this).submitQuwenReply(String.valueOf(news.getId()), s)
                .subscribe(new Subscriber<ResponseEntity<Boolean>>() {
                  @Override public void onCompleted() {
                    subscription = null;
                    KeyBoardUtil.closeKeyboard(NewsActivity.this, mCommentEditText);
                  }

                  @Override public void onError(Throwable e) {
                    subscription = null;
                    Toasts.show(getApplicationContext(), R.string.comment_failure_text);
                  }

                  @Override public void onNext(ResponseEntity<Boolean> responseEntity) {
                    handleResult(responseEntity);
                  }

                  public void handleResult(ResponseEntity<Boolean> responseEntity) {
                    boolean success = responseEntity.isSuccess();
                    // Success needs both the response flag and a true data value; anything else
                    // shows the failure toast.
                    if (success && responseEntity.getData()) {
                      Toasts.show(getApplicationContext(), R.string.comment_success_text);
                      mCommentEditText.setText("");
                      mWebView.reload();
                      // For example, a reply count of 4 becomes 5. The same News object is then
                      // posted so that subscribers elsewhere can pick up the new count.
                      news.setReply(news.getReply() + 1);
                      EventBus.getDefault().post(news);
                    } else {
                      Toasts.show(getApplicationContext(), R.string.comment_failure_text);
                    }
                  }
                });
      }
    }
  }

  Subscription subscription;

  @Override protected void onDestroy() {
    // Unsubscribing drops the pending callbacks, so they do not run against a destroyed activity.
    if (subscription != null) {
      if (!subscription.isUnsubscribed()) {
        subscription.unsubscribe();
      }
      subscription = null;
    }
    super.onDestroy();
  }

  /**
   * 捕获分发触摸事件,方便隐藏输入法
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean dispatchTouchEvent;
    View view = getCurrentFocus();
    // 焦点在发送按钮上或不是按下事件时,不隐藏软键盘
    if (view == mSendImageView || !(ev.getAction() == MotionEvent.ACTION_DOWN)) {
      // The event goes straight to the window and then to onTouchEvent, with no keyboard check.
      dispatchTouchEvent = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    } else {
      // Only a press outside the focused comment box hides the keyboard and clears focus. The
      // press is still dispatched afterwards.
      if (isTouchOutside(view, ev)) {
        KeyBoardUtil.closeKeyboard(this, mCommentEditText);// 隐藏输入法
        mCommentEditText.clearFocus();
      }
      dispatchTouchEvent = super.dispatchTouchEvent(ev);
    }
    return dispatchTouchEvent;
  }

  /**
   * 判断触摸区域
   */
  public boolean isTouchOutside(View v, MotionEvent event) {
    boolean isInEditText = false;
    // Returns true only when v is an EditText and the touch falls outside its bounds. A null view
    // or any other kind of view gives false.
    if (v != null && (v instanceof EditText)) {
      int[] leftTop = { 0, 0 };
      // 获取输入框当前的location位置
      v.getLocationInWindow(leftTop);
      int left = leftTop[0];
      int top = leftTop[1];
      int bottom = top + v.getHeight();
      int right = left + v.getWidth();
      // The bounds come from the box's position in the window. For example, a box at (0, 1600)
      // that is 1080 by 120 contains a touch at (500, 1650) but not one at (500, 1500). The
      // comparisons are strict, so a touch exactly on an edge counts as outside.
      if (event.getX() > left && event.getX() < right && event.getY() > top
          && event.getY() < bottom) {
        // 点击位置在输入框内
        isInEditText = false;
      } else {
        // 点击位置在输入框外
        isInEditText = true;
      }
    }
    return isInEditText;
  }

  /**
   * Each URL the page navigates to is loaded in the same web view; returning true keeps the system
   * from handling it. The loading dialog is shown when a page starts and hidden when it finishes
   * or fails.
   */
  private final WebViewClient webViewClient = new WebViewClient() {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      mWebView.loadUrl(url);
      return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      return super.shouldInterceptRequest(view, request);
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      showLoadingDialog(true);
    }

    @Override public void onPageFinished(WebView webview, String url) {
      super.onPageFinished(webview, url);
      hideLoadingDialog();
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
      super.onPageCommitVisible(view, url);
    }

    @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      // This callback can also fire for a failed subresource, so the dialog may close before the
      // page finishes loading.
      hideLoadingDialog();
    }
  };
}

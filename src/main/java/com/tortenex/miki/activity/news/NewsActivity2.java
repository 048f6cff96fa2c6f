/*
 * Shows one news article in a pull-to-refresh web view and lets the reader post a comment on it.
 * The article arrives as a parcelable intent extra and is handed to a NewsPresenter together with
 * the presenterView callbacks. Its URL is loaded once the views are bound. Comment posting, login
 * redirects and share results go through the presenter, which reports back through presenterView.
 * The activity forwards new intents, activity results, restored state and destruction to the
 * presenter. A WebViewClient shows the loading dialog while pages load, and touch dispatch hides
 * the keyboard when a tap lands outside the focused comment box.
 */
package com.tortenex.miki.activity.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tortenex.miki.R;
import com.tortenex.miki.common.CommonActivity;
import com.tortenex.miki.entity.net.News;
import com.torlavio.androidlib.util.KeyBoardUtil;
import com.torlavio.androidlib.util.NetUtil;
import com.torlavio.androidlib.util.Toasts;

public class NewsActivity2 extends CommonActivity implements View.OnClickListener {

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

    /**
     * This is the inner view of mPullToRefreshWebView, stored in initViews. Loading, back
     * navigation and pause/resume all go through this reference, so it stays null until initViews
     * runs.
     */
    WebView mWebView;

    private News news;
    private NewsPresenter presenter;

    @Override
    protected void initFields() {
        // initData calls news.getUrl(), so this screen needs the extra to be present under this
        // key.
        news = getIntent().getParcelableExtra("news.extra");
        presenter = new NewsPresenter();
        // presenterView is an instance field initializer, so it already exists here even though it
        // is declared lower in the class.
        presenter.attach(this, presenterView, news);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_news);
        // Binding must follow setContentView so the binder can find the five ids in the inflated
        // layout. The listeners below need the bound fields.
        ButterKnife.bind(this);
        mBackImageView.setOnClickListener(this);
        mShareImageView.setOnClickListener(this);
        mSendImageView.setOnClickListener(this);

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
        // The cache mode is picked once, from connectivity at the time the views are built.
        // Offline, pages come only from the cache; online, the default policy applies. A later
        // change in connectivity does not update it.
        if (NetUtil.isConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

    }

    @Override
    protected void initData() {
        // This relies on initViews having set mWebView and on initFields having read news.
        mWebView.loadUrl(news.getUrl());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded so that the share presenters can read responses delivered through a new
        // intent.
        presenter.onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(this,savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the web view's own processing for as long as the activity is paused; onResume
        // below resumes it.
        mWebView.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The presenter cleans up before the base class: it cancels a pending comment request and
        // releases the share presenters.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSubmitAction() {
        submitComment();
    }

    @Override
    protected void onEmptyHook() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web view's history first. The key reaches the default handling
        // only when there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode , event);
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        //URL跳转拦截
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is reloaded in this same web view. Returning true tells WebView the
            // navigation has been handled here, so the link is not passed to another app.
            mWebView.loadUrl(url);
            return true;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the dialog. onPageFinished and onReceivedError both hide it,
            // so a failed load does not leave it on screen.
            NewsActivity2.this.showLoadingDialog(true);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            NewsActivity2.this.hideLoadingDialog();

        }

        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            NewsActivity2.this.hideLoadingDialog();
        }
    };

    @Override
    public void onClick(View view) {
        if (view == mBackImageView) {
            finish();
        } else if (view == mShareImageView) {
            share();
        } else if (view == mSendImageView) {
            submitComment();
        }
    }

    private void share() {

    }

    private void submitComment() {
        // The text is trimmed so that a comment of only spaces reaches the presenter as empty and
        // gets the empty-comment hint instead of a request.
        String comment = mCommentEditText.getText().toString().trim();
        presenter.submitComment(this, comment);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        boolean ret = true;
        // 焦点不在发送按钮上且为按下事件时，点击输入框外部则收起键盘
        if (v != mSendImageView && ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点击的是否是EditText上面
            if (isTouchOutside(v, ev)) {
                // This runs before the event is dispatched, so the keyboard closes and focus
                // leaves the box even when the tap then lands on another control.
                KeyBoardUtil.closeKeyboard(this, mCommentEditText);
                mCommentEditText.clearFocus();
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            // Taken when focus is on the send button or the event is not a down. It runs the same
            // window dispatch and onTouchEvent fallback as Activity.dispatchTouchEvent, minus that
            // method's onUserInteraction call.
            ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }

        return ret;
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its rectangle. A null or
     * non-EditText focused view gives false, which leaves the keyboard alone.
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // The box is measured in window coordinates. Example: a box at (40, 1000) sized
            // 600x100 gives left 40, right 640, top 1000 and bottom 1100. A tap at (300, 1050)
            // returns false; a tap at (300, 900) returns true.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a tap exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Loading and login callbacks map onto the activity's own methods, and comment and share
     * outcomes become toasts. The share start and end callbacks do nothing here.
     */
    private final NewsPresenter.INewsPresenterView presenterView = new NewsPresenter.INewsPresenterView() {
        @Override
        public void showLoadingDialog() {
            NewsActivity2.this.showLoadingDialog(true);
        }

        @Override
        public void hideLoadingDialog() {
            NewsActivity2.this.hideLoadingDialog();
        }

        @Override
        public void onCommentSuccess() {
            Toasts.show(getApplicationContext(), R.string.comment_success_text);
        }

        @Override
        public void onCommentFailure() {
            Toasts.show(getApplicationContext(), R.string.comment_failure_text);
        }

        @Override
        public void login() {
            NewsActivity2.this.login();
        }

        @Override
        public void onQqShareStart() {
        }

        @Override
        public void onWeChatShareStart() {
        }

        @Override
        public void onWeChatShareEnd() {
        }

        @Override
        public void onWeiboShareStart() {
        }

        @Override
        public void onWeiboShareEnd() {
        }

        @Override
        public void onShareSuccess() {
            Toasts.show(NewsActivity2.this, R.string.toast_share_success);
        }

        @Override
        public void onShareCancel() {
            Toasts.show(NewsActivity2.this, R.string.toast_share_cancel);
        }

        @Override
        public void onShareError() {
            Toasts.show(NewsActivity2.this, R.string.toast_share_error);
        }
    };


}

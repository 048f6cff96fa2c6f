/*
 * Shows the web page described by a WebEntity passed in the launching intent, lets the user share
 * it or post a comment about it, and plays page video fullscreen in landscape. CommonActivity's
 * init hooks fill webEntity, bind and configure the views, then load the url; initData reads
 * webEntity, so initFields must run before it. Taps go through one throttled click stream, and
 * each comment goes through RemoteService while commentSubscription blocks a second submit.
 * onDestroy unsubscribes both streams, and touch dispatch closes the keyboard when a touch lands
 * outside the comment box.
 */
package com.tortenex.miki.activity.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.app.App;
import com.tortenex.miki.common.CommonActivity;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.entity.net.WebEntity;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.SubscriptionUtil;
import com.torlavio.androidlib.rx.android.schedulers.AndroidSchedulers;
import com.torlavio.androidlib.util.KeyBoardUtil;
import com.torlavio.androidlib.util.Toasts;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public final class WebActivity extends CommonActivity
        implements View.OnClickListener {
    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.video_container)
    FrameLayout mVideoContainer;
    @Bind(R.id.back_image_view)
    ImageView mBackImageView;
    @Bind(R.id.share_image_view)
    ImageView mShareImageView;
    @Bind(R.id.comment_edit_text)
    EditText mCommentEditText;
    @Bind(R.id.send_image_view)
    ImageView mSendImageView;
    @Bind(R.id.web_view_container)
    LinearLayout mWebViewContainer;
    /**
     * Supplies the url to load, the share title, image and link, and the ids sent with a comment;
     * it is null if the intent lacks the extra, and then initData throws.
     */
    WebEntity webEntity;
    /**
     * Null until the first click; once set, it marks the throttled pipeline on clicks as already
     * subscribed.
     */
    private Subscription clickSubscription;
    private final PublishSubject<View> clicks = PublishSubject.create();
    /**
     * Non-null while a comment submission is in flight; sendComment refuses a new one until
     * onCompleted or onError clears it.
     */
    Subscription commentSubscription;
    private final WebChromeClient chromeClient = new WebChromeClient() {
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Kept so onHideCustomView can tell the WebView that the custom view was removed.
            customViewCallback = callback;
            mWebViewContainer.setVisibility(View.GONE);
            mVideoContainer.addView(view);
            mVideoContainer.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            enterFullscreen();
        }

        @Override
        public void onHideCustomView() {
            // The callback is null if no custom view has been shown yet, and then the notification
            // is skipped.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }

            mVideoContainer.setVisibility(View.GONE);
            mVideoContainer.removeAllViews();
            // This sets portrait explicitly rather than restoring the orientation that was in
            // effect before.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            exitFullscreen();
            mWebViewContainer.setVisibility(View.VISIBLE);
        }
    };
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // An error also hides the dialog, so a failed load does not leave it on screen.
            hideLoadingDialog();
        }
    };

    public static Intent newIntent(Context context, WebEntity webEntity) {
        Intent intent = new Intent(context, WebActivity.class);
        // The key must match the one read in initFields.
        intent.putExtra("web_entity.extra", webEntity);
        return intent;
    }

    @Override
    protected void initFields() {
        webEntity = getIntent().getParcelableExtra("web_entity.extra");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, or the binder cannot find the views by
        // id.
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        mBackImageView.setOnClickListener(this);
        mShareImageView.setOnClickListener(this);
        mSendImageView.setOnClickListener(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With LOAD_NO_CACHE, pages are fetched from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // From here on, page loads drive the loading dialog and fullscreen video requests go to
        // chromeClient.
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);

    }

    @Override
    protected void initData() {
        mWebView.loadUrl(webEntity.getUrl());
    }

    @Override
    protected void onSendClick() {
        // Calls sendComment directly, without the 500 ms click throttle that the send icon goes
        // through.
        sendComment();
    }

    @Override
    protected void onInitComplete() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes after the activity and pauses before it, so the two calls mirror
        // each other.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // All clicks go into one stream, subscribed at the first click and unsubscribed at
        // destroy, so only the last of quick taps is handled, on the main thread.
        if (clickSubscription != null) {
            // Once the stream exists, later clicks are only pushed into it.
            clicks.onNext(v);
            return;
        }
        // throttleWithTimeout passes on a view only after 500 ms with no newer click: a tap on
        // back at 0 ms and on share at 300 ms yields just share, at 800 ms.
        clickSubscription = clicks
                .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<View>() {
                    @Override
                    public void call(View v) {
                        handleClick(v);
                    }

                    public void handleClick(View v) {
                        if (v == mBackImageView) {
                            finish();
                        } else if (v == mShareImageView) {
                            startActivity(ShareActivity.newIntent(
                                    WebActivity.this,
                                    webEntity.getTitle(),
                                    webEntity.getImageUrl(),
                                    webEntity.getUrl()
                            ));
                            MobclickAgent.i(
                                    getApplicationContext(),
                                    "click",
                                    "share"
                            );
                        } else if (v == mSendImageView) {
                            sendComment();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        // The first click is emitted only after subscribing, because a PublishSubject delivers
        // only to subscribers present at emission.
        clicks.onNext(v);
    }

    final void sendComment() {

        // The checks run in order: no logged-in user, then a submission still in flight, then
        // empty text; only when all three pass is the comment sent.
        if (null == App.loginUser) {
            Toasts.show(WebActivity.this, R.string.toast_to_login);
            login();
        } else if (null != commentSubscription) {
            Toasts.show(getApplicationContext(), R.string.is_comment_text);
        } else {
            // Trimming makes whitespace-only input count as empty: "   " becomes "" and shows the
            // empty hint.
            String comment = mCommentEditText.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                Toasts.show(getApplicationContext(), R.string.hint_comment_is_empty);
            } else {
                // Storing the subscription is what makes the in-flight check above reject a second
                // tap until this one ends.
                commentSubscription = RemoteService.getInstance(WebActivity.this)
                        .submitReply(String.valueOf(webEntity.getSrcId()), webEntity.getPosi(), comment)
                        .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                // The cast assumes that submitReply emits ResponseEntity<Boolean>,
                                // because the Subscriber is raw.
                                handleCommentResult((ResponseEntity<Boolean>) o);
                            }

                            @Override
                            public void onCompleted() {
                                // Both the completion and the error path clear the field, so
                                // another comment can be sent afterwards.
                                commentSubscription = null;
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                commentSubscription = null;
                                Toasts.show(
                                        getApplicationContext(), R.string.comment_failure_text
                                );
                            }

                            public void handleCommentResult(ResponseEntity<Boolean> result) {
                                // Success needs both the success flag and a true data value;
                                // anything else shows the failure toast.
                                if (result.isSuccess()
                                        && result.getData()) {
                                    Toasts.show(
                                            getApplicationContext(),R.string.comment_success_text
                                    );
                                    mCommentEditText.setText("");
                                    // Posts the entity on the default EventBus so that subscribers
                                    // elsewhere can react to the new comment.
                                    EventBus.getDefault().post(webEntity);
                                } else {
                                    Toasts.show(
                                            getApplicationContext(), R.string.comment_failure_text
                                    );
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each field is nulled only when the helper returns true.
        if (SubscriptionUtil.unsubscribeQuietly(clickSubscription)) {
            clickSubscription = null;
        }

        if (SubscriptionUtil.unsubscribeQuietly(commentSubscription)) {
            commentSubscription = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back first steps back through the page history and leaves fullscreen; only when there is
        // no history does the activity's default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mWebView.canGoBack()) {
            mWebView.goBack();
            exitFullscreen();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    final void enterFullscreen() {
        // Setting FLAG_FULLSCREEN hides the status bar while a video view is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    final void exitFullscreen() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Clears the fullscreen bit through the attributes and also clears FLAG_LAYOUT_NO_LIMITS,
        // which enterFullscreen never sets.
        layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(layoutParams);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    // Hides the keyboard when a touch lands outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        View view = getCurrentFocus();
        boolean ret;

        // The keyboard check runs only on ACTION_DOWN and only when the send icon does not hold
        // focus; other events use the window dispatch plus onTouchEvent directly.
        if (view != mSendImageView
                && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(view, ev)) {
                KeyBoardUtil.closeKeyboard(this, mCommentEditText);
                // Clearing focus means the next touch no longer finds the EditText focused, so the
                // check stops repeating.
                mCommentEditText.clearFocus();
            }

            ret = super.dispatchTouchEvent(ev);
        } else {
            ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }

        return ret;
    }

    /**
     * Returns false for a null or non-EditText view. Otherwise it compares the touch point with
     * the view's window bounds, for example left 20, top 900, right 620 and bottom 1000: a touch
     * at (300, 950) is inside, and the strict comparisons make a touch exactly on an edge count as
     * outside.
     */
    public boolean isTouchOutside(View v, MotionEvent ev) {
        boolean ret = false;
        if (v != null
                && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0]
                    , top = location[1]
                    , bottom = top + v.getHeight()
                    , right = left + v.getWidth();

            ret = !((ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom));
        }

        return ret;
    }
}

/*
 * Shows one video's page in a WebView and lets a logged-in user post a comment on it. initFields
 * reads the Video from the intent. initViews inflates the layout, binds the views and configures
 * the WebView, and initData loads the page for the video's id, so video must be set before
 * initData runs. Clicks on back, share and send pass through one throttled stream; a sent comment
 * bumps the local reply count and posts the updated Video on the event bus. The chrome client
 * swaps the page for a landscape full-screen container while the page shows a custom view, and
 * onDestroy drops both subscriptions.
 */
package com.tortenex.miki.activity.video;

import android.annotation.SuppressLint;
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
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.SubscriptionUtil;
import com.torlavio.androidlib.rx.android.schedulers.AndroidSchedulers;
import com.torlavio.androidlib.util.ConverterUtil;
import com.torlavio.androidlib.util.KeyBoardUtil;
import com.torlavio.androidlib.util.Toasts;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class VideoActivity extends CommonActivity implements View.OnClickListener {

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
     * Read from the "video.extra" intent key; its id builds both the page address and the share
     * link, and its reply count changes after a successful comment.
     */
    Video video;

    @Override
    protected void initFields() {
        video = getIntent().getParcelableExtra("video.extra");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    @SuppressWarnings("deprecation")
    protected void initViews() {
        setContentView(R.layout.activity_video);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout; the listeners and WebView settings below rely on the bound fields.
        ButterKnife.bind(this);

        mBackImageView.setOnClickListener(this);
        mShareImageView.setOnClickListener(this);
        mSendImageView.setOnClickListener(this);

        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(false);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setUseWideViewPort(true);
        setting.setSupportMultipleWindows(true);
        setting.setLoadWithOverviewMode(true);
        setting.setAppCacheEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setGeolocationEnabled(true);
        // Long.MAX_VALUE sets the largest possible app cache size rather than a real cap.
        setting.setAppCacheMaxSize(Long.MAX_VALUE);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages are loaded from the network instead of the HTTP cache, while app cache, database
        // and DOM storage stay available to the page's scripts.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // These clients tie page loads to the loading dialog and the page's full-screen requests
        // to the layout swap further down.
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);
    }

    @Override
    protected void initData() {
        // The id is appended to a fixed address; the share action builds the same address, so both
        // places must change together.
        mWebView.loadUrl("http://api.videosite.example/jt100/showvodio?vid=" + video.getId());
    }

    @Override
    protected void onAfterInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes after the activity does and pauses before it, keeping its own
        // processing in step with the activity lifecycle.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
    }

    /**
     * Stays null until the first click; onClick tests it so the stream is subscribed only once.
     */
    private Subscription clickSubscription;
    /**
     * Every button pushes its view here. throttleWithTimeout emits a view only after 500 ms with
     * no newer click, so taps at 0 ms and 300 ms yield just the second, handled near 800 ms.
     */
    private final PublishSubject<View> clicks = PublishSubject.create();

    @Override
    public void onClick(View v) {
        // All clicks go into one stream, subscribed at the first click and unsubscribed at
        // destroy, so only the last of quick taps is handled, on the main thread.
        if (clickSubscription != null) {
            clicks.onNext(v);
            return;
        }
        // The subscription is built before the first view is pushed at the end, because a
        // PublishSubject delivers nothing to subscribers that arrive later.
        clickSubscription = clicks
                .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<View>() {
                    @Override
                    public void call(View view) {
                        handleClick(view);
                    }

                    void handleClick(View view) {
                        if (view == mBackImageView) {
                            finish();
                        } else if (view == mShareImageView) {
                            // The share screen gets the title, the image and the same page address
                            // initData loads, and an analytics event records the share.
                            startActivity(ShareActivity.newIntent(VideoActivity.this, video.getTitle(), video.getImg(),
                                    "http://api.videosite.example/jt100/showvodio?vid=" + video.getId()));
                            MobclickAgent.onEvent(getApplicationContext(), "click", "share");
                        } else if (view == mSendImageView) {
                            trySendComment();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        clicks.onNext(v);
    }

    @Override
    protected void submitComment() {
        // A comment triggered through the base class passes the same checks as the send button.
        trySendComment();
    }

    /**
     * Non-null while a comment request is in flight; it blocks a second send until the first ends.
     */
    Subscription commentSubscription;

    /**
     * Checks run in order: with no user it prompts for login, with a pending request it shows a
     * busy toast, and with blank text it shows a hint. Trimming means spaces alone count as blank.
     * Only then is the reply submitted.
     */
    void trySendComment() {
        if (App.user == null) {
            Toasts.show(this, R.string.toast_to_login);
            login();
        } else if (commentSubscription != null) {
            Toasts.show(getApplicationContext(), R.string.is_comment_text);
        } else {
            String cc = mCommentEditText.getText().toString().trim();
            if (TextUtils.isEmpty(cc)) {
                Toasts.show(getApplicationContext(), R.string.hint_comment_is_empty);
            } else {
                commentSubscription = RemoteService.getInstance(this)
                        .submitVideoReply(video.getId(), cc)
                        .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Subscriber<ResponseEntity<Boolean>>() {
                            @Override
                            public void onCompleted() {
                                // Clearing the guard on completion or on error reopens sending.
                                commentSubscription = null;
                            }

                            @Override
                            public void onError(Throwable e) {
                                commentSubscription = null;
                                Toasts.show(getApplicationContext(), R.string.comment_failure_text);
                            }

                            @Override
                            public void onNext(ResponseEntity<Boolean> entity) {
                                // Success needs both the server's success flag and a true payload;
                                // anything else shows the failure toast.
                                if (entity.isSuccess() && entity.getData()) {
                                    Toasts.show(getApplicationContext(), R.string.comment_success_text);
                                    mCommentEditText.setText("");
                                    // The count is stored as text: it is parsed with 0 given as
                                    // the default, incremented and written back, so "7" becomes
                                    // "8".
                                    video.setReply(String.valueOf(ConverterUtil.convert2Int(video.getReply(), 0) + 1));
                                    // Posting the changed Video lets event bus subscribers show
                                    // the new reply count.
                                    EventBus.getDefault().post(video);
                                } else {
                                    Toasts.show(getApplicationContext(), R.string.comment_failure_text);
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only when the quiet unsubscribe reports success. Stopping both
        // streams keeps late clicks and server replies from reaching a destroyed activity.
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
        boolean handle;
        // Back first walks the WebView's history and leaves full screen; the activity's own
        // handling runs only when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            exitFullScreen();
            handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    void enterFullScreen() {
        // Passing FLAG_FULLSCREEN as both value and mask sets that bit alone and leaves the other
        // window flags unchanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    void exitFullScreen() {
        // Clears the full-screen bit by masking the current attributes and writing them back, then
        // also clears layout-no-limits.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * The loading dialog opens on each page start and closes on finish or on an error, so a failed
     * load does not leave it showing.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            hideLoadingDialog();
        }
    };

    private final WebChromeClient chromeClient = new WebChromeClient() {

        // Saved so the page can be told when its custom view has been dismissed.
        private CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The page's full-screen view replaces the page container, and the activity is
            // switched to landscape and full screen.
            this.customViewCallback = callback;
            mWebViewContainer.setVisibility(View.GONE);
            mVideoContainer.addView(view);
            mVideoContainer.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            enterFullScreen();
        }

        @Override
        public void onHideCustomView() {
            // The callback is null if a hide arrives without an earlier show.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            mVideoContainer.setVisibility(View.GONE);
            // Removing the view leaves the container empty for the next onShowCustomView.
            mVideoContainer.removeAllViews();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            exitFullScreen();
            mWebViewContainer.setVisibility(View.VISIBLE);
        }
    };

    // Hides the keyboard when a touch lands outside the focused edit text.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The focused view may be null; it decides whether a down event should close the keyboard.
        View v = getCurrentFocus();
        if (v != mSendImageView) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (isTouchOutside(v, ev)) {
                    KeyBoardUtil.closeKeyboard(this, mCommentEditText);
                    mCommentEditText.clearFocus();
                }
                // Down events take the normal activity dispatch after the keyboard check. Other
                // events, and every event while the send button holds focus, go straight to the
                // window and then to onTouchEvent, which skips only the user-interaction hook.
                return super.dispatchTouchEvent(ev);
            }
        }
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Returns true only for an EditText touched outside its window bounds; null or any other view
     * gives false, leaving the keyboard alone. The comparisons are strict, so edges count as
     * outside: for a field at left 0, top 1000, 720 by 100, x 0 is outside while x 10, y 1050 is
     * inside.
     */
    public boolean isTouchOutside(View view, MotionEvent e) {
        if (view != null && (view instanceof EditText)) {
            final int[] p = {0, 0};
            view.getLocationInWindow(p);
            final int left = p[0];
            final int top = p[1];
            final int bottom = top + view.getHeight();
            final int right = left + view.getWidth();
            return !((e.getX() > left) && (e.getX() < right) && (e.getY() > top) && (e.getY() < bottom));
        }
        return false;
    }
}

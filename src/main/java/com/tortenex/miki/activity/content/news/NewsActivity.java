/*
 * Shows one news item together with a list of news items, and lets the user open comments, share,
 * collect the item or open its pictures. The item arrives as a parcelable under the key
 * news.extra, taken from the launching intent or from saved state. The later steps all read the
 * news field: initViews builds the adapter from its URL, loadData starts the feed request, and the
 * counters are redrawn from it. onNewIntent swaps in another item on the same page, and EventBus
 * events replace the item when an equal one changes.
 */
package com.tortenex.miki.activity.content.news;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.comment.NewsCommentActivity;
import com.tortenex.miki.activity.common.CommonContentActivity;
import com.tortenex.miki.activity.gallery.GalleryActivity;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.JsEntity;
import com.tortenex.miki.entity.net.News;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.util.ToastUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * Activity for:
 * 1.display details of news
 * 2.user can open the comments of the news.
 * 3.user can collect news
 * 4.listen news change events.
 */
public final class NewsActivity extends CommonContentActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener<View> {
    private final Gson gson = new Gson();
    private LinearLayoutManager layoutManager;
    /**
     * This package-visible list is handed to the adapter, and onNewIntent clears it before loading
     * the next item's feed.
     */
    final List<News> newsList = new ArrayList<>();

    @BindView(R.id.db) RecyclerView mRecyclerView;
    @BindView(R.id.ck) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ey) ImageView mCollectImageView;
    @BindView(R.id.ev) TextView mCountTextView;

    @BindView(R.id.gd) RelativeLayout mRefreshLayout;
    @BindView(R.id.fu) ProgressBar mProgressBar;
    @BindView(R.id.ge) TextView mRefreshTextView;
    @BindView(R.id.gf) TextView mRefreshLabelTextView;
    @BindView(R.id.gg) Button mRefreshButton;
    @BindView(R.id.ga) ImageView mCommentArrowImageView;

    private final WebViewClient webViewClient = new NewsWebViewClient(this);
    private final WebChromeClient webChromeClient = new WebChromeClient();
    NewsAdapter adapter;
    /**
     * These hold the pending feed and collect requests. onNewIntent and onDestroy unsubscribe
     * them, and a non-null collectSubscription blocks new collect taps.
     */
    Subscription loadSubscription;
    Subscription collectSubscription;
    /**
     * This is the item on screen. Most methods read it, so initFields must set it before initViews
     * runs.
     */
    News news;

    /**
     * The extra key here must match the one read by loadNewsFromBundle and written by
     * onSaveInstanceState.
     */
    public static Intent createIntent(Context context, News news) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("news.extra", news);
        return intent;
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        super.initFields(savedInstanceState);
        // A first launch reads the intent. A recreated activity reads the item saved in
        // onSaveInstanceState, which may reflect a later onNewIntent or change event.
        if (savedInstanceState == null) {
            loadNewsFromBundle(getIntent().getExtras());
        } else {
            loadNewsFromBundle(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("news.extra", news);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Binding has to follow super.initViews, which sets the content view, and come before
        // updateCounters, which touches the bound views.
        ButterKnife.bind(this);
        updateCounters();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is registered but disabled, so the gesture starts nothing; reloading
        // goes through the refresh button instead.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);

        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setScrollbarFadingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built from the current item's URL, the JsObject bridge and both web
        // clients, and onNewIntent later swaps only the URL.
        adapter = new NewsAdapter(this, newsList, news.getUrl(), new JsObject(), webViewClient, webChromeClient);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadNewsData();
    }

    private void subscribeNews() {
        // The request is keyed by the user's uid and the item's id. The subscription is kept so
        // that onNewIntent and onDestroy can cancel it.
        loadSubscription = MikiRepository.getInstance(this)
                .getNewsFeed(UserSession.getUser().getUid(), String.valueOf(news.getId()))
                .subscribe(new NewsListSubscriber(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reuses this page for another news item: drop the previous item's requests, swap the
        // news, show loading, point the adapter at the new URL and empty the related list.
        RxUtils.unsubscribe(loadSubscription);
        RxUtils.unsubscribe(collectSubscription);
        // Clearing it reopens the collect guard in collectNews for the new item. loadSubscription
        // needs no reset because subscribeNews overwrites it below.
        collectSubscription = null;
        loadNewsFromBundle(intent.getExtras());
        showLoading();
        adapter.setUrl(news.getUrl());
        mRecyclerView.scrollToPosition(0);
        // The list is emptied and the adapter notified together so the RecyclerView keeps no
        // positions from the old item.
        newsList.clear();
        adapter.notifyDataSetChanged();
        updateCounters();
        subscribeNews();
    }

    private void loadNewsFromBundle(Bundle bundle) {
        // The bundle must be non-null and carry the key; otherwise this throws or news becomes
        // null, and later reads of news fail.
        news = bundle.getParcelable("news.extra");
    }

    private void updateCounters() {
        // The collect icon shows as selected when the item's flag is set, and collectNews also
        // treats that flag as already collected.
        mCollectImageView.setSelected(news.isFlag());

        // Counts are shown only from 1 to 99: 0 hides the badge, 42 shows "42", and 100 or more
        // shows the fixed string resource instead of the number.
        int reply = news.getReply();
        if (reply == 0) {
            mCountTextView.setVisibility(View.GONE);
        } else if (reply < 100) {
            mCountTextView.setVisibility(View.VISIBLE);
            mCountTextView.setText(String.valueOf(reply));
        } else {
            mCountTextView.setVisibility(View.VISIBLE);
            mCountTextView.setText(R.string.c1);
        }
    }

    @Override
    public void onRefresh() {
    }

    private void loadNewsData() {
        subscribeNews();
    }

    @Override
    protected void onDestroy() {
        // Both requests are cancelled and the bus is unregistered before super.onDestroy, so
        // pending results and events stop being delivered here.
        RxUtils.unsubscribe(loadSubscription);
        RxUtils.unsubscribe(collectSubscription);
        loadSubscription = null;
        collectSubscription = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a9;
    }

    /**
     * R.id.gd is listed but has no case below, so taps on the loading overlay do nothing in this
     * switch.
     */
    @OnClick({R.id.g_, R.id.ep, R.id.gb, R.id.ey, R.id.ex, R.id.gg, R.id.gd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.g_:// exit
                ActivityCompat.finishAfterTransition(this);
                break;
            case R.id.ep:// comment
                // Opens the comments with a shared-element transition from the comment arrow,
                // matched by the transition name in R.string.b7.
                ActivityCompat.startActivity(this,
                        NewsCommentActivity.createIntent(this, news, true),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(this, mCommentArrowImageView,
                                getString(R.string.b7)).toBundle());
                break;
            case R.id.gb:// comments
                // On Lollipop and later, comments scale up from the tapped view's centre: a 120 by
                // 48 pixel view starts at offset 60, 24 with its full size. Older versions use the
                // two anim resources instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityCompat.startActivity(this,
                            NewsCommentActivity.createIntent(this, news),
                            ActivityOptionsCompat.makeScaleUpAnimation(v,
                                    v.getWidth() >> 1,
                                    v.getHeight() >> 1,
                                    v.getWidth(),
                                    v.getHeight()).toBundle()
                    );
                } else {
                    startActivity(NewsCommentActivity.createIntent(this, news));
                    overridePendingTransition(R.anim.y, R.anim.z);
                }
                break;
            case R.id.ey:// collect
                collectNews();
                break;
            case R.id.ex:// share
                ShareActivity.start(this,
                        news.getId(),
                        "quwen",
                        news.getTitle(),
                        "",
                        news.getImg(),
                        news.getSharelink());
                break;
            case R.id.gg:// refresh
                showLoading();
                subscribeNews();
                adapter.refresh();
                break;
        }
    }

    private void collectNews() {
        if (!UserSession.isLoggedIn()) {
            startActivity(LoginActivity.createIntent(this));
            return;
        }
        // While a request is in flight, further taps do nothing until collectSubscription is
        // cleared.
        if (collectSubscription != null) {
            return;
        }
        if (!news.isFlag()) {
            collectSubscription = MikiRepository.getInstance(this)
                    .addNewsHits(UserSession.getUser().getUid(), news.getId())
                    .subscribe(new CollectSubscriber(this));
        } else {
            ToastUtils.show(this, R.string.cs);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsChangeEvent(News changedNews) {
        // Matching uses News.equals, so an updated copy of the same item replaces the held one and
        // its counters are redrawn.
        if (this.news.equals(changedNews)) {
            news = changedNews;
            updateCounters();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the tapped entry through createIntent so it arrives under the same extra key. If
        // the intent is delivered to this instance, onNewIntent resets the page.
        startActivity(createIntent(this, newsList.get(position)));
    }

    private final class JsObject {
        @JavascriptInterface
        public void showPictures(String source) {
            Logger.e(source);
            JsEntity entity = gson.fromJson(source, JsEntity.class);
            startActivity(GalleryActivity.createIntent(
                    NewsActivity.this,
                    new ArrayList<>(entity.getAll()),
                    entity.getAll().get(entity.getCurrent())));
        }
    }

    /**
     * Puts the overlay into its loading state. hideLoading later swaps the progress and text for
     * the label and refresh button but leaves the overlay itself visible.
     */
    private void showLoading() {
        mRefreshLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mRefreshTextView.setVisibility(View.VISIBLE);
        mRefreshLabelTextView.setVisibility(View.GONE);
        mRefreshButton.setVisibility(View.GONE);
    }

    final void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
        mRefreshTextView.setVisibility(View.GONE);
        mRefreshLabelTextView.setVisibility(View.VISIBLE);
        mRefreshButton.setVisibility(View.VISIBLE);
    }
}

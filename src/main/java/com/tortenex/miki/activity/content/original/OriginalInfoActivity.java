/*
 * Shows one OriginalInfo and a feed of related items in a single RecyclerView. originalInfo comes
 * from the launch intent or saved state, and initViews hands its URL to OriginalContentAdapter
 * along with the JsObject bridge and the web clients. fetchInfo requests the feed for
 * OriginalListSubscriber while loadSubscription tracks it; collecting runs through
 * collectSubscription the same way. The collect icon and reply badge are redrawn by
 * updateStatusViews at start, on a new intent, and when an equal OriginalInfo arrives on EventBus.
 */
package com.tortenex.miki.activity.content.original;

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
import com.tortenex.miki.activity.comment.OriginalInfoCommentActivity;
import com.tortenex.miki.activity.common.CommonContentActivity;
import com.tortenex.miki.activity.gallery.GalleryActivity;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.JsEntity;
import com.tortenex.miki.entity.net.OriginalInfo;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.NumberUtils;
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

public final class OriginalInfoActivity extends CommonContentActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener<View> {

    private final WebViewClient webViewClient = new OriginalWebViewClient(this);
    private final WebChromeClient webChromeClient = new WebChromeClient();
    private final Gson gson = new Gson();

    /**
     * The item on screen; initViews, fetchInfo and every click case dereference it, so it must be
     * set before they run.
     */
    OriginalInfo originalInfo;

    /**
     * Feed rows; onItemClick indexes it with the adapter position, and onNewIntent empties it
     * before loading the new item's feed.
     */
    final List<OriginalInfo> infoList = new ArrayList<>();
    OriginalContentAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Non-null while a request is tracked; onNewIntent and onDestroy unsubscribe both. collectInfo
     * only starts a collect request when collectSubscription is null.
     */
    Subscription loadSubscription;
    Subscription collectSubscription;

    @BindView(R.id.db)
    RecyclerView mRecyclerView;
    @BindView(R.id.ck)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ey)
    ImageView mCollectImageView;
    @BindView(R.id.ev)
    TextView mCountTextView;
    @BindView(R.id.gd)
    RelativeLayout mRefreshLayout;
    @BindView(R.id.fu)
    ProgressBar mProgressBar;
    @BindView(R.id.ge)
    TextView mRefreshTextView;
    @BindView(R.id.gf)
    TextView mRefreshLabelTextView;
    @BindView(R.id.gg)
    Button mRefreshButton;
    @BindView(R.id.ga)
    ImageView mCommentArrowImageView;

    /**
     * The extra key must stay the same as the one read in restoreInfo and written in
     * onSaveInstanceState.
     */
    public static Intent newIntent(Context context, OriginalInfo originalInfo) {
        Intent intent = new Intent(context, OriginalInfoActivity.class);
        intent.putExtra("original_info.extra", originalInfo);
        return intent;
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        super.initFields(savedInstanceState);

        // A null bundle means a fresh launch, so the item comes from the intent; after recreation
        // the copy saved by onSaveInstanceState is used.
        if (savedInstanceState == null) {
            restoreInfo(getIntent().getExtras());
        } else {
            restoreInfo(savedInstanceState);
        }
    }

    private void restoreInfo(Bundle extras) {
        originalInfo = extras.getParcelable("original_info.extra");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("original_info.extra", originalInfo);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Binding has to come before updateStatusViews and the setup below, which use the bound
        // view fields.
        ButterKnife.bind(this);

        updateStatusViews();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is switched off and onRefresh is empty, so the swipe layout never
        // triggers a reload.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);

        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setScrollbarFadingEnabled(false);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new OriginalContentAdapter(this, infoList, originalInfo.getUrl(), new JsObject(), webViewClient, webChromeClient);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        EventBus.getDefault().register(this);
    }

    private void updateStatusViews() {
        mCollectImageView.setSelected(originalInfo.isFlag());

        // The reply string is parsed with 0 as the fallback; 0 hides the badge, 42 shows "42", and
        // 100 or more shows the string resource c1 instead of the number.
        int count = NumberUtils.parseInt(originalInfo.getReply(), 0);
        if (count == 0) {
            mCountTextView.setVisibility(View.GONE);
        } else if (count < 100) {
            mCountTextView.setVisibility(View.VISIBLE);
            mCountTextView.setText(String.valueOf(count));
        } else {
            mCountTextView.setVisibility(View.VISIBLE);
            mCountTextView.setText(R.string.c1);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        startLoad();
    }

    private void startLoad() {
        fetchInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The previous item's requests would otherwise land on the new one.
        RxUtils.unsubscribe(loadSubscription);
        RxUtils.unsubscribe(collectSubscription);
        collectSubscription = null;
        restoreInfo(intent.getExtras());
        // The loading overlay is shown before the list is cleared, so the old item's content is
        // hidden while the new feed loads.
        showLoading();

        adapter.setUrl(originalInfo.getUrl());
        mRecyclerView.scrollToPosition(0);
        infoList.clear();
        adapter.notifyDataSetChanged();
        updateStatusViews();
        fetchInfo();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        RxUtils.unsubscribe(loadSubscription);
        RxUtils.unsubscribe(collectSubscription);
        loadSubscription = null;
        collectSubscription = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a9;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOriginalInfoChangeEvent(OriginalInfo changedInfo) {
        // Only an event equal to the shown item replaces it, so collect or reply changes made on
        // another screen update the icon and badge here.
        if (originalInfo.equals(changedInfo)) {
            this.originalInfo = changedInfo;
            updateStatusViews();
        }
    }

    @Override
    public void onRefresh() {
    }

    @OnClick({R.id.ey, R.id.gd, R.id.gg, R.id.g_, R.id.ep, R.id.gb, R.id.ex})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.g_:
                ActivityCompat.finishAfterTransition(this);
                break;
            case R.id.ey:
                collectInfo();
                break;
            case R.id.gb: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = OriginalInfoCommentActivity.createIntent(this, originalInfo, false);
                    // The scale-up starts from the view's centre at its full size; for a 96x48
                    // view it starts at (48, 24) with width 96 and height 48.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() >> 1, v.getHeight() >> 1, v.getWidth(), v.getHeight());
                    ActivityCompat.startActivity(this, intent, options.toBundle());
                } else {
                    startActivity(OriginalInfoCommentActivity.createIntent(this, originalInfo, false));
                    overridePendingTransition(R.anim.y, R.anim.z);
                }
                break;
            }
            case R.id.ep: {
                // mCommentArrowImageView is the shared element, matched by the transition name in
                // string b7; this path passes true where the gb case passes false.
                ActivityCompat.startActivity(this, OriginalInfoCommentActivity.createIntent(this, originalInfo, true),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(this, mCommentArrowImageView, getString(R.string.b7)).toBundle());
                break;
            }
            case R.id.ex: // 分享按钮
                ShareActivity.start(this, originalInfo.getId(), "forbesdetail", originalInfo.getTitle(), "", originalInfo.getImg(), originalInfo.getSharelink());
                break;
            case R.id.gg: {
                // Retry shows the overlay again, reloads the feed, and asks the adapter to refresh
                // its content.
                showLoading();
                fetchInfo();
                adapter.refresh();
                break;
            }
        }
    }


    private void collectInfo() {
        // Logged-out users are sent to the login screen; the tap does not collect.
        if (!UserSession.isLoggedIn()) {
            startActivity(LoginActivity.createIntent(this));
        } else {
            // A collect request already in flight, or an item whose flag is already set, leads to
            // no new request; the second case shows the toast cs.
            if (collectSubscription == null) {
                if (!originalInfo.isFlag()) {
                    collectSubscription = MikiRepository.getInstance(this).addOriginalHits(UserSession.getUser().getUid(), originalInfo.getId())
                            .subscribe(new FavoriteSubscriber(this));
                } else {
                    ToastUtils.show(this, R.string.cs);
                }
            }

        }
    }

    private void fetchInfo() {
        // The item id is sent as a string together with the current user's uid;
        // OriginalListSubscriber receives the result.
        loadSubscription = MikiRepository.getInstance(this).getOriginalFeed(UserSession.getUser().getUid(), String.valueOf(originalInfo.getId()))
                .subscribe(new OriginalListSubscriber(this));
    }

    private void showLoading() {
        mRefreshLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mRefreshTextView.setVisibility(View.VISIBLE);
        mRefreshLabelTextView.setVisibility(View.GONE);
        mRefreshButton.setVisibility(View.GONE);
    }

    /**
     * Leaves the overlay visible but swaps the progress and loading text for the retry label and
     * button, whose tap (gg) goes back through showLoading.
     */
    final void showRetry() {
        mProgressBar.setVisibility(View.GONE);
        mRefreshTextView.setVisibility(View.GONE);
        mRefreshLabelTextView.setVisibility(View.VISIBLE);
        mRefreshButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens this same activity for the tapped feed item; when the intent is delivered to this
        // instance, onNewIntent resets the screen for it.
        startActivity(newIntent(this, infoList.get(position)));
    }

    private final class JsObject {
        /**
         * Called from page JavaScript with the picture list and the current index inside it.
         */
        @JavascriptInterface
        public void showPictures(String source) {
            // The JSON carries the full picture list and a current index into it; for 3 pictures
            // and current 1, the gallery opens on the second one. An index outside the list
            // throws.
            JsEntity entity = gson.fromJson(source, JsEntity.class);
            startActivity(GalleryActivity.createIntent(
                    OriginalInfoActivity.this,
                    new ArrayList<>(entity.getAll()),
                    entity.getAll().get(entity.getCurrent())));
        }
    }

}

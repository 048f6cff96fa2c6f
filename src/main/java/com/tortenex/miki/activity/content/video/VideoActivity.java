/*
 * Shows one video: the player, title, reply count and collect state at the top, and a list of
 * related videos fetched for the current user and video below. The video arrives as an intent
 * extra and is kept in the saved state; initViews binds the views, draws them through
 * refreshViews, sets up the list and registers on the EventBus, and loadData starts the feed
 * request. Tapping a related item starts this activity with that video, and onNewIntent resets the
 * screen when the instance is reused. The request and collect subscriptions live in fields that
 * their subscribers clear on finish.
 */
package com.tortenex.miki.activity.content.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.comment.VideoCommentActivity;
import com.tortenex.miki.activity.common.CommonContentActivity;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.ui.JCVideoPlayerStandardFresco;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.NumberUtils;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.util.ToastUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public final class VideoActivity extends CommonContentActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key under which the video is stored both in the launch intent and in the saved instance
     * state.
     */
    private static final String VIDEO_EXTRA = "video.extra";

    @BindView(R.id.dx)
    JCVideoPlayerStandardFresco mVideoPlayer;
    @BindView(R.id.dy)
    TextView mTitleTextView;
    @BindView(R.id.ev)
    TextView mCountTextView;
    @BindView(R.id.ey)
    ImageView mCollectImageView;
    @BindView(R.id.ga)
    ImageView mCommentArrowImageView;
    @BindView(R.id.db)
    RecyclerView mRecyclerView;
    @BindView(R.id.ck)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * The video on screen; refreshViews and the click handlers dereference it, so it must be set
     * before initViews runs.
     */
    Video video;
    /**
     * Backing list shared with VideoAdapter; VideoListSubscriber appends to it and
     * VideoItemClickListener indexes into it, and each change is followed by notifyDataSetChanged.
     */
    final List<Video> videos = new ArrayList<>();
    VideoAdapter adapter;
    /**
     * Non-null while a request of that kind is pending; the subscribers reset them on completion
     * or error, and collectVideo ignores taps while collectSubscription is set.
     */
    Subscription requestSubscription;
    Subscription collectSubscription;

    private final OnItemClickListener<View> itemClickListener = new VideoItemClickListener(this);

    /**
     * Also used by VideoItemClickListener to open a related video in this activity.
     */
    public static Intent createIntent(Context context, Video video) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(VIDEO_EXTRA, video);
        return intent;
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        super.initFields(savedInstanceState);
        // A fresh start reads the launch intent; after recreation the copy saved in
        // onSaveInstanceState is used, which keeps any change made to video since launch.
        if (savedInstanceState == null) {
            readVideoFromBundle(getIntent().getExtras());
        } else {
            video = savedInstanceState.getParcelable(VIDEO_EXTRA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(VIDEO_EXTRA, video);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Views must be bound before refreshViews and the setup below touch them.
        ButterKnife.bind(this);
        refreshViews();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is disabled, so a swipe does not reach the empty onRefresh.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new VideoAdapter(this, videos);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(itemClickListener);
        // Paired with the unregister in onDestroy; from here on onVideoChangeEvent receives Video
        // objects such as the one CollectSubscriber posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        startLoading();
    }

    private void requestVideoList() {
        // Sends the current user's uid and this video's id; the subscription is kept so
        // onNewIntent and onDestroy can cancel it.
        requestSubscription = MikiRepository.getInstance(this).getVideoFeed(UserSession.getUser().getUid(), video.getId()).subscribe
                (new VideoListSubscriber(this));
    }

    @Override
    public void onRefresh() {
        //nothing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChangeEvent(Video video) {
        // Only an event equal to the shown video by Video.equals is applied; the posted instance
        // replaces the field so its new state, such as a set collect flag, is drawn.
        if (this.video.equals(video)) {
            this.video = video;
            refreshViews();
        }
    }

    /**
     * When this activity is reused for a new intent, it drops the old video's requests, switches to
     * the new video, redraws, drops the old list and loads the feed again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both pending requests are cancelled first, so results for the previous video cannot land
        // in the new list or mark the new video as collected.
        RxUtils.unsubscribe(requestSubscription);
        RxUtils.unsubscribe(collectSubscription);
        // Reset explicitly, since collectVideo refuses to start a request while this is non-null.
        collectSubscription = null;
        readVideoFromBundle(intent.getExtras());
        refreshViews();
        mRecyclerView.scrollToPosition(0);
        // The old related list is emptied and the adapter told before the new feed is requested,
        // because VideoListSubscriber appends rather than replaces.
        videos.clear();
        adapter.notifyDataSetChanged();
        startLoading();
    }

    private void readVideoFromBundle(Bundle bundle) {
        // Expects the bundle to be non-null and to hold the extra; intents built by createIntent
        // satisfy both.
        video = bundle.getParcelable(VIDEO_EXTRA);
    }

    private void refreshViews() {
        mTitleTextView.setText(video.getTitle());
        mCollectImageView.setSelected(video.isFlag());
        // The reply text is parsed with 0 as the second argument; 0 hides the badge, 1 to 99 shows
        // the number (42 shows "42"), and 100 or more shows a fixed string.
        int count = NumberUtils.parseInt(video.getReply(), 0);
        if (count == 0) {
            mCountTextView.setVisibility(View.GONE);
        } else {
            if (count < 100) {
                mCountTextView.setVisibility(View.VISIBLE);
                mCountTextView.setText(String.valueOf(count));
            } else {
                // Counts of 100 and more are shown with a fixed text
                mCountTextView.setVisibility(View.VISIBLE);
                mCountTextView.setText(R.string.c1);
            }
        }
        // Runs on every redraw, including after events and onNewIntent, so the thumbnail and
        // player are set up again for the current video's image and source.
        mVideoPlayer.thumbImageView.setImageURI(Uri.parse(video.getImg()));
        mVideoPlayer.setUp(video.getSrc(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, video.getTitle());
    }

    /**
     * Single entry point for loading, used by both loadData and onNewIntent.
     */
    private void startLoading() {
        requestVideoList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ai;
    }

    /**
     * One handler for all five click targets; the ButterKnife binder routes each of them here
     * through a debouncing listener.
     */
    @OnClick({R.id.g_, R.id.ep, R.id.gb, R.id.ex, R.id.ey})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.g_:
                supportFinishAfterTransition();
                break;
            case R.id.ep:
                // The comment arrow opens the comment screen with a shared-element transition on
                // mCommentArrowImageView named by R.string.b7, passing true where the other
                // comment entry passes false.
                ActivityCompat.startActivity(this, VideoCommentActivity.createIntent(this, video, true),
                        ActivityOptionsCompat.makeSceneTransitionAnimation
                                (this, mCommentArrowImageView, getString(R.string.b7)).toBundle());
                break;
            case R.id.gb:
                // The scale-up starts at the tapped view's centre (width >> 1 halves it, so 120 px
                // gives 60) and grows from its full size; older releases get a plain start with
                // overridePendingTransition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityCompat.startActivity(this, VideoCommentActivity.createIntent(this, video, false),
                            ActivityOptionsCompat.makeScaleUpAnimation(v,
                                    v.getWidth() >> 1, v.getHeight() >> 1, v.getWidth(), v.getHeight()).toBundle());
                } else {
                    startActivity(VideoCommentActivity.createIntent(this, video, false));
                    overridePendingTransition(R.anim.y, R.anim.z);
                }
                break;
            case R.id.ex:
                // Shares the video's id, title, image and share link, with the second and fifth
                // arguments fixed as written.
                ShareActivity.start(this, video.getId(), "vidio", video.getTitle(), "", video.getImg(), video.getSharelink());
                break;
            case R.id.ey:
                collectVideo();
                break;
        }
    }

    /**
     * Logged-out users are sent to login; otherwise a request starts only when none is pending and
     * the video is not yet collected, and an already collected video just shows a toast.
     */
    private void collectVideo() {
        if (!UserSession.isLoggedIn()) {
            startActivity(LoginActivity.createIntent(this));
        } else if (collectSubscription == null) {
            if (!video.isFlag()) {
                collectSubscription = MikiRepository.getInstance(this)
                        .addVideoHits(UserSession.getUser().getUid(), video.getId()).subscribe(new CollectSubscriber(this));
            } else {
                ToastUtils.show(this, R.string.cs);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground, including when a comment
        // screen or related video opens over it.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before unregistering, so a late result cannot reach the activity
        // or its views after destruction.
        RxUtils.unsubscribe(collectSubscription);
        RxUtils.unsubscribe(requestSubscription);
        collectSubscription = null;
        requestSubscription = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Shows one video with its replies and lets the user vote on it, comment on it, share it or open
 * it for playback. initFields reads the video from the intent. initViews builds a list whose
 * header holds the picture and the vote counts, and initData registers on the EventBus and starts
 * the first reply load. Each network call runs through RemoteService as an rx subscription kept in
 * a field: a non-null field marks a call in flight and blocks a second one, and the callbacks
 * reset it. Every change to the video's counts is posted on the EventBus.
 */
package com.tortenex.miki.activity.video;

import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.adapter.PictureInfoAdapter;
import com.tortenex.miki.app.App;
import com.tortenex.miki.common.CommonActivity;
import com.tortenex.miki.entity.net.Reply;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.net.RemoteService;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.DividerItemDecoration;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.WrapperRecyclerAdapter;
import com.torlavio.androidlib.util.DensityUtil;
import com.torlavio.androidlib.util.KeyBoardUtil;
import com.torlavio.androidlib.util.Toasts;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class VideoInfoActivity extends CommonActivity implements View.OnClickListener, WrapperRecyclerAdapter.OnItemClickListener {
    /**
     * Comes from the intent extra. Its up and down counts are strings, which are parsed as
     * integers when a vote succeeds.
     */
    Video video;
    ImageView thumbupImageView, thumbdownImageView;
    TextView mThumbupCountTextView, thumbdownCountTextView;
    private SimpleDraweeView picImageView;
    @Bind(R.id.comment_edit_text)
    EditText mCommentEditText;
    @Bind(R.id.send_image_view)
    ImageView mSendImageView;
    @Bind(R.id.pull_to_refresh_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @Bind(R.id.back_image_view)
    ImageView mBackImageView;
    @Bind(R.id.share_image_view)
    ImageView mShareImageView;

    private RecyclerView recyclerView;
    PictureInfoAdapter pictureInfoAdapter;
    /**
     * The adapter is built around this same list in initViews, so addReplies changes it in place
     * and then notifies the adapter.
     */
    final List<Reply> replies = new ArrayList<>();

    /**
     * Reply loading and comment submission share this field, so each refuses to start while the
     * other is running.
     */
    Subscription loadSubscription;
    /**
     * Starts at 1 and is then taken from the server's npi value; loadReplies treats -1 as no
     * further pages.
     */
    int nextPage = 1;
    /**
     * Set after either vote succeeds and never reset, so the user gets one vote for the life of
     * this screen.
     */
    boolean hasVoted = false;
    /**
     * thumbUp and thumbDown each check both fields, so only one vote request can be in flight at a
     * time.
     */
    Subscription thumbupSubscription, thumbdownSubscription;


    @Override
    protected void initFields() {
        // The rest of the screen reads video without null checks, so the starting intent must
        // carry this extra.
        video = getIntent().getParcelableExtra("video.extra");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_image_info);
        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout; until then the @Bind fields are null.
        ButterKnife.bind(this);
        recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_background_color));
        recyclerView.a(new DividerItemDecoration(this, 1));
        pictureInfoAdapter = new PictureInfoAdapter(replies);
        pictureInfoAdapter.setOnItemClickListener(this);
        // Needs pictureInfoAdapter to exist, since it calls setHeaderView, and needs recyclerView,
        // which serves as the inflate parent; this is why it comes after both.
        setupHeaderView();
        recyclerView.setAdapter(pictureInfoAdapter);
        mBackImageView.setOnClickListener(this);
        mShareImageView.setOnClickListener(this);
        mSendImageView.setOnClickListener(this);
        // The listener is a field initialized when the object is built, so it already exists when
        // initViews runs.
        mPullToRefreshRecyclerView.setOnRefreshListener(mOnRefreshListener2);
    }

    private void setupHeaderView() {
        // recyclerView supplies the layout params, but the view is not attached to it, because the
        // adapter places it as the header.
        View headerView = getLayoutInflater().inflate(R.layout.item_picture_info, recyclerView, false);
        thumbupImageView = (ImageView) headerView.findViewById(R.id.thumbup_image_view);
        mThumbupCountTextView = (TextView) headerView.findViewById(R.id.thumbup_count_text_view);
        thumbdownImageView = (ImageView) headerView.findViewById(R.id.thumbdown_image_view);
        thumbdownCountTextView = (TextView) headerView.findViewById(R.id.thumbdown_count_text_view);
        picImageView = (SimpleDraweeView) headerView.findViewById(R.id.pic_image_view);

        setupPicView();
        // If getUp returned null, String.valueOf would show the text "null" instead of throwing.
        mThumbupCountTextView.setText(String.valueOf(video.getUp()));
        thumbdownCountTextView.setText(String.valueOf(video.getDown()));

        pictureInfoAdapter.setHeaderView(headerView);
        thumbupImageView.setOnClickListener(this);
        mThumbupCountTextView.setOnClickListener(this);
        thumbdownImageView.setOnClickListener(this);
        thumbdownCountTextView.setOnClickListener(this);
    }

    private void setupPicView() {
        // Height and padding are given in dp and turned into pixels with DensityUtil.
        int height = DensityUtil.dp2px(this, 200);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        picImageView.setLayoutParams(params);
        int padding = DensityUtil.dp2px(this, 20);
        // Only the top and the sides are padded; the bottom stays at 0.
        picImageView.setPadding(padding, padding, padding, 0);

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .cq(300)
                .l(Collections.singletonList(ContextCompat.getDrawable(this, R.drawable.home_play)))
                .mn();
        picImageView.setHierarchy(hierarchy);
        // The image string must parse as a URI.
        picImageView.setImageURI(Uri.parse(video.getImg()));
        // A click on the picture opens playback in onClick.
        picImageView.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // Pairs with the unregister call in onDestroy; while registered, onReplyClicked receives
        // Reply events.
        EventBus.getDefault().register(this);
        // The first call passes 1, the starting value of nextPage.
        loadReplies(nextPage);
    }


    /**
     * There are three outcomes: a load already running gives the busy toast, a page of -1 gives
     * the no-more hint, and anything else starts a request. page only chooses among these, because
     * the request sends just the video id. The early branches call onRefreshComplete so that the
     * pull indicator stops.
     */
    final void loadReplies(int page) {
        if (loadSubscription != null) {
            Toasts.show(getApplicationContext(), R.string.is_loading_text);
            mPullToRefreshRecyclerView.onRefreshComplete();
        } else {
            if (page == -1) {
                Toasts.show(getApplicationContext(), R.string.hint_no_loading_more);
                mPullToRefreshRecyclerView.onRefreshComplete();
            } else {
                // The subscription is stored so that clear() can cancel it and so that later calls
                // see a load in progress.
                loadSubscription = RemoteService.getInstance(this)
                        .getVideoReplies(video.getId())
                        .subscribe(new Subscriber<ResponseEntity<List<Reply>>>() {
                            @Override
                            public void onCompleted() {
                                // Both end callbacks reset the field and stop the refresh. Without
                                // this, every later load or comment would be refused as busy.
                                loadSubscription = null;
                                mPullToRefreshRecyclerView.onRefreshComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                loadSubscription = null;
                                mPullToRefreshRecyclerView.onRefreshComplete();
                            }

                            @Override
                            public void onNext(ResponseEntity<List<Reply>> result) {
                                addReplies(result);
                            }
                        });
            }
        }
    }

    public void addReplies(ResponseEntity<List<Reply>> result) {
        // A response carrying -1 here makes the next loadReplies call show the no-more hint.
        nextPage = result.getNpi();
        for (Reply reply : result.getData()) {
            // contains compares with Reply.equals, which skips replies that are already in the
            // list.
            if (!replies.contains(reply)) {
                // Each new reply is inserted at index 0, so a batch r1, r2, r3 ends up as r3, r2,
                // r1, ahead of the older entries.
                replies.add(0, reply);
            }
        }
        // The reply count is the size of the whole list loaded so far. The updated video is then
        // posted on the event bus so Video subscribers get the new count.
        video.setReply(String.valueOf(replies.size()));
        EventBus.getDefault().post(video);
        pictureInfoAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyClicked(Reply reply) {
        mCommentEditText.requestFocus();
        mCommentEditText.setText("@" + reply.getUname() + ": ");
        mCommentEditText.setSelection(mCommentEditText.getText().length());
        KeyBoardUtil.openKeyboard(this, mCommentEditText);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first, so no bus event reaches the activity while its calls are
        // being cancelled.
        EventBus.getDefault().unregister(this);
        clear();
        super.onDestroy();
    }

    /**
     * Cancels each call still active and nulls its field. The null checks make a second call
     * harmless: the back button runs this, and onDestroy runs it again.
     */
    private void clear() {
        if (loadSubscription != null) {
            if (!loadSubscription.isUnsubscribed()) {
                loadSubscription.unsubscribe();
            }
            loadSubscription = null;
        }
        if (thumbupSubscription != null) {
            if (!thumbupSubscription.isUnsubscribed()) {
                thumbupSubscription.unsubscribe();
            }
            thumbupSubscription = null;
        }
        if (thumbdownSubscription != null) {
            if (!thumbdownSubscription.isUnsubscribed()) {
                thumbdownSubscription.unsubscribe();
            }
            thumbdownSubscription = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBackImageView) {
            // Cancels the pending requests before leaving; the later onDestroy then finds the
            // fields already null.
            clear();
            finish();
        } else if (v == mSendImageView) {
            submitComment();
        } else if (v == thumbupImageView || v == mThumbupCountTextView) {
            thumbUp();
        } else if (v == thumbdownImageView || v == thumbdownCountTextView) {
            thumbDown();
        } else if (v == mShareImageView) {
            startActivity(ShareActivity.createIntent(this, video.getTitle(), video.getImg(), video.getSrc()));
            MobclickAgent.i(getApplicationContext(), "click", "share");
        } else if (v == picImageView) {
            // Plays the video's src in VideoPlayingActivity.
            startActivity(VideoPlayingActivity.createIntent(this, video.getSrc()));
        }
    }

    private void thumbUp() {
        // Checks come in this order, so an earlier vote shows its message even when a request is
        // in flight.
        if (hasVoted) {
            Toasts.show(getApplicationContext(), R.string.has_comment_text);
        } else {
            // A pending up or down request blocks this one, so the two votes can never be sent
            // together.
            if (thumbupSubscription == null && thumbdownSubscription == null) {
                thumbupSubscription = RemoteService.getInstance(VideoInfoActivity.this)
                        .voteUp("vidio", video.getId())
                        .subscribe(new Subscriber<ResponseEntity<Boolean>>() {
                            @Override
                            public void onCompleted() {
                                thumbupSubscription = null;
                            }

                            @Override
                            public void onError(Throwable e) {
                                thumbupSubscription = null;
                            }

                            @Override
                            public void onNext(ResponseEntity<Boolean> result) {
                                handleThumbUpResult(result);
                            }
                        });
            } else {
                Toasts.show(getApplicationContext(), R.string.is_comment_text);
            }
        }
    }

    public void handleThumbUpResult(ResponseEntity<Boolean> result) {
        // getData is a Boolean that is unboxed here, so it must not be null whenever isSuccess is
        // true.
        if (result.isSuccess() && result.getData()) {
            Toasts.show(getApplicationContext(), R.string.thumbup_success_text);
            thumbupImageView.setImageResource(R.drawable.home_btn_good_pre);
            hasVoted = true;
            // Increments the count locally, for example from "12" to "13", then shows it and posts
            // the video. parseInt throws if the stored count is not a number.
            video.setUp(String.valueOf(Integer.parseInt(video.getUp()) + 1));
            mThumbupCountTextView.setText(video.getUp());
            EventBus.getDefault().post(video);
        } else {
            Toasts.show(getApplicationContext(), R.string.comment_failure_text);
        }
    }

    private void thumbDown() {
        if (hasVoted) {
            Toasts.show(getApplicationContext(), R.string.has_comment_text);
        } else {
            if (thumbdownSubscription == null && thumbupSubscription == null) {
                thumbdownSubscription = RemoteService.getInstance(VideoInfoActivity.this)
                        .voteDown("vidio", video.getId())
                        .subscribe(new Subscriber<Boolean>() {

                            @Override
                            public void onCompleted() {
                                thumbdownSubscription = null;
                            }

                            @Override
                            public void onError(Throwable e) {
                                thumbdownSubscription = null;
                            }

                            @Override
                            public void onNext(Boolean result) {
                                handleThumbDownResult(result);
                            }

                        });
            } else {
                Toasts.show(getApplicationContext(), R.string.is_comment_text);
            }
        }
    }

    public void handleThumbDownResult(boolean success) {
        if (success) {
            Toasts.show(getApplicationContext(), R.string.thumbdown_success_text);
            thumbdownImageView.setImageResource(R.drawable.home_btn_bad_pre);
            hasVoted = true;
            // Works like the up vote: the string count is parsed, incremented, shown and posted on
            // the bus.
            video.setDown(String.valueOf(Integer.parseInt(video.getDown()) + 1));
            thumbdownCountTextView.setText(video.getDown());
            EventBus.getDefault().post(video);
        } else {
            Toasts.show(getApplicationContext(), R.string.comment_failure_text);
        }
    }


    private void submitComment() {
        // With no user, login() runs, and onLoginSuccess calls this method again, so the typed
        // text is sent after logging in.
        if (App.currentUser == null) {
            Toasts.show(this, R.string.toast_to_login);
            login();
        } else {
            // This shares the slot with reply loading, so a comment is refused while replies are
            // loading.
            if (loadSubscription != null) {
                Toasts.show(getApplicationContext(), R.string.is_comment_text);
            } else {
                // Trimmed, so a comment of only whitespace counts as empty.
                String commentText = mCommentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(commentText)) {
                    Toasts.show(getApplicationContext(), R.string.hint_comment_is_empty);
                } else {

                    loadSubscription = RemoteService.getInstance(this)
                            .submitVideoReply(video.getId(), commentText)
                            .subscribe(new Subscriber<ResponseEntity<Boolean>>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failure frees the slot, so the user can send again.
                                    loadSubscription = null;
                                    Toasts.show(getApplicationContext(), R.string.comment_failure_text);
                                }

                                @Override
                                public void onNext(ResponseEntity<Boolean> result) {
                                    // The answer frees the slot here, so the reload that
                                    // handleCommentResult starts is not refused as busy.
                                    loadSubscription = null;
                                    handleCommentResult(result);
                                }
                            });
                }
            }
        }
    }

    private final PullToRefreshBase.OnRefreshListener2<RecyclerView> mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

        @Override
        public void b(PullToRefreshBase<RecyclerView> refreshView) {
        }

        @Override
        public void c(PullToRefreshBase<RecyclerView> refreshView) {
            // Loads the page stored in nextPage.
            loadReplies(nextPage);
        }
    };

    /**
     * On success it clears the box and reloads with nextPage; the new reply then arrives through
     * addReplies. If nextPage is -1, the user sees the no-more hint instead.
     */
    public void handleCommentResult(ResponseEntity<Boolean> result) {
        if (result.isSuccess() && result.getData()) {
            Toasts.show(getApplicationContext(), R.string.comment_success_text);
            mCommentEditText.setText("");
            loadReplies(nextPage);
        } else {
            Toasts.show(getApplicationContext(), R.string.comment_failure_text);
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        boolean result = true;
        if (v == mSendImageView || ev.getAction() != MotionEvent.ACTION_DOWN)//非点击事件
            result = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        else {
            if (isTouchOutside(v, ev)) {
                KeyBoardUtil.closeKeyboard(this, mCommentEditText);
                mCommentEditText.clearFocus();
            }
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    /**
     * Returns true only when v is an EditText and the point lies outside it. The bounds are
     * strict, so a touch exactly on an edge counts as outside. For example, a box at left 0, top
     * 1000, 600 wide and 100 high gives false for the point (300, 1050) and true for (300, 900).
     */
    public boolean isTouchOutside(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Right and bottom come from the view's size added to its position in the window.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onLoginSuccess() {
        submitComment();
    }

    @Override
    protected void onLoginFailure() {
    }
}

/*
 * Shows one picture with its vote counts above a pull-up list of replies, and lets the user vote
 * once, comment, share or open the full image. initFields reads the picture and its position
 * string from the intent. initViews builds the list with a header that holds the picture and vote
 * controls, and initData registers on the event bus and starts the first reply load. Each network
 * call keeps its Subscription in a field that doubles as a busy flag: while it is non-null, a
 * repeat request is refused, and completion or error clears it. clear cancels all four when the
 * activity is left or reused for another picture.
 */
package com.tortenex.miki.activity.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.share.ShareActivity;
import com.tortenex.miki.adapter.PictureInfoAdapter;
import com.tortenex.miki.app.App;
import com.tortenex.miki.common.CommonActivity;
import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.net.Reply;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.SubscriptionUtil;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.DividerItemDecoration;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.WrapperRecyclerAdapter;
import com.torlavio.androidlib.util.ConverterUtil;
import com.torlavio.androidlib.util.KeyBoardUtil;
import com.torlavio.androidlib.util.Toasts;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

@Deprecated
public class PictureInfoActivity extends CommonActivity implements View.OnClickListener, WrapperRecyclerAdapter.OnItemClickListener {
    /**
     * Each of the four Subscription fields is non-null only while its request runs, and
     * loadReplies, thumbUp, thumbDown and sendComment read them as in-progress flags.
     */
    Subscription sendCommentSubscription;
    Subscription thumbUpSubscription;
    Subscription thumbDownSubscription;
    ImageView thumbUpImageView;
    TextView mThumbupCountTextView;
    ImageView thumbDownImageView;
    TextView thumbDownCountTextView;
    SimpleDraweeView picImageView;
    /**
     * The adapter is built on this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    final List<Reply> replies = new ArrayList<>();
    PictureInfoAdapter adapter;
    Subscription loadRepliesSubscription;

    /**
     * Next page to request. The reply handler overwrites it with the response's npi unless that is
     * 0, and a value of -1 makes loadReplies refuse further loads.
     */
    int page = 1;
    private RecyclerView recyclerView;
    /**
     * Passed through unchanged to the vote requests and not read anywhere else.
     */
    private String position;
    Picture picture;
    /**
     * Set after a successful vote in either direction so that neither thumb can be used again;
     * onNewIntent resets it for the next picture.
     */
    boolean hasVoted = false;
    /**
     * Only c does anything: it requests replies for the current page value, while b has an empty
     * body.
     */
    private final PullToRefreshBase.OnRefreshListener2 mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void b(PullToRefreshBase refreshView) {

        }

        @Override
        public void c(PullToRefreshBase refreshView) {
            loadReplies(page);
        }
    };

    @Bind(R.id.comment_edit_text)
    EditText mCommentEditText;
    @Bind(R.id.pull_to_refresh_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @Bind(R.id.back_image_view)
    ImageView mBackImageView;
    @Bind(R.id.share_image_view)
    ImageView mShareImageView;
    @Bind(R.id.send_image_view)
    ImageView mSendImageView;

    /**
     * The extra keys must match the ones read back in initFields and onNewIntent, and the picture
     * travels as a Parcelable.
     */
    public static Intent createIntent(Context context, String posi, Picture picture) {
        Intent intent = new Intent(context, PictureInfoActivity.class);
        intent.putExtra("posi.extra", posi);
        intent.putExtra("picture.extra", picture);
        // With single-top, starting this activity while it is already on top reuses the instance
        // and hands the intent to onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }


    @Override
    protected void initFields() {
        // picture must be set before initViews runs, because initHeaderView reads its counts and
        // src.
        final Intent intent = getIntent();
        position = intent.getStringExtra("posi.extra");

        picture = intent.getParcelableExtra("picture.extra");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        position = intent.getStringExtra("posi.extra");
        picture = intent.getParcelableExtra("picture.extra");
        // Called after both extras are reloaded, so the fresh header shows the new picture and
        // replaces the adapter's old header.
        initHeaderView();

        // The previous picture's comment, reply load and votes are cancelled, and the new picture
        // can be voted on again.
        clear();
        hasVoted = false;

        // Replies from the previous picture are dropped before the reload. Otherwise the
        // contains() check would merge the two pictures' lists.
        replies.clear();
        adapter.notifyDataSetChanged();
        // Resetting to 1 keeps a -1 left by the previous picture from blocking the first load.
        page = 1;
        loadReplies(page);
    }

    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, since the bound views are looked up in
        // it.
        setContentView(R.layout.activity_image_info);
        ButterKnife.bind(this);

        recyclerView = mPullToRefreshRecyclerView.getRefreshableView();

        mPullToRefreshRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_background_color));
        // Only pulling from the end is enabled, so loading more replies is the only refresh
        // gesture.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // The adapter has to exist before initHeaderView, which calls adapter.setHeaderView on it.
        adapter = new PictureInfoAdapter(replies);
        adapter.setOnItemClickListener(this);
        initHeaderView();

        recyclerView.setAdapter(adapter);


        mBackImageView.setOnClickListener(this);
        mShareImageView.setOnClickListener(this);
        mSendImageView.setOnClickListener(this);
        mPullToRefreshRecyclerView.setOnRefreshListener(mOnRefreshListener2);
    }

    private void initHeaderView() {
        // Inflated against the recycler view for layout params but not attached, because the
        // adapter places it as the header; recyclerView must already be set.
        final View headerView = getLayoutInflater().inflate(R.layout.item_picture_info, recyclerView, false);
        thumbUpImageView = (ImageView) headerView.findViewById(R.id.thumbup_image_view);
        mThumbupCountTextView = (TextView) headerView.findViewById(R.id.thumbup_count_text_view);
        thumbDownImageView = (ImageView) headerView.findViewById(R.id.thumbdown_image_view);
        thumbDownCountTextView = (TextView) headerView.findViewById(R.id.thumbdown_count_text_view);
        picImageView = (SimpleDraweeView) headerView.findViewById(R.id.pic_image_view);

        loadPicture();

        mThumbupCountTextView.setText(String.valueOf(picture.getUp()));
        thumbDownCountTextView.setText(String.valueOf(picture.getDown()));


        adapter.setHeaderView(headerView);
        // The count texts react to clicks like their icons. onClick matches them by identity
        // against these fields, which are replaced on every header rebuild.
        thumbUpImageView.setOnClickListener(this);
        mThumbupCountTextView.setOnClickListener(this);
        thumbDownImageView.setOnClickListener(this);
        thumbDownCountTextView.setOnClickListener(this);
        picImageView.setOnClickListener(this);
    }

    private void loadPicture() {
        // The listener resizes the drawee to the loaded image's width-to-height ratio so the
        // header keeps the picture's proportions; for example, a 1200x800 image gives 1.5.
        ControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                // The info is cast to ImageInfo, and a null info leaves the current ratio
                // unchanged.
                updateAspectRatio(id, (ImageInfo) imageInfo, anim);
            }

            @Override
            public void e(String id, Throwable throwable) {

            }

            @Override
            public void i(String id, Object imageInfo) {
                // i applies the same ratio update as the final-image callback, through the
                // two-argument overload.
                updateAspectRatio(id, (ImageInfo) imageInfo);
            }

            public void updateAspectRatio(String id, ImageInfo imageInfo, Animatable anim) {
                if (imageInfo != null) {
                    // The float cast avoids integer division, which would turn 1200/800 into 1
                    // instead of 1.5.
                    picImageView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                }
            }


            public void updateAspectRatio(String id, ImageInfo imageInfo) {
                if (imageInfo != null) {
                    picImageView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                }
            }
        };

        // The URI comes from the picture's src string, and the controller carries the listener so
        // the ratio changes once image info arrives.
        final Uri uri = Uri.parse(picture.getSrc());
        final AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(uri)
                .au(true)
                .lz();
        picImageView.setController(draweeController);
    }

    @Override
    protected void initData() {
        // Registering here lets onReplyClicked receive Reply events until onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadReplies(page);
    }


    final void loadReplies(int page) {
        // Both guards show a toast and end the refresh indicator at once, so the pull spinner does
        // not keep running when no request is made.
        if (loadRepliesSubscription != null) {
            Toasts.show(getApplicationContext(), R.string.is_loading_text);
            mPullToRefreshRecyclerView.onRefreshComplete();
            return;
        }

        if (page == -1) {
            Toasts.show(getApplicationContext(), R.string.hint_no_loading_more);
            mPullToRefreshRecyclerView.onRefreshComplete();
            return;
        }

        RemoteService remoteService = RemoteService.getInstance(this);
        // onCompleted and onError both clear this field and stop the refresh indicator, which
        // allows the next load.
        loadRepliesSubscription = remoteService.getImageReplies(picture.getId())
                .subscribe(new Subscriber<ResponseEntity<List<Reply>>>() {
                    @Override
                    public void onCompleted() {
                        loadRepliesSubscription = null;
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadRepliesSubscription = null;
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(ResponseEntity<List<Reply>> ResponseEntity) {
                        handleReplies(ResponseEntity);
                    }

                    public void handleReplies(ResponseEntity<List<Reply>> responseEntity) {
                        final int newPage = responseEntity.getNpi();
                        // An npi of 0 keeps the current page. For example, page 2 with npi 0 stays
                        // at 2, npi 3 moves it to 3, and npi -1 blocks further loads.
                        PictureInfoActivity.this.page = newPage == 0 ? PictureInfoActivity.this.page : newPage;

                        final List<Reply> newData = responseEntity.getData();
                        // New replies are inserted at the front one by one, so a new batch [a, b]
                        // ends up as [b, a, ...old]. Replies already present, as decided by
                        // Reply's equals, are skipped, so a reload after a comment adds only the
                        // new ones.
                        for (Reply reply : newData) {
                            if (!replies.contains(reply)) {
                                replies.add(0, reply);
                            }
                        }

                        // The reply count is the size of the local list, and the updated picture
                        // is then posted on the event bus.
                        picture.setReply(String.valueOf(replies.size()));
                        EventBus.getDefault().post(picture);
                        adapter.notifyDataSetChanged();
                    }

                });
    }


    @Override
    protected void onDestroy() {
        // Requests are cancelled before teardown so their subscribers stop firing, and
        // unregistering before super ends delivery of Reply events.
        clear();
        final ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.og();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyClicked(final Reply reply) {
        mCommentEditText.requestFocus();
        mCommentEditText.setText("@" + reply.getUname() + ": ");
        mCommentEditText.setSelection(mCommentEditText.getText().length());

        KeyBoardUtil.openKeyboard(this, mCommentEditText);
    }

    private void clear() {
        // Each field is nulled only when unsubscribeQuietly returns true, and a null field lets
        // the busy checks start a new request.
        if (SubscriptionUtil.unsubscribeQuietly(sendCommentSubscription)) {
            sendCommentSubscription = null;
        }
        if (SubscriptionUtil.unsubscribeQuietly(loadRepliesSubscription)) {
            loadRepliesSubscription = null;
        }
        if (SubscriptionUtil.unsubscribeQuietly(thumbUpSubscription)) {
            thumbUpSubscription = null;
        }
        if (SubscriptionUtil.unsubscribeQuietly(thumbDownSubscription)) {
            thumbDownSubscription = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, and the header fields point at the views of the latest
        // header.
        if (v == mBackImageView) {
            clear();
            finish();
        } else if (v == mSendImageView) {
            sendComment();
        } else if (v == thumbUpImageView || v == mThumbupCountTextView) {
            thumbUp();
        } else if (v == thumbDownImageView || v == thumbDownCountTextView) {
            thumbDown();
        } else if (v == mShareImageView) {
            // Only the picture's src is passed to the share screen, with null for the other two
            // arguments, and a click event tagged share is logged.
            startActivity(ShareActivity.createIntent(this, null, picture.getSrc(), null));
            MobclickAgent.onEvent(getApplicationContext(), "click", "share");
        } else if (v == picImageView) {
            startActivity(PictureActivity.createIntent(this, picture.getSrc()));
            // The scale-in animation replaces the default transition into the full-size view.
            overridePendingTransition(R.anim.scale_in, android.R.anim.fade_out);
        }
    }


    private void thumbUp() {
        // One vote per picture: after a success hasVoted blocks both directions, and while either
        // vote request runs the other direction is refused too.
        if (hasVoted) {
            Toasts.show(getApplicationContext(), R.string.has_comment_text);
            return;
        }

        if (thumbUpSubscription != null || thumbDownSubscription != null) {
            Toasts.show(getApplicationContext(), R.string.is_comment_text);
            return;
        }

        final RemoteService remoteService = RemoteService.getInstance(this);
        thumbUpSubscription = remoteService.voteUp(position, picture.getId())
                .subscribe(new Subscriber<ResponseEntity<Boolean>>() {
                    @Override
                    public void onCompleted() {
                        thumbUpSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        thumbUpSubscription = null;
                    }

                    @Override
                    public void onNext(ResponseEntity<Boolean> booleanResponseEntity) {
                        handleThumbUp(booleanResponseEntity);
                    }

                    public void handleThumbUp(ResponseEntity<Boolean> responseEntity) {
                        // Success needs both the response flag and a true data value. Only then
                        // does the icon switch to its pressed image and the count rise locally.
                        if (responseEntity.isSuccess() && responseEntity.getData()) {
                            Toasts.show(getApplicationContext(), R.string.thumbup_success_text);
                            thumbUpImageView.setImageResource(R.drawable.home_btn_good_pre);


                            hasVoted = true;
                            // The count string is converted to an int, incremented and stored back
                            // as a string; for example, "12" becomes "13".
                            picture.setUp(String.valueOf(ConverterUtil.convert2Int(picture.getUp(), 0) + 1));
                            mThumbupCountTextView.setText(picture.getUp());
                            EventBus.getDefault().post(picture);
                        } else {
                            Toasts.show(getApplicationContext(), R.string.comment_failure_text);
                        }
                    }
                });
    }

    private void thumbDown() {
        // Same guards as thumbUp, but the vote-down observable emits a plain Boolean, so the
        // handler checks only that value.
        if (hasVoted) {
            Toasts.show(getApplicationContext(), R.string.has_comment_text);
            return;
        }

        if (thumbDownSubscription != null || thumbUpSubscription != null) {
            Toasts.show(getApplicationContext(), R.string.is_comment_text);
            return;
        }

        final RemoteService remoteService = RemoteService.getInstance(this);
        thumbDownSubscription = remoteService.voteDown(position, picture.getId())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        thumbDownSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        thumbDownSubscription = null;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleThumbDown(aBoolean);
                    }

                    public void handleThumbDown(Boolean voteSuccess) {
                        if (voteSuccess) {
                            Toasts.show(getApplicationContext(), R.string.thumbdown_success_text);
                            thumbDownImageView.setImageResource(R.drawable.home_btn_bad_pre);

                            hasVoted = true;
                            // The down count is raised locally, for example from "4" to "5", and
                            // the picture is posted on the bus with the new count.
                            picture.setDown(String.valueOf(ConverterUtil.convert2Int(picture.getDown(), 0) + 1));
                            thumbDownCountTextView.setText(picture.getDown());
                            EventBus.getDefault().post(picture);
                        } else {
                            Toasts.show(getApplicationContext(), R.string.comment_failure_text);
                        }
                    }
                });
    }

    private void sendComment() {
        // The checks run in order: without a logged-in user login starts, a running send is
        // refused, and a comment that is empty after trimming is refused before any request is
        // built.
        if (App.user == null) {
            Toasts.show(this, R.string.toast_to_login);
            login();
            return;
        }

        if (sendCommentSubscription != null) {
            Toasts.show(getApplicationContext(), R.string.is_comment_text);
            return;
        }

        final String commentText = mCommentEditText.getText().toString().trim();
        if (commentText.isEmpty()) {
            Toasts.show(getApplicationContext(), R.string.hint_comment_is_empty);
            return;
        }

        // Only the content is set on the new Reply; the picture id goes to the request as a
        // separate argument.
        final Reply reply = new Reply();
        reply.setContent(commentText);
        final RemoteService remoteService = RemoteService.getInstance(this);
        sendCommentSubscription = remoteService.submitImageReply(picture.getId(), reply)
                .subscribe(new Subscriber<ResponseEntity<Boolean>>() {
                    @Override
                    public void onCompleted() {
                        sendCommentSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendCommentSubscription = null;
                        // Unlike the vote calls, a failed send shows the failure toast here as
                        // well.
                        Toasts.show(getApplicationContext(), R.string.comment_failure_text);
                    }

                    @Override
                    public void onNext(ResponseEntity<Boolean> booleanResponseEntity) {
                        handleCommentResult(booleanResponseEntity);
                    }

                    public void handleCommentResult(ResponseEntity<Boolean> responseEntity) {
                        if (responseEntity.isSuccess() && responseEntity.getData()) {
                            Toasts.show(getApplicationContext(), R.string.comment_success_text);
                            mCommentEditText.setText("");
                            // Reloading merges the new comment through the handler's duplicate
                            // check. If a load is still running, this call only shows the busy
                            // toast.
                            loadReplies(page);

                            KeyBoardUtil.closeKeyboard(PictureInfoActivity.this, mCommentEditText);
                        } else {
                            Toasts.show(getApplicationContext(), R.string.comment_failure_text);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(int position) {

    }

    // Hides the keyboard when a touch lands outside the focused edit text.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a down event, with focus away from the send button, goes through the outside-touch
        // check. Every other event goes straight to the window and falls back to onTouchEvent.
        final View v = getCurrentFocus();

        boolean result = false;
        if (v == mSendImageView || ev.getAction() != MotionEvent.ACTION_DOWN) {
            result = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        } else {
            if (isTouchOutsideEditText(v, ev)) {
                KeyBoardUtil.closeKeyboard(this, mCommentEditText);
                mCommentEditText.clearFocus();
            }
            // After the keyboard closes, the event is still dispatched normally, so the touch that
            // dismissed it also reaches its target.
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Compares the event coordinates with the view's position in the window, and the bounds
        // are exclusive. For example, an edit text at left 0 and top 1700, sized 1080x120, counts
        // a touch at y 1650 as outside, and so is a touch exactly on an edge. A null or
        // non-EditText view gives false.
        boolean touchOutsideEdit = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            final int left = l[0];
            final int top = l[1];
            final int bottom = top + v.getHeight();
            final int right = left + v.getWidth();
            touchOutsideEdit = !((ev.getX() > left) && (ev.getX() < right)
                    && (ev.getY() > top) && (ev.getY() < bottom));
        }
        return touchOutsideEdit;
    }

    @Override
    protected void onSendRequested() {
        // Goes through the same login, busy and empty checks as the send button.
        sendComment();
    }

    @Override
    protected void onEmptyHook() {

    }
}

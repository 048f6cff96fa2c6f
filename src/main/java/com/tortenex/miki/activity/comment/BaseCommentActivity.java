/*
 * Shows one item's comments in a paged list and posts new comments or replies. The comments list
 * is shared with the adapter and the scroll helper. All loading goes through loadComments, which
 * pages by nextPageIndex and allows one request at a time. A load starts on the first open, on
 * pull-to-refresh, when the list scrolls near its end, or when the footer is tapped. Tapping reply
 * on a row sets replyTarget, which decides whether a submit is a top-level comment or a reply.
 * Each request's Subscription also marks that request as running, and all of them are cancelled in
 * onDestroy.
 */
package com.tortenex.miki.activity.comment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.miki.R;
import com.tortenex.miki.activity.common.CommonToolbarActivity;
import com.tortenex.miki.activity.login.LoginActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.common.EndlessScrollListener;
import com.tortenex.miki.common.FooterViewHolder;
import com.tortenex.miki.entity.net.CommentEntity;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.KeyboardUtils;
import com.torlavio.androidlib.util.RxUtils;
import com.torlavio.androidlib.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Comment list of one item, with a comment box at the bottom. Subclasses supply the item through
 * their own initFields and the hooks below.
 */
public abstract class BaseCommentActivity extends CommonToolbarActivity implements SwipeRefreshLayout.OnRefreshListener,
        EndlessScrollListener.LoadMoreListener {
    @BindView(R.id.db)
    RecyclerView mRecyclerView;
    @BindView(R.id.ck)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.comment_edit_text)
    EditText mCommentEditText;

    /**
     * The same final list is given to the adapter and to the scroll helper, so all three work on
     * one list.
     */
    final List<CommentEntity> comments = new ArrayList<>();
    CommentAdapter commentAdapter;
    FooterViewHolder footerHolder;
    EndlessScrollListener<CommentEntity> loadMoreHelper;
    /**
     * Starts at 1, the same page that loadData, refresh and a successful submit request.
     */
    int nextPageIndex = 1;
    /**
     * The comment a submit answers; null for a top-level comment.
     */
    CommentEntity replyTarget;

    /**
     * Each is non-null while its request runs; the guards in loadComments and submitComment read
     * them to refuse a second request.
     */
    Subscription commentSubscription;
    Subscription starSubscription;
    Subscription submitSubscription;

    /**
     * True makes initViews bring up the comment box shortly after setup.
     */
    protected abstract boolean shouldOpenComment();

    protected abstract String getType();

    protected abstract String getItemId();

    protected abstract void updateReplyCount();

    @Override
    public int getLayoutId() {
        return R.layout.a1;
    }

    @Override
    protected void initViews() {
        // super.initViews runs first. ButterKnife.bind must come before any use of the bound
        // fields, which are null until then.
        super.initViews();
        ButterKnife.bind(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this, comments);

        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // shows it as the footer.
        View view = getLayoutInflater().inflate(R.layout.by, mRecyclerView, false);
        footerHolder = new FooterViewHolder(view);
        footerHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer loads the current page again or the next one. It does nothing
                // while a load runs or when the page is -1.
                loadComments(nextPageIndex);
            }
        });
        commentAdapter.setFooterView(view);
        mRecyclerView.setAdapter(commentAdapter);

        loadMoreHelper = new EndlessScrollListener<>(comments, this);
        mRecyclerView.addOnScrollListener(loadMoreHelper);

        commentAdapter.setStarClickListener(new LikeClickListener(this));
        commentAdapter.setReplyClickListener(new OnItemClickListener<View>() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the shared list, so replying to row 2 makes the next submit
                // carry that comment's id and uid.
                replyTarget = comments.get(position);
                mCommentEditText.setHint(getString(R.string.reply_hint_text, replyTarget.getUname()));
                // Posting runs ShowKeyboardRunnable after the current click has been handled.
                mCommentEditText.post(new ShowKeyboardRunnable(BaseCommentActivity.this));
            }
        });

        if (shouldOpenComment()) {
            mCommentEditText.postDelayed(new ShowKeyboardRunnable(this), 300);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadComments(1);
    }

    /**
     * -1 means there are no more pages. One load runs at a time; CommentListSubscriber clears
     * commentSubscription when it ends.
     */
    void loadComments(int page) {
        if (page == -1 || commentSubscription != null) {
            return;
        }
        footerHolder.mProgressBar.setVisibility(View.VISIBLE);
        footerHolder.mLoadingText.setText(R.string.br);
        commentSubscription = MikiRepository.getInstance(this)
                .getComments(UserSession.getUser().getUid(), getType(), page, getItemId())
                .subscribe(new CommentListSubscriber(this, page));
    }

    @Override
    public void onRefresh() {
        // A refresh while another load runs is dropped by the guard in loadComments.
        loadComments(1);
    }

    @Override
    public void onLoadMore() {
        // Once nextPageIndex is -1, this returns at once, so scrolling past the end sends nothing.
        loadComments(nextPageIndex);
    }

    @OnClick({R.id.send_image_view, R.id.comment_edit_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_image_view:
                submitComment();
                break;
            case R.id.comment_edit_text:
                mCommentEditText.post(new ShowKeyboardRunnable(this));
                break;
        }
    }

    private void submitComment() {
        // Checks run in this order: logged in, no submit pending, then non-empty text after
        // trimming. Each failure stops before any request is made.
        if (!UserSession.isLoggedIn()) {
            startActivity(LoginActivity.createIntent(this));
            return;
        }
        if (submitSubscription != null) {
            ToastUtils.show(this, R.string.is_comment_text);
            return;
        }
        String text = mCommentEditText.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.show(this, R.string.hint_comment_is_empty);
            return;
        }
        String uid = UserSession.getUser().getUid();
        MikiRepository repository = MikiRepository.getInstance(this);
        // A null replyTarget sends a top-level comment; otherwise the reply carries the target's
        // id and uid.
        Observable<ResponseData<Boolean>> observable = replyTarget == null
                ? repository.submitReply(getType(), getItemId(), uid, text)
                : repository.submitReplyTo(getType(), getItemId(), uid, text, replyTarget.getId(), replyTarget.getUid());
        submitSubscription = observable.subscribe(new Subscriber<ResponseData<Boolean>>() {
            @Override
            public void onCompleted() {
                // Clearing the subscription on completion or on error is what lets the next submit
                // through.
                submitSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                submitSubscription = null;
                ToastUtils.show(BaseCommentActivity.this, R.string.comment_failure_text);
            }

            @Override
            public void onNext(ResponseData<Boolean> data) {
                // Both the response flag and a TRUE payload are needed; a null payload counts as
                // failure.
                if (data.isSuccess() && Boolean.TRUE.equals(data.getData())) {
                    ToastUtils.show(BaseCommentActivity.this, R.string.comment_success_text);
                    // On success the box goes back to a top-level comment, and the list reloads
                    // from page 1.
                    mCommentEditText.setText("");
                    mCommentEditText.setHint(null);
                    replyTarget = null;
                    KeyboardUtils.hideKeyboard(BaseCommentActivity.this, mCommentEditText);
                    updateReplyCount();
                    loadComments(1);
                } else {
                    ToastUtils.show(BaseCommentActivity.this, R.string.comment_failure_text);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // RxUtils skips null, so requests that never started or have already finished need no
        // check here.
        RxUtils.unsubscribe(commentSubscription);
        RxUtils.unsubscribe(starSubscription);
        RxUtils.unsubscribe(submitSubscription);
        super.onDestroy();
    }
}

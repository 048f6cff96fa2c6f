/*
 * Binds VideoActivity's layout at runtime: bind looks up each required view by id, casts the ones
 * backing fields into the activity, and attaches a debounced click listener to five views, all
 * forwarding to VideoActivity.onClick. The views that got listeners are kept on the returned
 * unbinder, so unbind can detach them later. findRequiredView throws when the layout lacks a view,
 * naming the quoted field or method. unbind may run once; a second call throws.
 */
package com.tortenex.miki.activity.content.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

// ButterKnife finds this class by its name
public final class VideoActivity$$ViewBinder<T extends VideoActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found.
        VideoActivityUnbinder unbinder = new VideoActivityUnbinder(target);
        target.mVideoPlayer = finder.castView(finder.findRequiredView(source, R.id.dx,
                "field 'mVideoPlayer'"), R.id.dx, "field 'mVideoPlayer'");
        target.mTitleTextView = finder.castView(finder.findRequiredView(source, R.id.dy,
                "field 'mTitleTextView'"), R.id.dy, "field 'mTitleTextView'");
        target.mCountTextView = finder.castView(finder.findRequiredView(source, R.id.ev,
                "field 'mCountTextView'"), R.id.ev, "field 'mCountTextView'");
        View view;
        // The collect image is both a field and a click target, so the found view is kept in a
        // local and used for the cast and for the listener.
        view = finder.findRequiredView(source, R.id.ey, "field 'mCollectImageView' and method 'onClick'");
        target.mCollectImageView = finder.castView(view, R.id.ey, "field 'mCollectImageView'");
        unbinder.collectView = view;
        view.setOnClickListener(new CollectClickListener(this, target));
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.db,
                "field 'mRecyclerView'"), R.id.db, "field 'mRecyclerView'");
        target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.ck,
                "field 'mSwipeRefreshLayout'"), R.id.ck, "field 'mSwipeRefreshLayout'");
        target.mCommentArrowImageView = finder.castView(finder.findRequiredView(source, R.id.ga,
                "field 'mCommentArrowImageView'"), R.id.ga, "field 'mCommentArrowImageView'");
        // The back, comment-arrow, comment and share targets are click-only: no activity field
        // holds them, so only the unbinder keeps them for later detaching.
        view = finder.findRequiredView(source, R.id.g_, "method 'onClick'");
        unbinder.backView = view;
        view.setOnClickListener(new BackClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ep, "method 'onClick'");
        unbinder.commentArrowView = view;
        view.setOnClickListener(new CommentArrowClickListener(this, target));
        view = finder.findRequiredView(source, R.id.gb, "method 'onClick'");
        unbinder.commentView = view;
        view.setOnClickListener(new CommentClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ex, "method 'onClick'");
        unbinder.shareView = view;
        view.setOnClickListener(new ShareClickListener(this, target));
        return unbinder;
    }

    protected static final class VideoActivityUnbinder<T extends VideoActivity> implements Unbinder {
        private T activity;

        View collectView;
        View backView;
        View commentArrowView;
        View commentView;
        View shareView;

        protected VideoActivityUnbinder(T activity) {
            this.activity = activity;
        }

        @Override
        public final void unbind() {
            // The activity reference doubles as the bound marker; it is nulled at the end, so a
            // second unbind fails here.
            if (activity == null) throw new IllegalStateException("Bindings already cleared.");
            activity.mVideoPlayer = null;
            activity.mTitleTextView = null;
            activity.mCountTextView = null;
            // Clearing the listeners drops the views' references to listeners that hold the
            // activity.
            collectView.setOnClickListener(null);
            activity.mCollectImageView = null;
            activity.mRecyclerView = null;
            activity.mSwipeRefreshLayout = null;
            activity.mCommentArrowImageView = null;
            backView.setOnClickListener(null);
            commentArrowView.setOnClickListener(null);
            commentView.setOnClickListener(null);
            shareView.setOnClickListener(null);
            activity = null;
        }
    }
}

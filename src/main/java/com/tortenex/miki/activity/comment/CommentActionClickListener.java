package com.tortenex.miki.activity.comment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced like the other listener, so a burst of taps yields one onClick on the activity.
 */
class CommentActionClickListener extends DebouncingOnClickListener {
    final BaseCommentActivity$$ViewBinder binder;
    final BaseCommentActivity activity;

    CommentActionClickListener(BaseCommentActivity$$ViewBinder binder, BaseCommentActivity baseCommentActivity) {
        this.binder = binder;
        this.activity = baseCommentActivity;
    }

    @Override
    public void doClick(View p) {
        activity.onClick(p);
    }
}

/*
 * Forwards a click on a BaseCommentActivity view to the activity's onClick, going through
 * ButterKnife's debouncing click base, which calls doClick.
 */
package com.tortenex.miki.activity.comment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentClickListener extends DebouncingOnClickListener {
    final BaseCommentActivity$$ViewBinder binder;
    final BaseCommentActivity activity;

    CommentClickListener(BaseCommentActivity$$ViewBinder binder, BaseCommentActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}

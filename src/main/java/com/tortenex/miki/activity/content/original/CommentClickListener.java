/*
 * Passes a debounced tap on view ep to OriginalInfoActivity.onClick, which opens the comment
 * screen with mCommentArrowImageView as the shared transition element.
 */
package com.tortenex.miki.activity.content.original;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentClickListener extends DebouncingOnClickListener {
    final OriginalInfoActivity$$ViewBinder binder;
    final OriginalInfoActivity activity;

    CommentClickListener(OriginalInfoActivity$$ViewBinder binder, OriginalInfoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}

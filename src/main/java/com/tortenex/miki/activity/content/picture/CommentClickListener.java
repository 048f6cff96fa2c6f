/*
 * Links one bound PictureActivity view to the activity's onClick. The action is chosen there from
 * the view, not in this class.
 */
package com.tortenex.miki.activity.content.picture;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that forwards every click to the activity's onClick.
 */
class CommentClickListener extends DebouncingOnClickListener {
    final PictureActivity$$ViewBinder binder;
    final PictureActivity activity;

    CommentClickListener(PictureActivity$$ViewBinder binder, PictureActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Reached only for clicks the base class accepts.
        this.activity.onClick(view);
    }
}

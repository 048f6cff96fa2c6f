/*
 * Passes a debounced tap on view gb to OriginalInfoActivity.onClick, which opens the comment
 * screen with a scale-up from the tapped view's centre on Lollipop and later.
 */
package com.tortenex.miki.activity.content.original;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentScaleClickListener extends DebouncingOnClickListener {
    final OriginalInfoActivity$$ViewBinder binder;
    final OriginalInfoActivity activity;

    CommentScaleClickListener(OriginalInfoActivity$$ViewBinder binder, OriginalInfoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}

/*
 * Connects one bound view to NewsActivity.onClick; the activity picks the action from the view, so
 * this class holds no logic of its own.
 */
package com.tortenex.miki.activity.content.news;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so rapid repeat taps are dropped, and each accepted click goes to the activity's
 * shared onClick.
 */
class CommentScaleClickListener extends DebouncingOnClickListener {
    final NewsActivity$$ViewBinder binder;
    final NewsActivity activity;

    CommentScaleClickListener(NewsActivity$$ViewBinder binder, NewsActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Runs only for clicks the base class lets through.
        this.activity.onClick(view);
    }
}

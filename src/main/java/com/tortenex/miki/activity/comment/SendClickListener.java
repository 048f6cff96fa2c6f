/*
 * Holds the binder and the BaseCommentActivity it was built with, and forwards each click that
 * gets through the debounce to the activity's onClick.
 */
package com.tortenex.miki.activity.comment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the send button, like the comment box listener, so a burst of taps yields
 * one onClick on the activity.
 */
class SendClickListener extends DebouncingOnClickListener {
    final BaseCommentActivity$$ViewBinder binder;
    final BaseCommentActivity activity;

    SendClickListener(BaseCommentActivity$$ViewBinder binder, BaseCommentActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view is passed on unchanged so onClick can tell which control fired.
        activity.onClick(view);
    }
}

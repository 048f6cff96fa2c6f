/*
 * Forwards a debounced click on the back view to VideoActivity.onClick, which finishes the
 * activity with its transition. VideoActivity$$ViewBinder attaches it during bind, and its
 * unbinder detaches it.
 */
package com.tortenex.miki.activity.content.video;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final VideoActivity$$ViewBinder binder;
    final VideoActivity activity;

    BackClickListener(VideoActivity$$ViewBinder binder, VideoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}

/*
 * Click listener that calls AboutActivity.onClick() for the protocol text, through doClick of the
 * debouncing base class.
 */
package com.tortenex.miki.activity.about;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Relays a protocol-text click to the activity. The debouncing base class filters out rapid
 * repeated taps.
 */
class ProtocolClickListener extends DebouncingOnClickListener {
    final AboutActivity activity;
    final AboutActivity$$ViewBinder binder;

    ProtocolClickListener(AboutActivity$$ViewBinder binder, AboutActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is not passed on, because onClick takes no arguments.
        activity.onClick();
    }
}

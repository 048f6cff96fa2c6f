/*
 * Turns a click on a row view into an item callback on OriginalContentAdapter. It reads the
 * adapter's itemClickListener at click time, so a listener set after the rows were bound is still
 * used.
 */
package com.tortenex.miki.activity.content.original;

import android.view.View;

/**
 * Routes a row click to the adapter's item listener, with the position taken from the view tag.
 */
class ContentAdapterClickListener implements View.OnClickListener {
    final OriginalContentAdapter adapter;

    ContentAdapterClickListener(OriginalContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing.
        if (adapter.itemClickListener != null) {
            // The tag must be an Integer set during binding. A missing tag fails when it is
            // unboxed.
            int position = (int) v.getTag();
            // The position comes from the view's tag, so it is the one written at the row's most
            // recent bind.
            adapter.itemClickListener.onItemClick(v, position);
        }
    }
}

/*
 * Fires a load-more callback when a RecyclerView scrolls near the end of the item list passed in.
 * onScrolled compares the layout manager's last visible position with the list size, then sets a
 * loading flag before calling the listener. The flag blocks further callbacks until the caller
 * invokes resetLoading once the new items have arrived.
 */
package com.tortenex.miki.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public final class EndlessScrollListener<T> extends RecyclerView.OnScrollListener {

    public interface LoadMoreListener {

        void onLoadMore();

    }

    private boolean loadMoreEnabled = true;
    private boolean isLoading = false;

    private final List<T> items;
    private final LoadMoreListener listener;

    public EndlessScrollListener(List<T> items, LoadMoreListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView view, int newState) { }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        // Lists under eight items never trigger loading. With 10 items the threshold is 8, so the
        // last item, at position 9, must be visible.
        if (loadMoreEnabled && !isLoading && items.size() >= 8) {
            // The cast throws ClassCastException if the RecyclerView uses a layout manager that is
            // not a LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)view.getLayoutManager();
            // Request more items once the end of the list is reached
            if (linearLayoutManager.findLastVisibleItemPosition() > items.size() - 2) {
                // The flag is set before the callback, so the many scroll events that follow
                // cannot request the same page again.
                isLoading = true;
                listener.onLoadMore();
            }
        }
    }

    /**
     * If this is never called, for example after a failed load, no further loads are requested.
     */
    public final void resetLoading() {
        isLoading = false;
    }

}

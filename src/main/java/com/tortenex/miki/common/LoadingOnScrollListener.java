package com.tortenex.miki.common;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public final class LoadingOnScrollListener<T> extends RecyclerView.OnScrollListener {
    private boolean enabled;
    private final List<T> items;
    private final OnLoadingListener listener;
    private boolean loading;

    public LoadingOnScrollListener(List<T> items, OnLoadingListener listener) {
        enabled = true;
        loading = false;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Load more once the list is near its end
        if (enabled && !loading && items.size() >= 8) {
            // This needs a LinearLayoutManager, or it throws ClassCastException. With 10 items it
            // fires once findLastVisibleItemPosition() returns 9 or more.
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() > items.size() - 2) {
                // Stays true until resetLoading, which blocks any further load requests.
                loading = true;
                listener.onLoadMore();
            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    /**
     * Call this after each load ends, whether it succeeded or failed, or loading stops for good.
     */
    public final void resetLoading() {
        loading = false;
    }

    public interface OnLoadingListener {
        void onLoadMore();
    }
}

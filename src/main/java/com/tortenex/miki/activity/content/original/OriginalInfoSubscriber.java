/*
 * Receives one page of OriginalInfo for OriginalActivity and writes it into that activity's list,
 * adapter and footer. onNext passes the response to handleResponse, and onCompleted and onError
 * both clear activity.subscription and reset loadMoreListener. A cache-backed load, whether it
 * completes or fails, then starts loadInfos(1, false); a network load stops the swipe refresh
 * instead.
 */
package com.tortenex.miki.activity.content.original;

import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.OriginalInfo;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

/**
 * Handles one page load for OriginalActivity. fromCache and page describe this request and are
 * fixed when it is created.
 */
class OriginalInfoSubscriber extends Subscriber<ResponseData<List<OriginalInfo>>> {
    final OriginalActivity activity;
    final boolean fromCache;
    final int page;

    OriginalInfoSubscriber(OriginalActivity activity, boolean fromCache, int page) {
        this.activity = activity;
        this.fromCache = fromCache;
        this.page = page;
    }

    @Override
    public void onNext(ResponseData<List<OriginalInfo>> response) {
        handleResponse(response);
    }

    @Override
    public void onCompleted() {
        activity.subscription = null;
        if (fromCache) activity.loadInfos(1, false);
        else {
            activity.mSwipeRefreshLayout.setRefreshing(false);
        }
        activity.loadMoreListener.resetLoading();
    }

    @Override
    public void onError(Throwable e) {
        activity.subscription = null;
        if (fromCache) activity.loadInfos(1, false);
        else {
            activity.mSwipeRefreshLayout.setRefreshing(false);
            activity.footerViewHolder.mProgressBar.setVisibility(View.GONE);
            // Only a failed network load changes the footer, to the text bm with the progress
            // hidden.
            activity.footerViewHolder.mLoadingText.setText(R.string.bm);
        }
        activity.loadMoreListener.resetLoading();
    }

    public void handleResponse(ResponseData<List<OriginalInfo>> response) {
        // The next page index is stored before the success check, even for a failed response; -1
        // marks the end, and the footer then shows bz.
        activity.page = response.getNpi();
        if (activity.page == -1) {
            activity.footerViewHolder.mProgressBar.setVisibility(View.GONE);
            activity.footerViewHolder.mLoadingText.setText(R.string.bz);
        }
        if (response.isSuccess()) {
            List<OriginalInfo> items = response.getData();
            // Page 1 replaces the whole list.
            if (page == 1) {
                activity.infos.clear();
                activity.infos.addAll(items);
                activity.adapter.notifyDataSetChanged();
            } else {
                int size = activity.infos.size();
                int insertNum = 0;
                int updateNum = 0;
                // For 5 incoming items of which 2 already exist, updateNum is 2 and insertNum 3,
                // and the whole list is refreshed.
                for (int i = 0; i < items.size(); i++) {
                    OriginalInfo info = items.get(i);
                    // indexOf relies on OriginalInfo.equals, so an item already in the list is
                    // replaced in place instead of added twice.
                    int position = activity.infos.indexOf(info);
                    if (position < 0) {
                        activity.infos.add(info);
                        insertNum++;
                    } else {
                        updateNum++;
                        activity.infos.set(position, info);
                    }
                }
                // Any in-place update forces a full refresh. Otherwise only the new rows are
                // reported, e.g. with 10 items and 5 new ones, notifyItemRangeInserted(11, 5).
                if (updateNum > 0) activity.adapter.notifyDataSetChanged();
                else if (insertNum > 0) activity.adapter.notifyItemRangeInserted(size + 1, insertNum);
            }
        }
    }
}

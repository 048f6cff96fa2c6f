/*
 * Applies one page of the user's collections to the activity: page 1 replaces the shared list, and
 * later pages append only entries not already in it. Every response sets the next page index. On
 * completion or error it clears the activity's load subscription and stops the refresh and
 * scroll-loading indicators. On an error, or when the last page is reached, the footer hides its
 * spinner and shows a message instead.
 */
package com.tortenex.miki.activity.collect;

import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Collection;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.Logger;

import java.util.List;

import rx.Subscriber;

class LoadSubscriber extends Subscriber<ResponseData<List<Collection>>> {
    final CollectionActivity activity;
    final int page;

    LoadSubscriber(CollectionActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override public void onNext(ResponseData<List<Collection>> responseData) {
        handleResponse(responseData);
    }

    @Override public void onCompleted() {
        activity.loadSubscription = null;
        activity.mSwipeRefreshLayout.setRefreshing(false);
        activity.loadMoreListener.resetLoading();
    }

    @Override public void onError(Throwable e) {
        activity.loadSubscription = null;
        activity.mSwipeRefreshLayout.setRefreshing(false);
        activity.loadMoreListener.resetLoading();

        activity.footerViewHolder.mProgressBar.setVisibility(View.GONE);
        activity.footerViewHolder.mLoadingText.setText(R.string.bm);
    }

    public void handleResponse(ResponseData<List<Collection>> responseData) {
        Logger.e(responseData.toString());
        // npi is stored before the success check, so even an unsuccessful reply updates the next
        // page; -1 makes later loadPage calls return without a request.
        activity.nextPageIndex = responseData.getNpi();
        if (activity.nextPageIndex == -1) {
            activity.footerViewHolder.mProgressBar.setVisibility(View.GONE);
            activity.footerViewHolder.mLoadingText.setText(R.string.bz);
        }
        if (responseData.isSuccess()) {
            List<Collection> data = responseData.getData();
            // Page 1 clears the list before adding, so a refresh also drops entries that were
            // removed on the server.
            if (page == 1) {
                activity.collections.clear();
                activity.collections.addAll(data);

                activity.adapter.notifyDataSetChanged();
            } else {
                int oldCount = activity.collections.size();
                int addedCount = 0;
                for (Collection collection : data) {
                    // contains relies on Collection.equals to skip entries already listed, so only
                    // new entries are added and counted in addedCount.
                    if (!activity.collections.contains(collection)) {
                        activity.collections.add(collection);
                        addedCount++;
                    }
                }

                if (addedCount > 0) {
                    // With 10 rows already shown and 3 new ones, this passes 10 and 3.
                    activity.adapter.notifyItemRangeInserted(oldCount, addedCount);
                }
            }
        }
    }
}

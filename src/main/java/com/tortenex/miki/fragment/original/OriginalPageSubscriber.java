/*
 * Consumes one Original page request for OriginalFragment and writes straight into its originals,
 * nextPage, subscription and footer. handleOriginals records the next page index, then replaces
 * the list for page 1 or merges a later page into it. When the request ends, by completion or by
 * error, subscription is cleared and the scroll listener is reset. After that, a cache read chains
 * a network load of page 1, and a network read stops the refresh indicator.
 */
package com.tortenex.miki.fragment.original;

import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Original;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

class OriginalPageSubscriber extends Subscriber<ResponseData<List<Original>>> {

    final int page;
    final boolean fromCache;
    final OriginalFragment fragment;

    OriginalPageSubscriber(OriginalFragment fragment, boolean fromCache, int page) {
        this.fragment = fragment;
        this.fromCache = fromCache;
        this.page = page;
    }


    @Override
    public void onNext(ResponseData<List<Original>> listResponseData) {
        handleOriginals(listResponseData);
    }

    @Override
    public void onCompleted() {
        // Clearing subscription lets loadPage start again. With fromCache set, page 1 is
        // requested once more with false.
        fragment.subscription = null;
        if (fromCache) {
            fragment.loadPage(1, false);
        } else {
            fragment.swipeHolder.mSwipeRefreshLayout.setRefreshing(false);
        }
        fragment.loadMoreListener.resetLoading();
    }

    @Override
    public void onError(Throwable e) {
        // An error on the cache read is silent and goes straight to the network load; only a
        // network failure shows R.string.bm in the footer.
        fragment.subscription = null;
        if (fromCache) {
            fragment.loadPage(1, false);
        } else {
            fragment.swipeHolder.mSwipeRefreshLayout.setRefreshing(false);
            fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
            fragment.footerHolder.mLoadingText.setText(R.string.bm);
        }
        fragment.loadMoreListener.resetLoading();
    }

    public void handleOriginals(ResponseData<List<Original>> data) {
        // nextPage is set before the success check, so an unsuccessful response still overwrites
        // it. A value of -1 also makes loadPage ignore later load-more calls.
        fragment.nextPage = data.getNpi();
        if (fragment.nextPage == -1) {
            fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
            fragment.footerHolder.mLoadingText.setText(R.string.bz);
        }
        List<Original> items = data.getData();
        // An unsuccessful response or a null item list returns here, leaving originals and the
        // adapter unchanged.
        if (!data.isSuccess() || items == null) return;
        if (page == 1) {
            fragment.originals.clear();
            fragment.originals.addAll(items);
            fragment.adapter.notifyDataSetChanged();
        } else {
            // Merge the page: known items are replaced, new ones appended
            int oldSize = fragment.originals.size();
            int changeItemCount = 0;
            int addItemCount = 0;
            for (Original item : items) {
                // Known items are found through Original.equals, the same matching that
                // onOriginalChangeEvent relies on.
                int position = fragment.originals.indexOf(item);
                if (position < 0) {
                    addItemCount++;
                    fragment.originals.add(item);
                } else {
                    changeItemCount++;
                    fragment.originals.set(position, item);
                }
            }
            // Any replacement forces a full refresh. Pure appends pass oldSize, e.g. 20 held plus 5
            // new gives 20 and 5.
            if (changeItemCount > 0) {
                fragment.adapter.notifyDataSetChanged();
            } else if (addItemCount > 0) {
                fragment.adapter.notifyItemRangeInserted(oldSize, addItemCount);
            }
        }
    }

}

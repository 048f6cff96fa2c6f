/*
 * Handles one page request of the news list for NewsFragment, writing into its newsList, pageIndex
 * and newsSubscription and driving the adapter, footer and swipe indicator. handleNews stores the
 * next page index from the response, then either replaces the list for page 1 or merges a later
 * page into it. When the request was a cache read, its end, by success or failure, starts a
 * network request for page 1; otherwise the refresh indicator is stopped. In both cases
 * scrollListener.resetLoading is called so that scrolling can ask for more.
 */
package com.tortenex.miki.fragment.news;

import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

class NewsPageSubscriber extends Subscriber<ResponseData<List<News>>> {

    final int page;
    final boolean fromCache;
    final NewsFragment fragment;

    NewsPageSubscriber(NewsFragment fragment, boolean fromCache, int page) {
        this.fragment = fragment;
        this.fromCache = fromCache;
        this.page = page;
    }


    @Override
    public void onNext(ResponseData<List<News>> listResponseData) {
        handleNews(listResponseData);
    }

    @Override
    public void onCompleted() {
        fragment.newsSubscription = null;
        // When fromCache is set, finishing goes on to request page 1 with fromCache false.
        if (fromCache) {
            fragment.loadNewsPage(1, false);
        } else {
            // Only the non-cache request stops the refresh indicator, so the indicator stays
            // visible across the cache read and the network read that follows it.
            fragment.mSwipeRefreshLayout.setRefreshing(false);
        }
        fragment.scrollListener.resetLoading();
    }

    @Override
    public void onError(Throwable e) {
        // On error the footer shows R.string.bm only in the non-fromCache branch.
        fragment.newsSubscription = null;
        if (fromCache) {
            fragment.loadNewsPage(1, false);
        } else {
            fragment.mSwipeRefreshLayout.setRefreshing(false);
            fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
            fragment.footerHolder.mLoadingText.setText(R.string.bm);
        }
        fragment.scrollListener.resetLoading();
    }

    public void handleNews(ResponseData<List<News>> data) {
        // pageIndex is taken from getNpi before the success check, so even an unsuccessful
        // response overwrites it.
        fragment.pageIndex = data.getNpi();

        // A value of -1 hides the footer progress bar and shows R.string.bz in its place.
        if (fragment.pageIndex == -1) {
            fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
            fragment.footerHolder.mLoadingText.setText(R.string.bz);
        }

        if (data.isSuccess()) {
            List<News> items = data.getData();
            // Page 1, which is also what the cache follow-up requests, discards the current list
            // and replaces it with the new items.
            if (page == 1) {
                fragment.newsList.clear();
                fragment.newsList.addAll(items);
                fragment.adapter.notifyDataSetChanged();
            } else {
                // Merge the page: known items are replaced, new ones appended
                int oldSize = fragment.newsList.size();
                int index;
                News news;
                int position;
                int addItemCount = 0;
                int changeItemCount = 0;
                for (index = 0; index < items.size(); index++) {
                    news = items.get(index);
                    // Matching uses News.equals, so an item counts as already known only when
                    // equals says so; each lookup scans the whole list.
                    position = fragment.newsList.indexOf(news);
                    if (position < 0) {
                        fragment.newsList.add(news);
                        addItemCount++;
                    } else {
                        changeItemCount++;
                        fragment.newsList.set(position, news);
                    }
                }
                // Any replacement triggers a full refresh. Pure appends use the narrower call
                // instead. For example, with 10 items held, a banner header and 3 new ones, it is
                // called with 11 and 3.
                if (changeItemCount > 0) {
                    fragment.adapter.notifyDataSetChanged();
                } else if (addItemCount > 0) {
                    fragment.adapter.notifyItemRangeInserted(oldSize + (fragment.bannerHolder != null ? 1 : 0), addItemCount);
                }
            }
        }
    }
}

package com.tortenex.miki.fragment.video;

import android.view.View;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

/**
 * fromCache is the cache flag given to loadVideos, not a pull-to-refresh marker.
 */
class VideoListSubscriber extends Subscriber<ResponseData> {
	final VideoFragment fragment;
	final boolean fromCache;
	final int page;

	VideoListSubscriber(VideoFragment fragment, boolean fromCache, int page) {
		this.fragment = fragment;
		this.fromCache = fromCache;
		this.page = page;
	}

	@Override public void onNext(ResponseData responseData) {
		handleResult((ResponseData<List<Video>>) responseData);
	}

	void handleResult(ResponseData<List<Video>> responseData) {
		// npi becomes the next page. At -1 paging stops and the footer shows the end text.
		fragment.nextPageIndex = responseData.getNpi();
		if (fragment.nextPageIndex == -1) {
			fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
			fragment.footerHolder.mLoadingText.setText(R.string.bz);
		}
		List<Video> data = responseData.getData();
		if (!responseData.isSuccess() || data == null) return;
		// Page 1 replaces the whole list.
		if (page == 1) {
			fragment.videos.clear();
			fragment.videos.addAll(data);
			fragment.videoAdapter.notifyDataSetChanged();
		} else {
			// merge: replace known videos, append new ones
			int n = 0, u = 0;
			int size = fragment.videos.size();
			// indexOf relies on Video.equals to tell known videos from new ones.
			for (Video v : data) {
				int position = fragment.videos.indexOf(v);
				if (position < 0) {
					n++;
					fragment.videos.add(v);
				} else {
					u++;
					fragment.videos.set(position, v);
				}
			}
			// Any replacement forces a full refresh. Only pure appends use a range insert.
			if (u > 0) {
				fragment.videoAdapter.notifyDataSetChanged();
			} else if (n > 0) {
				fragment.videoAdapter.notifyItemRangeInserted(size, n);
			}
		}
	}

	@Override public void onCompleted() {
		fragment.listSubscription = null;
		// A cached first load is followed by an uncached page-1 request. That request has fromCache
		// false, so the chain stops after one repeat.
		if (fromCache) {
			// after the initial load, fetch the first page again
			fragment.loadVideos(1, false);
		} else {
			fragment.swipeHolder.mSwipeRefreshLayout.setRefreshing(false);
		}
		// resetLoading lets the scroll listener call onLoadMore again.
		fragment.loadMoreListener.resetLoading();
	}

	@Override public void onError(Throwable e) {
		fragment.listSubscription = null;
		// If the cached load fails, the uncached page-1 request still runs.
		if (fromCache) {
			fragment.loadVideos(1, false);
		} else {
			fragment.swipeHolder.mSwipeRefreshLayout.setRefreshing(false);
			fragment.footerHolder.mProgressBar.setVisibility(View.GONE);
			fragment.footerHolder.mLoadingText.setText(R.string.bm);
		}
		fragment.loadMoreListener.resetLoading();
	}
}

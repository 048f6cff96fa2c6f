/*
 * Handles the reply to the request that likeVideo starts. On true data the video is flagged, its
 * row is rebound so the like button turns selected, and a toast confirms. Both onCompleted and
 * onError clear fragment.favoriteSubscription, which is what lets likeVideo send another request.
 */
package com.tortenex.miki.fragment.video;

import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.entity.response.ResponseData;
import com.torlavio.androidlib.util.ToastUtils;

import rx.Subscriber;

class FavoriteSubscriber extends Subscriber<ResponseData<Boolean>> {
	final VideoFragment fragment;
	final Video video;
	final int position;

	FavoriteSubscriber(VideoFragment fragment, Video video, int position) {
		this.fragment = fragment;
		this.video = video;
		this.position = position;
	}

	@Override public void onNext(ResponseData<Boolean> responseData) {
		handleResult(responseData);
	}

	void handleResult(ResponseData<Boolean> responseData) {
		if (responseData.isSuccess()) {
			Boolean result = responseData.getData();
			// Null data counts the same as false and gives toast cj.
			if (result != null && result) {
				video.setFlag(true);
				fragment.videoAdapter.notifyItemChanged(position);
				ToastUtils.show(fragment.getContext(), R.string.ck);
			} else {
				ToastUtils.show(fragment.getContext(), R.string.cj);
			}
		} else {
			ToastUtils.show(fragment.getContext(), R.string.ax);
		}
	}

	@Override public void onCompleted() {
		fragment.favoriteSubscription = null;
	}

	@Override public void onError(Throwable e) {
		fragment.favoriteSubscription = null;
		ToastUtils.show(fragment.getContext(), R.string.ax);
	}
}

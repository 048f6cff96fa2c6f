/*
 * Receives the related-video feed requested by VideoActivity.requestVideoList, appends it to the
 * activity's list and tells the adapter to redraw. Completion and error both clear
 * activity.requestSubscription; an error is otherwise dropped.
 */
package com.tortenex.miki.activity.content.video;

import com.tortenex.miki.entity.net.Video;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

class VideoListSubscriber extends Subscriber<ResponseData<List<Video>>> {

    final VideoActivity activity;

    VideoListSubscriber(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<List<Video>> response) {
        this.handleVideoList(response);
    }

    @Override
    public void onCompleted() {
        activity.requestSubscription = null;
    }

    @Override
    public void onError(Throwable throwable) {
        activity.requestSubscription = null;
    }

    /**
     * A failed response leaves the list unchanged; a successful one is appended, not swapped in,
     * which is why onNewIntent clears videos before loading again.
     */
    public void handleVideoList(ResponseData<List<Video>> response) {
        if (response.isSuccess()) {
            activity.videos.addAll(response.getData());
            activity.adapter.notifyDataSetChanged();

        }
    }

}

/*
 * Receives a page of pictures for the activity, replacing activity.pictures and refreshing the
 * adapter on success. Completion hides mRefreshLayout and clears listSubscription. An error clears
 * listSubscription and calls showError, leaving mRefreshLayout as it was.
 */
package com.tortenex.miki.activity.content.picture;

import android.view.View;

import com.tortenex.miki.entity.net.Picture;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

class PicturePageSubscriber extends Subscriber<ResponseData<List<Picture>>> {

    final PictureActivity activity;

    PicturePageSubscriber(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(ResponseData<List<Picture>> info) {
        onPicturesLoaded(info);
    }

    @Override
    public void onCompleted() {
        activity.mRefreshLayout.setVisibility(View.GONE);
        activity.listSubscription = null;
    }

    @Override
    public void onError(Throwable throwable) {
        activity.listSubscription = null;
        activity.showError();
    }

    public void onPicturesLoaded(ResponseData<List<Picture>> data) {
        // Replacing pictures shifts the footer and recommended positions, so the whole adapter is
        // refreshed. Unsuccessful responses leave the list untouched.
        if (data.isSuccess()) {
            activity.pictures.clear();
            // clear followed by addAll refills the same list object rather than replacing it, so
            // code holding that reference sees the new pictures.
            activity.pictures.addAll(data.getData());
            activity.adapter.notifyDataSetChanged();
        }
    }
}

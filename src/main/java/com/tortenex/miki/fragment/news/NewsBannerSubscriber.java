/*
 * Receives one banner-list request for a NewsFragment and writes its results straight into the
 * fragment's bannerList, bannerHolder and bannerSubscription fields. onNext copies a successful,
 * non-empty list into bannerList and either builds the banner header or refreshes the banner
 * widget. Completion or error clears bannerSubscription; after a cache read, either one starts a
 * network load through loadBanners(false).
 */
package com.tortenex.miki.fragment.news;

import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.response.ResponseData;

import java.util.List;

import rx.Subscriber;

class NewsBannerSubscriber extends Subscriber<ResponseData<List<News>>> {

    final NewsFragment fragment;
    final boolean fromCache;

    NewsBannerSubscriber(NewsFragment fragment, boolean fromCache) {
        this.fragment = fragment;
        this.fromCache = fromCache;
    }

    @Override
    public void onNext(ResponseData<List<News>> listResponseData) {
        handleBanners(listResponseData);
    }

    @Override
    public void onCompleted() {
        // Clearing bannerSubscription lets loadBanners start again. With fromCache set, one more
        // load follows with false.
        fragment.bannerSubscription = null;
        if (fromCache) {
            fragment.loadBanners(false);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Ends the same way as onCompleted, so a failed cache read still falls through to the
        // network load, and no error is shown to the user.
        fragment.bannerSubscription = null;
        if (fromCache) {
            fragment.loadBanners(false);
        }
    }

    public void handleBanners(ResponseData<List<News>> data) {
        // A failed, null or empty response returns early and leaves the banners already shown in
        // place instead of clearing them.
        if (!data.isSuccess() || data.getData() == null || data.getData().isEmpty()) return;
        fragment.bannerList.clear();
        fragment.bannerList.addAll(data.getData());

        // The first banners to arrive create the header view; later ones reuse that header and
        // only refresh the banner widget.
        if (fragment.bannerHolder == null) {
            fragment.addBannerHeader();
        } else {
            fragment.bannerHolder.mConvenientBanner.notifyDataSetChanged();
        }
    }
}

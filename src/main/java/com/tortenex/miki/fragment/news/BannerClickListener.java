/*
 * Opens the news screen for a tapped banner page, using the page position as an index into the
 * fragment's bannerList, so that list must stay in the banner's page order.
 */
package com.tortenex.miki.fragment.news;

import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.entity.net.News;

class BannerClickListener implements com.bigkoo.convenientbanner.listener.OnItemClickListener {

    final NewsFragment fragment;

    BannerClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        News news = fragment.bannerList.get(position);
        fragment.startActivity(NewsActivity.createIntent(fragment.getContext(), news));
    }
}

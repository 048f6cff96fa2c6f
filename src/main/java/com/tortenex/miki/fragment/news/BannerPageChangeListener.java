/*
 * Keeps the banner's title line in step with the page in view: each selection copies the title of
 * the same-position item of bannerList into the holder's title TextView.
 */
package com.tortenex.miki.fragment.news;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final NewsFragment fragment;

    BannerPageChangeListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.bannerHolder.mTitleTextView.setText(fragment.bannerList.get(position).getTitle());
    }
}

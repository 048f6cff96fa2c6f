/*
 * Implements the banner library's holder factory, so each createHolder call returns a fresh
 * NewsFragment.NewsBannerPageView and no page view is shared between banner pages.
 */
package com.tortenex.miki.fragment.news;

/**
 * Supplies a new NewsBannerPageView per banner page.
 */
class NewsBannerHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {

    final NewsFragment fragment;

    NewsBannerHolderCreator(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public NewsFragment.NewsBannerPageView createHolder() {
        return new NewsFragment.NewsBannerPageView();
    }
}

package com.tortenex.miki.fragment.news;

/**
 * Supplies a new NewsBannerPageView per banner page. lA only delegates to createHolder.
 */
class NewsBannerHolderCreator implements com.bigkoo.convenientbanner.b.a_2 {

    final NewsFragment fragment;

    NewsBannerHolderCreator(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object lA() {
        return createHolder();
    }

    public NewsFragment.NewsBannerPageView createHolder() {
        return new NewsFragment.NewsBannerPageView();
    }
}

/*
 * Keeps the gallery's one-based counter current on each page change. For example, selecting
 * position 1 of four URLs writes [2/4].
 */
package com.tortenex.miki.activity.gallery;

import android.support.v4.view.ViewPager;

import java.util.Locale;

class PageIndicatorListener extends ViewPager.SimpleOnPageChangeListener {

    final GalleryActivity activity;

    PageIndicatorListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.mInfoTextView.setText(String.format(Locale.CHINA, "[%d/%d]", position + 1,
                activity.imageUrls.size()));
    }
}

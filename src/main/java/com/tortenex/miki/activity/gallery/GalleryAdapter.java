/*
 * Pages through a list of image URLs, giving each page a new GalleryFragment built from the URL at
 * that position. The page count is the list size, and the list is kept by reference.
 */
package com.tortenex.miki.activity.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public final class GalleryAdapter extends FragmentStatePagerAdapter {

    private final List<String> imageUrls;

    public GalleryAdapter(FragmentManager fragmentManager, List<String> imageUrls) {
        super(fragmentManager);
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        return GalleryFragment.newInstance(imageUrls.get(position));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }
}

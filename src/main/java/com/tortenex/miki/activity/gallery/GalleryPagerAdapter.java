/*
 * Feeds the gallery pager one GalleryFragment per URL, created on demand from that position's
 * string parsed as a Uri. It keeps the caller's list itself, so the page count follows that list's
 * size.
 */
package com.tortenex.miki.activity.gallery;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tortenex.miki.fragment.gallery.GalleryFragment;

import java.util.List;

public final class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> imageUrls;

    public GalleryPagerAdapter(FragmentManager fm, List<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        return GalleryFragment.newInstance(Uri.parse(imageUrls.get(position)));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }
}

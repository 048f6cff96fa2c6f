/*
 * Supplies one GalleryFragment per picture to the preview pager, built from a file Uri of the
 * picture's path; the page count is the list size.
 */
package com.tortenex.miki.activity.album;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tortenex.miki.entity.LocalPicture;
import com.tortenex.miki.fragment.gallery.GalleryFragment;

import java.io.File;
import java.util.List;

/**
 * desc: 照片选择相关PageAdapter
 */
public final class PicturePagerAdapter extends FragmentStatePagerAdapter {
    private final List<LocalPicture> pictures;

    public PicturePagerAdapter(FragmentManager fm, List<LocalPicture> pictures) {
        super(fm);
        this.pictures = pictures;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each request; FragmentStatePagerAdapter may destroy pages out
        // of view and ask for them again.
        return GalleryFragment.newInstance(Uri.fromFile(new File(pictures.get(position).getPath())));
    }

    @Override
    public int getCount() {
        return pictures.size();
    }
}

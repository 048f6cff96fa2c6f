/*
 * On each page switch in the preview pager, refreshes the counter text and sets the checkbox to
 * whether the new page is the selected one.
 */
package com.tortenex.miki.activity.album;

import android.support.v4.view.ViewPager;

import com.torlavio.androidlib.util.Logger;

import java.util.Locale;

/**
 * desc: 预览照片，ViewPager页面切换事件
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PictureShownActivity activity;

    PageChangeListener(PictureShownActivity pictureShownActivity){
        activity = pictureShownActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // Shown 1-based, e.g. page index 2 of 10 pictures gives [3/10].
        activity.mInfoTextView.setText(String.format(Locale.CHINA,
                "[%d/%d]", position + 1, activity.pictures.size()));
        boolean isChecked;
        Logger.e(position + ", " + activity.selectedPosition);
        isChecked = position == activity.selectedPosition;
        // The ignore flag is raised only for a real change, since setChecked with the same value
        // fires no callback and the flag would then swallow the user's next tap.
        if (activity.mCheckbox.isChecked() != isChecked) {
            activity.ignoreCheckChange = true;
            activity.mCheckbox.setChecked(isChecked);
        }
    }
}

/*
 * Supplies the main pager's fragments and tab titles. The page count is set at construction and
 * changed through updateTabCount, positions map to fixed fragment types, and titles come from a
 * string array resource. Because getItemPosition returns POSITION_NONE, a count change rebuilds
 * every page.
 */
package com.tortenex.miki.activity.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.tortenex.miki.R;
import com.tortenex.miki.fragment.news.NewsFragment;
import com.tortenex.miki.fragment.original.OriginalFragment;
import com.tortenex.miki.fragment.picture.PictureFragment;
import com.tortenex.miki.fragment.video.VideoFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {

  private int tabCount;
  private String[] tabTitles;

  public MainPagerAdapter(Context context, FragmentManager fm, int tabCount) {
    super(fm);
    this.tabCount = tabCount;
    tabTitles = context.getResources().getStringArray(R.array.a);
  }

  /**
   * Positions 0 to 4 map to fixed fragments, with two picture tabs that differ only in their
   * argument; any other position throws, so the tab count must not exceed five.
   */
  @Override public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return NewsFragment.newInstance();
      case 1:
        return OriginalFragment.newInstance();
      case 2:
        return PictureFragment.newInstance("qutu");
      case 3:
        return VideoFragment.newInstance();
      case 4:
        return PictureFragment.newInstance("meizi");
      default:
        throw new RuntimeException("");
    }
  }

  @Override public int getCount() {
    return tabCount;
  }

  /**
   * Called by MainActivity on TabChangeEvent; notifyDataSetChanged makes the pager read getCount
   * again.
   */
  public void updateTabCount(int count) {
    this.tabCount = count;
    notifyDataSetChanged();
  }

  // Forces all pages to be recreated when the tab count changes.
  @Override public int getItemPosition(Object object) {
    return PagerAdapter.POSITION_NONE;
  }

  @Override public CharSequence getPageTitle(int position) {
    // The title array needs at least tabCount entries, or this index fails.
    return tabTitles[position];
  }
}

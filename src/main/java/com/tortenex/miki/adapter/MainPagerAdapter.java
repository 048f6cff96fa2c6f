/*
 * Drives a four-page main screen: getItem creates each page's fragment on first request and caches
 * it in fragments, while createTabView, selectTab and deselectTab build and restyle the matching
 * custom tab views. Titles and all three icon arrays are indexed by the same page position, so
 * each must cover positions 0 to 3. createTabView stores a holder for its position, and selectTab
 * or deselectTab for a position only works after that call has run, since they read the stored
 * holder.
 */
package com.tortenex.miki.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenex.miki.R;
import com.tortenex.miki.fragment.NewsFragment;
import com.tortenex.miki.fragment.PictureFragment;
import com.tortenex.miki.fragment.VideoFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private final LayoutInflater mInflater;
    private final String[] titles;
    private final int[] tabIcons = new int[]{
            R.drawable.tab_elite,
            R.drawable.tab_photos,
            R.drawable.tab_video,
            R.drawable.tab_maid
    };
    private final int[] tabIconsSelected = new int[]{
            R.drawable.tab_elite_pre,
            R.drawable.tab_photos_pre,
            R.drawable.tab_video_pre,
            R.drawable.tab_maid_pre
    };
    private final int[] navIcons = new int[]{
            R.drawable.nav_news,
            R.drawable.nav_photos,
            R.drawable.nav_video,
            R.drawable.nav_girls
    };
    private ViewHolder[] viewHolders;
    private Fragment[] fragments;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mInflater = LayoutInflater.from(context);
        viewHolders = new ViewHolder[4];
        // The tab_text_array string array supplies the page titles by position, so it needs at
        // least four entries for getPageTitle.
        titles = context.getResources().getStringArray(R.array.tab_text_array);
        fragments = new Fragment[4];
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is returned as is, so later requests for the same position get the
        // same instance rather than a new one.
        if (fragments[position] == null) {
            if (position == 0) {
                fragments[0] = NewsFragment.newInstance();
            } else if (position == 2) {
                fragments[position] = VideoFragment.newInstance();
            } else {
                // Positions 1 and 3 both get a PictureFragment, differing only in the type passed:
                // 1 for position 1, 0 for position 3.
                int type = 0;
                if (position == 1) {
                    type = 1;
                }
                fragments[position] = PictureFragment.newInstance(type);
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public int getNavIcon(int position) {
        return navIcons[position];
    }

    public View createTabView(final ViewGroup container, final int position) {
        View view = mInflater.inflate(R.layout.item_tab, container, false);
        ViewHolder holder = new ViewHolder(view);
        viewHolders[position] = holder;
        holder.text.setText(getPageTitle(position));
        // Page 0 starts out selected, so its tab is drawn with the selected icon and text color;
        // other tabs take the plain icon and keep the layout's default text color.
        if (position == 0) {
            holder.icon.setImageResource(tabIconsSelected[position]);
            holder.text.setTextColor(ContextCompat.getColor(container.getContext(), R.color.tab_text_selected_color));
        } else {
            holder.icon.setImageResource(tabIcons[position]);
        }

        return view;
    }

    public void selectTab(int position) {
        ViewHolder holder = viewHolders[position];
        holder.icon.setImageResource(tabIconsSelected[position]);
        holder.text.setTextColor(ContextCompat.getColor(holder.text.getContext(), R.color.tab_text_selected_color));
    }

    public void deselectTab(int position) {
        ViewHolder holder = viewHolders[position];
        // Restores the unselected icon and explicitly resets the text to tab_text_color, undoing
        // the color selectTab applied.
        holder.icon.setImageResource(tabIcons[position]);
        holder.text.setTextColor(ContextCompat.getColor(holder.text.getContext(), R.color.tab_text_color));
    }

    static class ViewHolder {
        public final ImageView icon;

        public final TextView text;

        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.tab_icon_image_view);
            text = (TextView) view.findViewById(R.id.tab_text_text_view);
        }
    }
}

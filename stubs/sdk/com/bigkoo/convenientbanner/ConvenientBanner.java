/*
 * Stand-in for the ConvenientBanner library (com.bigkoo:convenientbanner, not served): a ViewPager
 * with one page per item, a row of indicator dots, and a timer that turns to the next page and
 * wraps around after the last one. Only the members the app calls.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign { ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    private final ViewPager pager;
    private final LinearLayout indicators;
    private CBViewHolderCreator creator;
    private List<T> data;
    private int[] indicatorRes;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnItemClickListener itemClickListener;
    private long turningTime;
    private boolean turning;

    /**
     * After the last page this animates straight back to page 0 across every page, and a touch
     * never pauses it; the library's looping pager moves on to the first page as if it followed
     * the last, and stops turning while a finger is down.
     */
    private final Runnable turnTask = new Runnable() {
        @Override public void run() {
            int count = data == null ? 0 : data.size();
            if (turning && count > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        indicators.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        indicators.setPadding(pad, pad, pad, pad);
        addView(indicators);
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                updateIndicators();
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    /** Keeps the list itself: later changes show after notifyDataSetChanged. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        pager.setAdapter(new BannerPagerAdapter());
        buildIndicators();
        return this;
    }

    /** Two drawables: {normal, focused}. */
    public ConvenientBanner<T> setPageIndicator(int[] res) {
        indicatorRes = res;
        buildIndicators();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        indicators.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> startTurning(long ms) {
        removeCallbacks(turnTask);
        turningTime = ms;
        turning = true;
        postDelayed(turnTask, ms);
        return this;
    }

    public void notifyDataSetChanged() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
        buildIndicators();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private void buildIndicators() {
        indicators.removeAllViews();
        int count = data == null ? 0 : data.size();
        if (indicatorRes == null || count < 2) return;
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 0, 4, 0);
            indicators.addView(dot);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        if (indicatorRes == null) return;
        int current = pager.getCurrentItem();
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(indicatorRes[i == current ? 1 : 0]);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        /**
         * The count is the list size, so swiping by hand stops at the first and last page; the
         * library's looping pager, its default, can be swiped past either end.
         */
        @Override public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** Pages are rebuilt from the list on every notifyDataSetChanged. */
        @Override public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @SuppressWarnings("unchecked")
        @Override public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (itemClickListener != null) itemClickListener.onItemClick(position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

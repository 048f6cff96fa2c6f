/*
 * Runs an endless banner carousel: the pager reports Integer.MAX_VALUE pages and each page index
 * is folded onto the banner list by modulo. startAutoScroll starts a five-second main-thread
 * interval whose ticks call scrollToNextItem, which posts the page change to the ViewPager;
 * stopAutoScroll removes the pending post and ends the interval. Tapping a page opens NewsActivity
 * for the banner under the current item and records the hit remotely and in analytics. The list
 * must not be empty, since every lookup takes a remainder by its size.
 */
package com.tortenex.miki.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.news.NewsActivity;
import com.tortenex.miki.entity.net.Banner;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.net.AbstractSubscriber;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.SubscriptionUtil;
import com.tortenex.miki.util.UrlUtil;
import com.torlavio.androidlib.rx.android.schedulers.AndroidSchedulers;
import com.torlavio.androidlib.util.ConverterUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class BannerAdapter extends PagerAdapter {
    final List<Banner> banners;
    final ViewPager mViewPager;
    private Subscription subscription;
    private Runnable mRunnable;
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The shared listener reads the pager's current item rather than the tapped view's own
            // position; with 3 banners, item 7 gives index 7 % 3 = 1.
            int index = mViewPager.getCurrentItem() % banners.size();
            String url = banners.get(index).getSrc();
            // The "aid" query parameter of the banner link, converted by
            // ConverterUtil.convert2Int, becomes both the news id and the id sent to recordHits.
            int newsId = ConverterUtil.convert2Int(UrlUtil.getQueryParam(url, "aid"), 4);
            News news = new News();
            news.setId(newsId);
            news.setUrl(url);
            v.getContext().startActivity(NewsActivity.createIntent(v.getContext(), news));

            RemoteService.getInstance(v.getContext().getApplicationContext()).recordHits("banner", String.valueOf(newsId));

            MobclickAgent.onEvent(v.getContext().getApplicationContext(), "click", "banner");
        }
    };

    public BannerAdapter(ViewPager viewPager, List<Banner> banners) {
        mViewPager = viewPager;
        this.banners = banners;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, container, false);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.pic_image_view);
        imageView.setImageURI(Uri.parse(banners.get(position % banners.size()).getImg()));
        container.addView(view);
        view.setOnClickListener(mOnClickListener);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    final void scrollToNextItem(final boolean smoothScroll) {
        final int position;

        final int currentItem = mViewPager.getCurrentItem();
        // Integer.MAX_VALUE - 1 is the last valid index, so instead of stepping past it the
        // carousel jumps to banners.size() << 10, a multiple of the size that shows the first
        // banner: with 3 banners that is 3072, and 3072 % 3 = 0.
        if (currentItem + 1 == Integer.MAX_VALUE) {
            position = banners.size() << 10;
        } else {
            position = currentItem + 1;
        }

        // The runnable is kept in a field so stopAutoScroll can remove it if the post has not run
        // yet.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(position, smoothScroll);
            }
        };
        mViewPager.post(mRunnable);
    }

    public void startAutoScroll() {
        // A running interval is left alone, so repeated calls never stack up timers.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = Observable.interval(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new AbstractSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        @Override
                        public void onFinish() {

                        }

                        public void onTick(Long o) {
                            scrollToNextItem(true);
                        }
                    });
        }
    }

    public void stopAutoScroll() {
        mViewPager.removeCallbacks(mRunnable);
        if (SubscriptionUtil.unsubscribeQuietly(subscription)) {
            subscription = null;
        }
    }
}

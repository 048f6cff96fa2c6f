/*
 * Shows a pull-to-refresh list of news items with a banner carousel as its header, loading both
 * through RemoteService and mirroring them to the disk cache under the keys "news" and "banner".
 * onCreateView builds the views once and starts the banner and first-page news requests; pull-down
 * reloads page 1, while pull-up and scrolling near the end fetch nextPage. newsList and bannerList
 * are shared by the loaders, the adapters and the EventBus handlers, which patch items when a news
 * item or comment changes elsewhere. The two subscription fields act as in-flight flags, and the
 * loaders read diskCache, which initFields sets.
 */
package com.tortenex.miki.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.news.NewsActivity;
import com.tortenex.miki.adapter.BannerAdapter;
import com.tortenex.miki.adapter.NewsAdapter;
import com.tortenex.miki.common.CommonFragment;
import com.tortenex.miki.entity.net.Banner;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.entity.net.WebEntity;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.util.GsonUtil;
import com.tortenex.miki.util.SubscriptionUtil;
import com.torlavio.androidlib.cache.CacheManager;
import com.torlavio.androidlib.cache.IDiskCache;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.DividerItemDecoration;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.WrapperRecyclerAdapter;
import com.torlavio.androidlib.util.Logs;
import com.torlavio.androidlib.util.NetUtil;
import com.torlavio.androidlib.util.Toasts;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class NewsFragment extends CommonFragment implements WrapperRecyclerAdapter.OnItemClickListener {
    RecyclerView recyclerView;
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private NewsAdapter newsAdapter;
    private View rootView;
    private ViewPager mViewPager;

    TextView bannerTitleView;
    ViewGroup bannerIndicatorContainer;
    /**
     * Non-null while a banner request is running; loadBanners will not start another, and both
     * completion callbacks reset it to null.
     */
    Subscription bannerSubscription;
    BannerAdapter bannerAdapter;

    IDiskCache diskCache;

    /**
     * Shared by reference with NewsAdapter, so each change here needs a matching notify call on
     * the adapter before the list redraws.
     */
    final List<News> newsList = new ArrayList<>();
    /**
     * Shared with BannerAdapter; the page listener indexes it modulo its size.
     */
    final List<Banner> bannerList = new ArrayList<>();

    /**
     * Page to request next, replaced by each response's npi value; -1 means no further pages,
     * which stops scroll loading and makes loadNews show a hint instead.
     */
    int nextPage = 1;
    /**
     * Non-null while a news request runs; it guards loadNews and the scroll trigger against
     * overlapping requests.
     */
    Subscription newsSubscription;

    // Cached data is shown only once, on the first load without a network connection
    private boolean useCache = true;

    /**
     * Pull-down re-fetches page 1 and fetches banners only if no carousel exists yet, so shown
     * banners are kept. Pull-up passes whatever nextPage holds, including -1, which loadNews turns
     * into a hint.
     */
    private final PullToRefreshBase.OnRefreshListener2<RecyclerView> mOnRefreshListener2
            = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            if (bannerAdapter == null) {
                loadBanners();
            }
            loadNews(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadNews(nextPage);
        }
    };

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            final ViewGroup viewGroup = bannerIndicatorContainer;
            int childCount = viewGroup.getChildCount();
            Logs.e(String.valueOf(childCount));
            for (int i = 0; i < childCount; i++) {
                ImageView imageView = (ImageView) viewGroup.getChildAt(i);
                // The adapter may report more pages than there are banners, so the position is
                // folded into range. With 3 banners, page 7 highlights dot 1 and shows the title
                // of bannerList.get(1).
                if (i == position % childCount) {
                    Logs.e("pre_" + i);
                    imageView.setImageResource(R.drawable.home_dot_pre);
                } else {
                    Logs.e("dot_" + i);
                    imageView.setImageResource(R.drawable.home_dot);
                }
            }

            bannerTitleView.setText(bannerList.get(position % bannerList.size()).getTitle());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    protected void initFields() {
        if (diskCache == null) {
            diskCache = CacheManager.getDiskCache(getContext());
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Left empty; loading starts from onCreateView the first time the view is built.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view hierarchy is built once and reused when the fragment's view is recreated
        if (rootView != null) {
            // A View can have only one parent, so the kept rootView is detached from its old
            // container before being returned for re-attachment.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView stopped auto-scroll, so it is restarted here whenever a carousel
            // exists.
            if (bannerAdapter != null) {
                bannerAdapter.startAutoScroll();
                mViewPager.addOnPageChangeListener(mOnPageChangeListener);
            }
        } else {
            rootView = inflater.inflate(R.layout.common_pull_to_refresh_recycler_view, container, false);
            mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.pull_to_refresh_recycler_view);
            mPullToRefreshRecyclerView.setPullToRefreshOverScrollEnabled(true);
            mPullToRefreshRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_background_color));

            recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
            // BOTH enables both callbacks of mOnRefreshListener2, pull-down and pull-up.
            mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            mPullToRefreshRecyclerView.setOnRefreshListener(mOnRefreshListener2);

            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            newsAdapter = new NewsAdapter(newsList);
            // The animation wrapper becomes the RecyclerView's adapter, so later notify calls go
            // through recyclerView.getAdapter() to reach it; items scale in from 0.6 of their
            // size.
            recyclerView.setAdapter(new ScaleInAnimationAdapter(newsAdapter, 0.6f));
            newsAdapter.setOnItemClickListener(this);

            recyclerView.setItemAnimator(new FadeInLeftAnimator());
            recyclerView.a(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) NewsFragment.this.recyclerView.getLayoutManager();
                    // Loads the next page during scrolling only when more pages remain, no request
                    // is running, and the layout manager's value equals newsList.size() - 2 (18
                    // for a 20-item list). The in-flight check keeps repeated scroll events from
                    // stacking requests.
                    if (nextPage != -1 && layoutManager.fY() == newsList.size() - 2
                            && newsSubscription == null) {
                        loadNews(nextPage);
                    }
                }
            });
            // Banners are requested before news because loadNews clears useCache when offline, and
            // loadBanners needs it still true to take its cache path.
            loadBanners();
            loadNews(nextPage);

            MobclickAgent.i(getContext().getApplicationContext(), "page", "news");
        }
        return rootView;
    }

    /**
     * Runs on the main thread because it touches the adapter. indexOf locates the entry through
     * News.equals, and that slot gets a new News built from the posted item's fields; items not in
     * the list are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsInfoChanged(News news) {
        int index = newsList.indexOf(news);
        if (index >= 0) {
            newsList.set(index, new News(news.getId(), news.getTitle(), news.getImg(), news.getReply(),
                    news.getHits(), news.getUp(), news.getDown(), news.getShare(),
                    news.getLasttime(), news.getUrl()));
            recyclerView.getAdapter().notifyItemChanged(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsInfoChanged(WebEntity comment) {
        // Each item whose id equals the comment's srcId gets its reply count raised by one. The
        // loop does not stop at the first match, so duplicate entries are all updated.
        for (int index = 0; index < newsList.size(); index++) {
            News news = newsList.get(index);
            if (news.getId() == comment.getSrcId()) {
                news.setReply(news.getReply() + 1);
                recyclerView.getAdapter().notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Ends any running refresh animation and stops the carousel timer; rootView is kept for
        // the next onCreateView.
        mPullToRefreshRecyclerView.onRefreshComplete();
        if (bannerAdapter != null) {
            bannerAdapter.stopAutoScroll();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (bannerAdapter != null) {
            bannerAdapter.stopAutoScroll();
        }
        // Each field is cleared only when unsubscribeQuietly reports success.
        if (SubscriptionUtil.unsubscribeQuietly(newsSubscription)) {
            newsSubscription = null;
        }
        if (SubscriptionUtil.unsubscribeQuietly(bannerSubscription)) {
            bannerSubscription = null;
        }
        // Matches the register call in initFields.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResultOk() {

    }

    @Override
    protected void refreshData() {
    }

    /**
     * There are three cases. A running request only shows a toast; page -1 shows the no-more hint
     * and ends the refresh spinner; otherwise a request is sent. On the first offline load the
     * cached page is shown at once, but the remote request is still sent, and if it fails while
     * the list is empty the cache is tried again.
     */
    final void loadNews(final int page) {
        if (newsSubscription != null) {
            Toasts.show(getContext(), R.string.is_loading_text);
        } else if (page == -1) {
            Toasts.show(getContext(), R.string.hint_no_loading_more);
            mPullToRefreshRecyclerView.onRefreshComplete();
        } else {
            if (useCache && !NetUtil.isConnected(getContext())) {
                useCache = false;
                loadNewsFromCache();
            }
            newsSubscription = RemoteService.getInstance(getContext()).getNewsList(page, false)
                    .subscribe(new Subscriber<ResponseEntity<List<News>>>() {
                        @Override
                        public void onNext(ResponseEntity<List<News>> response) {
                            handleNewsResponse(response);
                        }

                        @Override
                        public void onCompleted() {
                            // Clearing the field re-enables loadNews and the scroll trigger.
                            mPullToRefreshRecyclerView.onRefreshComplete();
                            newsSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mPullToRefreshRecyclerView.onRefreshComplete();
                            Toasts.show(getContext(), R.string.loading_failure);
                            newsSubscription = null;
                            if (newsList.isEmpty()) {
                                loadNewsFromCache();
                            }
                        }

                        public void handleNewsResponse(ResponseEntity<List<News>> response) {
                            nextPage = response.getNpi();
                            // Page 1 replaces the whole list, and only page 1 is written to the
                            // "news" cache key here.
                            if (page == 1) {
                                newsList.clear();
                                diskCache.put("news", GsonUtil.toJson(response.getData()));
                                newsList.addAll(response.getData());
                                recyclerView.getAdapter().notifyDataSetChanged();
                            } else {
                                newsList.addAll(response.getData());
                                recyclerView.getAdapter().notifyItemRangeInserted(
                                        newsList.size() - response.getData().size(), response.getData().size());
                            }
                        }
                    });
        }
    }

    /**
     * Appends the cached first page; a missing or empty cache string leaves the list untouched.
     */
    final void loadNewsFromCache() {
        String cachedResponse = diskCache.get("news");
        if (!TextUtils.isEmpty(cachedResponse)) {
            List<News> list = GsonUtil.fromJsonList(cachedResponse, News[].class);
            newsList.addAll(list);
            recyclerView.getAdapter().notifyItemRangeInserted(0, list.size());
        }
    }

    final void loadBanners() {
        // The running carousel is stopped first because a successful load builds a new adapter in
        // showBanners.
        if (bannerAdapter != null) {
            bannerAdapter.stopAutoScroll();
        }
        if (bannerSubscription != null) {
            Toasts.show(getContext(), R.string.is_loading_text);
        } else {
            // When offline on the first load, banners come from the cache, are appended to
            // bannerList, and no request is made. useCache stays true here for loadNews to clear.
            if (useCache && !NetUtil.isConnected(getContext())) {
                String cachedResponse = diskCache.get("banner");
                if (!TextUtils.isEmpty(cachedResponse)) {
                    List<Banner> list = GsonUtil.fromJsonList(cachedResponse, Banner[].class);
                    bannerList.addAll(list);
                    showBanners();
                }

            } else {
                bannerSubscription = RemoteService.getInstance(getContext()).getBanners(false)
                        .subscribe(new Subscriber<ResponseEntity<List<Banner>>>() {
                            @Override
                            public void onNext(ResponseEntity<List<Banner>> response) {
                                handleBannerResponse(response);
                            }

                            @Override
                            public void onCompleted() {
                                bannerSubscription = null;
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toasts.show(getContext(), R.string.loading_failure);
                                bannerSubscription = null;
                            }

                            public void handleBannerResponse(ResponseEntity<List<Banner>> response) {
                                // Only a successful, non-empty response replaces and caches the
                                // banners; otherwise the current carousel stays as it is.
                                if (response.isSuccess() && response.getData() != null
                                        && !response.getData().isEmpty()) {
                                    diskCache.put("banner", GsonUtil.toJson(response.getData()));
                                    bannerList.clear();
                                    bannerList.addAll(response.getData());
                                    showBanners();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Builds a fresh header on each call with one dot per banner, the first dot highlighted and
     * its title shown. It then creates a new BannerAdapter over bannerList, installs the header on
     * newsAdapter, scrolls to the top so the header is visible, and starts auto-scroll.
     */
    final void showBanners() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View headerView = inflater.inflate(
                R.layout.layout_banner, mPullToRefreshRecyclerView, false);
        mViewPager = (ViewPager) headerView.findViewById(R.id.banner_view_pager);
        bannerTitleView = (TextView) headerView.findViewById(R.id.banner_title_text_view);
        bannerIndicatorContainer = (ViewGroup) headerView.findViewById(R.id.banner_indicator_container);
        for (int i=0; i < bannerList.size(); i++) {
            ImageView imageView = (ImageView) inflater.inflate(R.layout.item_banner_indicator_dot,
                    mPullToRefreshRecyclerView, false);
            if (i == 0) {
                imageView.setImageResource(R.drawable.home_dot_pre);
                bannerTitleView.setText(bannerList.get(0).getTitle());
            } else {
                imageView.setImageResource(R.drawable.home_dot);
            }
            bannerIndicatorContainer.addView(imageView);
        }
        bannerAdapter = new BannerAdapter(mViewPager, bannerList);
        mViewPager.setAdapter(bannerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        newsAdapter.setHeaderView(headerView);
        newsAdapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(0);
        bannerAdapter.startAutoScroll();
    }

    @Override
    public void onItemClick(int position) {
        RemoteService.getInstance(getContext().getApplicationContext())
                .recordHits("quwen", String.valueOf(newsList.get(position).getId()));
        startActivity(NewsActivity.createIntent(getActivity(), newsList.get(position)));
    }
}

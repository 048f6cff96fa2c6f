/*
 * Shows a paged news feed with a rotating banner header, pull-to-refresh, a tappable footer and
 * state kept across recreation. onCreateView builds the list, adapter, footer and scroll listener,
 * and restores the saved news, banners and scroll position. loadData then registers for events and
 * asks the repository for banners and the current page; the results go to NewsBannerSubscriber and
 * NewsPageSubscriber, which are both given this fragment. The two subscription fields mark
 * requests in flight and block duplicate loads until they are cleared, and onDestroyView
 * unsubscribes and clears them. newsList is passed to both the adapter and the scroll listener.
 */
package com.tortenex.miki.fragment.news;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.activity.content.news.NewsActivity;
import com.tortenex.miki.api.MikiRepository;
import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.common.EndlessScrollListener;
import com.tortenex.miki.common.FooterViewHolder;
import com.tortenex.miki.entity.event.FabShownEvent;
import com.tortenex.miki.entity.event.RefreshEvent;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.fragment.base.AnalyticsFragment;
import com.tortenex.miki.util.Analytics;
import com.torlavio.androidlib.ui.DividerItemDecoration;
import com.torlavio.androidlib.ui.OnItemClickListener;
import com.torlavio.androidlib.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * Use the {@link NewsFragment#newInstance} factory method to create an instance of this
 * fragment.
 */
public final class NewsFragment extends AnalyticsFragment
    implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
    EndlessScrollListener.LoadMoreListener, OnItemClickListener<View> {

  @BindView(R.id.db) RecyclerView mRecyclerView;
  @BindView(R.id.ck) SwipeRefreshLayout mSwipeRefreshLayout;

  private Unbinder unbinder;

  NewsAdapter adapter;

  final List<News> newsList = new ArrayList<>();
  final List<News> bannerList = new ArrayList<>();
  FooterViewHolder footerHolder;
  EndlessScrollListener<News> scrollListener;
  private LinearLayoutManager layoutManager;
  BannerHolder bannerHolder;
  /**
   * The page to request next; loadNewsPage treats -1 as meaning there are no more pages.
   */
  int pageIndex = 1;

  /**
   * Non-null while a request is running; the load methods return early until the field is set back
   * to null.
   */
  Subscription newsSubscription;
  Subscription bannerSubscription;

  public static NewsFragment newInstance() {
    Bundle args = new Bundle();

    NewsFragment fragment = new NewsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void initFields() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ci, container, false);
    unbinder = ButterKnife.bind(this, view);

    // Saved news are restored before the adapter is created from newsList.
    if (savedInstanceState != null) {
      ArrayList<News> list = savedInstanceState.getParcelableArrayList("news_list.state");
      if (list != null) {
        newsList.addAll(list);
      }
    }

    // The header belonged to the old view, so it is dropped until banners are added again.
    bannerHolder = null;

    mSwipeRefreshLayout.setOnRefreshListener(this);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.a3);

    layoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(layoutManager);

    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    adapter = new NewsAdapter(getContext(), newsList);
    mRecyclerView.setAdapter(adapter);

    initFooter();

    // The listener is given newsList and this fragment as its LoadMoreListener, whose onLoadMore
    // requests the next page.
    scrollListener = new EndlessScrollListener<>(newsList, this);
    mRecyclerView.addOnScrollListener(scrollListener);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

    adapter.setItemClickListener(this);

    // Banners are restored only after the adapter exists, since addBannerHeader installs the
    // header on it; an empty saved list adds no header.
    if (savedInstanceState != null) {
      List<News> list = savedInstanceState.getParcelableArrayList("banner_list.state");
      if (list != null && !list.isEmpty()) {
        bannerList.addAll(list);
        addBannerHeader();
      }
      int pos = savedInstanceState.getInt("current_position.state", 0);
      mRecyclerView.scrollToPosition(pos);
    }
    return view;
  }

  @Override protected void loadData(View view) {
    Analytics.getInstance().trackPageNews();
    EventBus.getDefault().register(this);
    // The cache is read first only when nothing was restored; otherwise the network is asked.
    loadBanners(bannerList.isEmpty());
    loadNewsPage(pageIndex, newsList.isEmpty());
  }

  private void initFooter() {
    View footerView = LayoutInflater.from(getContext())
        .inflate(R.layout.by, mRecyclerView, false);
    footerHolder = new FooterViewHolder(footerView);
    footerHolder.rootView.setOnClickListener(this);
    adapter.setFooterView(footerView);
  }

  final void loadNewsPage(int pageIndex, boolean fromCache) {
    // A page index of -1, or a request already in flight, makes the call do nothing, so a refresh
    // started while a later page is loading does not reload page 1.
    if (pageIndex == -1 || newsSubscription != null) return;

    footerHolder.mProgressBar.setVisibility(View.VISIBLE);
    footerHolder.mLoadingText.setText(R.string.br);

    // This needs the current user's uid, and footerHolder must already exist, so it only works
    // after onCreateView.
    newsSubscription =
        MikiRepository.getInstance(getContext()).getNewsList(UserSession.getUser().getUid(),
            pageIndex, fromCache).subscribe(new NewsPageSubscriber(this, fromCache, pageIndex));
  }

  final void loadBanners(boolean fromCache) {
    if (bannerSubscription != null) {
      return;
    }

    bannerSubscription =
        MikiRepository.getInstance(getContext()).getBanners(fromCache, UserSession.getUser().getUid())
            .subscribe(new NewsBannerSubscriber(this, fromCache));
  }

  @Override protected void onUserVisible(boolean first) {
    // Only the first visible call, and only once layoutManager exists, posts the button event.
    if (first && layoutManager != null) {
      // The button is hidden while layoutManager.findFirstVisibleItemPosition() is below 2 and shown otherwise.
      if (layoutManager.findFirstVisibleItemPosition() < 2) {
        EventBus.getDefault().post(FabShownEvent.HIDE);
      } else {
        EventBus.getDefault().post(FabShownEvent.SHOWN);
      }
    }
  }

  final void addBannerHeader() {
    View headerView = LayoutInflater.from(getContext())
        .inflate(R.layout.c0, mRecyclerView, false);
    bannerHolder = new BannerHolder(headerView);
    // Requires a non-empty bannerList, because the title is taken from its first entry before
    // paging starts.
    bannerHolder.mTitleTextView.setText(bannerList.get(0).getTitle());

    bannerHolder.mConvenientBanner.setPages(new NewsBannerHolderCreator(this), bannerList)
        .setPageIndicator(new int[] { R.drawable.e7, R.drawable.e8 })
        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    // The header is added at adapter position 0 and the list is scrolled there so it is visible;
    // the banner pages then turn every 5000 ms.
    adapter.setHeaderView(headerView);
    adapter.notifyItemInserted(0);
    bannerHolder.mConvenientBanner.setOnPageChangeListener(new BannerPageChangeListener(this));
    mRecyclerView.scrollToPosition(0);
    bannerHolder.mConvenientBanner.startTurning(5000);

    bannerHolder.mConvenientBanner.setOnItemClickListener(new BannerClickListener(this));
  }

  @Override public void onDestroyView() {
    // The subscriptions are nulled after unsubscribing so that loads in a recreated view are not
    // blocked, and the views are unbound last.
    EventBus.getDefault().unregister(this);
    RxUtils.unsubscribe(bannerSubscription);
    bannerSubscription = null;
    RxUtils.unsubscribe(newsSubscription);
    newsSubscription = null;
    super.onDestroyView();
    unbinder.unbind();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onRefreshEvent(RefreshEvent event) {
    // The null check skips the event once the views have been unbound, since unbinding nulls
    // mSwipeRefreshLayout.
    if (event.getPosition() == 0 && mSwipeRefreshLayout != null) {
      // When findFirstVisibleItemPosition() is above 40 the list jumps straight to the top; otherwise it scrolls smoothly.
      if (layoutManager.findFirstVisibleItemPosition() > 40) {
        mRecyclerView.scrollToPosition(0);
      } else {
        mRecyclerView.smoothScrollToPosition(0);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onNewsChangeEvent(News event) {
    // A changed News replaces the equal item in newsList; a News that is not in the list is
    // ignored.
    int index = newsList.indexOf(event);
    if (index >= 0) {
      newsList.set(index, event);
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void onLoadMore() {
    loadNewsPage(pageIndex, false);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Copies of both lists are saved. The saved position is the first visible adapter position,
    // which onCreateView restores with scrollToPosition.
    outState.putParcelableArrayList("news_list.state", new ArrayList<>(newsList));
    outState.putParcelableArrayList("banner_list.state", new ArrayList<>(bannerList));

    outState.putInt("current_position.state", layoutManager.findFirstVisibleItemPosition());
  }

  @Override public void onClick(View v) {
    // Only a tap on the footer reloads, retrying the current page from the network.
    if (v == footerHolder.rootView) {
      loadNewsPage(pageIndex, false);
    }
  }

  @Override public void onRefresh() {
    // A refresh reloads banners and page 1 from the network; the pageIndex field itself is not
    // changed here.
    loadBanners(false);
    // A refresh always asks for page 1 from the network.
    loadNewsPage(1, false);
  }

  @Override public void onItemClick(View view, int position) {
    // The position is used directly as an index into newsList.
    startActivity(NewsActivity.createIntent(getContext(), newsList.get(position)));
  }

  /**
   * Holds the banner header's views, which ButterKnife fills from the header layout in the
   * constructor.
   */
  static class BannerHolder {
    @BindView(R.id.fw) ConvenientBanner<News> mConvenientBanner;
    @BindView(R.id.dy) TextView mTitleTextView;

    BannerHolder(View headerView) {
      ButterKnife.bind(this, headerView);
    }
  }

  /**
   * Keeps one drawee per page view. UpdateUI() sets that page's image.
   */
  static class NewsBannerPageView implements Holder<News> {

    /**
     * Set in createView and used by UpdateUI, so createView must run first on each instance.
     */
    private SimpleDraweeView mImageDraweeView;

    @Override public View createView(Context context) {
      View view = LayoutInflater.from(context).inflate(R.layout.ba, null, false);
      mImageDraweeView = (SimpleDraweeView) view.findViewById(R.id.eg);
      return view;
    }

    @Override public void UpdateUI(Context context, int position, News data) {
      mImageDraweeView.setImageURI(Uri.parse(data.getImg()));
    }
  }
}
